/*
 * Action that breaks a group back into its members: it identifies the group by ID and client UID,
 * looks it up in the container at exec time, removes it, and adds each extracted member in turn.
 */
package brasavan.actions;

import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;
import brasavan.api.KObject;
import brasavan.objects.KObjectGroup;

public class KActionUngroupObjects implements KAction {

    private int m_groupID;
    private long m_groupClientUID;

    public KActionUngroupObjects(KObjectGroup group) {
        super();
        m_groupID = group.getID();
        m_groupClientUID = group.getClientUID();
    }

    public KActionUngroupObjects(int groupID, long groupClientUID) {
        super();
        m_groupID = groupID;
        m_groupClientUID = groupClientUID;
    }
    
    public Object clone() throws CloneNotSupportedException {
        return new KActionUngroupObjects(m_groupID, m_groupClientUID);
    }
    
    public void exec(KContainerObject container, KClientEnvironment env) {
        // The cast assumes the object under this key is a KObjectGroup; any other type throws
        // ClassCastException.
        KObjectGroup group = (KObjectGroup)container.get(m_groupID, m_groupClientUID);
        // already ungrouped or deleted, as when two users ungroup it at once
        if (group == null)
            return;
        // The group is removed before its members are added back, so its entry is gone by the time
        // the members are added.
        container.removeObject(m_groupID, m_groupClientUID);
        for (int i = 0; i < group.m_data.size(); i++) {
            KObject obj = group.extractObject(i);
            container.addObject(obj);
        }
    }
    
    public boolean isGraphicAction() {
        return true;
    }
}
