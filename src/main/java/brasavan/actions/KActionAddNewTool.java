/*
 * Action that passes an object to the client environment as a new tool; like the add action, it
 * stores a createClone copy and gives the environment another one on each exec.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;
import brasavan.api.KObject;

public class KActionAddNewTool implements KAction {
    
    protected KObject m_obj;
    
    public KActionAddNewTool(KObject obj) {
        super();
        m_obj = obj.createClone();
    }
    
    public Object clone() throws CloneNotSupportedException {
        return new KActionAddNewTool(m_obj);
    }
    
    public void exec(KContainerObject container, KClientEnvironment env) {
        env.addNewTool(m_obj.createClone());
    }
    
    /**
     * False: exec touches only the environment.
     */
    public boolean isGraphicAction() {
        return false;
    }
}
