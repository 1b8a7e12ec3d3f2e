package brasavan.api;

import java.io.Serializable;

//действия,разрешенные полицией
public interface KPolice extends Serializable
{
	boolean deleteOtherObjects();  // удаление объектов других пользователей
	boolean createNewObject();
	boolean changeRoom(); // перемещение между аудиториями
	boolean editToolBar(); // edit tool Bar
	boolean createNewRoom();
	boolean createNewBord();
	boolean saveLoadToolBar(); // сохранение и загрузка tools
}
