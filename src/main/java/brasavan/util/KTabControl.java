/*
 * Draws a horizontal strip of slanted, partly overlapping tabs on an AWT container, tracks which
 * tab is hovered and which is selected from mouse events, and sends each clicked tab's command
 * string to registered action listeners. paint lays the tabs out left to right, starting at
 * m_offsetTabs, until one does not fit, and stores each drawn tab's polygon in its KTab. getTabNum
 * hit-tests against those stored polygons and recalcButtons reads them to decide whether the
 * scroll buttons show, so both depend on an earlier paint. The two arrow buttons shift
 * m_offsetTabs by one and redraw. State changes call myupdate, which repaints at once through the
 * component's current Graphics.
 */
package brasavan.util;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

//////////////////////////////////////////////////////////////////////////////
///// TABS CONTROL CLASS
//////////////////////////////////////////////////////////////////////////////
public class KTabControl extends Container {	
	
	/**
	 * Per-tab record holding the display text, the command sent to listeners on a click, and the
	 * shape last painted for it. The shape stays null until the tab is painted and is reset to
	 * null when the tab overflows.
	 */
	class KTab {
		public String tabName;
		public String command;
		public Polygon polygon;
		public int state;

		KTab() {
			tabName = "unknown";
            command = "unknown";
			polygon = null;
			state = STATE_NORMAL;
		}
        
        KTab(String tabName, String command) {
            this.tabName = tabName;
            this.command = command;
            polygon = null;
        }
	}

