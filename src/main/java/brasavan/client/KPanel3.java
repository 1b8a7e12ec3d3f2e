/*
 * Builds the AWT whiteboard screen: a double-buffered drawing panel, a tool bar, a color panel, a
 * user list, a chat view behind a tab control, and a scrollbar and play button that replay the
 * recorded action history. The panel registers itself with the client in the constructor and reads
 * the client's shared state directly: m_container holds the objects drawn, m_actions the history,
 * and the flags m_IsEditMode and m_storageAction gate editing and recording. Both the scrollbar
 * and the play thread rebuild the board by clearing m_container and re-executing actions from the
 * first one. Because the layout is null, every component position is computed in
 * setBounds(Rectangle).
 */
package brasavan.client;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import brasavan.actions.KActionAdd;
import brasavan.actions.KActionClear;
import brasavan.actions.KActionDelTool;
import brasavan.actions.KActionEditObject;
import brasavan.actions.KActionSendMSG;
import brasavan.actions.KActionToolsFileListReq;
import brasavan.api.KAction;
import brasavan.api.KObject;
import brasavan.api.KUserInfo;
import brasavan.client.skin.KSkinModel;
import brasavan.client.tools.KTool;
import brasavan.client.tools.KToolArrow;
import brasavan.client.tools.KToolEditMouse;
import brasavan.client.tools.KToolLine;
import brasavan.client.tools.KToolOval;
import brasavan.client.tools.KToolRect;
import brasavan.client.tools.KToolRoundRect;
import brasavan.client.tools.KToolString;
import brasavan.client.tools.KToolUnknownObject;
import brasavan.objects.KObjectString;
import brasavan.util.KButton;
import brasavan.util.KIconList;
import brasavan.util.KTabControl;
import brasavan.util.KVector;

/**
 * Unlike the other methods, the constructor does not return early when the client's policy forbids
 * creating objects; it only leaves the tool list empty and omits the load and save buttons.
 */
