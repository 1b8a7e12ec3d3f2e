package brasavan.client;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.net.Socket;

import brasavan.actions.KActionAdd;
import brasavan.actions.KActionDeleteObject;
import brasavan.actions.KActionLog;
import brasavan.actions.KActionLogon;
import brasavan.api.KAction;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;
import brasavan.api.KObject;
import brasavan.api.KPolice;
import brasavan.api.KUserInfo;
import brasavan.util.KVector;

public class KClient implements KClientEnvironment
{
	/************************************************************************************************
	 *************************** Слушатели события *************************
	 ************************************************************************************************/
	protected KVector m_listeners = new KVector();
	public void addListener(Object listener) { m_listeners.add(listener); }
	public void removeListener(Object listener) { m_listeners.remove(listener); }

	// запускает событие: вызывает у каждого слушателя метод с именем события
	public void runEvent(String eventName, Object[] args)
	{
		try
		{
			Class cl; Method[] MethodList;
			Object ListenerObj; boolean isMethodCatch=false;
			for (int i=0;i<m_listeners.size(); ++i)
			{
				// находим класс source
				ListenerObj = m_listeners.get(i);
				cl = ListenerObj.getClass();
				// Определение методов класса
				MethodList = cl.getDeclaredMethods();

				//исполчение
				for (int j=0;j<MethodList.length;++j)
				{
					isMethodCatch = MethodList[j].getName().equals(eventName);
					if (isMethodCatch)
					{
						try
						{
							MethodList[j].invoke(ListenerObj, args);
						}
						catch(Exception ex)
						{
							System.out.println("invoke Exception from class: "+cl.getName());
							log(ex);
						}
						break;
					}
				}
			}
		}
		catch (Exception ex) { log(ex); }
	}

	/************************************************************************************************
	 *************************** Методы клиента *************************
	 ************************************************************************************************/
	static final int m_defaultPort=8810;
	static final String m_defaultAddr="localhost";
	protected Socket m_socket;
	protected String m_serverAddr; //имя хоста
	private KPolice m_police; //собственно полицейская функция нашей машины, рулит что позволено, а что нет
	// порт этого хоста
	protected int m_serverPort;

	// объекты посылки и приема объектов
	protected ObjectInputStream m_in;
	protected ObjectOutputStream m_out;
	Thread m_actionThread;
	KContainerObject m_objects;
	boolean m_isLogon=false; //вошли ли мы в систему

	protected String m_thisHostName; // это имя нашего хоста на сервере
	protected boolean m_connected = false;
	//загрузка клиента прямо из командной строки
	public static void main(String[] params)
	{
		int port=m_defaultPort;
		String addr=m_defaultAddr;
		if (params.length>=2)
		{
			port=Integer.parseInt(params[0]);
			addr=params[1];
		}
		KClient client = new KClient(new KContainerObject());
		try
		{
			client.connectToServer(addr,port);
		}
		catch(Exception ex) { client.log(ex); }
	}

	public void OnPreLogin() {}// вызывается при удачном подключении к серверу,но до
	// обмена информацией о клиенте
	public void OnLogon() {}// вызывается при входе клиента в систему
	public void OnClose() {m_isLogon=false;} // cобственно тоже вызывается перед закрытием

	public KClient(KContainerObject objects)
	{
		m_objects=objects;
	}

	// подключение к серверу
	public boolean connectToServer(String serverAddr, int port)
	{
		m_bClosing=false;
		m_isLogon=false; // a new connection starts logged off, also after a close that skipped OnClose
		try
		{
			m_serverAddr = serverAddr;
			m_serverPort = port;
			System.out.println("Connecting to host "+serverAddr+":"+port);
			m_socket = new Socket(m_serverAddr,m_serverPort);
			m_out = new ObjectOutputStream(m_socket.getOutputStream());
			m_in = new ObjectInputStream(m_socket.getInputStream());
			m_connected = true;
			OnPreLogin();
			m_actionThread = new Thread()
			{
				public void run()
				{
					System.out.println("Started recieveActionLoop");
					recieveActionLoop();
				}
			};
			m_actionThread.start();
			return true;
		}
		catch(IOException ex)	{ try { m_socket.close(); } catch(Exception ex1) {} return false; } // streams failed: close the socket
	}

	public boolean isConnected() {return m_connected;}

	// вызывает цикл приема сообщений и выполнения действий
	// работает в контексте нового потока
	public void recieveActionLoop()
	{
		try
		{
			do
			{

				KAction curr = (KAction)m_in.readObject();
				try
				{
					if (m_isLogon)
					{
						// выполняем действие,если оно не графическое или у нас включен едит мод
						if (!curr.isGraphicAction() || (curr.isGraphicAction() && m_IsEditMode))
							curr.exec(m_objects, this); // выполняем действие над его данными
						if (m_storageAction && curr.isGraphicAction())
						{
							m_actions.add(curr);
							runEvent("_OnObjectAdd", null);
						}
					}
					else if (curr.getClass().getName().equals("brasavan.actions.KActionLogon"))
					{
						KActionLogon logonAction = (KActionLogon)curr;
						m_police = logonAction.getPolice(); // получаем полицейскую функцию
						if (m_police == null) //закрываем соединение
						{
							close();
							OnClose();
							return;
						}
						curr.exec(m_objects, this);
						m_isLogon=true;
						OnLogon();
					}
				}
				catch (Exception ex)
				{ log(ex); }
				if (m_bClosing)	return;
			}
			while(true);
		}
		catch(Exception ex)	{ OnClose();
		if ( !m_bClosing) close(); }
	}

