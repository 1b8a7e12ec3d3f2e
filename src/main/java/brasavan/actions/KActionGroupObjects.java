/*
 * Action that turns several container objects into one group: exec removes each member listed in
 * the group's m_data from the container, then adds a createClone copy of the group itself.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;
import brasavan.api.KObject;
import brasavan.objects.KObjectGroup;

public class KActionGroupObjects implements KAction {

    protected KObjectGroup m_group;

    public KActionGroupObjects(KObjectGroup group) {
        super();
        m_group = (KObjectGroup)group.createClone();
    }
    
    public Object clone() throws CloneNotSupportedException {
        return new KActionGroupObjects(m_group);
    }
    
    public void exec(KContainerObject container, KClientEnvironment env) {
        for (int i = 0; i < m_group.m_data.size(); i++) {
            KObject obj = (KObject)m_group.m_data.get(i);
            container.removeObject(obj);
        }
        // Added after the loop, so the members are removed from the container before the group
        // holding them is added.
        container.addObject(m_group.createClone());
    }
    
    public boolean isGraphicAction() {
        return true;
    }
}
