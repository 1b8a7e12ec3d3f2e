/*
 * Shows an in-place prompt for a file name with Save and Cancel buttons, laid out by hand over a
 * KPanel3. Saving sends a KActionToolsSave carrying the typed name through the client. Either
 * button then takes this panel off the host, shows the host's m_gPanel again and repaints the
 * host. The controls get their positions only when the host calls the Rectangle form of setBounds.
 */
package brasavan.client;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import brasavan.actions.KActionToolsSave;
import brasavan.util.KButton;

class KPanel_save extends Panel {
    protected Label m_label = new Label("Enter file name");
    protected KAppletClient m_client;
    protected Color m_bgColor = new Color(214, 211, 206);
    protected KPanel3 m_panel;
    protected Font m_font;
    /**
     * Starts filled with "toolbar", so Save works without any typing.
     */
    protected TextField m_fileName = new TextField("toolbar", 30);
    protected KButton m_btnOk = new KButton();
    protected KButton m_btnCancel = new KButton();

    public KPanel_save(KAppletClient client, KPanel3 panel) {
        m_client = client;
        m_panel = panel;

        // With no layout manager, the children keep only the bounds that setBounds(Rectangle)
        // gives them.
        setLayout(null);

        m_label.setBounds(getBounds());
        m_label.setBackground(m_bgColor);
        m_label.setAlignment(Label.CENTER);
        add(m_label);

        add(m_fileName);

        m_btnOk.setLabel("Save");
        m_btnOk.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                OnOk();
            }
        });
        add(m_btnOk);

        m_btnCancel.setLabel("Cancel");
        m_btnCancel.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                OnCancel();
            }
        });
        add(m_btnCancel);

    }

    @Override
	public void setBounds(Rectangle r) {
        super.setBounds(r);

        // All four controls hang off a top edge of (height - 30) / 2, in rows 25 pixels apart. For
        // a 200 x 130 rectangle the top is 50: the label sits at y 50 across the full width, the
        // field at (50, 75), Save at (35, 100) and Cancel at (105, 100), so the buttons sit 10
        // pixels apart around the center.
        m_label.setBounds(new Rectangle(0,
                (r.height - 30) / 2,
                r.width,
                20)
        );
        m_fileName.setBounds(new Rectangle((r.width - 100) / 2,
                ((r.height - 30) / 2) + 25,
                100,
                20)
        );

        m_btnOk.setBounds(new Rectangle(r.width / 2 - 65,
                ((r.height - 30) / 2) + 50,
                60,
                20)
        );
        m_btnCancel.setBounds(new Rectangle(r.width / 2 + 5,
                ((r.height - 30) / 2) + 50,
                60,
                20)
        );

    }

    @Override
	public void update(Graphics g) {
        paint(g); //repaint without clearing the background first
    }

    public void OnOk() {
        String fileName = m_fileName.getText();
        // An empty name leaves the prompt open and sends nothing.
        if (!fileName.equals("")) {
            m_client.sendAction(new KActionToolsSave(fileName));
            m_panel.remove(this);
            m_panel.m_gPanel.setVisible(true);
            m_panel.repaint();
        }

    }

    public void OnCancel() {
        m_panel.remove(this);
        m_panel.m_gPanel.setVisible(true);
        m_panel.repaint();

    }

    static final int P_WIDTH = 200;
    static final int P_HEIGHT = 10;
}
