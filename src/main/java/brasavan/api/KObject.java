/*
 * A rectangle-shaped drawable object with an identity, a position, a size and colors, plus the
 * mouse-editing logic built on nine handle squares. getEditRect defines where the handles sit, and
 * getNumEditRect and drawEditRects walk it by index until it returns null. offsetEditRect then
 * moves the whole object or a chosen edge by the index found. Width and height may go negative
 * while dragging, so getRect normalizes them before hit-testing and hover drawing.
 */
package brasavan.api;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

public class KObject implements Serializable
{
	public final static Color RECT_COLOR = new Color(71,105,143);
	public final static int EDIT_SIZE = 5; // размер редактируемых квадратиков
	public final static int HOVER_SIZE = 5;

	private int m_id; // ид в пределах одного клиента
	private long m_clientUID; // уникальный клиентский ID

	public int m_createDataTime; // дата(время) создания

	public int m_x, m_y;
	public int m_width,  m_height;
	public Color m_color = new Color(0,0,0);
	public Color m_bgColor = null;


	/**
	 * Every coordinate, size and both identity fields start at -1.
	 */
	public KObject() { m_x=-1; m_y=-1; m_width = -1; m_height=-1; m_id = -1;
	m_clientUID=-1;}

	// создаёт копию объекта того же класса
	public KObject createClone()
	{
		KObject newObj=null;
		// Builds a new instance of the runtime subclass through its no-argument constructor and
		// copies the base fields. The Color references are shared, not duplicated.
		try{newObj = (KObject)(this.getClass().newInstance());} catch(Exception e) {};
		newObj.setID(this.m_id);
		newObj.setClientUID(this.m_clientUID);
		newObj.m_createDataTime = this.m_createDataTime;
		newObj.m_x = this.m_x;
		newObj.m_y = this.m_y;
		newObj.m_width = this.m_width;
		newObj.m_height = this.m_height;
		newObj.m_color = this.m_color;
		newObj.m_bgColor = this.m_bgColor;

		return newObj;
	}

	public int getID() { return m_id; }
	public void setID(int id) { m_id=id; }
	public long getClientUID() { return m_clientUID; }
	public void setClientUID(long clientUID) { m_clientUID=clientUID; }

	// рисует себя
	public void Draw(Graphics g)
	{
		g.drawRect(m_x, m_y,m_width,m_height);
	}

	// установка размеров
	public void setSize(int width, int height)
	{
		m_width = width; m_height = height;
	}

	// позиция объекта
	public void setPos(int x, int y)
	{
		m_x = x; m_y = y;
	}

	public void offsX(int value) { m_x+=value; }
	public void offsY(int value) { m_y+=value; }

	public void offsWidth(int value) { m_width+=value;  }
	public void offsHeight(int value) { m_height+=value;   }

	// получение Rectangle для объекта
	// вычисляет реальное местоположение прямоугольника
	public Rectangle getRect()
	{
		int x,y;
		x = m_x;
		y = m_y;
		int width = m_width;
		int height = m_height;
		// A negative extent means the object was dragged past its origin. For example, m_x=50 with
		// m_width=-20 gives x=30 and width=20.
		if (m_width < 0)
		{
			x+=m_width;
			width=-m_width;
		}
		if (m_height < 0)
		{
			y+=m_height;
			height=-m_height;
		}
		return new Rectangle(x,y, width, height);
	}

	// возвращает true если точка принадлежит объекту
	public boolean isPointInObject(Point point)
	{
		return getRect().contains(point);
	}

	// проверяет попадает ли точка(координаты мыши) в одну из точек редактирования
	// и возвращает её номер, иначе -1
	public int getNumEditRect(Point currentPos)
	{
		int i = 0;
		Rectangle rect;
		// Tries indices from 0 upward until getEditRect returns null. With the nine handles here
		// that covers indices 0 to 8. The center handle is checked first, so it wins where handles
		// overlap on a small object.
		while((rect = getEditRect(i)) != null)
		{
			if (rect.contains(currentPos))
				return i;
			i++;
		}
		return -1;
	}

	// рисует уголки при наведении
	public void DrawHover(Graphics g)
	{
		Rectangle drawRect = getRect();
		// Grows the normalized rectangle by one pixel on each side. Each corner then gets two
		// HOVER_SIZE-long lines: top-left, bottom-right, bottom-left and top-right.
		drawRect.x --;
		drawRect.y --;
		drawRect.width += 2;
		drawRect.height += 2;
		g.setColor(RECT_COLOR);
		g.drawLine(drawRect.x,drawRect.y,drawRect.x+HOVER_SIZE,drawRect.y);
		g.drawLine(drawRect.x,drawRect.y,drawRect.x,drawRect.y+HOVER_SIZE);
		g.drawLine(drawRect.x+drawRect.width-HOVER_SIZE,drawRect.y+drawRect.height,
		drawRect.x+drawRect.width,drawRect.y+drawRect.height);
		g.drawLine(drawRect.x+drawRect.width,drawRect.y+drawRect.height-HOVER_SIZE,
		drawRect.x+drawRect.width,drawRect.y+drawRect.height);
		g.drawLine(drawRect.x, drawRect.y+drawRect.height-HOVER_SIZE,
		drawRect.x, drawRect.y+drawRect.height);
		g.drawLine(drawRect.x, drawRect.y+drawRect.height,
		drawRect.x+HOVER_SIZE, drawRect.y+drawRect.height);
		g.drawLine(drawRect.x+drawRect.width-HOVER_SIZE, drawRect.y,
		drawRect.x+drawRect.width, drawRect.y);
		g.drawLine(drawRect.x+drawRect.width, drawRect.y+HOVER_SIZE,
		drawRect.x+drawRect.width, drawRect.y);
	}

