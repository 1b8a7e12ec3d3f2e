package brasavan.client.skin;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * One cell of a skin row: a solid color, a tiled image or an empty gap. A width of 0 means the row
 * stretches it in calcStaticSize.
 */
public class KSkinItem {
    protected String m_imageName;
    protected Color m_color = new Color(0x8094a8);

    protected int m_width = 0;
    protected int m_height = 0;
    /**
     * The protected no-arg constructor therefore yields a color item of zero width.
     */
    protected int m_type = ITEM_COLOR;

    protected int m_staticX;
    protected int m_staticY;
    protected int m_staticWidth;
    protected int m_staticHeight = 0;

    protected KSkinModel m_model;
    protected Image m_img;

    protected KSkinItem() {

    }

    //create void item
    public KSkinItem(int staticWidth) {
        // A void item still takes up its width in the row but draws nothing.
        m_type = ITEM_VOID;
        m_width = staticWidth;
        setStaticWidth(staticWidth);
    }

    public KSkinItem(int staticWidth, int staticHeight) {
        this(staticWidth);
        m_height = staticHeight;
        setStaticHeight(staticHeight);
    }

    //Create Image item
    public KSkinItem(String imageName) {
        m_type = ITEM_IMAGE;
        m_imageName = imageName;
    }

    public KSkinItem(String imageName, int staticWidth) {
        this(imageName);
        m_width = staticWidth;
        setStaticWidth(staticWidth);
    }

    public KSkinItem(String imageName, int staticWidth, int staticHeight) {
        this(imageName, staticWidth);
        m_height = staticHeight;
        setStaticHeight(staticHeight);
    }

    //create color item
    public KSkinItem(Color color) {
        m_type = ITEM_COLOR;
        m_color = color;
    }

    public KSkinItem(Color color, int staticWidth) {
        this(color);
        m_width = staticWidth;
        setStaticWidth(staticWidth);
    }

    public KSkinItem(Color color, int staticWidth, int staticHeight) {
        this(color, staticWidth);
        m_height = staticHeight;
        setStaticHeight(staticHeight);
    }

    public int getWidth() {
        return m_width;
    }

    public int getHeight() {
        return m_height;
    }

    public void setStaticX(int staticX) {
        m_staticX = staticX;
    }

    public void setStaticY(int staticY) {
        m_staticY = staticY;
    }

    public void setStaticWidth(int staticWidth) {
        m_staticWidth = staticWidth;
    }

    public void setStaticHeight(int staticHeight) {
        m_staticHeight = staticHeight;
    }

    /**
     * Image items need setModel first. The row sets it in createImageList and calcStaticSize.
     */
    public void draw(Graphics g) {
        if (m_type == ITEM_VOID) {
            return;
        }

        if (m_type == ITEM_COLOR) {
            g.setColor(m_color);
            g.fillRect(m_staticX, m_staticY,
                    m_staticWidth, m_staticHeight);
            return;
        } else if (m_imageName.equals("")) {
            return;
        }
        //draw image
        if (m_img == null) {
            // Once found, the image is cached. While the lookup returns null it is retried on
            // every draw, printing an error and an outline each time.
            m_img = m_model.getImage(m_imageName);
        }
        if (m_img == null) {
            System.out.println("Error draw imgae :" + m_imageName);
            g.drawRect(m_staticX, m_staticY,
                    m_staticWidth, m_staticHeight);
            return;
        }

        // Tiles the image at its natural size, starting at the top-left of the static area. The last
        // tiles are cut at the area's edges.
        int i;
        int j;
        int w = m_img.getWidth(m_model.getImageObserver());
        int h = m_img.getHeight(m_model.getImageObserver());
        // An image that failed to load has no size, so there is nothing to tile.
        if (w <= 0 || h <= 0) {
            return;
        }
        int wAdd = w;
        int hAdd = h;
        for (j = 0; j < m_staticHeight; j += h) {
            for (i = 0; i < m_staticWidth; i += w) {
                wAdd = Math.min(w, m_staticWidth - i);
                hAdd = Math.min(h, m_staticHeight - j);

                g.drawImage(m_img,
                        m_staticX + i, m_staticY + j,
                        m_staticX + i + wAdd, m_staticY + j + hAdd,
                        0, 0, wAdd, hAdd,
                        m_model.getImageObserver());
            }
        }


    }

    public void setModel(KSkinModel model) {
        m_model = model;
    }

    /**
     * Registers the name so loadAllImages fetches it. Color items, void items and items with an
     * empty name register nothing.
     */
    public void createImageList() {
        if (m_type == ITEM_IMAGE && !m_imageName.equals("")) {
            m_model.addImageToLoad(m_imageName);
        }
    }

    final static int ITEM_COLOR = 0;
    final static int ITEM_IMAGE = 1;
    final static int ITEM_VOID = 3;
}
