/*
 * Draws a colour palette. Two swatches on the left show the current foreground and background
 * colours, and a grid of 28 entries fills the rest, with as many columns as the width allows. A
 * left click on a grid cell sets the foreground colour and a right click sets the background
 * colour. Each choice is repainted and passed to the owning KPanel3's client as a _SelectColor or
 * _SelectBgColor event. paint and getColorByMousePoint compute the same grid geometry from the
 * current bounds, so hit testing matches what is drawn at that size.
 */
package brasavan.client;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import brasavan.util.KVector;

public class KColorPanel extends Panel {
	public KColorPanel(KPanel3 panel) {
		m_panel = panel;
		m_colors = new KVector();
		m_colors.add(new Color(0, 0, 0));
		m_colors.add(new Color(128, 128, 128));
		m_colors.add(new Color(128, 0, 0));
		m_colors.add(new Color(128, 128, 0));
		m_colors.add(new Color(0, 128, 0));
		m_colors.add(new Color(0, 128, 128));
		m_colors.add(new Color(0, 0, 128));
		m_colors.add(new Color(128, 0, 128));
		m_colors.add(new Color(128, 128, 64));
		m_colors.add(new Color(0, 64, 64));
		m_colors.add(new Color(0, 128, 255));
		m_colors.add(new Color(0, 64, 128));
		m_colors.add(new Color(64, 0, 255));
		m_colors.add(new Color(128, 64, 0));

		m_colors.add(new Color(255, 255, 255));
		m_colors.add(new Color(192, 192, 192));
		m_colors.add(new Color(255, 0, 0));
		m_colors.add(new Color(255, 255, 0));
		m_colors.add(new Color(0, 255, 0));
		m_colors.add(new Color(0, 255, 255));
		m_colors.add(new Color(0, 0, 255));
		m_colors.add(new Color(255, 0, 255));
		m_colors.add(new Color(255, 255, 128));
		m_colors.add(new Color(0, 255, 128));
		m_colors.add(new Color(128, 255, 255));
		m_colors.add(new Color(128, 128, 255));
		m_colors.add(new Color(255, 0, 128));
		// A null entry means no colour: drawColorRect shows it as a white cell with a black cross,
		// and picking it sets the current colour to null.
		m_colors.add(null);

		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent mouseevent) {
				OnMousePressed(mouseevent);
			}
		});
	}

	/**
	 * Skips the default clear; paint fills the background itself when m_bDraw is set.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Rectangle r = getBounds();
		if (m_bDraw) {
			g.setColor(m_bgColor);
			g.fillRect(0, 0, r.width, r.height);
			g.drawRect(0, 0, r.width, r.height);
		}
		// Columns are the width less the border, the swatch column and the margins, divided by the
		// cell pitch of 14, using integer division. For example, width 217 gives (217-2-12-9+2)/14
		// = 14 columns, and height 32 gives (32-6+2)/14 = 2 rows.
		m_countX = (r.width - 2 - CELL_W - OFFSET_X * 3 + CELL_OFFS_X) / (CELL_W + CELL_OFFS_X);
		m_countY = (r.height - CELL_W / 2 + CELL_OFFS_Y) / (CELL_H + CELL_OFFS_Y);
		drawColorRect(g, OFFSET_X, OFFSET_Y, m_curColor);
		drawColorRect(g, OFFSET_X, OFFSET_Y + CELL_H + CELL_OFFS_Y, m_curBgColor);
		for (int y = 0; y < m_countY; y++) {
			for (int x = 0; x < m_countX; x++) {
				// The grid starts to the right of the swatch column: column 0 sits at 2*OFFSET_X
				// plus one pitch, which is 6 + 14 = 20.
				int cellX = x * (CELL_W + CELL_OFFS_X) + OFFSET_X * 2 + CELL_W + CELL_OFFS_X;
				int cellY = y * (CELL_H + CELL_OFFS_Y) + OFFSET_Y;
				drawColorRect(g, cellX, cellY, getColor(x, y));
			}
		}

	}

	/**
	 * The index is row × columns + column; for example, with 14 columns, row 1 column 0 is index
	 * 14 (white). Positions past the list end give black from new Color(0), so a grid wider than
	 * needed shows black filler cells.
	 */
	public Color getColor(float fx, float fy) {
		if (fy * m_countX + fx < m_colors.size()) {
			return (Color) m_colors.get((int) (fy * m_countX + fx));
		} else {
			return new Color(0);
		}
	}

	/**
	 * Sized for two rows: 28/2 = 14 columns plus the swatch column, which gives 9 + 15*14 - 2 =
	 * 217 pixels, and paint then lays out exactly 14 columns.
	 */
	public int getDefaultWidth() {
		int n = m_colors.size() / 2;
		return OFFSET_X * 3 + (n + 1) * (CELL_W + CELL_OFFS_X) - CELL_OFFS_X;
	}

	/**
	 * 3*2 + 12*2 + 2 = 32 pixels, which paint's formula turns into two rows.
	 */
	public int getDefaultHeight() {
		return OFFSET_Y * 2 + CELL_H * 2 + CELL_OFFS_Y;
	}

	public void drawColorRect(Graphics g, int x, int y, Color c) {
		if (c != null) {
			g.setColor(c);
			g.fillRect(x, y, CELL_W, CELL_H);
		} else {
			g.setColor(new Color(255, 255, 255));
			g.fillRect(x, y, CELL_W, CELL_H);
			g.setColor(new Color(0, 0, 0));
			g.drawLine(x, y, x + CELL_W, y + CELL_H);
			g.drawLine(x, y + CELL_H - 1, x + CELL_W - 1, y);
		}
		// A light line at the top and left and a dark line at the bottom and right give each cell
		// a sunken edge.
		if (m_bDraw) {
			g.setColor(m_bgLight);
			g.drawLine(x - 1, y - 1, x + CELL_W, y - 1);
			g.drawLine(x - 1, y - 1, x - 1, y + CELL_H);
			g.setColor(m_bgDark);
			g.drawLine(x, y + CELL_H, x + CELL_W, y + CELL_H);
			g.drawLine(x + CELL_W, y, x + CELL_W, y + CELL_H);
		}
	}

	/**
	 * Clicks outside every cell throw in getColorByMousePoint and are ignored. The modifiers must
	 * equal a button mask exactly, so a click made while holding Shift or Ctrl changes nothing.
	 */
	public void OnMousePressed(MouseEvent mouseevent) {
		Color c;
		try {
			c = getColorByMousePoint(mouseevent.getPoint());
		} catch (Exception e) {
			return;
		}
		if (mouseevent.getModifiers() == InputEvent.BUTTON1_MASK) {
			m_curColor = c;
			repaint();
			m_panel.m_client.runEvent("_SelectColor", new Object[] { m_curColor });
		}
		if (mouseevent.getModifiers() == InputEvent.BUTTON3_MASK) {
			m_curBgColor = c;
			repaint();
			m_panel.m_client.runEvent("_SelectBgColor", new Object[] { m_curBgColor });
		}
	}

	protected Color getColorByMousePoint(Point point) throws Exception {
		Rectangle rectangle = getBounds();
		m_countX = (rectangle.width - 2 - CELL_W - OFFSET_X * 3 + CELL_OFFS_X) / (CELL_W + CELL_OFFS_X);
		m_countY = (rectangle.height - CELL_W / 2 + CELL_OFFS_Y) / (CELL_H + CELL_OFFS_Y);
		for (int y = 0; y < m_countY; y++) {
			for (int x = 0; x < m_countX; x++) {
				int cellX = x * (CELL_W + CELL_OFFS_X) + OFFSET_X * 2 + CELL_W + CELL_OFFS_X;
				int cellY = y * (CELL_H + CELL_OFFS_Y) + OFFSET_Y;
				// The strict comparisons leave each cell's edge pixels outside it, so a click
				// there finds no colour.
				if (point.x > cellX && point.y > cellY && point.x < cellX + CELL_W && point.y < cellY + CELL_H) {
					return getColor(x, y);
				}
			}

		}

		throw new Exception("Color not found");
	}

	public Color getCurColor() {
		return m_curColor;
	}

	public Color getCurBgColor() {
		return m_curBgColor;
	}

	static final int CELL_W = 12;
	static final int CELL_H = 12;
	static final int CELL_OFFS_Y = 2;
	static final int CELL_OFFS_X = 2;
	static final int OFFSET_X = 3;
	static final int OFFSET_Y = 3;
	protected Color m_bgColor = new Color(214, 211, 206);
	protected Color m_bgLight = new Color(230, 226, 223);
	protected Color m_bgDark = new Color(148, 146, 142);
	protected Color m_curColor = new Color(0, 0, 0);
	protected Color m_curBgColor = null;
	protected float m_countY = 0.0F;
	protected float m_countX = 0.0F;
	protected KVector m_colors;
	protected boolean m_bDraw = true;
	protected KPanel3 m_panel;
}
