/*
 * Holds the shared drawing objects in a list, each one identified by the pair of its per-client ID
 * and its client UID, together with a counter that hands out new IDs. Every public method is
 * synchronized on the container, so list changes and ID handout do not interleave. Edit, lookup
 * and removal find an entry by that ID pair and do nothing, or return null, when there is no
 * match.
 */
package brasavan.api;

import java.io.Serializable;

import brasavan.util.KVector;

//описывает класс для хранения всех объектов
public class KContainerObject implements Serializable
{
	protected KVector m_objects;
	/**
	 * Increases by one on each getNewObjectID call and is never reset, so IDs are not reused after
	 * removal or clear.
	 */
	private int m_newObjectID = 0; // следующий свободный ID для объекта

	public KContainerObject()
	{
		m_objects = new KVector();
	}

	public synchronized void addObject(KObject obj)
	{
		m_objects.add(obj);
	}

	public synchronized void editObject(KObject obj)
	{
		int objNum = 0;
		// Replaces the matched entry in place, so the object keeps its list position.
		if ((objNum = findEqualObjectNum(obj)) != -1)
			m_objects.set(objNum, obj);
	}

	public synchronized int size()
	{
		return m_objects.size();
	}

	public synchronized KObject get(int pos)
	{
		return (KObject)m_objects.get(pos);
	}

	public synchronized KObject get(int id, long clientuid)
	{
		int objectNum = findEqualObjectNum(id, clientuid);
		if (objectNum == -1) // таким объектом не обладаем
			return null;
		return (KObject)m_objects.get(objectNum);
	}

	public synchronized int getNewObjectID()
	{
		// Post-increment: the first call returns 0, the next returns 1, and so on.
		return m_newObjectID++;
	}

	// возвращает копию списка объектов
	public synchronized KVector getCopy()
	{
		return (KVector)m_objects.clone();
	}


	public synchronized void clear()
	{
		m_objects.clear();
	}

	public synchronized void removeObject(KObject obj)
	{
		int objectNum = 0;
		if ((objectNum = findEqualObjectNum(obj)) != -1)
			m_objects.removeElementAt(objectNum);
	}

	// удаляет объект с заданным id
	public synchronized void removeObject(int id, long clientuid)
	{
		int objectNum;

		if ((objectNum = findEqualObjectNum(id, clientuid)) != -1)
		{
			m_objects.removeElementAt(objectNum);
		}
	}

	private int findEqualObjectNum(KObject obj)
	{
		return findEqualObjectNum(obj.getID(), obj.getClientUID());
	}

	// находит в списке
	private int findEqualObjectNum(int objectid, long objectuid)
	{
		// Linear scan that returns the first index matching both ID and UID, so if addObject was
		// given a duplicate pair, only the earlier entry is ever found.
		for(int i = 0; i < m_objects.size();i++)
		{
			KObject curr = (KObject)m_objects.get(i);
			if ((curr.getID() == objectid)&&(curr.getClientUID() == objectuid))
				return i;
		}
		return -1;

	}

}
