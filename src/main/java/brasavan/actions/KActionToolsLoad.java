/*
 * Action that asks the client environment to load tools from the stored file name through
 * loadTools; the container is left alone, and isGraphicAction reports false.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;

public class KActionToolsLoad implements KAction {
    
    protected String m_fileName;
    
    public KActionToolsLoad(String fileName) {
        super();
        m_fileName = fileName;
    }
    
    public Object clone() throws CloneNotSupportedException {
        return new KActionToolsLoad(m_fileName);
    }

    public void exec(KContainerObject container, KClientEnvironment env) {
        env.loadTools(m_fileName);
    }
    
    public boolean isGraphicAction() {
        return false;
    }
}
