/*
 * Action that asks the client environment to save its tools under the stored file name through
 * saveTools; exec does not touch the container, so isGraphicAction returns false.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;

public class KActionToolsSave implements KAction {
    
    protected String m_fileName;
    
    public KActionToolsSave(String fileName) {
        super();
        m_fileName = fileName;
    }
    
    public Object clone() throws CloneNotSupportedException {
        return new KActionToolsSave(m_fileName);
    }

    public void exec(KContainerObject container, KClientEnvironment env) {
        env.saveTools(m_fileName);
    }
    
    public boolean isGraphicAction() {
        return false;
    }
}
