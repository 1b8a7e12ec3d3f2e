/*
 * Lightweight AWT push button that draws a centered image, a centered text label, or whatever a
 * subclass's drawUser hook draws. Mouse events set m_curState to normal, hover or pressed and
 * repaint at once through getGraphics and update. paint then picks drawNormal, drawHover or
 * drawPressed from that state, unless SetPressed has forced the pressed look. A release inside the
 * last painted size sends an ActionEvent carrying m_command to the listeners added with
 * addActionListener.
 */
package brasavan.util;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;

//*****************************************************************************
public class KButton extends Component
{
	//-------------------------------------------------------------------------
	// 构造函数
	//-------------------------------------------------------------------------
	public KButton()
	{
		// 添加鼠标响应
		m_mouseAdapter = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				OnMousePressed(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				OnMouseReleased(e);
			}

			public void mouseEntered(MouseEvent e)
			{
				OnMouseEntered(e);
			}

			public void mouseExited(MouseEvent e)
			{
				OnMouseExited(e);
			}
		};
		addMouseListener(m_mouseAdapter);
	}

	/**
	 * Forces the pressed look whatever the mouse does; it repaints only when the value changes and
	 * getGraphics returns a context.
	 */
	public void SetPressed(boolean b)
	{
		if (m_bNeedPressed != b)
		{
			m_bNeedPressed = b;
			Graphics g = getGraphics();
			if (g != null)
				update(g);
		}
	}

	//-------------------------------------------------------------------------
	// 按钮状态
	//-------------------------------------------------------------------------
	static final int STATE_NORMAL = 0;
	static final int STATE_HOVER = 1;
	static final int STATE_PRESSED = 2;

	//-------------------------------------------------------------------------
	// 按图形显示的接口
	//-------------------------------------------------------------------------
	public void setImage(Image img, ImageObserver observer)
	{
		m_image = img;
		m_observer = observer;
	}

	protected Image m_image = null;
	protected ImageObserver m_observer;

	//-------------------------------------------------------------------------
	// 文字标签
	//-------------------------------------------------------------------------
	public void setLabel(String label)
	{
		m_label = label;
	}

	protected String m_label;

	//-------------------------------------------------------------------------
	// 设置命令
	//-------------------------------------------------------------------------
	public void setActionCommand(String command)
	{
		m_command = command;
	}

	protected String m_command;

	//-------------------------------------------------------------------------
	// 添加消息响应
	//-------------------------------------------------------------------------
	public synchronized void addActionListener(ActionListener actionlistener)
	{
		if (actionlistener == null)
			return;
		// AWTEventMulticaster chains the listeners, so each added listener is called on a click; a
		// null listener is ignored.
		m_actionListener = AWTEventMulticaster.add(m_actionListener, actionlistener);
	}

	transient ActionListener m_actionListener;

	//-------------------------------------------------------------------------
	// 鼠标事件处理
	//-------------------------------------------------------------------------
	protected void OnMousePressed(MouseEvent e)
	{
		// Drawing through update instead of repaint() shows the new look at once instead of
		// queueing it.
		m_curState = STATE_PRESSED;
		Graphics g = getGraphics();
		update(g);
		g.dispose();
	}

	protected void OnMouseReleased(MouseEvent e)
	{
		// Goes back to hover, not normal, since the pointer is still over the button when it is
		// released inside it.
		m_curState = STATE_HOVER;
		Graphics g = getGraphics();
		update(g);
		g.dispose();

		// 判断是否在按钮上
		if (e.getX() < 0 || e.getY() < 0 || e.getX() > m_curSize.width || e.getY() > m_curSize.height)
			return;

		// 发送命令
		ActionEvent evt = new ActionEvent(this, 0, m_command);
		// A release outside the size recorded by the last paint has already returned, so dragging
		// off the button cancels the click. For example, on a 30 by 30 button m_curSize.width is
		// 29, so a release at x 29 fires and one at x 30 does not.
		if (m_actionListener != null)
			m_actionListener.actionPerformed(evt);
	}

	public void OnMouseExited(MouseEvent e) {
		m_curState = STATE_NORMAL;
		Graphics g = getGraphics();
		update(g);
		g.dispose();
	}

	public void OnMouseEntered(MouseEvent e) {
		m_curState = STATE_HOVER;
		Graphics g = getGraphics();
		update(g);
		g.dispose();
	}

	//-------------------------------------------------------------------------
	// 颜色
	//-------------------------------------------------------------------------
	protected Color m_colorBorder = new Color(8, 36, 107);
	protected Color m_colorPressed = new Color(70, 85, 100);
	protected Color m_colorHover = new Color(132, 156, 201);
	protected Color m_colorLabel = new Color(0, 0, 0);
	protected boolean m_drawBorder = false;
	protected boolean m_bNeedPressed = false;
	/**
	 * Stays null until paint finds a background on the button or its parent, and is then kept for
	 * later paints.
	 */
	protected Color m_colorBG;

	//-------------------------------------------------------------------------
	// 大小
	//-------------------------------------------------------------------------
	protected Rectangle m_curSize = new Rectangle(0, 0, 30, 30);

	//-------------------------------------------------------------------------
	// 状态
	//-------------------------------------------------------------------------
	protected int m_curState = STATE_NORMAL;

	//-------------------------------------------------------------------------
	// 鼠标响应
	//-------------------------------------------------------------------------
	protected MouseAdapter m_mouseAdapter;

	//-------------------------------------------------------------------------
	// 绘图
	//-------------------------------------------------------------------------
	public void paint(Graphics g)
	{
		// Taken fresh on every paint and then shrunk by one pixel each way, so a drawRect outline,
		// which covers width plus one pixels, stays inside the component.
		m_curSize = getBounds();

		if (m_colorBG == null)
		{
			// 取背景颜色
			Color c = this.getBackground();
			if (c == null)
			{
				Container panel = this.getParent();
				if (panel != null)
					c = panel.getBackground();
			}

			if (c != null)
				m_colorBG = c;
		}

		// 按状态绘制
		m_curSize.width --;
		m_curSize.height --;
		// m_bNeedPressed wins over the mouse state, so hover and exit cannot undo
		// SetPressed(true).
		if (m_bNeedPressed)
			drawPressed(g);
		else
			switch (m_curState)
			{
			case STATE_NORMAL:
				drawNormal(g);
				break;
			case STATE_HOVER:
				drawHover(g);
				break;
			case STATE_PRESSED:
				drawPressed(g);
				break;
			}

		// 是否需要绘制边框
		if (m_drawBorder)
			drawRect(g);
	}

	protected void drawRect(Graphics g) 
	{
		g.setColor(m_colorBorder);
		g.drawRect(0, 0, m_curSize.width, m_curSize.height);
	}

	protected void drawNormal(Graphics g)
	{
		// 按图显示
		if (m_image != null)
		{
			drawImage(g, 0, 0);
			return;
		}

		// 按标签现实
		// 填充背景
		g.setColor(m_colorBG);
		// Adds back the pixel removed in paint, so the fill covers the whole component.
		g.fillRect(0, 0, m_curSize.width + 1, m_curSize.height + 1);

		// With m_bDrawUser set, the hook draws instead of the label, even when a label is set.
		if (m_bDrawUser)
			drawUser(g, 0, 0);
		else
			drawLabel(g, 0, 0);
	}

	protected void drawHover(Graphics g)
	{
		// 按图显示
		if (m_image != null)
		{
			drawImage(g, 0, 0);
			g.setColor(m_colorHover);
			g.drawRect(0, 0, m_curSize.width, m_curSize.height);
			return;
		}

		// 填充背景
		g.setColor(m_colorBG);
		g.fill3DRect(0, 0, m_curSize.width + 1,
			m_curSize.height + 1, true);

		if (m_bDrawUser)
			drawUser(g, 0, 0);
		else
			drawLabel(g, 0, 0);
	}

	protected void drawPressed(Graphics g)
	{
		// 按图显示
		if (m_image != null)
		{
			// Shifting the content one pixel right and down makes it look pushed in.
			drawImage(g, 1, 1);
			g.setColor(m_colorPressed);
			g.drawRect(0, 0, m_curSize.width, m_curSize.height);
			return;
		}

		// 填充背景
		g.setColor(m_colorBG);
		g.fill3DRect(0, 0, m_curSize.width + 1,
			m_curSize.height + 1, false);

		if (m_bDrawUser)
			drawUser(g, 1, 1);
		else
			drawLabel(g, 1, 1);
	}

	protected void drawImage(Graphics g, int x, int y)
	{
		// Centers the image in the shrunk size and adds the shift; a 16 pixel wide image on a 30
		// pixel button lands at (29 - 16) / 2 = 6. Passing this as the observer lets AWT repaint
		// the button once an image that is still loading arrives.
		int wI = m_image.getWidth(this);
		int hI = m_image.getHeight(this);
		// 按图显示
		g.drawImage(m_image, 
			(m_curSize.width - wI) / 2 + x,
			(m_curSize.height - hI) / 2 + y,
			this);
	}

	protected void drawLabel(Graphics g, int x, int y)
	{
		if (m_label == null || m_label.equals(""))
			return;

		g.setColor(m_colorLabel);
		FontMetrics metrics = g.getFontMetrics();
		int wT = metrics.stringWidth(m_label);
		// hT is the line height less half the ascent, and the baseline goes at the centered top
		// plus hT. For example, height 15 and ascent 12 give hT 9, so on a 30 pixel button the
		// baseline is (29 - 9) / 2 + 9 = 19.
		int hT = metrics.getHeight() - metrics.getAscent() / 2;
		g.drawString(m_label, 
			(m_curSize.width - wT) / 2 + x,
			(m_curSize.height - hT) / 2 + hT + y);
	}
	
	/**
	 * Empty hook used instead of drawLabel when m_bDrawUser is true; overrides get the same 0 or 1
	 * pixel press offset.
	 */
	protected void drawUser(Graphics g, int x, int y)
	{
	}

	public boolean m_bDrawUser = false;
}
//*****************************************************************************