	public KTabControl() {
		m_btnLeft.m_bDrawUser = true;
		m_btnRight.m_bDrawUser = true;

        // Each mouse handler only forwards to an overridable On* method, so a subclass changes
        // behaviour there without touching the listener wiring.
        m_mouseAdapter = new MouseAdapter() {

            public void mousePressed(MouseEvent mouseevent) {
                OnMousePressed(mouseevent);
            }

            public void mouseReleased(MouseEvent mouseevent) {
                OnMouseReleased(mouseevent);
            }

            public void mouseEntered(MouseEvent mouseevent) {
                OnMouseEntered(mouseevent);
            }

            public void mouseExited(MouseEvent mouseevent) {
                OnMouseExited(mouseevent);
            }
        };
        addMouseListener(m_mouseAdapter);
        m_mouseMotionAdapter = new MouseMotionAdapter() {

            public void mouseMoved(MouseEvent mouseevent) {
                OnMouseMove(mouseevent);
            }
        };
        addMouseMotionListener(m_mouseMotionAdapter);
		
		// The arrow buttons move the first drawn tab by one index. recalcButtons shows the left
		// button only while m_offsetTabs is above zero, and the right one only when a tab was left
		// unpainted or the tabs ran past the width.
		m_btnLeft.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent evt ) {
			    m_offsetTabs--;
			    myupdate();
			}
		});
		m_btnRight.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent evt ) {
			    m_offsetTabs++;
			    myupdate();
			}
		});

		add( m_btnLeft );
		add( m_btnRight );
	}

	/**
	 * Pins both 20-pixel buttons to the edges at height h-1, which leaves the bottom row free for
	 * the border line paint draws at height-1; paint and recalcButtons assume the same 20-pixel
	 * width.
	 */
	public void setBounds( int x, int y, int w, int h ) {
		super.setBounds( x, y, w, h );
		m_btnLeft.setBounds( 0, 0, 20, h-1 );
		m_btnRight.setBounds( w-20, 0, 20, h-1 );
	}

	/**
	 * Appends without repainting, so the tab appears on the next paint. Duplicate names are
	 * allowed because tabs are identified by index.
	 */
	public void add( String tabName, String command ) {
		KTab ktab = new KTab( tabName, command );
		m_tabs.add( ktab );
	}


    /**
     * The name doubles as the command string in the action event.
     */
    public void add(String tabName) {
        KTab ktab = new KTab(tabName, tabName);
        m_tabs.add(ktab);
    }

	/**
	 * Null listeners are ignored; the multicaster chains several so that each one receives every
	 * tab event.
	 */
	public synchronized void addActionListener(ActionListener actionlistener) {
        if(actionlistener == null) return;
        m_actionListener = AWTEventMulticaster.add(m_actionListener, actionlistener);
    }

	protected void OnMousePressed(MouseEvent mouseevent) {
	}

	/**
	 * Hit-tests against the polygons from the last paint. A release outside every tab gives -1,
	 * which setCur ignores and which suppresses the event, while clicking the already current tab
	 * still fires its command.
	 */
	protected void OnMouseReleased(MouseEvent mouseevent) {
		int curTab = getTabNum( mouseevent.getPoint() );
		setCur( curTab );
        if(m_actionListener != null && curTab >= 0) {
            KTab ktab = (KTab)m_tabs.get(curTab);
            ActionEvent actionevent = new ActionEvent(this, 0, ktab.command);
            m_actionListener.actionPerformed(actionevent);
        }
	}

	/**
	 * Clears the hover only if one is set, so leaving the control repaints at most once.
	 */
	public void OnMouseExited(MouseEvent mouseevent) {
		if( m_numActiveTab != -1 ) {
			m_numActiveTab = -1;
			myupdate();
		}
	}

	public void OnMouseEntered(MouseEvent mouseevent) {
	}

	/**
	 * Repaints only when the hovered index changes, not on each move inside the same tab.
	 */
	public void OnMouseMove(MouseEvent mouseevent) {
		int activeTab = getTabNum( mouseevent.getPoint() );
		if( m_numActiveTab != activeTab ) {
			m_numActiveTab = activeTab;
			myupdate();
		}
	}

	public void paint(Graphics graphics) {
		Rectangle rectangle = getBounds();

		FontMetrics fontmetrics = graphics.getFontMetrics();

		int fontHeight = fontmetrics.getHeight();
		int xPoint = 0;

		int tabHeight = rectangle.height;
		// The slant width equals the control height, so each tab side rises at 45 degrees.
		int tabIncline = tabHeight;
		
		boolean bCurIsVisible = false;
		int curActTabLeftOffs = 0;
		int curActTabRightOffs = rectangle.width;
		
		boolean bOverflow = false;
		
		graphics.setColor(m_colorBG);
		int xOffsetLeft = 0;
		int xOffsetRight = 0;
		if( m_btnLeft.isVisible() )
			xOffsetLeft = 20;
		if( m_btnRight.isVisible() )
			xOffsetRight = 20;
		// The clip keeps the background and tabs out of the 20-pixel strips occupied by visible
		// buttons.
		graphics.setClip( xOffsetLeft, 0, rectangle.width - (xOffsetRight+xOffsetLeft), rectangle.height + 2 );
		graphics.fillRect( 0, 0, rectangle.width, rectangle.height + 2 );

		if( m_btnLeft.isVisible() )
			xPoint = 20;
		// Worked example with height 20 and a 40-pixel name: the plane width is 46, the polygon
		// spans 86 pixels, and xPoint advances by 66, so neighbouring tabs overlap by one slant.
		for( int tabIdx = m_offsetTabs; tabIdx < m_tabs.size(); tabIdx++ ) {
            boolean bTabActive = false;
			KTab ktab = (KTab)m_tabs.get( tabIdx );
			
			String tabName = ktab.tabName;
			int tabPlaneWidth = fontmetrics.charsWidth( tabName.toCharArray(), 0, tabName.length() ) + 6;
			// A tab is drawn only if its full width, slants included, ends before the right edge;
			// at xPoint 20 with width 200, the 86-pixel tab fits because 106 is below 200.
			if( xPoint + tabPlaneWidth + tabIncline*2 >= rectangle.width ) {
			    bOverflow = true;
			    // this tab and the ones after it lose their old polygons, so no hidden tab is hit or counted
			    for( int i = tabIdx; i < m_tabs.size(); i++ )
			        ((KTab)m_tabs.get( i )).polygon = null;
			    break;
			}
			
            Polygon polygon = new Polygon();
            // The current tab gets a full trapezoid and the active fill, and its edges are
            // recorded so the bottom border can leave a gap under it.
            if (m_numCurTab == tabIdx) {
                polygon.addPoint(xPoint, tabHeight);
                polygon.addPoint(xPoint + tabIncline, 0);
                polygon.addPoint(xPoint + tabPlaneWidth + tabIncline, 0);
                polygon.addPoint(xPoint + tabPlaneWidth + tabIncline + tabIncline, tabHeight);
                graphics.setColor(m_colorActive);
                graphics.fillPolygon(polygon);
                graphics.setColor(m_colorBorder);
                graphics.drawPolygon(polygon);
    			bCurIsVisible = true;
                bTabActive = true;
                curActTabLeftOffs = xPoint;
                curActTabRightOffs = xPoint + tabPlaneWidth + tabIncline*2;
            } else {
                // Other tabs after the first drawn one start their outline half a slant in, a
                // notch that tucks under the preceding tab's right slant. The first drawn tab
                // keeps the plain trapezoid.
                if (tabIdx != m_offsetTabs) {
                    polygon.addPoint(xPoint + tabIncline, tabHeight);
                    polygon.addPoint(xPoint + tabIncline / 2, tabHeight / 2);
                    polygon.addPoint(xPoint + tabIncline, 0);
                    polygon.addPoint(xPoint + tabPlaneWidth + tabIncline, 0);
                    polygon.addPoint(xPoint + tabPlaneWidth + tabIncline + tabIncline, tabHeight);
                } else {
                    polygon.addPoint(xPoint, tabHeight);
                    polygon.addPoint(xPoint + tabIncline, 0);
                    polygon.addPoint(xPoint + tabPlaneWidth + tabIncline, 0);
                    polygon.addPoint(xPoint + tabPlaneWidth + tabIncline + tabIncline, tabHeight);
                }
                if (tabIdx == m_numActiveTab)
                    graphics.setColor(m_colorHover);
                else
                    graphics.setColor(m_colorPassive);

                graphics.fillPolygon(polygon);
                graphics.setColor(m_colorBorder);
                graphics.drawPolygon(polygon);
                bTabActive = false;
            }
            int textXoff = tabIncline + 3;
            // Centres the text vertically: with height 20 and font height 14 this gives 17, and
            // drawString uses 15 as the baseline.
            int textYoff = fontHeight + (tabHeight - fontHeight) / 2;
            // The hovered tab's text uses the active text colour and gets an underline
            // tabPlaneWidth-6 long, which equals the text width.
            if (m_numActiveTab == tabIdx) {
                graphics.setColor(m_colorTextAct);
                graphics.drawString(tabName, xPoint + textXoff, textYoff - 2);
                graphics.drawLine(xPoint + textXoff, textYoff - 1, (xPoint + textXoff) + tabPlaneWidth - 6, textYoff - 1);
            } else {
                graphics.setColor(m_colorText);
                graphics.drawString(tabName, xPoint + textXoff, textYoff - 2);
            }
            
            xPoint += tabPlaneWidth + tabIncline;
            // Stored after drawing, for getTabNum and recalcButtons to read.
            ktab.polygon = polygon;
		}

		graphics.setClip(0, 0, rectangle.width, rectangle.height);
		graphics.setColor(m_colorBorder);
		// When the current tab is on screen, the baseline skips its span so the tab appears joined
		// to the area below; otherwise the line runs the full width.
		if( bCurIsVisible )
        {
            graphics.drawLine(0, rectangle.height - 1, curActTabLeftOffs, rectangle.height - 1);
            graphics.drawLine(curActTabRightOffs, rectangle.height - 1, rectangle.width, rectangle.height - 1);
        } else
        {
            graphics.drawLine(0, rectangle.height - 1, rectangle.width, rectangle.height - 1);
        }
		// Must follow the tab loop because it reads the polygons just stored. Each visible button
		// is then redrawn directly through its own Graphics.
		recalcButtons();
		if( m_btnLeft.isVisible() ) {
			Graphics g = m_btnLeft.getGraphics();
			m_btnLeft.update( g );
			g.dispose();
		}
		if( m_btnRight.isVisible() ) {
			Graphics g = m_btnRight.getGraphics();
			m_btnRight.update( g );
			g.dispose();
		}
	}
	
	/**
	 * getGraphics returns null while the control is not displayable, and then nothing is drawn;
	 * the Graphics is disposed after the synchronous update.
	 */
	public void myupdate() {
		Graphics g = getGraphics();
		if( g != null ) {
			update( g );
			g.dispose();
		}
	}
	
    /**
     * Out-of-range or unchanged indexes are ignored, so the -1 from a missed click changes
     * nothing. No event is fired from here.
     */
    public void setCur(int curTab) {
        if (curTab >= 0 && curTab < m_tabs.size() && curTab != m_numCurTab) {
        	m_numCurTab = curTab;
        	myupdate();
        }
    }

	/**
	 * Sets the component's enabled state to the given flag, calling setEnabled only when it
	 * differs.
	 */
	protected void setObjVisible(Component component, boolean visible) {
		if (component.isEnabled() != visible)
			component.setEnabled(visible);
	}

	/**
	 * Scans from the first drawn tab, so tabs scrolled off to the left, which may still hold old
	 * polygons, never match. Where neighbours overlap, the lower index is returned.
	 */
	protected int getTabNum(Point point) {
		for( int tabIdx = m_offsetTabs; tabIdx < m_tabs.size(); tabIdx++ ) {
			KTab ktab = (KTab)m_tabs.get( tabIdx );
	        if (ktab.polygon != null && ktab.polygon.contains( point) )
	            return tabIdx;
		}
		return -1;
	}

	/**
	 * Each painted tab adds its polygon width minus one slant, which is its exact advance for a
	 * full trapezoid and half a slant less for a notched one. The right button is needed once this
	 * sum, starting at 20 when the left button shows, passes the control width.
	 */
	protected void recalcButtons() {
		Rectangle rectangle = getBounds();
		int tabIncline = rectangle.height;
		int tabsWidth = 0;
		boolean rightVisible = false;
		if( m_offsetTabs > 0 ) {
			m_btnLeft.setVisible( true );
			tabsWidth = 20;
		} else {
			m_btnLeft.setVisible( false );
		}
		for( int tabIdx = m_offsetTabs; tabIdx < m_tabs.size(); tabIdx++ ) {
			KTab ktab = (KTab)m_tabs.get( tabIdx );
	        // A tab without a polygon was not painted in the last pass, so more tabs lie to the
	        // right and the right button is needed.
	        if( ktab.polygon == null ) {
	            rightVisible = true;
	        } else {
				Rectangle pgonRect = ktab.polygon.getBounds();
				tabsWidth += pgonRect.width - tabIncline;
		        if( tabsWidth > rectangle.width ) {
		            rightVisible = true;
		            break;
		        }
	        }
		}
        m_btnRight.setVisible( rightVisible );
	}


    /**
     * Fixed palette for border, text, hovered text, current fill, hover fill, unselected fill,
     * arrows and background; the unselected fill and the background share one shade.
     */
    protected static final Color m_colorBorder = new Color(96, 109, 137);
    protected static final Color m_colorText = new Color(0, 0, 0);
    protected static final Color m_colorTextAct = new Color(0, 0, 255);
    protected static final Color m_colorActive = new Color(254, 245, 224);
    protected static final Color m_colorHover = new Color(132, 156, 201);
    protected static final Color m_colorPassive = new Color(214, 211, 206);
    protected static final Color m_colorBtn = new Color(70, 85, 100);
    protected static final Color m_colorBG = new Color(214, 211, 206);

    
    protected MouseMotionAdapter m_mouseMotionAdapter;
    protected MouseAdapter m_mouseAdapter;
	protected KVector m_tabs = new KVector();
    transient ActionListener m_actionListener;
	
	/**
	 * Selected tab index, starting at 0 even when there are no tabs; paint highlights it only when
	 * that index is drawn.
	 */
	protected int m_numCurTab = 0;
	/**
	 * Hovered tab index, or -1 when the pointer is over no tab.
	 */
	protected int m_numActiveTab = -1;
	/**
	 * Index of the leftmost drawn tab, changed only by the arrow buttons.
	 */
	protected int m_offsetTabs = 0;

	protected static final int STATE_NORMAL = 0;
	protected static final int STATE_HOVER = 1;
	protected static final int STATE_PRESSED = 2;
	
	/**
	 * Triangle with its tip four pixels left of the button centre.
	 */
	protected KButton m_btnLeft = new KButton() {
		protected void drawUser( Graphics g, int x, int y ) {
			Rectangle rect = getBounds();
			Polygon arrow = new Polygon();
			// A 4-pixel arrow around the button centre, shifted by x and y.
			int xpo = rect.width/2+x;
			int ypo = rect.height/2+y;
			arrow.addPoint(xpo, ypo+4 );
			arrow.addPoint(xpo, ypo-4 );
			arrow.addPoint(xpo-4, ypo );
			g.setColor(m_colorBtn);
	        g.fillPolygon( arrow );
		}
	};
	/**
	 * Mirror of the left arrow, with the tip four pixels to the right.
	 */
	protected KButton m_btnRight = new KButton() {
		protected void drawUser( Graphics g, int x, int y ) {
			Rectangle rect = getBounds();
			Polygon arrow = new Polygon();
			int xpo = rect.width/2+x;
			int ypo = rect.height/2+y;
			arrow.addPoint(xpo, ypo+4 );
			arrow.addPoint(xpo, ypo-4 );
			arrow.addPoint(xpo+4, ypo );
			g.setColor(m_colorBtn);
	        g.fillPolygon( arrow );
		}
	};

	static final int OFFS = 3;
}
