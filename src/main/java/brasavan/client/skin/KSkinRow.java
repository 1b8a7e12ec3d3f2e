/*
 * Lays out one horizontal band of skin items and paints them from left to right. The model sets
 * this row's model, top and height before calling calcStaticSize, which passes those on to every
 * item, so that order must hold.
 */
package brasavan.client.skin;

import java.awt.Graphics;

import brasavan.util.KVector;

public class KSkinRow {
	protected KVector m_items = new KVector();
	protected int m_height;
	protected int m_staticY;
	protected int m_staticHeight;
	protected KSkinModel m_model;

	
	public KSkinRow(int height) {
		m_height = height;
	}

	public void add(KSkinItem p) {
		m_items.add(p);
	}

	public void calcStaticSize(int staticWidth) {
		int newStaticWidth = staticWidth;

		int nVoids = 0;
		KSkinItem item;
		//scan for void item
		for (int i = 0; i < m_items.size(); i++) {
			item = (KSkinItem) m_items.get(i);
			item.setModel(m_model);
			if (item.getWidth() == 0) {
				nVoids++;
			} else {
				newStaticWidth -= item.getWidth();
			}
		}

		// Items of width 0 share whatever the fixed items leave. For a width of 200 with items of
		// 10, 0 and 10, the middle one gets 180 and the items start at x 0, 10 and 190.
		int nVoidWidth = newStaticWidth;
		if (nVoids > 0) {
			nVoidWidth = newStaticWidth / nVoids;
		}
		int nextStaticX = 0;
		for (int i = 0; i < m_items.size(); i++) {
			item = (KSkinItem) m_items.get(i);

			item.setStaticY(m_staticY);
			item.setStaticX(nextStaticX);
			// Every item takes the row's full height, whatever height it was built with.
			item.setStaticHeight(m_staticHeight);
			if (item.getWidth() == 0) {
				item.setStaticWidth(nVoidWidth);
				nextStaticX += nVoidWidth;
			} else {
				nextStaticX += item.getWidth();
			}
		}

	}

	public int getHeight() {
		return m_height;
	}

	public void setStaticY(int staticY) {
		m_staticY = staticY;
	}

	public void setStaticHeight(int staticHeight) {
		m_staticHeight = staticHeight;
	}

	public void draw(Graphics g) {
		KSkinItem item;
		for (int i = 0; i < m_items.size(); i++) {
			item = (KSkinItem) m_items.get(i);
			item.draw(g);
		} 
	}
	
	public void setModel(KSkinModel model) {
		m_model = model;
	}
	
	public void createImageList() {
		KSkinItem item;
		for (int i = 0; i < m_items.size(); i++) {
			item = (KSkinItem) m_items.get(i);
			item.setModel(m_model);
			item.createImageList();
		} 		
	}
}
