/*
 * Selects, resizes and edits objects that are already on a shared panel. start hooks the mouse,
 * motion and key listeners and registers this tool with the client; stop removes them and clears
 * the selection. Mouse movement finds the hovered object or the selected object's edit handle. A
 * left press either selects (Ctrl adds to a multi-selection) or starts a handle drag, and the
 * release sends a cloned edit to the client. A selected string object also gets font choosers and,
 * on F2, a text field; both are added to the panel and removed by endFont and endEdit.
 */
package brasavan.client.tools;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import brasavan.actions.KActionAddNewTool;
import brasavan.actions.KActionEditObject;
import brasavan.actions.KActionGroupObjects;
import brasavan.actions.KActionUngroupObjects;
import brasavan.api.KContainerObject;
import brasavan.api.KObject;
import brasavan.client.KClient;
import brasavan.client.KColorPanel;
import brasavan.objects.KObjectGroup;
import brasavan.objects.KObjectString;
import brasavan.util.KVector;

public class KToolEditMouse implements KTool
{
 protected MouseAdapter m_mouseAdapter;
 protected MouseMotionAdapter m_mouseMotionAdapter;
 protected KeyAdapter m_keyAdapter;
 protected Container m_panel;
 protected KClient m_client;
 /**
  * Objects searched by getObjectByPoint, from the last index to the first.
  */
 protected KContainerObject m_container;
 /**
  * Object under the mouse. It gets a hover outline unless it is the primary selection.
  */
 protected KObject m_curObject = null;
 /**
  * Every selected object. When set through selectObject, m_selObject is the last element of this
  * list.
  */
 protected KVector m_selectObjects = new KVector();
 protected KObject m_selObject = null;
 /**
  * Index of the edit handle under the mouse or being dragged, or -1 for none. While it is not -1,
  * a left press starts a drag instead of selecting.
  */
 protected int m_curEditRect = -1;
 protected Cursor m_oldCursor;
 /**
  * Previous drag point, so that each drag event moves the handle only by the change since the last
  * event.
  */
 protected Point m_lastMouse;
 protected TextField m_edit;
 protected Choice m_font,m_fontSize;
 /**
  * Set from the Ctrl key on each left press and read by selectObject.
  */
 protected boolean m_multiSelect = true;

 public KToolEditMouse(KContainerObject container)
  {
   m_container = container;
  }
 public void setColorPanel(KColorPanel c)
 {
  }
  public String getImageName()
  {
   return "obj_mouse.gif";
  }
  public String getToolName()
  {
   return "Mouse";
  }

