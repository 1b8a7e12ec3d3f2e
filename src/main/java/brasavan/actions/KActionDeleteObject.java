/*
 * Action that removes one object from a container by its ID and client UID; it keeps only that
 * pair, not the object, so it can be built either from an object or from the raw values.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;
import brasavan.api.KObject;

public class KActionDeleteObject implements KAction {
    
    protected int m_ID;
    protected long m_clientUID;
    
    public KActionDeleteObject(KObject obj) {
        super();
        m_ID = obj.getID();
        m_clientUID = obj.getClientUID();
    }
    
    public KActionDeleteObject(int id, long clientUID) {
        super();
        m_ID = id;
        m_clientUID = clientUID;
    }
    
    public Object clone() throws CloneNotSupportedException {
        return new KActionDeleteObject(m_ID, m_clientUID);
    }

    public void exec(KContainerObject container, KClientEnvironment env) {
        // A blank KObject carrying just the stored ID and client UID is what removeObject
        // receives.
        KObject obj = new KObject();
        obj.setClientUID(m_clientUID);
        obj.setID(m_ID);
        container.removeObject(obj);
    }
    
    public boolean isGraphicAction() {
        return true;
    }
}