class KPanel3 extends Panel {
        public  KPanel3(BrasaVanApplet p) 
        {
         COLOR_HEIGHT=36;
         m_editMsg=new TextField("",30);
         m_lastChatStr=new Label("");
         m_lastChatStr.setBackground(Color.lightGray);
         m_btnSendMsg=new KButton();
         m_isShowChat=false; 
         m_applet=p;
         m_client=m_applet.m_client;
         m_client.addListener(this);
         m_userList=new KIconList();
         // m_colorPanel is set by its field initializer, which runs before this body, so it can be
         // queried here; its height replaces the value of 36 set above.
         COLOR_HEIGHT=m_colorPanel.getDefaultHeight();
     
        m_skin=new KSkinModel(p);
        // The seven built-in tools are created only when the client's policy allows creating
        // objects; otherwise m_tools stays empty and initButtons adds no tool buttons.
        if (m_client.getPolice().createNewObject()){ 
        m_tools.add(new KToolEditMouse(m_client.m_container));
        m_tools.add(new KToolLine());
        m_tools.add(new KToolRect());
        m_tools.add(new KToolOval());
        m_tools.add(new KToolRoundRect()); 
        m_tools.add(new KToolString()); 
        m_tools.add(new KToolArrow());
    
        }

       
         // With a null layout nothing is positioned automatically; every child gets its bounds in
         // setBounds(Rectangle).
         setLayout(null);
        setBackground(m_bgColor);
          m_client.m_container.clear();
          // Both paint and update go straight to OnDraw. Overriding update skips AWT's default
          // step of clearing the background before painting, so the double-buffered image is
          // copied over the old frame without a blank flash in between.
          m_gPanel=new Panel() {
           public void paint(Graphics g)
           {
              OnDraw(g);   
           }
           public void update(Graphics g)
           {
               OnDraw(g);
           }
          };
            m_gPanel.setBackground(m_panelColor);
            Rectangle r=m_gPanel.getBounds();
            // The buffer may still be null here if the panel is not yet displayable; OnDraw
            // creates it on first use in that case.
            m_buffer=createImage(r.width,r.height);
            add(m_gPanel);
    
	initButtons();
        add(m_colorPanel);
        add(m_userList);

        //INIT OTHER BUTTONS
        r=getBounds();
        
        m_btnClear.setLabel("Clear All");
        m_btnClear.setImage(m_applet.loadImage("ERASE.gif"),m_applet);
        m_btnClear.addActionListener(
            new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 ClearDraw();
             }
            }
            );
        add(m_btnClear);
       m_btnPlay.setLabel("Play");
         m_btnPlay.setImage(m_applet.loadImage("RUN.gif"),m_applet);
          m_btnPlay.addActionListener(
            new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 OnPlayActions();
             }
            }
            );
            add(m_btnPlay);
             m_btnShowAnim.setLabel("Anim");
            m_btnShowAnim.setImage(m_applet.loadImage("ANIM.gif"),m_applet);
            m_btnShowAnim.addActionListener(
            new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 // The Anim button toggles the checkbox and copies its new state into
                 // m_bNeedShowAnimate itself, so the button and the checkbox always agree on
                 // whether playback animates.
                 m_checkShowAnim.setState(!m_checkShowAnim.getState());
                 m_bNeedShowAnimate=m_checkShowAnim.getState();
             }
            }
             );
            add(m_btnShowAnim);
     
		// The load and save buttons exist only under this policy; setBounds checks the same policy
		// before positioning them.
		if (m_client.getPolice().saveLoadToolBar()) 
	    {
		    m_btnLoadTools.setLabel("load");
            m_btnLoadTools.setImage(m_applet.loadImage("OPEN.gif"),m_applet);
            m_btnLoadTools.addActionListener(
            new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OnLoadTools();
             }
            }
            );
            add(m_btnLoadTools);   
	    
	    	m_btnSaveTools.setLabel("save");
            m_btnSaveTools.setImage(m_applet.loadImage("SAVE.gif"),m_applet);
            m_btnSaveTools.addActionListener(
            new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OnSaveTools();
             }
            }
            );
             add(m_btnSaveTools);   	    
        }
	    
	    //INIT TAB 
        m_tab.add("e-Board","board");
        
	 
        // The second argument is the action command that OnTabSelected tests; only "chat" switches
        // to the chat view, and any other command, including "board", returns to the drawing
        // panel.
        m_tab.add("Chat","chat");
        m_tab.addActionListener(
           new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OnTabSelected(evt);
             }
           }
           );
        add(m_tab);
        // The scrollbar starts with an empty range; _OnObjectAdd widens it as actions are
        // recorded.
        m_scrolBar.setOrientation(Scrollbar.HORIZONTAL);
        m_scrolBar.setMinimum(0);
        m_scrolBar.setMaximum(0);
        m_scrolBar.setValue(0);
        m_scrolBar.addAdjustmentListener(
          new AdjustmentListener() {
           public void adjustmentValueChanged(AdjustmentEvent evt) {
                OnScrolChanged(evt);
           }
          }
            );
      
        add(m_scrolBar);
        
        // The key listener is attached to the drawing panel, so Ctrl+D reaches OnKeyPressed only
        // while the board has keyboard focus.
        m_gPanel.addKeyListener(new KeyAdapter(){
            public void keyPressed(KeyEvent evt)
            {
                OnKeyPressed(evt);
            }
           });
        
        m_checkShowAnim.addItemListener(
        new ItemListener() {
         public void itemStateChanged(ItemEvent evt) {
            if(evt.getStateChange()==ItemEvent.SELECTED)
            m_bNeedShowAnimate=true;
            else
             m_bNeedShowAnimate=false;
         }
        
        }
        );
        add(m_checkShowAnim);
        
        m_chatList=new KIconList();
        add(m_chatList);
        m_editMsg.addActionListener(
        new  ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               // An empty text field sends nothing. The send button below applies the same check,
               // so OnSendMSG is reached only with non-empty text.
               if(!m_editMsg.getText().equals(""))
               {   
                OnSendMSG();
                
               } 
            }
           }
          );
        add(m_editMsg);
        add(m_lastChatStr);
        
        m_btnSendMsg.setLabel("send");
        m_btnSendMsg.setImage(m_applet.loadImage("RUN.gif"),m_applet);
        m_btnSendMsg.addActionListener(
            new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
              if(!m_editMsg.getText().equals(""))
               {   
                OnSendMSG();
                 
               }   
             }
            }
            );
        add(m_btnSendMsg);
        // The chat widgets start hidden, matching the board view that is shown first.
        m_editMsg.setVisible(false);
        m_lastChatStr.setVisible(false);
        m_chatList.setVisible(false);
        m_btnSendMsg.setVisible(false);
        m_chatList.m_colorText=new Color(0,0,0);
        
        }
     /**
      * Clears the input field before sending, so the text cannot be sent twice. The message is
      * tagged with the local user's login and is both sent and executed locally through the
      * client.
      */
     void OnSendMSG()
     {
         
     
     String msg=m_editMsg.getText();
     m_editMsg.setText("");
     if (msg==null) return;
    m_client.sendAndExecAction(new KActionSendMSG(msg,m_client.m_userInfo.m_login));    
        
     }    
        
        
       
     /**
      * Shows either the chat widgets or the board and swaps their visibility. When returning to
      * the board, the last chat line is shown in a label above the color panel so that new
      * messages stay visible.
      */
     void OnTabSelected(ActionEvent evt)
     { 
         
         if(evt.getActionCommand().equals("chat"))
         { 
             m_isShowChat=true;
             m_gPanel.setVisible(false);
             m_editMsg.setVisible(true);
             m_chatList.setVisible(true);
             m_btnSendMsg.setVisible(true);
             m_lastChatStr.setVisible(false);
             m_editMsg.requestFocus();
            
            }
         else 
         {
            m_isShowChat=false;
            m_gPanel.setVisible(true); 
            m_editMsg.setVisible(false);
            m_chatList.setVisible(false);
            m_btnSendMsg.setVisible(false);   
            // The label keeps its previous text when the chat list has no entries.
            if(m_chatList.getLast()!=null)
            m_lastChatStr.setText(m_chatList.getLast());
            m_lastChatStr.setVisible(true);   
             
        
         }
     
     } 
     
        
 
    /**
     * Resets the layout cursor to x = OFFS and y = 50 before adding each tool's button, so calling
     * it again lays the buttons out from the start of the bar. m_toolButtons must be empty first,
     * or stale entries would break the index pairing with m_tools.
     */
    private void initButtons()
    {    //INIT DRAW_BUTTONS
     if (m_client.getPolice().createNewObject()==true)
        {
            m_toolX=OFFS;
            m_toolY=50;
            for (int i=0;i<m_tools.size();i++)
            {
                KTool t=(KTool)m_tools.get(i);
                addNewTool(t);
            }
        }
   
    }
    
    /**
     * Adds one tool button at the layout cursor and then advances it. The button's action command
     * is the tool's name, which toolPressed uses to find the tool again. The tool's own image is
     * preferred; a named image is loaded only when the tool has none.
     */
    private void addNewTool(KTool t)
    {
        t.setColorPanel(m_colorPanel);

        KButton b=new KButton();
        b.setActionCommand(t.getToolName());
        b.setLabel(t.getToolName());
        b.setBounds(new Rectangle(m_toolX,m_toolY,TOOL_SIZE,TOOL_SIZE));
        String iName=t.getImageName();
        Image im=t.getImage(this);
        if (im!=null)
            b.setImage(im,m_applet);
        else if (!iName.equals(""))
            b.setImage(m_applet.loadImage(iName),m_applet);
        b.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ev)
            {
                toolPressed(ev);
            }}
            );
        // m_toolButtons is kept parallel to m_tools: the button at index i belongs to the tool at
        // index i.
        m_toolButtons.add(b);
        add(b);
        // lay the tool buttons out in rows across the tool bar
        m_toolX+=TOOL_SIZE;
        // With BAR_WIDTH 70, OFFS 5 and TOOL_SIZE 30, x goes 5, then 35 (35+10 < 70, same row),
        // then 65 (65+10 >= 70), which wraps to x 5 and y + 30. This gives two buttons per row, so
        // the seven built-in tools fill rows at y 50, 80, 110 and 140.
        if ((m_toolX+OFFS*2)>=BAR_WIDTH){
            m_toolX=OFFS;
            m_toolY+=TOOL_SIZE;
        }
    }

    /**
     * Tool clicks are ignored outside edit mode, for example while a replay runs or the scrollbar
     * is not at the last action. The tool is found by comparing names with the button's command;
     * the button at the same index is paired with it, and if several tools share a name the last
     * one wins.
     */
    protected void toolPressed(ActionEvent evt)
    {
     if (m_client.m_IsEditMode) {
        String c=evt.getActionCommand();
        System.out.println("Exec command: "+c);
        for (int i=0;i<m_tools.size();i++)
        {
            KTool t=(KTool)m_tools.get(i);
            KButton b=(KButton)m_toolButtons.get(i);
            if (t.getToolName().equals(c))  setActiveTool(t,b);
        }
     }
    }



    /**
     * Stops the current tool and releases its button before starting the new one. Passing null for
     * both deactivates all tools; a non-null tool needs a non-null button.
     */
    protected void setActiveTool(KTool t,KButton b)
    {
        if (m_activeTool!=null){
            m_activeButton.SetPressed(false);
            m_activeTool.stop(m_gPanel);
        }
        m_activeTool=t;
        m_activeButton=b;
        if (m_activeTool!=null){
            m_activeButton.SetPressed(true);
            m_activeTool.start(m_client,m_gPanel);
        }
    }



        /**
         * Draws the frame into m_buffer and then copies it to the screen in one step. The buffer
         * is recreated whenever it is null, which setBounds causes after each resize.
         */
        public void OnDraw(Graphics g) {
            // Redraws are suppressed while OnScrolChanged rebuilds the container, so a
            // half-replayed board is never shown.
            if (m_bLockRedraw) return;
            if (m_gPanel==null) return;
            if (m_buffer==null) {
                Rectangle r=m_gPanel.getBounds();
                m_buffer=createImage(r.width,r.height);
            }
            Graphics gBuffer= m_buffer.getGraphics();
            Dimension d=m_gPanel.getSize();
            gBuffer.setColor(m_panelColor);
            gBuffer.fillRect(0,0,d.width,d.height);
            // Borders are drawn on the left, bottom and right edges only.
            gBuffer.setColor(m_colorBorder);
            gBuffer.drawLine(0,0,0,d.height-1);
            gBuffer.drawLine(0,d.height-1,d.width,d.height-1);
            gBuffer.drawLine(d.width-1,d.height-1,d.width-1,0);
            int sz=m_client.m_container.size();
            try {
            for (int i=0;i<sz;i++) {
                KObject o=m_client.m_container.get(i);
                o.Draw(gBuffer);
                // The clip is reset after each object, so a clip set while drawing one object does
                // not cut off the next.
                gBuffer.setClip(0,0,d.width,d.height);
            }
            } catch (Exception e) {m_applet.m_client.log(e);}
            if (m_activeTool!=null)
                m_activeTool.Draw(gBuffer);
            g.drawImage(m_buffer,0,0,this);
            gBuffer.dispose();
        }

    /**
     * In edit mode, stretches the scrollbar to the new history length and moves it to the last
     * action; with 5 recorded actions the maximum becomes 5 and the value 4. Setting the value
     * from code does not fire an AdjustmentEvent, so no replay starts.
     */
    public void _OnObjectAdd() {
        System.out.println("_OnObjectAdd");
        if (m_client.m_IsEditMode) {
            
            System.out.println("_OnObjectAdd - if(m_client.m_IsEditMode){");
            m_scrolBar.setMaximum(m_client.m_actions.size());
           
            m_curScrollState=m_client.m_actions.size()-1;
            m_scrolBar.setValue(m_curScrollState);
        }
    }




    /**
     * This layout runs only when bounds are set through this Rectangle overload. The tool bar is
     * 70 pixels wide when tools are allowed and OFFS otherwise. For a 800-pixel-wide panel with
     * tools, the board and the chat list start at x 70 and are 800-70-10-80 = 640 wide, and the
     * user list sits at x 715.
     */
    public void setBounds(Rectangle r)
    {   
        super.setBounds(r);
        
        if (m_client.getPolice().createNewObject()==true)
        {   
          BAR_WIDTH=70;
        }   
        else 
         BAR_WIDTH=OFFS;
        int x=r.width;
        int y=r.height;
        if (m_gPanel!=null) {
            m_gPanel.setBounds(BAR_WIDTH,OFFS_Y,x-BAR_WIDTH-OFFS*2-USER_WIDTH,y-OFFSET_Y-COLOR_HEIGHT-40);
            // Dropping the buffer makes OnDraw allocate one that matches the new board size.
            m_buffer=null;
        }
        if(m_lastChatStr!=null)
         m_lastChatStr.setBounds(BAR_WIDTH,y-OFFSET_Y-COLOR_HEIGHT-OFFS_Y,x-BAR_WIDTH-OFFS*2-USER_WIDTH,20);
        
        if (m_colorPanel!=null){
            m_colorPanel.setBounds(OFFS,y-OFFS-COLOR_HEIGHT,m_colorPanel.getDefaultWidth()+1,COLOR_HEIGHT+1);
        }
        if (m_userList!=null) {
            m_userList.setBounds(x-USER_WIDTH-OFFS,OFFS_Y,USER_WIDTH,y-30);
        }
        if (m_chatList!=null)
           m_chatList.setBounds(BAR_WIDTH,OFFS_Y,x-BAR_WIDTH-OFFS*2-USER_WIDTH,y-OFFSET_Y-COLOR_HEIGHT*2-OFFS_Y);
        if (m_editMsg!=null)
            m_editMsg.setBounds(BAR_WIDTH,y-OFFSET_Y-COLOR_HEIGHT-OFFS_Y,x-BAR_WIDTH-OFFS*2-USER_WIDTH*2,OFFS_Y);
        if (m_btnSendMsg!=null)
          m_btnSendMsg.setBounds(x-OFFS-USER_WIDTH*2,  y-OFFS*3-COLOR_HEIGHT-OFFS_Y,TOOL_SIZE,TOOL_SIZE);
            

        if (m_btnClear!=null)
            m_btnClear.setBounds(OFFS,r.height-90-OFFS,TOOL_SIZE,TOOL_SIZE);

        if (m_btnPlay!=null){
            m_btnPlay.setBounds(r.width-320,y-COLOR_HEIGHT-8,TOOL_SIZE,TOOL_SIZE);}

        if(m_btnShowAnim!=null){
            m_btnShowAnim.setBounds(m_colorPanel.getDefaultWidth()+TOOL_SIZE,y-COLOR_HEIGHT-8,TOOL_SIZE,TOOL_SIZE);
        }    
        m_skin.calcStaticSize(x,y);
	
        m_tab.setBounds(BAR_WIDTH,OFFS,x-BAR_WIDTH-OFFS*2-USER_WIDTH,SPIN_HEIGHT);
        m_scrolBar.setBounds(r.width-290,y-COLOR_HEIGHT,200,SPIN_HEIGHT);
        m_checkShowAnim.setBounds(m_colorPanel.getDefaultWidth()+SPIN_HEIGHT,y-COLOR_HEIGHT,SPIN_HEIGHT,SPIN_HEIGHT);
	    if (m_client.getPolice().saveLoadToolBar()) {
    	    m_btnLoadTools.setBounds(OFFS,OFFS,TOOL_SIZE,TOOL_SIZE);
    	    m_btnSaveTools.setBounds(OFFS+TOOL_SIZE,OFFS,TOOL_SIZE,TOOL_SIZE);
	    }
    }

        /**
         * Repaints only while the board is visible, so updates that arrive while the chat tab is
         * shown cause no drawing.
         */
        public void OnDraw()
        {
            if (m_gPanel!=null && m_gPanel.isVisible())
            m_gPanel.repaint();
        }

        /**
         * Any exception from removing a login from the list is ignored.
         */
        public void OnUserStateNotify(KUserInfo ui,boolean bOnLine)
        {
            if (bOnLine)
                m_userList.add(ui.m_login);
            else try {
                m_userList.remove(ui.m_login);
                } catch (Exception e) {}
        }

        /**
         * Clearing is sent as an action, so it is recorded and replayed like any other action; it
         * is refused outside edit mode.
         */
        public void ClearDraw()
        {    
            if (m_client.m_IsEditMode) {
             m_client.sendAndExecAction(new KActionClear());
            }
        }

        /**
         * Replays the whole history on a background thread. Edit mode and recording are turned off
         * and the scrollbar is disabled for the duration; afterwards both flags are set back to
         * true regardless of their earlier values.
         */
        public void OnPlayActions()
        {
        // a second press while the actions play starts no second play
        if (m_playThread!=null && m_playThread.isAlive()) return;
        m_playThread=new Thread(){
        public void run(){
         m_client.m_IsEditMode=false;
         m_scrolBar.setEnabled(false);
         m_client.m_storageAction=false;
         m_client.m_container.clear();
         KVector ac=m_client.m_actions;
         int sz=ac.size();
         for (int i=0;i<sz;i++) {
          // The thumb follows the replay; setting it from code fires no AdjustmentEvent, so
          // OnScrolChanged does not run.
          m_scrolBar.setValue(i);
          KAction a=(KAction)ac.get(i);
          if (m_bNeedShowAnimate)
            animate(this,a);
          else{
              a.exec(m_client.m_container,m_client);
               // Without animation, each action is followed by a fixed 100 ms pause.
               try {Thread.sleep(100);} catch (Exception e) {}
              }

         }
           m_scrolBar.setEnabled(true);
           m_client.m_storageAction=true;
           m_client.m_IsEditMode=true;
        }
        };
         m_playThread.start();
        }

       /**
        * Chooses the playback effect by exact class name, so subclasses of these action types fall
        * back to the plain path of executing the action and pausing 100 ms. Each path executes the
        * action exactly once, which the exec flag tracks.
        */
       public void animate(Thread t,KAction a)
        {
            boolean exec=false;
            m_bShowAnimate=true;

            if (a.getClass().getName().equals("brasavan.actions.KActionEditObject")) {
             // move and resize the object step by step towards its edited state
             KActionEditObject ae=(KActionEditObject)a;
             KObject to=ae.getObject();
             KObject o=m_client.m_objects.get(to.getID(),to.getClientUID());
             // Edits the live object found by ID and client UID, moving its position and size
             // toward the target over 100 steps of 10 ms, about one second in total. The running
             // totals are kept as doubles and truncated only on assignment, so rounding does not
             // build up: an x going from 10 to 110 steps by exactly 1 and ends at 110.
             double inc_x=(to.m_x-o.m_x);
             double inc_y=(to.m_y-o.m_y);
             double inc_w=(to.m_width-o.m_width);
             double inc_h=(to.m_height-o.m_height);
             int times=100;
             double st_x=o.m_x;
             double st_y=o.m_y;
             double st_w=o.m_width;
             double st_h=o.m_height;
                 for (int i=0;i<times;i++) {
                     st_x+=inc_x/times;
                     st_y+=inc_y/times;
                     st_w+=inc_w/times;
                     st_h+=inc_h/times;

                     o.m_x=(int)st_x;
                     o.m_y=(int)st_y;
                     o.m_width=(int)st_w;
                     o.m_height=(int)st_h;
                     m_gPanel.repaint();
                     try {Thread.sleep(10);} catch(Exception e) {}
                     }
                 // The real edit runs after the tween, so the object finishes exactly in its
                 // edited state.
                 ae.exec(m_client.m_container,m_client);
                 exec=true;
            } else
            if (a.getClass().getName().equals("brasavan.actions.KActionAdd")) {
              // Added objects other than strings take the plain path below.
              KActionAdd aa=(KActionAdd)a;
              KObject to=aa.getObject();
              if (to.getClass().getName().equals("brasavan.objects.KObjectString")) {
                  // type the new string in one character at a time
                  aa.exec(m_client.m_container,m_client);
                  exec=true;
                  KObjectString so=(KObjectString)m_client.m_objects.get(to.getID(),to.getClientUID());
                  String old_str=so.m_string;
                  so.m_string="";
                  for (int i=0;i<old_str.length();i++) {
                      so.m_string+=old_str.charAt(i);
                      m_gPanel.repaint();
                      try {Thread.sleep(100);} catch(Exception e) {}
                  }
              }
            }
            if (!exec) {
                a.exec(m_client.m_container,m_client);
                try {Thread.sleep(100);} catch (Exception e) {}
            }
            m_bShowAnimate=false;
        }

         /**
          * Rebuilds the board from an empty container by executing actions 0 through the scroll
          * value inclusive; a value of 2 replays actions 0, 1 and 2. Recording is off during the
          * rebuild so that replayed actions are not added to the history again.
          */
         public void OnScrolChanged(AdjustmentEvent e)
        {
          // rebuild the board by replaying the actions up to the scroll position
          m_bLockRedraw=true;
          m_client.m_storageAction=false;
          KVector ac=m_client.m_actions;
          m_client.m_container.clear();
          for (int i=0;i<=e.getValue();i++){
           KAction a=(KAction)ac.get(i);
           a.exec(m_client.m_container,m_client);
          }
          // Editing is possible only when the bar rests on the last action; any earlier position
          // is a read-only view of the past.
          m_client.m_IsEditMode=((e.getValue()+1)==ac.size());
          m_client.m_storageAction=true;
          m_bLockRedraw=false;
          // The active tool is dropped unless the bar sits at the last action.
          if (!m_client.m_IsEditMode)
           setActiveTool(null,null);
          m_curScrollState=e.getValue();
        }

      /**
       * Removes every tool button from the panel and builds them again from m_tools, so the
       * buttons close up after a removal and keep the index pairing.
       */
      public void recreateButtons()
      {
          for (int i=0;i<m_toolButtons.size();i++)
            remove((KButton)m_toolButtons.get(i));
          m_toolButtons.removeAllElements();
          initButtons();
      }



        /**
         * Wraps the object as a new tool and places its button at the current layout cursor, after
         * the existing buttons; nothing happens when the policy forbids creating objects.
         */
        public void _OnAddNewTool(KObject o)
        {
            if (m_client.getPolice().createNewObject()) {
            KToolUnknownObject to=new KToolUnknownObject(o);
            m_tools.add(to);
            addNewTool(to);
            repaint();
            }
        }

        public void _OnDeleteTool(KObject o)
        {
          try {
           // The object is matched by a command name built from its ID and client UID; ID 7 with
           // UID 3 gives "object7_3".
           String cmd="object"+o.getID()+"_"+o.getClientUID();
           if (m_client.m_IsEditMode) {
            for (int i=0;i<m_tools.size();i++) {
             KTool t=(KTool)m_tools.get(i);
             if (t.getToolName().equals(cmd)) {
                 // The tool and its button are removed at the same index to keep the two lists
                 // parallel, and the active tool is dropped in case it was the deleted one.
                 m_tools.remove(i);
                 remove((KButton)m_toolButtons.get(i));
                 m_toolButtons.remove(i);
                 setActiveTool(null,null);
                 recreateButtons();
                 repaint();
             }
            }
           }
          } catch (Exception e) {e.printStackTrace();}
        }

		/**
		 * Ctrl+D asks for the active tool to be deleted only when that tool is exactly a
		 * KToolUnknownObject; the request is sent as a KActionDelTool carrying the tool's base
		 * object.
		 */
		public void OnKeyPressed(KeyEvent evt)
		{
			if (evt.getKeyCode()==KeyEvent.VK_D && evt.isControlDown())
				if (m_activeTool!=null)
					if (m_activeTool.getClass().getName().equals("brasavan.client.tools.KToolUnknownObject")) {
							KToolUnknownObject t=(KToolUnknownObject)m_activeTool;
							m_client.sendAndExecAction(new KActionDelTool(t.getBaseObject()));
					}
		}

		/**
		 * Hides the board and covers this panel with a save dialog panel sized to this panel's
		 * bounds.
		 */
		protected void OnSaveTools()
		{
			KPanel_save p_save=new KPanel_save(m_client,this);
			add(p_save);
			m_gPanel.setVisible(false);
			p_save.setVisible(true);
			p_save.setBounds(this.getBounds());
		}

		/**
		 * Only requests the tool file list from the server, without executing anything locally;
		 * the load panel appears later in _OnLoadToolFile.
		 */
		protected void OnLoadTools()
		{	
			m_gPanel.setVisible(false);
			m_client.sendAction(new KActionToolsFileListReq());
		}

		public void _OnLoadToolFile()
		{
			KPanel_load load=new KPanel_load(m_client,this);
			add(load);
			load.setVisible(true);
			load.setBounds(this.getBounds());
		}
		
		/**
		 * Discards every tool button. When the policy allows creating objects, the tool list is
		 * reset to the seven built-in tools; otherwise m_tools is kept, and initButtons adds no
		 * buttons.
		 */
		public void _OnRemoveTools()
		{
			 for (int i=0;i<m_toolButtons.size();i++)
				remove((KButton)m_toolButtons.get(i));
			 m_toolButtons.removeAllElements();
			 if (m_client.getPolice().createNewObject())
			 {  
			 	m_tools=new KVector();
	        	m_tools.add(new KToolEditMouse(m_client.m_container));
        		m_tools.add(new KToolLine());
        		m_tools.add(new KToolRect());
        		m_tools.add(new KToolOval());
        		m_tools.add(new KToolRoundRect()); 
        		m_tools.add(new KToolString()); 
        		m_tools.add(new KToolArrow());
        	 }
			 initButtons();
		}

    /**
     * Each chat line is stored as "login : message", for example "u1 : hi".
     */
    public void _OnPosetMessage(String msg,String login) {
     m_chatList.add(login+" : "+msg);
    }

        protected static final Color m_bgColor  = new Color(0xd6d3ce);
        protected static final Color m_panelColor = new Color(0xfef5e0);
        protected static final Color m_colorBorder = new Color(0x606d89);
        /**
         * Set only while OnScrolChanged replays, to keep OnDraw from painting the partly rebuilt
         * container.
         */
        protected boolean m_bLockRedraw=false;
        /**
         * Starts true to match the initial state of m_checkShowAnim.
         */
        protected boolean m_bNeedShowAnimate=true;
        protected boolean m_bShowAnimate=false;
        /**
         * Kept so that OnPlayActions can refuse to start a second replay while one is still alive.
         */
        protected Thread m_playThread;
        protected int m_curScrollState=0;
        protected Panel m_gPanel;
        protected Image m_buffer;
        /**
         * Parallel to m_toolButtons: index i in each list refers to the same tool.
         */
        protected KVector m_tools=new KVector();
        protected KVector m_toolButtons=new KVector();
        protected KSkinModel m_skin;
        public KColorPanel m_colorPanel =new KColorPanel(this);
        /**
         * Always changed together with m_activeButton in setActiveTool; null means no tool is
         * active.
         */
        protected KTool m_activeTool;
        protected KButton m_activeButton;
        protected KButton m_btnClear=new KButton();
        protected KButton m_btnPlay=new KButton();
        protected KButton m_btnSaveTools=new KButton();
        protected KButton m_btnLoadTools=new KButton(); 
        protected KButton m_btnShowAnim=new KButton();
	    protected KTabControl m_tab=new KTabControl();
	    protected Scrollbar m_scrolBar=new Scrollbar();
        protected Checkbox m_checkShowAnim=new Checkbox("",null,true);
        protected BrasaVanApplet m_applet;
        static final int OFFSET_Y=10;
        /**
         * Recomputed in setBounds: 70 when tools are allowed, OFFS otherwise.
         */
        protected int BAR_WIDTH=70;
        static final int TOOL_SIZE=30;
        static final int USER_WIDTH=80;
        static final int OFFS=5;
        static final int OFFS_Y=20;
        static final int OFFS_TOOLS_Y=5;
        /**
         * Overwritten in the constructor with the color panel's default height and used in all of
         * the vertical layout math.
         */
        protected int COLOR_HEIGHT;
        static final int SPIN_HEIGHT=15;
        protected KIconList m_userList;
        protected KIconList m_chatList;
        protected KAppletClient m_client;
        protected TextField m_editMsg;
        protected KButton m_btnSendMsg;
        boolean m_isShowChat;
        /**
         * Layout cursor for the next tool button; reset by initButtons and advanced by addNewTool.
         */
        protected int m_toolX;
        protected int m_toolY;
        protected  Label m_lastChatStr;

}
