/*
 * Rectangle drawing tool. KToolGeometry creates a fresh rectangle through newObject on each plain
 * left press.
 */
package brasavan.client.tools;

import brasavan.api.KObject;
import brasavan.objects.KObjectRect;

public class KToolRect extends KToolGeometry
{
  public String getToolName() 
	{
		return "rect";
	}	
  public KObject newObject()
  {
	return new KObjectRect();
  }  
  public String getImageName() 
	{
		return "obj_rect.gif";
	}
}
