/*
 * Action that replaces the environment's whole tool set with the objects in a KVector.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;
import brasavan.api.KObject;
import brasavan.util.KVector;

public class KActionToolsListReplace implements KAction {

    protected KVector m_list;

    public KActionToolsListReplace(KVector list) {
        super();
        m_list = list;
    }

    public Object clone() throws CloneNotSupportedException {
        return new KActionToolsListReplace(m_list);
    }

    public void exec(KContainerObject container, KClientEnvironment env) {
        System.out.println("KActionToolsListReplace");
        // This runs before the loop, so whatever removeAllTools clears cannot include the tools
        // added below; with an empty list, exec only removes.
        env.removeAllTools();
        for (int i = 0; i < m_list.size(); i++) {
            KObject obj = (KObject)m_list.get(i);
            env.addNewTool(obj.createClone());
        }
    }

    public boolean isGraphicAction() {
        return false;
    }
}
