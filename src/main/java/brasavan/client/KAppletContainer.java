package brasavan.client;

import brasavan.api.KContainerObject;
import brasavan.api.KObject;

// определяет расширение контейнера объектов
// собственно контейнер для клиента - аплета
// нужно вызывать методы updat'a при измении данных
class KAppletContainer extends KContainerObject
{
	protected BrasaVanApplet m_applet;
	KAppletContainer(BrasaVanApplet applet)
	{
		super();
		m_applet=applet;
	}
	// собственно любое изменение в контейнере должно вызывать update
	// аплета
	public synchronized void addObject(KObject obj)
	{
		super.addObject(obj);
		m_applet.OnDraw();
	}

	public synchronized void clear()
	{
		super.clear();
		m_applet.m_client.runEvent("_DeleteAllObjects",null);
		m_applet.OnDraw();
	}

	public synchronized void editObject(KObject obj)
	{
		super.editObject(obj);
		Object[] arg = new Object[1];
		arg[0] = obj;
		m_applet.m_client.runEvent("_ObjectRemoteEdited",arg);
		m_applet.OnDraw();
	}

	public synchronized void removeObject(KObject obj)
	{
		super.removeObject(obj);
		Object[] arg = new Object [1];
		arg[0] = obj;
		m_applet.m_client.runEvent("_ObjectDelete", arg);
		m_applet.OnDraw();
	}
}
