/*
 * Action that asks the client environment to delete a tool, passing a createClone copy of the
 * object captured at construction; exec does not touch the container.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;
import brasavan.api.KObject;

public class KActionDelTool implements KAction {
    
    protected KObject m_object;
    
    public KActionDelTool(KObject obj) {
        super();
        m_object = obj.createClone();
    }
    
    public Object clone() throws CloneNotSupportedException {
        return new KActionDelTool(m_object);
    }
    
    public void exec(KContainerObject container, KClientEnvironment env) {
        env.deleteTool(m_object.createClone());
    }
    
    /**
     * False because only the environment is involved.
     */
    public boolean isGraphicAction() {
        return false;
    }
}
