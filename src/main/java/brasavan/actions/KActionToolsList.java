/*
 * Action that adds each KObject in a KVector to the client environment as a new tool, passing
 * createClone copies in list order.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;
import brasavan.api.KObject;
import brasavan.util.KVector;

public class KActionToolsList implements KAction {

    protected KVector m_list;

    public KActionToolsList(KVector list) {
        super();
        m_list = list;
    }

    public Object clone() throws CloneNotSupportedException {
        // The clone shares the KVector reference; only the objects are copied, and only at exec
        // time.
        return new KActionToolsList(m_list);
    }

    public void exec(KContainerObject container, KClientEnvironment env) {
        for (int i = 0; i < m_list.size(); i++) {
            KObject obj = (KObject)m_list.get(i);
            env.addNewTool(obj.createClone());
        }
    }

    public boolean isGraphicAction() {
        return false;
    }
}