	public void undoAction()
	{
		int actionsCount = m_actions.size();
		if (actionsCount > 0)
		{
			KAction obj = (KAction)m_actions.get(actionsCount-1);
		}
	}

	// вынолняет действие и отправляет его на другие клиенты
	public void sendAndExecAction(KAction curr)
	{
		curr.exec(m_objects,this);
		sendAction(curr);
	}

	/// отправляет действие
	public void sendAction(KAction curr)
	{
		// графические действия сохраняем в стеке
		if (m_storageAction && curr.isGraphicAction())
		{
			m_actions.add(curr);
			runEvent("_OnObjectAdd",null);
		}
		try
		{
			m_out.writeObject(curr);
		}
		catch (IOException ex) { log(ex); }
	}

	// посылает исключение на сервер
	public void log(Exception ex)
	{

		ex.printStackTrace();
		try
		{
			System.out.println("log to server...");
			m_out.writeObject(new KActionLog(ex));
		}
		catch (IOException ex1)
		{
			System.out.println("Log error:");
			ex1.printStackTrace();
		}
	}

	public int getNewObjectID()
	{
		return m_objects.getNewObjectID();
	}

	// реализация интерфейса KClientEnvironment
	// метод получения uid
	public long getUID() { return m_userInfo.m_clientUID; }
	public void setUID(long uid) { m_userInfo.m_clientUID=uid;}

	public void close()
	{
		if (m_connected)
		{
			m_bClosing=true;
			try
			{ m_in.close(); m_in = null;}
			catch(Exception ex) {}
			try
			{ m_out.close(); m_out = null; }
			catch(Exception ex) {}
			try
			{ m_socket.close(); m_socket=null; }
			catch(Exception ex) {}
			m_connected=false;
			System.out.println("Close connection");
		}
	}

	// методы редактирования контейнера
	public void addObject(KObject obj)
	{
		obj.setID(m_objects.getNewObjectID());
		obj.setClientUID(m_userInfo.m_clientUID);
		sendAndExecAction(new KActionAdd(obj));
		runEvent("_OnObjectAdd",null);
	}

	public void removeObject(KObject obj)
	{
		sendAndExecAction(new KActionDeleteObject(obj));
	}

	public void logRemoteException(String r)
	{}

	public void setClientHostName(String hostName)
	{}

	public boolean autorizeUser(KUserInfo user)
	{
		System.out.println("Securety error autorizeUser");
		return false;
	}

	public String getClientHostName()
	{
		return m_thisHostName;
	}

	public void notifyUserLogon(KUserInfo user, boolean logon)
	{
	}

	//
	//------- операции с инструментариями
	//
	// добавление поределоного инструмента
	public void addNewTool(KObject obj)
	{
		Object[] params = new Object[1];
		params[0]=obj;
		runEvent("_OnAddNewTool",params);
	}

	// удаление предоставленного инструмента
	public void deleteTool(KObject obj)
	{
		Object[] params = new Object[1];
		params[0]=obj;
		runEvent("_OnDeleteTool",params);
	}

	//
	// информация о полициях
	//
	public KPolice getPolice()
	{
		return m_police;
	}

	//
	// операции с файлами инстрменов
	//
	public KUserInfo m_userInfo=new KUserInfo(); //информация о пользователе
	public void setToolFile(Object tools)
	{
		System.out.println("setToolFile!!!");
		m_toolsFileList=(KVector)tools;
		runEvent("_OnLoadToolFile",null);
	}
	public void requestToolFileList()
	{}

	//сохранение набора
	public void saveTools(String nameFileList)
	{}
	//загрузка набора
	public void loadTools(String nameFileList)
	{}

	// удаление всех toolBar
	public void removeAllTools()
	{ runEvent("_OnRemoveTools",null); }

	// отправка сообщения слушателям
	public void postMessage(String header,String message)
	{
		Object[] msg= new Object[2];
		msg[0]=header;
		msg[1]=message;
		runEvent("_OnPosetMessage",msg);
	}


	public boolean m_storageAction = true; //true если нужно хранить действия
	public KVector m_actions = new KVector(); //стек выполняемых действий
	private boolean m_bClosing=false;
	public boolean m_IsEditMode=true; // в каком мы режиме(можно прийти что не ограничено нам)

	//
	// операции с файлами нащего сервера
	//
	public KVector m_toolsFileList = new KVector(); //набор файлов с сервера

}
