/*
 * Action that adds a drawing object to the target container; the constructor keeps a createClone
 * copy, and exec hands the container another createClone copy rather than the stored field.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;
import brasavan.api.KObject;

public class KActionAdd implements KAction {
    
    protected KObject m_obj;
    
    public KActionAdd(KObject obj) {
        super();
        m_obj = obj.createClone();
    }
    
    public Object clone() throws CloneNotSupportedException {
        return new KActionAdd(m_obj);
    }
    
    public void exec(KContainerObject container, KClientEnvironment env) {
        container.addObject(m_obj.createClone());
    }
    
    /**
     * True because exec changes the container.
     */
    public boolean isGraphicAction() {
        return true;
    }
    
    public KObject getObject() {
        return m_obj;
    }
}
