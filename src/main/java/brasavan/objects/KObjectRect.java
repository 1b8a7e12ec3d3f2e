package brasavan.objects;

import java.awt.Graphics;
import java.awt.Rectangle;

import brasavan.api.KObject;

//
// Class for drawing an rectangle.
//
public class KObjectRect extends KObject
{
	//
	// New draw methods
	//
	public void Draw(Graphics g)
	{
		// get rect. this will normalize the current rect
		Rectangle rect = getRect();

		// fill bg with bg color if defined.
		if (m_bgColor != null)
		{
			g.setColor(m_bgColor);
			g.fillRect(rect.x, rect.y, rect.width, rect.height);
		}

		// draw rect
		// !!! respect width
		g.setColor(m_color);
		// drawRect covers width + 1 by height + 1 pixels, so the right and bottom outline edges
		// lie just outside the fill.
		g.drawRect(rect.x, rect.y, rect.width, rect.height);
	}
}
