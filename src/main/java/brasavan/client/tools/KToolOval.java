/*
 * Oval drawing tool. KToolGeometry creates a fresh oval through newObject on each plain left
 * press.
 */
package brasavan.client.tools;

import brasavan.api.KObject;
import brasavan.objects.KObjectOval;

public class KToolOval extends KToolGeometry
{
    public String getToolName() 
	{
		return "oval";
	}	
    public KObject newObject()
	{
	  return new KObjectOval();
	}    
	public String getImageName() 
	{
		return "obj_oval.gif";
	}
}
