/*
 * Runs an AWT applet that connects to a server on a background thread and then moves the user
 * through three panels: a progress panel while connecting, a logon step, and a drawing panel after
 * logon. init, and start after a stop, call startConnection. startConnection clears every panel,
 * shows the progress panel and starts a thread running tryConnect, which hands over to the logon
 * step once the client reports a connection. OnLogon, OnClose, OnUserStateNotify and OnDraw switch
 * or forward to the panels. m_NeedConnection is shared by the loop, stop, destroy, start and
 * OnClose, and decides whether connecting goes on.
 */
package brasavan.client;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;

import brasavan.actions.KActionLogonRequest;
import brasavan.api.KUserInfo;

public class BrasaVanApplet extends Applet {

    /**
     * Created together with the applet, so it exists before init; stop and destroy close it but
     * never replace it, and every reconnect reuses it.
     */
    protected KAppletClient m_client = new KAppletClient(this);
    
    protected KPanel1 m_panel1;
    protected KPanel2 m_panel2;
    protected KPanel3 m_panel3;
    
    protected Color m_bgColor = new Color(214, 211, 206);
    
    protected Thread m_connectThread;
    /**
     * Loop condition for tryConnect: stop and destroy clear it to end the retries, start sets it
     * again, and OnClose reads it to choose between reconnecting and giving up.
     */
    protected boolean m_NeedConnection = true;
    
    /**
     * Set by createLogonForm to true when the in_login parameter is non-empty; in that case no
     * logon form is shown.
     */
    protected boolean m_isAutoLogon = true;

    public BrasaVanApplet() {
        System.out.println("BrasaVanApplet - started 3.0");
    }
    
    public void init() {
        setLayout(null);
        setBackground(m_bgColor);
        startConnection();
    }

    /**
     * Removes any progress, drawing and logon panel before adding a fresh progress panel, so a
     * reconnect after OnClose starts from a clean screen; the attempts then run off the calling
     * thread.
     */
    private void startConnection() {
        destroyConnected();
    	destroyPaint();
        destroyLogonForm();
        createConnected();
        
    	m_connectThread = new Thread() {
            public void run() {
            	tryConnect();
            }
    	};
        m_connectThread.start();
    }
    
    /**
     * Ticks every 50 ms. pos starts at 200, so the first attempt happens on the first tick; after
     * that pos climbs from 0 back to 200, so attempts are at least 10 seconds apart (200 × 50 ms)
     * and drive the progress bar, whose maximum is 200.
     */
    final void tryConnect() {
        int loop = 0;
        int pos = 200;
        if (m_panel1 != null)
    	    m_panel1.setMax(200);
    	try {
    		while (m_NeedConnection) {
    			Thread.sleep(50L);
    			pos++;
                if (m_panel1 != null) {
                        m_panel1.setPos(pos);
                }
                if (pos >= 200) {
                        pos = 0;
                        // Host and port are read from applet parameters again on every attempt,
                        // with the KClient defaults used when a parameter is missing or empty.
                        String host = getParamString("in_serverName", KClient.m_defaultAddr);
                        int port  = getParamInt("in_serverPort", KClient.m_defaultPort);
                        setStatus("Try connect to "+host+":"+port+" ... ");
                        m_client.connectToServer(host, port);
                        // On success the progress panel gives way to the logon step and the loop
                        // ends; a failed attempt only raises the try count shown in the status.
                        if (m_client.isConnected()) {
                                setStatus("Connecting...");
                                destroyConnected();
                                createLogonForm();
                                m_connectThread = null;
                                break;
                        }
                        loop++;
                        setStatus("Wait timeout (host - "+host+":"+port+")  [try:"+loop+"]");
                }
    		    
    		}
    	} catch (InterruptedException interruptedexception) {
                m_panel1.setText("Connection exception "+interruptedexception.getMessage());
                interruptedexception.printStackTrace();
    	}
    }
    
    private void createConnected() {
        m_panel1 = new KPanel1(m_client);
        m_panel1.setVisible(true);
        m_panel1.setBounds(getBounds());
        add(m_panel1);
    }
    
    private void destroyConnected() {
        if (m_panel1 != null) {
            remove(m_panel1);
            m_panel1 = null;
        }
    }
    
