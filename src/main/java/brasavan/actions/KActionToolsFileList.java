/*
 * Action that hands a KVector to the client environment through setToolFile; the list reference is
 * stored as given, so a clone and the original share it.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;
import brasavan.util.KVector;

public class KActionToolsFileList implements KAction {
    
    protected KVector m_list;
    
    public KActionToolsFileList(KVector list) {
        super();
        m_list = list;
    }
    
    public Object clone() throws CloneNotSupportedException {
        return new KActionToolsFileList(m_list);
    }
    
    public void exec(KContainerObject container, KClientEnvironment env) {
        env.setToolFile(m_list);
    }
    
    public boolean isGraphicAction() {
        return false;
    }
}
