package brasavan.objects;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import brasavan.api.KObject;

//
// Class for drawing a line.
//
public class KObjectLine extends KObject
{
	//
	// New draw methods
	//
	public void Draw(Graphics g)
	{
		// !!! respect width

		g.setColor(m_color);
		g.drawLine(m_x, m_y, m_x + m_width, m_y + m_height);
	}


	//
	// Special draw methods for lines..
	//
	protected Rectangle getEditRect(int nr)
	{
		// Handle numbers other than 0, 1 and 2 return null.
		Rectangle ret = null;
		Rectangle rect = new Rectangle(m_x, m_y, m_width, m_height);

		switch (nr)
		{
		case 0:
			// Handle 0 is near the midpoint. For example, x 0 and width 100 gives 47. Handle 1 is
			// at the start and handle 2 at the end.
			ret = newEditRect(rect.x + (rect.width - EDIT_SIZE) / 2, rect.y + (rect.height - EDIT_SIZE) / 2);
			break;
		case 1:
			ret = newEditRect(rect.x - 2, rect.y - 2);
			break;
		case 2:
			ret = newEditRect(rect.x + rect.width - 2, rect.y + rect.height - 2);
			break;
		}
		return ret;
	}

	/**
	 * Maps line handles onto the base numbering: 0 and 1 stay the same, and 2 becomes 5.
	 */
	public void offsetEditRect(int nr, Point offs)
	{
		switch (nr)
		{
		case 0:
			// move
			super.offsetEditRect(0, offs);
			break;
		case 1:
			// move start point
			super.offsetEditRect(1, offs);
			break;
		case 2:
			// move end point
			super.offsetEditRect(5, offs);
			break;
		}
	}

	// Use m_x, m_y as start/end and "width/height" as start..
	public void DrawSelected(Graphics g)
	{
		g.setColor(KObject.RECT_COLOR);
		drawEditRects(g);
	}

	// get angle of the line
	protected double getAngle(int dx, int dy)
	{
		double angle;
		// atan only covers dx > 0, so PI is added for dx < 0; for example, (-1,0) gives PI.
		// Vertical lines give ±PI/2, and a zero-length line gives PI/2.
		if (dx != 0)
		{
			if (dx > 0)
				angle = Math.atan((double)dy / (double)dx);
			else
				angle = Math.atan((double)dy / (double)dx) + Math.PI;
		}
		else
		{
			// point down or up
			if (dy >= 0)
				angle = Math.PI / 2;
			else
				angle = -Math.PI / 2;
		}
		return angle;
	}

	//
	// Used from the tool component to test if the mouse cursor
	// is over the object.
	//
	public void DrawHover(Graphics g)
	{
		g.setColor(KObject.RECT_COLOR);
		g.drawPolygon(getPolygon());
	}

	public boolean isPointInObject(Point p)
	{
		return getPolygon().contains(p.x, p.y);
	}

	// Helper method.. computes one point
	protected Point getPoint(int x, int y, double angle)
	{
		// Half-width of the hit and hover band.
		double dist = 5.0; // 5 pixeles distance

		double x2 = x + Math.cos(angle) * dist;
		double y2 = y + Math.sin(angle) * dist;

		return new Point((int)x2, (int)y2);
	}

	// get polygon of line
	protected Polygon getPolygon()
	{
		// Band corners lie 5 pixels either side of each end, perpendicular to the line. They are
		// added in order around the band so its edges do not cross.
		double angle = getAngle(m_width, m_height);
		double ninety = Math.PI / 2.0;

		// compute point on one side of the line, than other
		Polygon poly = new Polygon();
		Point pt1 = getPoint(m_x, m_y, angle - ninety);
		poly.addPoint(pt1.x, pt1.y);

		pt1 = getPoint(m_x, m_y, angle + ninety);
		poly.addPoint(pt1.x, pt1.y);

		pt1 = getPoint(m_x + m_width, m_y + m_height, angle + ninety);
		poly.addPoint(pt1.x, pt1.y);

		pt1 = getPoint(m_x + m_width, m_y + m_height, angle - ninety);
		poly.addPoint(pt1.x, pt1.y);

		return poly;
	}
}