    /**
     * With a non-empty in_login, the shared user info is filled from in_login, in_pass and in_room
     * (room 0 if absent), and a logon request goes out at once. Otherwise the logon form is shown,
     * pre-filled from that same user info.
     */
    private void createLogonForm() {
    	String pass = getParamString("in_pass", "");
    	String login = getParamString("in_login", "");
    	int room = getParamInt("in_room", 0);
    	m_isAutoLogon = (!login.equals(""));
    	if (m_isAutoLogon) {
    		m_client.m_userInfo.m_login = login;
    		m_client.m_userInfo.m_password = pass;
    		m_client.m_userInfo.m_roomNumber = room;
    		
    		m_client.sendAction(new KActionLogonRequest(m_client.m_userInfo));
    	}
    	else {
    	    m_panel2 = new KPanel2(m_client);
    		m_panel2.setBounds(getBounds());
    		add(m_panel2);
    	}
    }
    
    private void destroyLogonForm() {
    	if (m_panel2 != null) {
    		remove(m_panel2);
    		m_panel2 = null;
    	}
    }
    
    /**
     * The drawing panel is unregistered from the client before it is removed, so the client no
     * longer holds it as a listener.
     */
    private void destroyPaint() {
    	if (m_panel3 != null) {
    		m_client.removeListener(m_panel3);
    		remove(m_panel3);
    		m_panel3 = null;
    	}
    }
    
    private void createPaint() {
 	    m_panel3 = new KPanel3(this);
 	    m_panel3.setBounds(getBounds());
 	    add(m_panel3);
 	    m_panel3.repaint(); 	    
    }
    
    public void OnDraw() {
    	if (m_panel3 != null) {
    		m_panel3.OnDraw();
    	}
    }

    protected void finalize() throws Throwable {
    	System.out.println("APPLET:finalize");
    }
    
    public void start() {
    	System.out.println("APPLET:start");
        // stop closed the connection and ended the tries, so they begin again
        if (!m_NeedConnection) {
            m_NeedConnection = true;
            startConnection();
        }
    }    

    /**
     * Does what stop does, and also removes all three panels.
     */
    public void destroy() {
    	System.out.println("APPLET:destroy");
        m_NeedConnection = false;
        if (m_client != null) {
            m_client.close();
        }
        m_connectThread = null;
        destroyConnected();
        destroyLogonForm();
        destroyPaint();
        System.gc();
    }
    
    /**
     * Ends the retry loop and closes the client but leaves the panels in place; the cleared flag
     * is what makes the next start reconnect.
     */
    public void stop() {
    	System.out.println("APPLET:stop");
        m_NeedConnection = false;
        if (m_client != null) {
            m_client.close();
        }
        m_connectThread = null;
        System.gc();
    }
    
    
    /**
     * A missing or empty parameter gives defValue; for example in_serverPort="" falls back to
     * KClient.m_defaultPort, while "abc" throws NumberFormatException.
     */
    int getParamInt(String paramName, final int defValue)
    {
    	int result = defValue;
    	String strVal = getParameter(paramName);
    	if ( strVal != null && !strVal.equals("") )
    		result = Integer.parseInt(strVal);
    	return result;
    }

    String getParamString(String paramName, final String defValue)
    {
    	String result = defValue;
    	String strVal = getParameter(paramName);
    	if ( strVal != null && !strVal.equals("") )
    		result = strVal;
    	return result;
    }

    
    
    /**
     * Replaces the logon form with the drawing panel; after an auto-logon no form was added, so
     * only the drawing panel appears.
     */
    public void OnLogon() {
    	System.out.println("OnLogon ("+m_client.m_userInfo.m_clientUID+")");
    	
        destroyLogonForm();
        createPaint();
        repaint();
    }
    
    /**
     * While connection is still wanted (no stop or destroy since), a closed connection restarts
     * the whole connect sequence from the progress panel.
     */
    public void OnClose() {
    	System.out.println("OnClose");
    	if (m_NeedConnection) {
    	    startConnection();
    	} else {
    		m_connectThread = null;
    	}
    }
    
    /**
     * Status text goes only to the progress panel; once that panel has been removed, messages are
     * dropped.
     */
    private void setStatus(String s) {
        if (m_panel1 != null) {
        	m_panel1.setText(s);
        	return;
        }
    }

    public void OnUserStateNotify(KUserInfo info, boolean state) {
    	if (m_panel3 != null) {
    		System.out.println("OnUserStateNotify ("+info.m_login+":"+state+")");
    		m_panel3.OnUserStateNotify(info, state);
    	}
    }
    
    public void autoLogon() {
    }
    
	protected Image loadImage(String file) {
		Image image = null;
		try {
			image = getImage(getCodeBase(), "images/" + file);
			MediaTracker mediatracker = new MediaTracker(this);
			mediatracker.addImage(image, 0);
			mediatracker.waitForAll();
		} catch (Exception e) {
			e.printStackTrace();
			image = null;
		}
		return image;
	}

}
