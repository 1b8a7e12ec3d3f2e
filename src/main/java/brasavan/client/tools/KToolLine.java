/*
 * Line drawing tool. KToolGeometry creates a fresh line through newObject on each plain left
 * press.
 */
package brasavan.client.tools;

import brasavan.api.KObject;
import brasavan.objects.KObjectLine;

public class KToolLine extends KToolGeometry
{
 public String getToolName() 
	{
		return "line";
	}
 public KObject newObject()
  {
	return new KObjectLine();
  }  
 public String getImageName() 
		{
			return "obj_line.gif";
		}
}
