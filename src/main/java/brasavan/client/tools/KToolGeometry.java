/*
 * Base class for tools that draw a new shape by dragging. A plain left press creates an object
 * through newObject at the press point, coloured from the colour panel. Each drag resizes it by
 * the offset from the press point, and the release hands it to the client. Draw paints only the
 * shape in progress. setColorPanel must be called before the first press.
 */
package brasavan.client.tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import brasavan.api.KObject;
import brasavan.client.KClient;
import brasavan.client.KColorPanel;

public abstract class KToolGeometry implements KTool
{
 protected MouseAdapter m_mouseAdapter;
 protected MouseMotionAdapter m_mouseMotionAdapter;
 protected Container m_panel;
 protected KClient m_client;
 protected KObject m_curObject;
 /**
  * Anchor of the shape in progress; drag sizes are measured from it.
  */
 protected Point m_mouseDownPoint;
 protected Cursor m_oldCursor;   
 protected KColorPanel m_colorPanel;  
 /**
  * Called once for each accepted press to supply a new, unplaced shape.
  */
 public abstract KObject newObject();
 public String getToolName()
  {
   // Default name for subclasses that do not supply their own.
   return "-?-";
  }
 public void start(KClient client,Container panel)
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
	 };
	panel.addMouseListener(m_mouseAdapter);
	panel.addMouseMotionListener(m_mouseMotionAdapter);
  }
 public void  stop(Container panel)
  {
	m_panel = null;
	m_client = null;
	panel.removeMouseListener(m_mouseAdapter);
	panel.removeMouseMotionListener(m_mouseMotionAdapter);
  }
 public void OnMousePressed(MouseEvent e)
  {
	// An exact equality test, so a press while any modifier key is held creates nothing.
	if (e.getModifiers() == InputEvent.BUTTON1_MASK)
	 {
	  Point p = e.getPoint();
	  m_mouseDownPoint = p;
	  m_curObject = newObject();
	  m_curObject.setPos(p.x,p.y);
	  m_curObject.m_color =m_colorPanel.getCurColor();
	  m_curObject.m_bgColor = m_colorPanel.getCurBgColor();
	  // Saves the panel's cursor so the release can put it back after the move cursor.
	  m_oldCursor = m_panel.getCursor();
	  m_panel.setCursor(new Cursor(Cursor.MOVE_CURSOR));
	 }
  }
 public void OnMouseReleased(MouseEvent e)
  {
   if (e.getModifiers() == InputEvent.BUTTON1_MASK)
	{
	 // The finished shape goes to the client, and this tool stops drawing it.
	 m_client.addObject(m_curObject);	 
	 m_curObject = null;
	 m_panel.setCursor(m_oldCursor);
	}
  }
 public void OnMouseDragged(MouseEvent e)
  {
	// A drag with no shape in progress is ignored.
	if (m_curObject == null) return;
	Point p = e.getPoint();
	// For example, a press at (20,30) and a drag to (70,10) give a size of (50,-20). Negative
	// sizes are passed on unchanged.
	m_curObject.setSize(p.x - m_mouseDownPoint.x,p.y - m_mouseDownPoint.y);
	m_panel.repaint();
  }
 public void Draw(Graphics g)
  {
	if (m_curObject != null)
	  m_curObject.Draw(g);
  }
  public void setColorPanel(KColorPanel c)
  {
	m_colorPanel = c;
  }
 /**
  * No icon name by default.
  */
 public String getImageName() {return "";}
public Image getImage(Component component) { return null;}
}
