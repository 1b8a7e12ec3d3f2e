/*
 * Scrollable single-selection list of text rows drawn in paint, with two KButton children acting
 * as scroll arrows. m_beginNum is the first row drawn, and m_offsetY pushes the rows below the up
 * arrow. recalcSize sets both arrows' visibility and that offset at the start of each paint. A
 * mouse press maps its y coordinate to a row index stored in m_selNum, and each change is shown at
 * once through myupdate.
 */
package brasavan.util;

import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class KIconList extends Container
{
  // 颜色资源
	public Color  m_colorText=new Color(0, 0, 255);
  protected static final Color  m_colorSelect=new Color(170, 185, 200);
	protected static final Color  m_colorBtn=new Color(70, 85, 100);
	protected static final Color  m_colorBorder=new Color(96, 109, 137);

	// 列表项
	protected KVector  m_items=new KVector();
	class KListItem
	{
		public KListItem(String text)
		{
			m_text=text;
		}

		public String  m_text;
		public Image  m_image;
	}

	// 鼠标响应
	protected MouseAdapter  m_mouseAdapter;

	// 项状态
	protected int  m_curNum=-1;
	/**
	 * m_selNum is -1 when nothing is selected; m_beginNum is the index of the first row drawn,
	 * moved by the arrow buttons.
	 */
	protected int  m_selNum=-1;
	protected int  m_beginNum=0;

	// 按钮状态
	static final int  BUTTON_HEIGHT=10;
	/**
	 * Either 0 or BUTTON_HEIGHT as set by recalcSize; rows start below it.
	 */
	protected int  m_offsetY=0;

	// 向下按钮
	protected KButton  m_btnDown=new KButton () {
		protected void drawUser (Graphics g, int x, int y)
		{
			Rectangle rect=getBounds ();
			Polygon polygon=new Polygon ();
			// Draws a filled triangle 6 pixels wide pointing down, centered in the button and
			// moved by the press offset.
			int X=rect.width/2+x;
			int Y=rect.height/2+y;
			polygon.addPoint (X, Y+3);
			polygon.addPoint (X-3, Y-3);
			polygon.addPoint (X+3, Y-3);
			g.setColor (m_colorBtn);
			g.fillPolygon (polygon);
		}
	};

	// 向上按钮
	protected KButton  m_btnUp=new KButton () {
		protected void drawUser (Graphics g, int x, int y)
		{
			Rectangle rect=getBounds ();
			Polygon polygon=new Polygon ();
			int X=rect.width/2+x;
			int Y=rect.height/2+y;
			polygon.addPoint (X, Y-3);
			polygon.addPoint (X-3, Y+3);
			polygon.addPoint (X+3, Y+3);
			g.setColor (m_colorBtn);
			g.fillPolygon (polygon);
		}
	};


  //----------------------------------------------------------------------------
  //构造函数
  //----------------------------------------------------------------------------
	public KIconList()
	{
		// 按钮使用自绘
		m_btnUp.m_bDrawUser=true;
		m_btnDown.m_bDrawUser=true;

		// 添加鼠标响应
		m_mouseAdapter=new MouseAdapter ()
		{
			public void mousePressed(MouseEvent e)
			{
				OnMousePressed (e);
			}

			public void mouseReleased(MouseEvent e)
			{
				OnMouseReleased (e);
			}

			public void mouseEntered(MouseEvent e)
			{
				OnMouseEntered (e);
			}

			public void mouseExited(MouseEvent e)
			{
				OnMouseExited (e);
			}
		};
		addMouseListener (m_mouseAdapter);

		// 添加向上、向下按钮
		this.setLayout (null);
		m_btnUp.setLabel ("up");
		m_btnDown.setLabel ("down");
		this.add (m_btnUp);
		this.add (m_btnDown);
		m_btnUp.setVisible (false);
		m_btnUp.addActionListener(new ActionListener ()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Scrolls up one row; recalcSize shows this button only while m_beginNum is above
				// 0.
				m_beginNum --;
				myupdate ();
			}
		});
		m_btnDown.setVisible (false);
		m_btnDown.addActionListener(new ActionListener ()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_beginNum ++;
				myupdate ();
			}
		});
	}

	//----------------------------------------------------------------------------
	//设置边框大小
	//----------------------------------------------------------------------------
	public void setBounds (int x, int y, int width, int height)
	{
		// Both arrows span the width minus a one-pixel border on each side, the up arrow at the
		// top and the down arrow one pixel above the bottom.
		super.setBounds (x, y, width, height);
		if (m_btnUp != null)
			m_btnUp.setBounds (1, 1, width-2, BUTTON_HEIGHT);
		if (m_btnDown != null)
			m_btnDown.setBounds (1, height-BUTTON_HEIGHT-1, width-2, BUTTON_HEIGHT);
	}

  //----------------------------------------------------------------------------
  //处理鼠标消息
  //----------------------------------------------------------------------------
  public void OnMousePressed(MouseEvent e)
  {
		FontMetrics metrics=getFontMetrics (getFont ());
		int h=metrics.getHeight ();
		// The row is the y below m_offsetY divided by the line height, plus the first visible row.
		// For example, h 15, m_offsetY 10, m_beginNum 2 and y 40 give 30 / 15 + 2 = 4. A press
		// past the last item leaves the selection as it was.
		int num=(e.getY ()-m_offsetY)/h+m_beginNum;
		if (num>=0 && num<m_items.size ())
		{
			m_selNum=num;
			myupdate ();
		}
  }

  public void OnMouseReleased(MouseEvent e)
  {
  }

  public void OnMouseExited(MouseEvent e)
  {
  }

  public void OnMouseEntered(MouseEvent e)
  {
  }

  //----------------------------------------------------------------------------
  //添加一个单元
  //----------------------------------------------------------------------------
	public void  add (String  element)
	{
		// Appends and repaints; duplicate texts are allowed, though remove drops only the first
		// match.
		m_items.add (new KListItem (element));
		myupdate ();
	}

	public String  getLast ()
	{
		// An empty list gives null instead of an exception.
		if (m_items.elementCount < 1)
			return  null;
		else
			return ((KListItem) m_items.lastElement ()).m_text;
	}

	public void remove (String element)
	{
		for (int i=0; i<m_items.size (); ++i)
		{
			KListItem item=((KListItem) m_items.get (i));
			if (item.m_text.equals (element))
			{
				m_items.remove (i);
				// the selection stays on its item, or goes with it
				if (i < m_selNum)
					m_selNum--;
				else if (i == m_selNum)
					m_selNum=-1;
				myupdate ();
				break;
			}
		}
	}

	//----------------------------------------------------------------------------
	// 绘制列表
	//----------------------------------------------------------------------------
	public void  paint (Graphics g)
	{
		// 重新计算标记大小
		recalcSize (g);

		// 得到边界
		Rectangle rect=getBounds ();

		// 绘制背景
		g.setColor (getBackground ());
		g.fillRect (0, 0, rect.width-1, rect.height-1);

		// 绘制边框
		g.setColor (m_colorBorder);
		g.drawRect (0, 0, rect.width-1, rect.height-1);

		// 得到高度
		FontMetrics metrics=g.getFontMetrics ();
		int h=metrics.getHeight ();
		// Text starts 15 pixels from the left edge.
		int offset=15;

		// 绘制选项，bottom 为当前项文字基线
		int bottom=m_offsetY+h;
		g.setColor (m_colorText);
		for (int i=m_beginNum; i<m_items.size (); ++i)
		{
			KListItem item=(KListItem) m_items.get (i);

			// 绘制选中状态
			if (i == m_selNum)
			{
				// 填充选中背景
				g.setColor (m_colorSelect);
				// The highlight starts 2 pixels left of the text, 3 pixels below the previous
				// baseline, and covers one line height.
				g.fillRect (offset-2, bottom-h+3, rect.width-offset, h);
				g.setColor (m_colorText);
			}

			// 绘制文字
			g.drawString (item.m_text, offset, bottom);

			// 移动
			bottom += h;
			// Stops once the next baseline passes the top of the down arrow; with no arrow shown,
			// extra rows are clipped at the edge.
			if (m_btnDown.isShowing () && bottom>rect.height-BUTTON_HEIGHT)
				break;
		}

		// Container.paint draws the lightweight arrow buttons over the rows; without it they would
		// not appear.
		super.paint (g);
	}

  public  void  recalcSize(Graphics g)
  {
		FontMetrics metrics=g.getFontMetrics ();
		int h=metrics.getHeight ();
		Rectangle rect=getBounds ();

		// 可以显示完，隐藏向下按钮
		if (h * (m_items.size () - m_beginNum + 1) > rect.height)
			m_btnDown.setVisible (true);
		else
			m_btnDown.setVisible (false);

		if (m_beginNum > 0)
		{
			m_offsetY = BUTTON_HEIGHT;
			m_btnUp.setVisible (true);
		}
		else
		{
			m_offsetY = 0;
			m_btnUp.setVisible (false);
		}
  }
  
	public void myupdate ()
	{
		// getGraphics is null before the list is displayable; changes made then appear only at the
		// next normal paint.
		Graphics g=this.getGraphics ();
		if (g != null)
		{
			update (g);
			g.dispose ();
		}
	}

	protected void drawT (Graphics g, int w, int h, boolean b)
	{
		// Paints a w by h red rectangle only when b is true.
		if (b)
		{
			g.setColor (new Color (255, 0, 0));
			g.fillRect (0, 0, w, h);
		}
	}

}
