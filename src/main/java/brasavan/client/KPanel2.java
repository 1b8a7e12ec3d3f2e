/*
 * Shows the manual logon form: login and password fields pre-filled from the client's user info,
 * and a Logon button. Pressing the button writes both fields back into that shared user info and
 * sends a logon request built from it; the form itself stays until it is removed from outside.
 */
package brasavan.client;

import java.awt.Button;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import brasavan.actions.KActionLogonRequest;

class KPanel2 extends Panel {
    public KPanel2(KAppletClient client) {
        m_bgColor = new Color(214, 211, 206);
        m_client = client;

        setLayout(null);
        setBackground(m_bgColor);

        m_editLogin = new TextField(m_client.m_userInfo.m_login);
        m_editLogin.setBounds(10, 10, 150, 20);
        m_editPassword = new TextField(m_client.m_userInfo.m_password);
        m_editPassword.setBounds(10, 40, 150, 20);
        // Masks the typed password with asterisks.
        m_editPassword.setEchoChar('*');
        m_logonButton = new Button();
        m_logonButton.setLabel("Logon");
        m_logonButton.setBounds(10, 70, 150, 20);
        m_logonButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                onLogonBtnPressed();
            }
        });
        m_logonButton.setBackground(m_bgColor);
        add(m_editLogin);
        add(m_editPassword);
        add(m_logonButton);
    }

    /**
     * The room number is not edited here, so the request carries whatever m_roomNumber already
     * holds.
     */
    protected void onLogonBtnPressed() {
        m_client.m_userInfo.m_login = m_editLogin.getText();
        m_client.m_userInfo.m_password = m_editPassword.getText();
        m_client.sendAction(new KActionLogonRequest(m_client.m_userInfo));
        
    }

	/**
	 * Skips the default clear before painting; paint fills the background itself.
	 */
	public void update(Graphics g) {
		paint(g);
	} 
	
    public void paint(Graphics g) {
        System.out.println("Panel2 Paint");
        Rectangle r = getBounds();
        g.setColor(m_bgColor);
        g.fillRect(0, 0, r.width, r.height);
    }
    
    protected KAppletClient m_client;
    protected TextField m_editLogin;
    protected TextField m_editPassword;
    protected Button m_logonButton;
    protected Color m_bgColor;
}
