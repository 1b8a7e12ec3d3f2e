/*
 * Action that empties the target container through its clear call and ignores the environment
 * argument.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;

public class KActionClear implements KAction {
    
    public KActionClear() {
        super();
    }
    
    public Object clone() throws CloneNotSupportedException {
        return new KActionClear();
    }
    
    public void exec(KContainerObject container, KClientEnvironment env) {
        container.clear();
    }
    
    /**
     * True because exec changes the container contents.
     */
    public boolean isGraphicAction() {
        return true;
    }
}
