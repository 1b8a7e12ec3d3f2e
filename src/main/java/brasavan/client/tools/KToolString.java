/*
 * Lets the user place text: after a left-button release it lays an AWT text field over the current
 * object's rectangle. Pressing Enter in that field copies the typed text and that rectangle into
 * the KObjectString, hands the object to the client unless the text is empty, and removes the
 * field. Any open field is removed before a new one is made, and when the tool stops.
 */
package brasavan.client.tools;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import brasavan.api.KObject;
import brasavan.objects.KObjectString;

//
// Tool class for creating strings.
//
public class KToolString extends KToolGeometry
{
	// Current state for string editing
	protected TextField m_edit = null;

	public String getToolName()
	{
		return "Text";
	}
	public String getImageName()
	{
		return "obj_text.gif";
	}

	public KObject newObject()
	{
		return new KObjectString();
	}

	//
	// Event from user when mouse is released
	//
	public void OnMouseReleased(MouseEvent event)
	{
		// The equality test accepts only a plain left button, so a release with Shift or Ctrl held
		// does nothing.
		if (event.getModifiers() == InputEvent.BUTTON1_MASK)
		{
			// remove old text field.
			endEdit();

			// switch to normal state
			m_panel.setCursor(m_oldCursor);

			m_edit = new TextField();
			m_edit.setBounds(m_curObject.getRect());

			m_edit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {stringEntered(event);}
			});

			// add text field to panel
			m_panel.add(m_edit);

			m_edit.requestFocus();
		}
	}

	public void stop(Container panel)
	{
		endEdit();
		super.stop(panel);
	}

	protected void stringEntered(ActionEvent event)
	{
		Rectangle rect = m_curObject.getRect();
		KObjectString str = (KObjectString)m_curObject;

		String val = event.getActionCommand();
		str.setString(val);
		str.setPos(rect.x, rect.y);
		str.setSize(rect.width, rect.height);

		// Empty input is discarded, but m_curObject is cleared either way, so the next string
		// starts fresh.
		if (!val.equals(""))
			m_client.addObject(m_curObject);
		m_curObject = null;

		endEdit();
	}

	public void Draw(Graphics g)
	{
		if (m_curObject != null)
		{
			Rectangle rect = m_curObject.getRect();
			// Inset one pixel on each side: a 50x20 rectangle at 10,10 is filled and outlined at
			// 11,11 with size 48x18.
			g.fillRect(rect.x + 1, rect.y + 1, rect.width - 2, rect.height - 2);
			g.drawRect(rect.x + 1, rect.y + 1, rect.width - 2, rect.height - 2);
		}
	}

	// kill text field.
	protected void endEdit()
	{
		// delete text
		if (m_edit != null && m_panel != null)
		{
			m_panel.remove(m_edit);
			m_edit = null;
		}
	}
}
