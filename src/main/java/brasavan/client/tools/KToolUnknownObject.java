package brasavan.client.tools;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import brasavan.api.KObject;

//
// Class for new objects discrovered. Used to display the object
// in the tool bar with it's default parameters.
//
public class KToolUnknownObject extends KToolGeometry
{
	protected KObject m_object;

	public KToolUnknownObject(KObject object)
	{
		// A clone is kept as the template, and every new object is cloned again from it.
		m_object = object.createClone();
	}

	public String getToolName()
	{
		// For example, ID 3 and client UID 7 give "object3_7".
		return "object" + m_object.getID() + "_" + m_object.getClientUID();
	}

	public KObject newObject()
	{
		return m_object.createClone();
	}

	public Image getImage(Component comp)
	{
		// small image to draw with
		Image img = comp.createImage(30, 30);
		Graphics g = img.getGraphics();

		// draw object
		KObject obj = newObject();
		// Leaves a 2-pixel margin in the 30x30 icon: 2 + 26 + 2 = 30.
		obj.setPos(2, 2);
		obj.setSize(26, 26);

		obj.Draw(g);
		g.dispose();
		return img;
	}

	public KObject getBaseObject()
	{
		return m_object;
	}

}
