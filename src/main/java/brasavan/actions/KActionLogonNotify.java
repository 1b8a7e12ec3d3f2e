/*
 * Action that tells the client environment a user has connected or disconnected, forwarding the
 * stored KUserInfo and the isConnected flag unchanged to notifyUserLogon.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;
import brasavan.api.KUserInfo;

public class KActionLogonNotify implements KAction {
    
    protected KUserInfo m_info;
    protected boolean m_isConnected;
    
    public KActionLogonNotify(KUserInfo info, boolean isConnected) {
        super();
        m_info = info;
        m_isConnected = isConnected;
    }
    
    /**
     * Refuses cloning by throwing CloneNotSupportedException.
     */
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
    
    public void exec(KContainerObject container, KClientEnvironment env) {
        env.notifyUserLogon(m_info, m_isConnected);
    }
    
    /**
     * False: only the environment is called.
     */
    public boolean isGraphicAction() {
        return false;
    }
}
