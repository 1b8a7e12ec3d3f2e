/*
 * Holds the rows of a skin, lays them out down a given area, paints them and loads the images they
 * name. loadAllImages gathers the names from every row into m_imgUrlToLoad and loads each one into
 * m_images at the same index, and getImage relies on that index to match a name to its image.
 * calcStaticSize must run before draw so that each row and item has its position and size.
 */
package brasavan.client.skin;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.ImageObserver;
import java.net.URL;

import brasavan.util.KVector;

public class KSkinModel {
    protected KVector m_imgUrlToLoad;
    protected KVector m_images;
    protected KVector m_rows;
    protected Applet m_applet;

    public KSkinModel(Applet applet) {
        m_applet = applet;
        m_imgUrlToLoad = new KVector();
        m_images = new KVector();
        m_rows = new KVector();
    }

    public ImageObserver getImageObserver() {
        return m_applet;
    }

    public void addImageToLoad(String name) {
        m_imgUrlToLoad.add(name);
    }

    /**
     * Blocks until each named image has finished loading, one at a time, in the order the rows
     * listed them.
     */
    public void loadAllImages(URL applURL) {
        Image img;
        m_images.clear();
        int i;

        for (i = 0; i < m_rows.size(); i++) {
            KSkinRow p = (KSkinRow) m_rows.get(i);
            p.setModel(this);
            p.createImageList();
        }

        for (i = 0; i < m_imgUrlToLoad.size(); i++) {
            img = loadImage(applURL, (String) m_imgUrlToLoad.get(i));
            // Added even when null, so m_images stays aligned with m_imgUrlToLoad by index.
            m_images.add(img);
        }

    }

    protected Image loadImage(URL applURL, String imgName) {
        try {
            Image img = m_applet.getImage(applURL, "images/" + imgName);

            MediaTracker tracker = new MediaTracker(m_applet);
            tracker.addImage(img, 0);
            tracker.waitForAll();
            return img;
        } catch (InterruptedException e) {
            // A null here makes the item outline its area instead of drawing the image.
            return null;
        }
    }

    public Image getImage(String imageName) {
        // Returns the image at the first index whose name matches, or null if the name was never
        // queued.
        for (int i = 0; i < m_imgUrlToLoad.size(); i++) {
            if (((String) m_imgUrlToLoad.get(i)).equals(imageName)) {
                return (Image) m_images.get(i);
            }
        }
        return null;
    }

    public void add(KSkinRow row) {
        row.setModel(this);
        m_rows.add(row);
    }

    public void calcStaticSize(int staticWidth, int staticHeight) {
        int nVoidRows = 0;
        int newStaticHeight = staticHeight;
        int nVoidRowHeight;
        KSkinRow row;
        int nextRowY = 0;

        //scan for void row
        for (int j = 0; j < m_rows.size(); j++) {
            row = (KSkinRow) m_rows.get(j);
            row.setModel(this);
            if (row.getHeight() == 0) {
                nVoidRows++;
            } else {
                newStaticHeight -= row.getHeight();
            }

        }
        // Rows of height 0 split whatever the fixed rows leave, and integer division drops the
        // remainder. For a height of 300 with rows of 20, 0, 0 and 40, 240 is left, so each open
        // row gets 120 and the rows start at y 0, 20, 140 and 260.
        nVoidRowHeight = newStaticHeight;
        if (nVoidRows > 0) {
            nVoidRowHeight = newStaticHeight / nVoidRows;
        }

        //scan for all rows
        for (int i = 0; i < m_rows.size(); i++) {
            row = (KSkinRow) m_rows.get(i);
            row.setStaticY(nextRowY);
            if (row.getHeight() == 0) {
                row.setStaticHeight(nVoidRowHeight);
                nextRowY += nVoidRowHeight;
            } else {
                row.setStaticHeight(row.getHeight());
                nextRowY += row.getHeight();
            }
            row.calcStaticSize(staticWidth);
        }
    }


    public void draw(Graphics g) {
        for (int i = 0; i < m_rows.size(); i++) {
            KSkinRow row = (KSkinRow) m_rows.get(i);
            row.draw(g);
        }
    }
}
