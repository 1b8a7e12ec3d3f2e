package brasavan.api;

public interface KClientEnvironment
{
	// операции с UID
	long getUID();
	void setUID(long uid);

	// хост поименам или по ip-адресу
	void setClientHostName(String HostName);
	String getClientHostName();

	// проверяет пользователя
	boolean autorizeUser(KUserInfo user);
	void notifyUserLogon(KUserInfo user, boolean logon); //logon - вход или выход

	// протоколирование удалённого исключения
	void logRemoteException(String r);

	// операции с интрументариями
	void addNewTool(KObject obj);
	void deleteTool(KObject obj);
	KPolice getPolice();


	void setToolFile(Object toolFile); //обновление списка наборов инструментов
	void requestToolFileList();
	void saveTools(String FileName);
	void loadTools(String FileName);

	void removeAllTools();
	void postMessage(String Header, String message);
}
