package brasavan.objects;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import brasavan.api.KObject;

//
// Class for drawing an round rectangle.
//
public class KObjectRoundRect extends KObject
{
	// round parameters
	public int m_roundX = 5;
	/**
	 * Arc sizes for drawRoundRect. The round handle sits at half these from the corner.
	 */
	public int m_roundY = 5;

	public KObject createClone()
	{
		KObjectRoundRect obj = (KObjectRoundRect)super.createClone();
		obj.m_roundX = m_roundX;
		obj.m_roundY = m_roundY;
		return obj;
	}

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
			// The + 1 matches the outline drawn below, which covers width + 1 pixels.
			g.fillRoundRect(rect.x, rect.y, rect.width + 1, rect.height + 1, m_roundX, m_roundY);
		}

		// draw rect
		// !!! respect width
		g.setColor(m_color);
		g.drawRoundRect(rect.x, rect.y, rect.width, rect.height, m_roundX, m_roundY);
	}

	// set a new round..
	public void SetRound(int x, int y)
	{
		// Values are stored as given, including negatives from the tool.
		m_roundX = x;
		m_roundY = y;
	}

	//
	// Special methods for setting round..
	//
	public void offsetEditRect(int nr, Point offs)
	{
		if (nr == 9)
		{
			// set round
			// !!! handle min/max of round
			m_roundX += offs.x * 2;
			m_roundY += offs.y * 2;
		}
		else
		{
			super.offsetEditRect(nr, offs);
		}
	}

	// Use m_x, m_y as start/end and "width/height" as start..
	// If nr == 9 then use this as the drawing rect for round.
	protected Rectangle getEditRect(int nr)
	{
		if (nr == 9)
		{
			// Measured from the raw m_x and m_y. For example, round 10x6 puts the handle 5,3
			// inside the corner.
			return newEditRect(m_x + m_roundX / 2, m_y + m_roundY / 2);
		}
		else
		{
			return super.getEditRect(nr);
		}
	}

	public void DrawSelected(Graphics g)
	{
		super.DrawSelected(g);

		// draw edit rect for round..
		// !!! hide rect if getRect(9) is outside of object

		// set color
		Color oldCol = g.getColor();
		g.setColor(KObject.RECT_COLOR);
		// Box from 1 pixel above and left of the corner out to the round handle.
		drawRect(g, new Rectangle(m_x - 1, m_y - 1, m_roundX / 2, m_roundY / 2));

		// restore color
		g.setColor(oldCol);
	}
}
