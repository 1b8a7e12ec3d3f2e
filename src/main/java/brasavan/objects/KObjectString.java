/*
 * Holds a text with its font name and size, and draws it centred in the object's box in that font.
 * createClone copies the text and font fields along with the base object.
 */
package brasavan.objects;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Shape;

import brasavan.api.KObject;

//
// Class for drawing a string.
//
public class KObjectString extends KObject
{
	public String m_string = "";
	public String m_fontName = "Serif";
	public int m_fontSize = 16;
	
	public KObject createClone()
	{
		KObjectString str = (KObjectString)super.createClone();
		str.m_string = m_string;
		str.m_fontName = m_fontName;
		str.m_fontSize = m_fontSize;
		return str;
	}
	
	//
	// New draw methods
	//
	public void Draw(Graphics g)
	{
		g.setColor(m_color);
		// clip to the object bounds, and put the caller's clip back at the end
		Shape clip = g.getClip();
		g.setClip(m_x, m_y, m_width, m_height);
		Font newFont = null;
		Font oldFont = null;
		// With an empty font name the Graphics keeps its current font, and m_fontSize has no
		// effect.
		if (!m_fontName.equals(""))
		{
			newFont = new Font(m_fontName, Font.PLAIN, m_fontSize);
			oldFont = g.getFont();
			g.setFont(newFont);
		}

		FontMetrics met = g.getFontMetrics();
		int width = met.charsWidth(m_string.toCharArray(), 0, m_string.length());
		int height = met.getHeight() - met.getAscent() / 2;
		// With a 100x40 box, text 60 wide, line height 20 and ascent 16: height is 12, so x = m_x
		// + 20 and the baseline is at m_y + 26.
		g.drawString(m_string, m_x + (m_width - width) / 2, m_y + height + (m_height - height) / 2);

		if (newFont != null)
		{
			g.setFont(oldFont);
		}
		g.setClip(clip);
	}

	public void setFontSize(int size)
	{
		m_fontSize = size;
	}
	
	public int getFontSize()
	{
		return m_fontSize;
	}
	
	public void setFontName(String fontName)
	{
		m_fontName = fontName;
	}
	
	public String getFontName()
	{
		return m_fontName;
	}
	
	public void setString(String str)
	{
		m_string = str;
	}
	
	public String getString()
	{
		return m_string;
	}
}
