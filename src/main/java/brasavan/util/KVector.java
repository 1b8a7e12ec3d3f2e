/*
 * A growable, synchronized list of objects. add doubles the backing array whenever it is full.
 * Each removal shifts the later elements one place left and nulls the slot it frees. elementCount
 * is how many leading slots are in use, and no method leaves a non-null slot at or past it. clone
 * gives the copy its own array, while the elements themselves stay shared.
 */
package brasavan.util;

import java.io.Serializable;

// A small vector of objects for JDK 1.1 applets. It travels inside actions, so it is
// Serializable.
public class KVector implements Cloneable, Serializable
{
	/**
	 * Starts with ten slots. For example, the eleventh add finds 10 == length, copies the ten
	 * elements into a new array of 20 and stores the new one at index 10.
	 */
	protected Object[] m_data = new Object[10];
	protected int elementCount = 0; // KIconList reads it

	public synchronized void add(Object obj)
	{
		if (elementCount == m_data.length)
		{
			Object[] data = new Object[m_data.length * 2];
			System.arraycopy(m_data, 0, data, 0, elementCount);
			m_data = data;
		}
		m_data[elementCount++] = obj;
	}

	public synchronized Object get(int index)
	{
		// Only the upper bound is checked here; a negative index reaches the array access, which
		// throws the same exception type.
		if (index >= elementCount)
			throw new ArrayIndexOutOfBoundsException(index);
		return m_data[index];
	}

	public synchronized void set(int index, Object obj)
	{
		if (index >= elementCount)
			throw new ArrayIndexOutOfBoundsException(index);
		m_data[index] = obj;
	}

	public synchronized int size()
	{
		return elementCount;
	}

	public synchronized void clear()
	{
		for (int i = 0; i < elementCount; i++)
			m_data[i] = null;
		elementCount = 0;
	}

	public void removeAllElements()
	{
		clear();
	}

	public synchronized void removeElementAt(int index)
	{
		if (index >= elementCount)
			throw new ArrayIndexOutOfBoundsException(index);
		// Moves the elementCount - index - 1 elements after index down by one. For example, with
		// four elements and index 1, elements 2 and 3 move to slots 1 and 2, then slot 3 is nulled
		// and the count drops to three.
		System.arraycopy(m_data, index + 1, m_data, index, elementCount - index - 1);
		m_data[--elementCount] = null;
	}

	public synchronized Object remove(int index)
	{
		// Reading first means a bad index throws before anything is removed.
		Object obj = get(index);
		removeElementAt(index);
		return obj;
	}

	// Removes the first equal element.
	public synchronized boolean remove(Object obj)
	{
		// A null argument matches the first null slot; any other argument is compared with its own
		// equals.
		for (int i = 0; i < elementCount; i++)
			if (obj == null ? m_data[i] == null : obj.equals(m_data[i]))
			{
				removeElementAt(i);
				return true;
			}
		return false;
	}

	public synchronized Object lastElement()
	{
		if (elementCount == 0)
			throw new KNoSuchElementException();
		return m_data[elementCount - 1];
	}

	// The copy has a list of its own that shares the elements.
	public synchronized Object clone()
	{
		try
		{
			KVector v = (KVector)super.clone();
			// Without this array copy, the clone and the original would write into one array while
			// each kept its own elementCount.
			v.m_data = (Object[])m_data.clone();
			return v;
		}
		catch (CloneNotSupportedException e) { throw new InternalError(); }
	}
}
