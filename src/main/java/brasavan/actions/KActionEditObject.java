/*
 * Action that replaces an object in a container with an edited version; exec first reads the
 * object currently stored under the same ID and client UID into m_oldObj, then passes a
 * createClone copy of the edited object to editObject.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;
import brasavan.api.KObject;

public class KActionEditObject implements KAction {
    
    protected KObject m_obj;
    protected KObject m_oldObj;

    public KActionEditObject(KObject obj) {
        super();
        m_obj = obj.createClone();
    }
    
    public Object clone() throws CloneNotSupportedException {
        return new KActionEditObject(m_obj);
    }
    
    public void exec(KContainerObject container, KClientEnvironment env) {
        m_oldObj = container.get(m_obj.getID(), m_obj.getClientUID());
        container.editObject(m_obj.createClone());
    }
    
    public boolean isGraphicAction() {
        return true;
    }
    
    public KObject getObject() {
        return m_obj;
    }
}
