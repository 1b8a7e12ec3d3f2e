/*
 * Action with no state that asks the client environment to request the tool file list; clone just
 * builds another instance, and the container is not touched.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;

public class KActionToolsFileListReq implements KAction {
    
    public KActionToolsFileListReq() {
        super();
    }
    
    public Object clone() throws CloneNotSupportedException {
        return new KActionToolsFileListReq();
    }
    
    public void exec(KContainerObject container, KClientEnvironment env) {
        env.requestToolFileList();
    }
    
    public boolean isGraphicAction() {
        return false;
    }
}
