/*
 * Shows a chooser over the owning KPanel3 that lists the tools file names held by the client, with
 * Load and Cancel buttons. Load sends a tools-load request for the selected name. Both buttons
 * then remove this panel from KPanel3, make KPanel3's m_gPanel visible and repaint it.
 */
package brasavan.client;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import brasavan.actions.KActionToolsLoad;
import brasavan.util.KButton;

class KPanel_load extends Panel {
    public KPanel_load(KAppletClient client, KPanel3 panel) {
        m_label = new Label("Choose tools file name");
        m_bgColor = new Color(214, 211, 206);
        m_btnOk = new KButton();
        m_btnCancel = new KButton();
        m_list = new List(4, false);
        m_client = client;
        m_panel = panel;
        setLayout(null);
        m_label.setBounds(getBounds());
        m_label.setBackground(m_bgColor);
        m_label.setAlignment(Label.CENTER);
        add(m_label);
        
        // The list is copied once at construction, so later changes to m_toolsFileList do not show
        // in an open chooser.
        for (int i=0; i<m_client.m_toolsFileList.size(); i++) {
        	String fn = (String) m_client.m_toolsFileList.get(i);
        	m_list.add(fn);
        }
        add(m_list);
        
        
        m_btnOk.setLabel("Load");
        m_btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                OnOk();
            }
        });
        add(m_btnOk);
        
        m_btnCancel.setLabel("Cancel");
        m_btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                OnCancel();
            }
        });
        add(m_btnCancel);
    }

    public void setBounds(Rectangle r) {
        super.setBounds(r);
        // Lays out a block 230 high, centred vertically: the label at the top, a 100×200 list 25
        // pixels below it, and the buttons 230 below the top. For example, height 400 puts the
        // label at y 85, the list at 110 and the buttons at 315. Load ends 5 pixels left of centre
        // and Cancel starts 5 pixels right of it.
        Rectangle rectangle = new Rectangle(0, (r.height - 230) / 2, r.width, 20);
        m_label.setBounds(rectangle);
        
        rectangle = new Rectangle((r.width-100) / 2, (r.height-230) / 2+25, 100, 200);
        m_list.setBounds(rectangle);
        
        int btnOffs = 65;
        rectangle = new Rectangle(r.width/2-btnOffs, (r.height-230) / 2+180+50, btnOffs-5, 20);
        m_btnOk.setBounds(rectangle);
        
        rectangle = new Rectangle(r.width/2+5, (r.height-230) / 2+180+50, btnOffs-5, 20);
        m_btnCancel.setBounds(rectangle);
    }

    public void update(Graphics g) {
        paint(g);
    }

    /**
     * With no selection nothing happens and the chooser stays open.
     */
    public void OnOk() {
    	String tn = m_list.getSelectedItem();
    	if (tn != null) {
    		m_client.sendAction(new KActionToolsLoad(tn));
    		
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
    protected Label m_label;
    protected KAppletClient m_client;
    protected Color m_bgColor;
    protected KPanel3 m_panel;
    protected Font m_font;
    protected KButton m_btnOk;
    protected KButton m_btnCancel;
    protected List m_list; 
}