 /**
  * Must be paired with stop on the same panel, because stop removes exactly the adapters created
  * here.
  */
 public void  start(KClient client,Container panel)
  {
	m_panel = panel;
	m_client = client;
	
	m_mouseAdapter = new MouseAdapter() 
	 {
	  public void mousePressed(MouseEvent e)
	   {OnMousePressed(e);}
	  public void mouseReleased(MouseEvent e)
	   {OnMouseReleased(e);}
	 };
	m_mouseMotionAdapter = new MouseMotionAdapter()
	 {
	  public void mouseDragged(MouseEvent e)
	   {OnMouseDragged(e);}
	  public void mouseMoved(MouseEvent e)
	   {OnMouseMove(e);}
	 };
	m_keyAdapter = new KeyAdapter()
	 {
	  public void keyPressed(KeyEvent e)
	   {OnKeyPressed(e);}
	 };

	m_client.addListener(this);
	panel.addMouseListener(m_mouseAdapter);
	panel.addMouseMotionListener(m_mouseMotionAdapter);
	panel.addKeyListener(m_keyAdapter);
	//repaint if select tool
	m_panel.repaint();
  }
 public void  stop(Container panel)
  {
	// The text field and font choosers are removed, and reset runs, while m_panel is still set.
	// endEdit and endFont do nothing without a panel, and reset repaints it, so the panel and
	// client fields are cleared only afterwards.
	endEdit();
	endFont();         
	panel.removeMouseListener(m_mouseAdapter);
	panel.removeMouseMotionListener(m_mouseMotionAdapter);
	panel.removeKeyListener(m_keyAdapter);
	m_client.removeListener(this);
	reset();
	
	m_panel = null;
	m_client = null;
  }
 /**
  * Draws the primary selection as selected and the other selected objects as hovered. The hovered
  * object is outlined only when it is not the primary one.
  */
 public void Draw(Graphics g)
  {
	if (m_curObject != null && m_selObject !=m_curObject)
	  m_curObject.DrawHover(g);
	if (m_selObject != null)
	 {
	  m_selObject.DrawSelected(g);
	  for (int i=0;i<m_selectObjects.size();i++)
		{
		  KObject obj = (KObject) m_selectObjects.get(i);
		  if (obj != m_selObject)
			obj.DrawHover(g);
		 }
	   }
  }
 public void OnMousePressed(MouseEvent e)
  {
	// A bitmask test, so a left press still counts when modifier keys are held.
	if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
	 {
	  m_multiSelect = e.isControlDown();
	  // Over a handle, the press starts a drag. The start point is recorded and the text field is
	  // hidden until the release.
	  if (m_curEditRect != -1)
		{
		  m_lastMouse = e.getPoint();
		  if (m_edit != null)
		m_edit.setVisible(false);
		 }
	  else 
		{
		  // Otherwise the last matching object under the point is selected. A miss gives null,
		  // which clears the selection.
		  KObject obj  = getObjectByPoint(e.getPoint());
		  selectObject(obj);
		 }
	   }
	// A right press prints the primary selection's id and owner to the console.
	if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
	  if (m_selObject != null)
		System.out.println("Object id:"+m_selObject.getID()+" ovner:"+m_selObject.getClientUID());
  }
 public void OnKeyPressed(KeyEvent e)
  {  	
	// Delete asks the client to remove the primary selection only.
	if (e.getKeyCode() == KeyEvent.VK_DELETE && m_selObject != null)	  
	  m_client.removeObject(m_selObject);
	// F2 closes any open text field, then opens one over a selected string object, matched by
	// exact class name. Enter in the field goes to stringEntered.
	if (e.getKeyCode() == KeyEvent.VK_F2)
	 {
	  endEdit();
	  if (m_selObject != null &&  m_selObject.getClass().getName().equals("brasavan.objects.KObjectString"))
		{
		  KObjectString str = (KObjectString) m_selObject;
		  m_edit = new TextField(str.getString());
		  m_edit.setFont(new Font(str.getFontName(),Font.PLAIN,str.getFontSize()));
		  m_edit.setBounds(m_selObject.getRect());
		  m_edit.addActionListener(new  ActionListener() 
		   {
			 public void actionPerformed(ActionEvent e) { stringEntered(e); }
		   });
		  m_panel.add(m_edit);
		  m_edit.requestFocus();
		 }
	   }
   // Ctrl+G wraps the selection list in a new group that gets this client's UID and a fresh object
   // id, then sends it to the client and runs it.
   if (e.isControlDown())
	{
	  if (e.getKeyCode() == KeyEvent.VK_G)
		{
		  if (m_selectObjects.size() >0)
			{
			  KObjectGroup grp = new KObjectGroup();
			  grp.setClientUID(m_client.getUID());
			  grp.setID(m_client.getNewObjectID());
			  grp.setData((KVector) m_selectObjects.clone());
			  //add object
			  m_client.sendAndExecAction(new KActionGroupObjects(grp));
			 }
		 }
	  // Ctrl+T works only with exactly one selected object. It sends that object as a new tool and
	  // then drops the selection.
	  if (e.getKeyCode() == KeyEvent.VK_T)
		{
		  if (m_selectObjects.size() == 1)
		  {
		  System.out.println("Excuting send tool process...");
		  m_client.sendAndExecAction(new KActionAddNewTool((KObject)m_selectObjects.get(0)));
	      System.out.println("Succesful finished send tool process...");
		  m_selObject = null;
	      m_selectObjects.removeAllElements();
		  // the text editor and font choosers belong to the selection just dropped
		  endEdit();
		  endFont();
		  }
		}
	  // Ctrl+U works only when the single selected object is a group. It sends an ungroup and
	  // clears the selection.
	  if (e.getKeyCode() == KeyEvent.VK_U)        	
		{
		  if (m_selectObjects.size() == 1)
			{
			  KObject obj = (KObject) m_selectObjects.get(0);
			  if (obj.getClass().getName().equals("brasavan.objects.KObjectGroup"))
				{
				  m_client.sendAndExecAction(new KActionUngroupObjects((KObjectGroup)obj));
				  m_selectObjects.removeAllElements();
				  m_selObject = null;
				  m_panel.repaint();
				 }
			   }
		 }
	 }
  }
 public void OnMouseReleased(MouseEvent e)
 {
	if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
	 {
	  // Ends a handle drag and sends a clone of the changed object as an edit.
	  if (m_curEditRect != -1 && m_selObject != null)
		{
		  setCurEditRect(-1);
		  m_client.sendAction(new KActionEditObject(m_selObject.createClone()));
		 }
	  // Shows the text field again, moved to the object's new bounds.
	  if (m_edit != null)
		{
		  m_edit.setVisible(true);
		  m_edit.setBounds(m_selObject.getRect());
		 }	  
	 }
  }
 public void OnMouseDragged(MouseEvent e)
  {
	if (m_curEditRect != -1 && m_selObject != null)
	 {
	  Point p = e.getPoint();
	  // For example, last point (10,10) and new point (14,7) give an offset of (4,-3) for handle
	  // m_curEditRect.
	  Point d = new Point(p.x - m_lastMouse.x,p.y - m_lastMouse.y);
	  m_lastMouse=p;
	  m_selObject.offsetEditRect(m_curEditRect,d);
	  m_panel.repaint();
	 }
  }
 public void OnMouseMove(MouseEvent e)
  {
	// The handle check on the primary selection comes first. While a handle is under the mouse,
	// the hover is cleared, so the handle and not an object is the target.
	if (m_selObject != null)
	 {
	  int n = m_selObject.getNumEditRect(e.getPoint());
	  setCurEditRect(n);
	 }
	if (m_curEditRect == -1)
	 {
	  KObject obj = getObjectByPoint(e.getPoint());
	  setCurObject(obj);
	 } else setCurObject(null);
  }
 protected void selectObject(KObject obj)
  {
	// Clicking the current primary selection does nothing. With Ctrl, any other object is moved to
	// the end of the list, so it is never in it twice.
	if (m_selObject != obj)
	 {	  
	  // Without Ctrl, the list is replaced by the one clicked object, and a miss empties it.
	  if (obj == null)
		m_selectObjects.clear();
	  else
		if (m_multiSelect)
		  {
			m_selectObjects.remove(obj);
			m_selectObjects.add(obj);
		  }
		else
		  {
			m_selectObjects.clear();
			m_selectObjects.add(obj);
		   }
	   // Closes the text field and font choosers of the previous selection before building new
	   // ones.
	   endEdit();
	   endFont();
	   m_selObject = obj;
	   // For a string object, two choosers are placed at the panel's top left: font name at (0,0)
	   // with size 150x30, and font size at (150,0) with size 50x30, listing sizes 12 to 32 in
	   // steps of 2.
	   if (m_selObject != null && m_selObject.getClass().getName().equals("brasavan.objects.KObjectString"))
		{
		  KObjectString str = (KObjectString) m_selObject;
		  m_font = new Choice();
		  m_font.setBounds(0,0,150,30);
		  m_font.add("Courier");
		  m_font.add("TimesRoman");
		  m_font.add("Serif");		  
		  m_font.select(str.getFontName());
		  m_font.addItemListener(new ItemListener()
		   {
			 public void itemStateChanged(ItemEvent e)
			  { 
				fontChanged(m_font.getSelectedItem());				
			   }
		    });
		  m_panel.add(m_font);		  
		  m_fontSize = new Choice();
		  m_fontSize.setBounds(150,0,50,30);
		  m_fontSize.add("12");
		  m_fontSize.add("14");
		  m_fontSize.add("16");
		  m_fontSize.add("18");
		  m_fontSize.add("20");
		  m_fontSize.add("22");
		  m_fontSize.add("24");
		  m_fontSize.add("26");
		  m_fontSize.add("28");
		  m_fontSize.add("30");
		  m_fontSize.add("32");
		
		  m_fontSize.select(""+str.getFontSize());
		  m_fontSize.addItemListener(new ItemListener()
		   {
			 public void itemStateChanged(ItemEvent e)
			  { 
				System.out.println("FontSize1:"+m_fontSize.getSelectedItem());
				int i = Integer.parseInt(m_fontSize.getSelectedItem());
				fontSizeChanged(i);				
			   }
		    });
		  m_panel.add(m_fontSize);		  
		 }
	  // Clears handle state, which also puts back the saved cursor.
	  setCurEditRect(-1);
	  m_panel.repaint();
	 }
  }
 /**
  * Changes the primary string object in place, sends a clone as an edit and updates the open text
  * field's font. The cast depends on the choosers existing only for string selections.
  */
 protected void fontSizeChanged(int size)
  {
	System.out.println("FontSize:"+size);
	KObjectString str = (KObjectString) m_selObject;
	str.setFontSize(size);
	m_client.sendAction(new KActionEditObject(m_selObject.createClone()));	  
	m_panel.repaint();
	if (m_edit != null)
	  m_edit.setFont(new Font(str.getFontName(),Font.PLAIN,str.getFontSize()));
  }  
 protected void fontChanged(String newFontName)
  {
	KObjectString str = (KObjectString) m_selObject;
	str.setFontName(newFontName);
	m_client.sendAction(new KActionEditObject(m_selObject.createClone()));	  
	m_panel.repaint();
	if (m_edit != null)
	  m_edit.setFont(new Font(str.getFontName(),Font.PLAIN,str.getFontSize()));
  }
 /**
  * Sends an edit only when the entered text differs from the current text, but closes the field in
  * every case.
  */
 protected void stringEntered(ActionEvent e)
  {
	KObjectString str = (KObjectString) m_selObject;
	String s = e.getActionCommand();
	if (!str.getString().equals(s))
	 {
	  str.setString(s);
	  m_client.sendAction(new KActionEditObject(m_selObject.createClone()));	  
	 }
	endEdit();
  }
 protected void endEdit()
  {
	if (m_edit != null && m_panel != null)
	 {
	  m_panel.remove(m_edit);
	  m_edit = null;
	 }
  }
 protected void endFont()
  {
	if (m_panel == null) return;
	if (m_font != null)
	 {
	  m_panel.remove(m_font);
	  m_font = null;
	 }
	if (m_fontSize != null)
	 {
	  m_panel.remove(m_fontSize);
	  m_fontSize = null;
	 }
  }
 /**
  * Repaints only when the hovered object actually changes.
  */
 protected void setCurObject(KObject obj)
  {
	if (obj != m_curObject)
	 {
	  m_curObject = obj;
	  m_panel.repaint();
	 }
  }
 protected void setCurEditRect(int n)
  {
	if (m_curEditRect != n)
	 {
	  // Saves the panel's cursor when the mouse comes onto a handle from none, and restores it on
	  // return to -1.
	  if (m_curEditRect == -1)
		m_oldCursor = m_panel.getCursor();
	  m_curEditRect = n;
	  if (n != -1)
		{
		  m_panel.setCursor(new Cursor(Cursor.MOVE_CURSOR));
		 }
	  else
		m_panel.setCursor(m_oldCursor);
	 }
  }
 /**
  * Later entries win over earlier ones where objects overlap. Returns null when no object contains
  * the point.
  */
 protected KObject getObjectByPoint(Point p)
  {
	int size = m_container.size();
	for (int i=size-1;i>=0; i--)
	 {
	  KObject obj = m_container.get(i);
	  if (obj.isPointInObject(p))
		return obj;
	 }
	return null;
  }
 protected void reset()     
  {
	selectObject(null);
	setCurObject(null);
	setCurEditRect(-1);
	// selectObject(null) does nothing when m_selObject is already null, so the list is cleared
	// here as well.
	m_selectObjects.clear();	
  }
 /**
  * Matches on the pair of id and client UID. A match replaces the primary with the incoming
  * instance and reduces the selection to that one object.
  */
 public void _ObjectRemoteEdited(KObject obj)
  {
	if (m_selObject == null) return;
	if (obj.getID() == m_selObject.getID() && obj.getClientUID() == m_selObject.getClientUID())
	 {
	   m_selObject = obj;	   
	   m_selectObjects.clear();
	   m_selectObjects.add(m_selObject);
      }
  }
 /**
  * Compares the deleted object with the primary selection, or with the hovered object when nothing
  * is selected. A match resets all selection and hover state.
  */
 public void _ObjectDelete(KObject obj)
  {
	KObject sel;
	if (m_selObject != null)
	  sel = m_selObject;
	else
	  sel = m_curObject;
	if (sel == null) return;
	if (obj.getID() == sel.getID() && obj.getClientUID() == sel.getClientUID())	
	  reset();
  }
 public void _DeleteAllObjects()
  {
   reset();  
  }
 /**
  * Gives the colour to every selected object whose colour reference differs and sends each changed
  * object itself, not a clone. The comparison uses !=, so an equal but distinct Color object still
  * counts as a change.
  */
 public void _SelectColor(Color c)
  {
	if (m_selObject != null)
	 {
	  for (int i=0;i<m_selectObjects.size(); i++)
		{
		  KObject obj = (KObject) m_selectObjects.get(i);
		  if (obj.m_color != c)
			{
			  obj.m_color = c;
			  m_client.sendAction(new KActionEditObject(obj));			  
			 }
		 }
	  m_panel.repaint();
	 }
  }
 /**
  * Same as _SelectColor, for the background colour.
  */
 public void _SelectBgColor(Color c)
  {
	if (m_selObject != null)
	 {
	  for (int i=0;i<m_selectObjects.size(); i++)
		{
		  KObject obj = (KObject) m_selectObjects.get(i);
		  if (obj.m_bgColor != c)
			{
			  obj.m_bgColor = c;
			  m_client.sendAction(new KActionEditObject(obj));			  
			 }
		 }
	  m_panel.repaint();
	 }
  }
	/**
	 * This tool supplies no image.
	 */
	public Image getImage(Component component) { return null;}
}
