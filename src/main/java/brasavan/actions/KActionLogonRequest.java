/*
 * Action that asks the client environment to authorize a user by passing the stored KUserInfo to
 * autorizeUser; the info object is kept by reference, not copied, and cloning is refused.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;
import brasavan.api.KUserInfo;

public class KActionLogonRequest implements KAction {
    
    protected KUserInfo m_userInfo;
    
    public KActionLogonRequest(KUserInfo userInfo) {
        super();
        m_userInfo = userInfo;
    }
    
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
    
    public void exec(KContainerObject container, KClientEnvironment env) {
        env.autorizeUser(m_userInfo);
    }
    
    public boolean isGraphicAction() {
        return false;
    }
}
