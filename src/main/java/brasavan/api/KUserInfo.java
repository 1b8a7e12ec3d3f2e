package brasavan.api;

import java.io.Serializable;

public class KUserInfo implements Serializable
{
	// версия Java
	public String m_javaVer=System.getProperty("java.version");
	public String m_password; //пароль
	public String m_login;    //имя пользователя

	public int m_roomNumber;//номер комнаты для клиента
	public String m_hostName;  // имя хоста
	public long m_clientUID;

	public boolean m_isAutorize=false;  // производим ли авторизацию полицейских функций
	public int m_typeID;  //номер типа пользователя (определяет полицейские функции)

	// задаем константы типов
	public final int T_ROOT=0;
	public final int T_ADMINISTRATOR=1;
	public final int T_TEACHER=2;
	public final int T_STUDENT=3;
	public final int T_USER=4;
	public final int T_GUEST=5;


	public KUserInfo() {m_login="guest"; m_password=""; m_roomNumber=0;m_clientUID=-1;
		m_isAutorize=false;m_typeID=T_GUEST;
	}
}
