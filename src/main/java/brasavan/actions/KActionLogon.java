/*
 * Action that sets the client environment's user UID; the KPolice passed with it is only stored
 * and returned by getPolice, and exec does not use it.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;
import brasavan.api.KPolice;

public class KActionLogon implements KAction {
    
    protected long m_userUID;
    protected KPolice m_userPolice;
    
    public KActionLogon(long userUID, KPolice userPolice) {
        super();
        m_userUID = userUID;
        m_userPolice = userPolice;
    }
    
    /**
     * Refuses to clone, unlike the object actions.
     */
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    public void exec(KContainerObject container, KClientEnvironment env) {
        env.setUID(m_userUID);
    }

    /**
     * False: exec only updates the environment.
     */
    public boolean isGraphicAction() {
        return false;
    }
    
    public KPolice getPolice() {
        return m_userPolice;
    }
}
