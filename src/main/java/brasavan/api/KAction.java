package brasavan.api;

import java.io.Serializable;

// определяет действия,стандартные
public interface KAction extends Serializable
{
	Object clone() throws CloneNotSupportedException;
	public void exec(KContainerObject objs, KClientEnvironment env); // выполняет данное действие

	// графические или нет
	public boolean isGraphicAction();

}
