/*
 * Action that fills a container from a list: exec adds a createClone copy of each KObject in the
 * KVector, in list order, and an empty list adds nothing.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;
import brasavan.api.KObject;
import brasavan.util.KVector;

public class KActionObjectList implements KAction {
    
    protected KVector m_list;
    
    public KActionObjectList(KVector list) {
        super();
        m_list = list;
    }
    
    public Object clone() throws CloneNotSupportedException {
        // The clone shares the same KVector, since the constructor stores the reference as given.
        return new KActionObjectList(m_list);
    }
    
    public void exec(KContainerObject container, KClientEnvironment env) {
        for (int i = 0; i < m_list.size(); i++) {
            KObject obj = (KObject)m_list.get(i);
            container.addObject(obj.createClone());
        }
    }
    
    public boolean isGraphicAction() {
        return true;
    }
}
