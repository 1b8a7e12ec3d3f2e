/*
 * Shows a status label and a progress bar during connection; setBounds centres the label
 * vertically and puts a 200×10 bar just below it. BrasaVanApplet's connect thread calls setMax,
 * then setPos on every tick and setText for status. setPos repaints the bar area at once through
 * getGraphics instead of waiting for a queued repaint.
 */
package brasavan.client;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;

class KPanel1 extends Panel {
    public KPanel1(KAppletClient client) {
        m_label = new Label("Prepare to connecting...");
        m_pos = 0;
        m_max = 100;
        m_bgColor = new Color(214, 211, 206);
        m_colorRect = new Color(0, 0, 0);
        m_colorPos = new Color(69, 80, 180);
        m_progRect = new Rectangle(0, 0, 0, 0);
        m_client = client;
        setLayout(null);
        m_label.setBounds(getBounds());
        m_label.setBackground(m_bgColor);
        m_label.setAlignment(Label.CENTER);
        add(m_label);
    }

    public void setBounds(Rectangle r) {
        super.setBounds(r);
        // The label is 20 pixels high at (height-30)/2, and the bar starts 2 pixels below it; for
        // example, height 300 puts the label at y 135 and the bar at y 157.
        Rectangle rectangle = new Rectangle(0, (r.height - 30) / 2, r.width, 20);
        m_label.setBounds(rectangle);
        m_progRect.x = (rectangle.width - P_WIDTH) / 2;
        m_progRect.y = rectangle.y + rectangle.height + 2;
        m_progRect.height = P_HEIGHT;
        m_progRect.width = P_WIDTH;
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        Rectangle r = getBounds();
        g.setColor(m_bgColor);
        g.fillRect(0, 0, r.width, r.height);

        // The fill width is m_pos/m_max of the bar; for example, pos 50 of 200 fills 50*200/200 =
        // 50 pixels. Multiplying before dividing keeps integer precision.
        int i = (m_pos * m_progRect.width) / m_max;
        g.setColor(m_colorPos);
        g.fillRect(m_progRect.x, m_progRect.y, i, m_progRect.height);
        g.setColor(m_colorRect);
        g.drawRect(m_progRect.x, m_progRect.y, m_progRect.width, m_progRect.height);
    }

    public void setText(final String s) {
        m_label.setText(s);
    }

    public void setPos(final int value) {
        m_pos = value;
        // getGraphics is null while the panel is not displayable, and then only the position is
        // stored. The clip limits the full paint to the bar rectangle, so the label is not
        // overdrawn.
        Graphics graphics = getGraphics();
        if (graphics != null) {
            graphics.setClip(m_progRect.x, m_progRect.y, m_progRect.width, m_progRect.height);
            paint(graphics);
            graphics.dispose();
        }
    }

    public void setMax(final int value) {
        // m_max is a divisor in paint, so zero is ignored
        if (value != 0)
            m_max = value;
    }

    static final int P_WIDTH = 200;
    static final int P_HEIGHT = 10;
    protected Label m_label;
    protected KAppletClient m_client;
    protected int m_pos;
    protected int m_max;
    protected Color m_bgColor;
    protected Color m_colorRect;
    protected Color m_colorPos;
    protected Rectangle m_progRect;
    protected Font m_font;
}
