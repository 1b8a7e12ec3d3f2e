// Stand-in for the web browser (or appletviewer) that hosted the e-Board applet: no browser runs
// applets any more. It does the host's part for brasavan.client.BrasaVanApplet and no more: a
// window holding the applet at (0,0), sized before init(); the applet's parameters from name=value
// arguments; its code base, the folder or jar root that holds images/; image loading.
// Start: java -cp <classes> brasavan.stubs.KAppletViewer [width=800] [height=600] [in_serverName=..] ...
package brasavan.stubs;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import brasavan.client.BrasaVanApplet;

public class KAppletViewer implements AppletStub, AppletContext
{
	protected Hashtable m_params = new Hashtable();
	protected URL m_codeBase;
	protected Applet m_applet;
	protected Frame m_frame = new Frame("e-Board");

	public static void main(String[] args) throws MalformedURLException
	{
		new KAppletViewer(args).start(new BrasaVanApplet());
	}

	public KAppletViewer(String[] args) throws MalformedURLException
	{
		for (int i = 0; i < args.length; i++)
		{
			int eq = args[i].indexOf('=');
			if (eq > 0)
				m_params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		m_codeBase = new URL(BrasaVanApplet.class.getResource("/images/"), "..");
	}

	// shows the applet in a window, then init() and start(); closing the window stops it and exits
	public Frame start(Applet applet)
	{
		m_applet = applet;
		int width = Integer.parseInt((String)m_params.getOrDefault("width", "800"));
		int height = Integer.parseInt((String)m_params.getOrDefault("height", "600"));
		Panel page = new Panel(null);
		page.setPreferredSize(new Dimension(width, height));
		applet.setStub(this);
		applet.setBounds(0, 0, width, height);
		page.add(applet);
		m_frame.add(page);
		m_frame.pack();
		m_frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				m_applet.stop();
				m_applet.destroy();
				System.exit(0);
			}
		});
		m_frame.setVisible(true);
		applet.init();
		applet.start();
		return m_frame;
	}

	public String getParameter(String name) { return (String)m_params.get(name); }
	public URL getCodeBase() { return m_codeBase; }
	public URL getDocumentBase() { return m_codeBase; }
	public AppletContext getAppletContext() { return this; }
	public boolean isActive() { return true; }
	public void appletResize(int width, int height) {}

	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public AudioClip getAudioClip(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration getApplets() { return null; }
	public void showDocument(URL url) {}
	public void showDocument(URL url, String target) {}
	public void showStatus(String status) {}
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator getStreamKeys() { return null; }
}
