/*
 * Arrow drawing tool. KToolGeometry creates a fresh arrow through newObject on each plain left
 * press.
 */
package brasavan.client.tools;

import brasavan.api.KObject;
import brasavan.objects.KObjectArrow;

public class KToolArrow extends KToolGeometry
{
   public String getToolName() 
	{
		return "Arrow";
	}
	public String getImageName() 
	{
		return "obj_arrow.gif";
	}
	public KObject newObject()
	{
	  return new KObjectArrow();
	}
}