	/////////////////////////////////////
	////////// Relize edit object/////////
	/////////////////////////////////////
	public void DrawSelected(Graphics g)
	{
		g.setColor(RECT_COLOR);
		Rectangle drawRect = getRect();
		// Moves the top-left corner out one pixel but keeps the right and bottom edges where they
		// were. Handles are drawn before the outline.
		drawRect.x --;
		drawRect.y --;
		drawRect.width ++;
		drawRect.height ++;
		drawEditRects(g);
		drawRect(g,drawRect);
	}

	// рисует точки для редактирования
	protected void drawEditRects(Graphics g)
	{
		Rectangle currRect = null;
		int i = 0;
		while ( (currRect=getEditRect(i++)) != null)
			drawEditRect(g, currRect);
	}

	// смещает объект или его стороны в зависимости от номера точки редактирования
	public void offsetEditRect(int numPoint, Point newPos)
	{
		// newPos is a delta that gets added to the fields, not an absolute point. The side
		// opposite the dragged handle stays fixed. For example, handle 1 with delta (3,-2) moves x
		// by +3 and y by -2, and changes width by -3 and height by +2, so x+width and y+height do
		// not change. Any other number leaves the object unchanged.
		switch(numPoint)
		{
		case 0: // move
			offsX(newPos.x);
			offsY(newPos.y);
			break;
		case 1: // top_left
			offsX(newPos.x);
			offsY(newPos.y);
			offsWidth(-newPos.x);
			offsHeight(-newPos.y);
			break;
		case 2: // center_top
			offsY(newPos.y);
			offsHeight(-newPos.y);
			break;
		case 3: // top_right
			offsY(newPos.y);
			offsWidth(newPos.x);
			offsHeight(-newPos.y);
			break;
		case 4: // right_center
			offsWidth(newPos.x);
			break;
		case 5: // right_bottom
			offsWidth(newPos.x);
			offsHeight(newPos.y);
			break;
		case 6: // bottom_center
			offsHeight(newPos.y);
			break;
		case 7: // bottom_left
			offsX(newPos.x);
			offsWidth(-newPos.x);
			offsHeight(newPos.y);
			break;
		case 8: // left_center
			offsX(newPos.x);
			offsWidth(-newPos.x);
		}
	}

	// возвращает точки для редактирования
	// порядок: центр, верхний левый угол, верхний центр, верхний правый угол,
	// правый центр, нижний правый угол, нижний центр, нижний левый угол, левый центр
	protected Rectangle getEditRect(int num)
	{
		Rectangle newRect =null;
		// Uses the raw fields rather than getRect, so with a negative size the handles follow the
		// stored corner and not the normalized one.
		Rectangle drawRect = new Rectangle(m_x,m_y, m_width,m_height);
		switch(num)
		{
		case 0: // центр
			// Centers a handle using integer division. For x=10, y=20, width=30, height=40 the
			// center handle goes to (10+12, 20+17) = (22, 37), and handle 3 goes to (40, 15).
			newRect = newEditRect(drawRect.x+(drawRect.width-EDIT_SIZE)/2,drawRect.y+(drawRect.height-EDIT_SIZE)/2);
			break;
		case 1:
			newRect=newEditRect(drawRect.x-EDIT_SIZE,drawRect.y-EDIT_SIZE);
			break;
		case 2:
			newRect=newEditRect(drawRect.x+(drawRect.width-EDIT_SIZE)/2,drawRect.y-EDIT_SIZE);
			break;
		case 3:
			newRect=newEditRect(drawRect.x+drawRect.width,drawRect.y-EDIT_SIZE);
			break;
		case 4:
			newRect=newEditRect(drawRect.x+drawRect.width,drawRect.y+(drawRect.height-EDIT_SIZE)/2);
			break;
		case 5:
			newRect=newEditRect(drawRect.x+drawRect.width,drawRect.y+drawRect.height);
			break;
		case 6:
			newRect=newEditRect(drawRect.x+(drawRect.width-EDIT_SIZE)/2,drawRect.y+drawRect.height);
			break;
		case 7:
			newRect=newEditRect(drawRect.x-EDIT_SIZE,drawRect.y+drawRect.height);
			break;
		case 8:
			newRect=newEditRect(drawRect.x-EDIT_SIZE,drawRect.y+(drawRect.height-EDIT_SIZE)/2);
			break;
		}
		return newRect;
	}

	protected Rectangle newEditRect(int pointX, int pointY)
	{
		Rectangle drawRect = new Rectangle(EDIT_SIZE,EDIT_SIZE);
		drawRect.setLocation(pointX, pointY);
		return drawRect;
	}

	protected void drawRect(Graphics g,Rectangle aRect)
	{
		g.drawRect(aRect.x,aRect.y,aRect.width,aRect.height);
	}

	protected void drawEditRect(Graphics g, Rectangle anotherRect)
	{
		g.setColor(RECT_COLOR);
		g.fillRect(anotherRect.x,anotherRect.y,anotherRect.width,anotherRect.height);
	}
}
