/*
 * Action that posts a text message with a user name through the client environment's postMessage;
 * both strings are stored as given, and clone builds a new action from them.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;

public class KActionSendMSG implements KAction {

    protected String m_msg;
    protected String m_userName;

    public KActionSendMSG(String msg, String userName) {
        super();
        m_msg = msg;
        m_userName = userName;
    }

    public Object clone() throws CloneNotSupportedException {
        return new KActionSendMSG(m_msg, m_userName);
    }

    public void exec(KContainerObject container, KClientEnvironment env) {
        env.postMessage(m_msg, m_userName);
    }

    public boolean isGraphicAction() {
        return false;
    }
}
