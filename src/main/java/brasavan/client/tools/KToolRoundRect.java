package brasavan.client.tools;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import brasavan.api.KObject;
import brasavan.client.KClient;
import brasavan.objects.KObjectRoundRect;

//
// Tool class for creating RoundRect objects.
//
public class KToolRoundRect extends KToolGeometry
{

	// Current state for allowing change of edges
	protected boolean m_changeRound = false;
	/**
	 * Second motion listener: tracks moves with no button held, while the corner rounding is
	 * chosen.
	 */
	protected MouseMotionAdapter m_mouseMotionAdapter2;

	public String getToolName()
	{
		return "round";
	}
	public String getImageName()
	{
		return "obj_roundrect.gif";
	}

	public void start(KClient client, Container panel)
	{
		super.start(client, panel);

		m_mouseMotionAdapter2 = new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent event) {
				OnMouseMoved(event);
			}
		};
		panel.addMouseMotionListener(m_mouseMotionAdapter2);
	}

	public void stop(Container panel)
	{
		// Removes the second motion listener, so it does not stay on the panel after the tool stops.
		panel.removeMouseMotionListener(m_mouseMotionAdapter2);
		super.stop(panel);
	}

	public KObject newObject()
	{
		return new KObjectRoundRect();
	}

	//
	// Event from user when mouse is pressed
	//
	public void OnMousePressed(MouseEvent event)
	{
		// Exact match, so button 1 must be pressed alone; clicks with shift or ctrl held are
		// ignored.
		if (event.getModifiers() == InputEvent.BUTTON1_MASK)
		{
			// A press after the drag has ended commits the object. Any other press starts a new
			// rectangle.
			if (m_changeRound == true)
			{
				// done, add the object
				m_client.addObject(m_curObject);
				m_curObject = null;
				m_panel.setCursor(m_oldCursor);
			}
			else
			{
				super.OnMousePressed(event);
			}
		}
	}

	public void OnMouseReleased(MouseEvent event)
	{
		if (event.getModifiers() == InputEvent.BUTTON1_MASK)
		{
			// Each release flips the phase. The first ends the drag and starts rounding; the
			// second follows the commit and returns to drawing.
			if (m_changeRound == true)
			{
				m_changeRound = false;
			}
			else
			{
				m_changeRound = true;
			}
		}
	}

	//
	// Event when mouse is moved
	//
	public void OnMouseMoved(MouseEvent event)
	{
		if (m_curObject != null && m_changeRound)
		{
			Point cur = event.getPoint();

			// update roundRect
			KObjectRoundRect obj = (KObjectRoundRect)m_curObject;
			// Rounding is the offset from the press point, so it is negative above or left of it.
			// For example, pressing at (10,10) and moving to (30,25) gives (20,15).
			obj.SetRound(cur.x - m_mouseDownPoint.x, cur.y - m_mouseDownPoint.y);
			m_panel.repaint();
		}
	}
}
