package brasavan.objects;

import java.awt.Graphics;
import java.awt.Rectangle;

import brasavan.api.KObject;

//
// Class for drawing an Oval.
//
public class KObjectOval extends KObject
{
	//
	// New draw methods
	//
	public void Draw(Graphics g)
	{
		// get rect/normalize
		Rectangle rect = getRect();

		// bg fill color
		if (m_bgColor != null)
		{
			g.setColor(m_bgColor);
			// The outline below covers width + 1 pixels, so the fill uses + 1 to match it.
			g.fillArc(rect.x, rect.y, rect.width + 1, rect.height + 1, 0, 360);
		}

		// !!! respect width
		g.setColor(m_color);
		g.drawArc(rect.x, rect.y, rect.width, rect.height, 0, 360);
	}
}
