package brasavan.objects;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

import brasavan.api.KObject;
import brasavan.util.KVector;

//
// A group of objects
//
public class KObjectGroup extends KObject
{
	// data of object group
	public KVector m_data = new KVector();

	/**
	 * Size recorded by setData. scaleW and scaleH map children from this size to the current
	 * m_width and m_height.
	 */
	protected int m_baseWidth;
	protected int m_baseHeight;

	public KObject createClone()
	{
		KObjectGroup grp = (KObjectGroup)super.createClone();

		// just fill all objects of the group.
// !!! clone those too.
		grp.m_data = m_data;
		grp.m_baseWidth = m_baseWidth;
		grp.m_baseHeight = m_baseHeight;
		return grp;
	}

	public void Draw(Graphics g)
	{
		Shape clip = g.getClip();
		// draw every object (be aware that the object might
		// change it self.. is this a problem???)
		for (int i=0; i<m_data.size(); i++)
		{
			// Children hold coordinates relative to the group. They are overwritten for the draw
			// only and then put back.
			KObject obj = (KObject)m_data.get(i);

			// save old object infos
			int x = obj.m_x;
			int y = obj.m_y;
			int width = obj.m_width;
			int height = obj.m_height;

			// scale to current drawn size
			obj.m_x = m_x + scaleW(obj.m_x);
			obj.m_y = m_y + scaleH(obj.m_y);
			obj.m_width = scaleW(obj.m_width);
			obj.m_height = scaleH(obj.m_height);

			// clip to right size.
			g.setClip(m_x, m_y, m_width + 1, m_height + 1);
			// draw the object
			obj.Draw(g);

			// restore old object infos
			obj.m_x = x;
			// The clip is set before each child is drawn, as a child may set its own, and the
			// caller's clip is put back after the loop.
			obj.m_y = y;
			obj.m_width = width;
			obj.m_height = height;
		}
		g.setClip(clip);
	}

	// Scaling position/size of object for drawing.
	protected int scaleW(int size)
	{
		double x = size;
		// Computed in double, so a zero base size throws nothing: 0/0 casts to 0, positive/0 to
		// Integer.MAX_VALUE. For example, 10 * 200 / 100 = 20.
		x = (x * m_width) / m_baseWidth;
		return (int)x;
	}
	protected int scaleH(int size)
	{
		double x = size;
		x = (x * m_height) / m_baseHeight;
		return (int)x;
	}

	//
	// Insert m_data objects and adjusting their size.
	//
	public void setData(KVector data)
	{
		// check
		if (data.size() <= 0)
			return;

		// min is seeded by the first rectangle. max starts at (0,0), so the right and bottom edges
		// never fall below 0.
		Point min = null;
		Point max = new Point();

		// insert all objects and update size of area
		for (int i=data.size()-1; i>=0; i--)
		{
			// Walks backwards, so m_data gets data's objects in reverse order. It is appended to,
			// never cleared.
			KObject obj = (KObject)data.get(i);
			m_data.add(obj);
			Rectangle rect = obj.getRect();

			if (min == null)
				min = new Point(rect.x, rect.y);
			else
			{
				if (min.x > rect.x)
					min.x = rect.x;
				if (min.y > rect.y)
					min.y = rect.y;
			}

			if (max.x < rect.x + rect.width)
				max.x = rect.x + rect.width;
			if (max.y < rect.y + rect.height)
				max.y = rect.y + rect.height;
		}

		// store new values.
		m_x = min.x;
		m_y = min.y;
		// Base and current size start equal, so the scale is 1. For example, rectangles spanning x
		// 10..60 give m_x 10 and width 50.
		m_baseWidth = m_width = max.x - min.x;
		m_baseHeight = m_height = max.y - min.y;

		// adjust object positions
		offsetObjects(-m_x, -m_y);
	}

	// moves all contained objects by the given offset.
	protected void offsetObjects(int x, int y)
	{
		for (int i=0; i<m_data.size(); i++)
		{
			KObject obj = (KObject)m_data.get(i);
			obj.offsX(x);
			obj.offsY(y);
		}
	}


	//
	// Extract the object out of the group.
	// In fact, this is a cloned object with correctly set size/position.
	//
	public KObject extractObject(int nr)
	{
		// Create clone
		KObject obj = (KObject)m_data.get(nr);
		// Cloned, so the stored child keeps its group-relative coordinates.
		obj = obj.createClone();

		// scale position/size
		obj.m_x = m_x + scaleW(obj.m_x);
		obj.m_y = m_y + scaleH(obj.m_y);
		obj.m_width = scaleW(obj.m_width);
		obj.m_height = scaleH(obj.m_height);
		return obj;
	}
}
