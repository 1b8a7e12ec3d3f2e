/*
 * Draws a line with an arrow head at its end point (m_x + m_width, m_y + m_height): two strokes of
 * length m_size, turned m_align radians either way from the line's direction.
 */
package brasavan.objects;

import java.awt.Graphics;

import brasavan.api.KObject;

//
// An arrow (as a line with an arrow head..)
//
public class KObjectArrow extends KObjectLine
{
	// arrow params
	public double m_size= 10.0;
	/**
	 * 5π/6 is 150 degrees, so each head stroke points back at 30 degrees to the line.
	 */
	public double m_align = 5 * Math.PI / 6;

	public KObject createClone()
	{
		KObjectArrow arr = (KObjectArrow)super.createClone();
		arr.m_size = m_size;
		arr.m_align = m_align;
		return arr;
	}

	public void Draw(Graphics g)
	{
		g.setColor(m_color);
		double angle = getAngle(m_width, m_height);

		// draw arrow points.
		double x1 = m_x + m_width + Math.cos(angle - m_align) * m_size;
		double y1 = m_y + m_height + Math.sin(angle - m_align) * m_size;
		double x2 = m_x + m_width + Math.cos(angle + m_align) * m_size;
		double y2 = m_y + m_height + Math.sin(angle + m_align) * m_size;

		// last point (rext point)
		g.drawLine(m_x + m_width, m_y + m_height, (int)x1, (int)y1);
		g.drawLine(m_x + m_width, m_y + m_height, (int)x2, (int)y2);
		g.drawLine(m_x, m_y, m_x + m_width, m_y + m_height);
	}
}
