// Stand-in for the e-Board server, which is not in this repository. It does what the client code
// needs of a server and no more: log on with a police from a KAutorize of its own (a sign-in
// stand-in), unique client UIDs, rooms with their own board, tools and users, relaying the actions
// within a room, tool sets saved in a folder, user notices and the remote exception log.
// Start: java -cp <classes> brasavan.stubs.KServer [port] [tools folder]
package brasavan.stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Hashtable;

import brasavan.actions.KActionAddNewTool;
import brasavan.actions.KActionDelTool;
import brasavan.actions.KActionLogon;
import brasavan.actions.KActionLogonNotify;
import brasavan.actions.KActionObjectList;
import brasavan.actions.KActionSendMSG;
import brasavan.actions.KActionToolsFileList;
import brasavan.actions.KActionToolsList;
import brasavan.actions.KActionToolsListReplace;
import brasavan.api.KAction;
import brasavan.api.KAutorize;
import brasavan.api.KClientEnvironment;
import brasavan.api.KContainerObject;
import brasavan.api.KObject;
import brasavan.api.KPolice;
import brasavan.api.KUserInfo;
import brasavan.police.KPoliceAdmin;
import brasavan.police.KPoliceGuest;
import brasavan.util.KVector;

public class KServer implements KAutorize
{
	protected ServerSocket m_socket;
	protected File m_toolsFolder;
	protected Hashtable m_rooms = new Hashtable(); // room number -> KRoom
	protected KVector m_connections = new KVector();
	protected long m_lastUID = 0;

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8810;
		File folder = new File(args.length > 1 ? args[1] : "tools");
		new KServer(port, folder).start();
		System.out.println("e-Board server stand-in on port " + port + ", tool sets in " + folder);
	}

	public KServer(int port, File toolsFolder) throws IOException
	{
		m_socket = new ServerSocket(port);
		m_toolsFolder = toolsFolder;
	}

	public int getPort() { return m_socket.getLocalPort(); }

	// accepts clients on a thread of its own, each client then reads on its own thread
	public void start()
	{
		new Thread() {
			public void run() {
				try {
					while (true)
						new KConnection(m_socket.accept()).start();
				} catch (IOException ex) {}
			}
		}.start();
	}

	// stops accepting and drops every client
	public void close() throws IOException
	{
		m_socket.close();
		for (int i = m_connections.size() - 1; i >= 0; i--)
			((KConnection)m_connections.get(i)).close();
	}

	// the sign-in stand-in: no login is refused, "guest" may only look, anyone else may do all;
	// the password is not checked
	public KPolice autorize(KUserInfo client)
	{
		if (client.m_login == null || client.m_login.equals(""))
			return null;
		if (client.m_login.equals("guest"))
			return new KPoliceGuest();
		return new KPoliceAdmin();
	}

	protected synchronized long newUID() { return ++m_lastUID; }

	protected synchronized KRoom getRoom(int number)
	{
		KRoom room = (KRoom)m_rooms.get(Integer.valueOf(number));
		if (room == null)
		{
			room = new KRoom();
			m_rooms.put(Integer.valueOf(number), room);
		}
		return room;
	}

	// one room: its board, its custom tools and its clients
	protected static class KRoom
	{
		KContainerObject m_board = new KContainerObject();
		KVector m_tools = new KVector();
		KVector m_clients = new KVector();

		// sends to every client of the room but except (null: to all)
		synchronized void send(KAction action, KConnection except)
		{
			for (int i = 0; i < m_clients.size(); i++)
				if (m_clients.get(i) != except)
					((KConnection)m_clients.get(i)).send(action);
		}
	}

	// one client: reads its actions and runs them on its room's board with itself as environment
	protected class KConnection extends Thread implements KClientEnvironment
	{
		protected Socket m_client;
		protected ObjectOutputStream m_out;
		protected ObjectInputStream m_in;
		protected KUserInfo m_info;
		protected KPolice m_police;
		protected KRoom m_room;

		KConnection(Socket socket)
		{
			m_client = socket;
			m_connections.add(this);
		}

		public void run()
		{
			try
			{
				m_out = new ObjectOutputStream(m_client.getOutputStream());
				m_in = new ObjectInputStream(m_client.getInputStream());
				while (true)
				{
					KAction action = (KAction)m_in.readObject();
					try
					{
						if (m_room == null) // not logged on: log on, remote log
						{
							if (!action.isGraphicAction())
								action.exec(null, this);
							continue;
						}
						synchronized (m_room)
						{
							action.exec(m_room.m_board, this);
							// every board of the room stays the same as the server's
							if (action.isGraphicAction())
								m_room.send(action, this);
						}
					}
					catch (RuntimeException ex) { ex.printStackTrace(); }
				}
			}
			catch (Exception ex) {}
			close();
			m_connections.remove(this);
			if (m_room != null)
				synchronized (m_room)
				{
					m_room.m_clients.remove(this);
					m_room.send(new KActionLogonNotify(m_info, false), null);
				}
		}

		synchronized void send(KAction action)
		{
			try
			{
				m_out.writeObject(action);
				m_out.reset(); // objects changed since are sent anew, not as back-references
			}
			catch (IOException ex) { close(); }
		}

		void close()
		{
			try { m_client.close(); } catch (IOException ex) {}
		}

		public boolean autorizeUser(KUserInfo user)
		{
			m_police = autorize(user);
			if (m_police == null)
			{
				send(new KActionLogon(-1, null));
				close();
				return false;
			}
			user.m_clientUID = newUID();
			KRoom room = getRoom(user.m_roomNumber);
			synchronized (room)
			{
				send(new KActionLogon(user.m_clientUID, m_police));
				send(new KActionObjectList(room.m_board.getCopy()));
				send(new KActionToolsList(room.m_tools));
				for (int i = 0; i < room.m_clients.size(); i++)
					send(new KActionLogonNotify(((KConnection)room.m_clients.get(i)).m_info, true));
				m_info = user;
				m_room = room;
				room.m_clients.add(this);
				room.send(new KActionLogonNotify(user, true), null);
			}
			return true;
		}

		public void logRemoteException(String r)
		{
			System.out.println("Remote exception from " + (m_info == null ? "?" : m_info.m_login) + ":");
			System.out.println(r);
		}

		public void addNewTool(KObject obj)
		{
			m_room.m_tools.add(obj);
			m_room.send(new KActionAddNewTool(obj), this);
		}

		public void deleteTool(KObject obj)
		{
			for (int i = 0; i < m_room.m_tools.size(); i++)
			{
				KObject tool = (KObject)m_room.m_tools.get(i);
				if (tool.getID() == obj.getID() && tool.getClientUID() == obj.getClientUID())
					m_room.m_tools.removeElementAt(i--);
			}
			m_room.send(new KActionDelTool(obj), this);
		}

		public void requestToolFileList()
		{
			KVector names = new KVector();
			String[] files = m_toolsFolder.list();
			if (files != null)
			{
				Arrays.sort(files);
				for (int i = 0; i < files.length; i++)
					names.add(files[i]);
			}
			send(new KActionToolsFileList(names));
		}

		public void saveTools(String fileName)
		{
			m_toolsFolder.mkdirs();
			try
			{
				ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(m_toolsFolder, fileName)));
				out.writeObject(m_room.m_tools);
				out.close();
			}
			catch (IOException ex) { ex.printStackTrace(); }
		}

		public void loadTools(String fileName)
		{
			try
			{
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(m_toolsFolder, fileName)));
				m_room.m_tools = (KVector)in.readObject();
				in.close();
				m_room.send(new KActionToolsListReplace(m_room.m_tools), null);
			}
			catch (Exception ex) { ex.printStackTrace(); }
		}

		public void postMessage(String header, String message)
		{
			m_room.send(new KActionSendMSG(header, message), this);
		}

		public KPolice getPolice() { return m_police; }
		public long getUID() { return m_info == null ? -1 : m_info.m_clientUID; }

		// what the server has no use for
		public void setUID(long uid) {}
		public void setClientHostName(String hostName) {}
		public String getClientHostName() { return null; }
		public void notifyUserLogon(KUserInfo user, boolean logon) {}
		public void setToolFile(Object toolFile) {}
		public void removeAllTools() {}
	}
}
