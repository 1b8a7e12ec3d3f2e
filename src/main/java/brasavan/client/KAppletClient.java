package brasavan.client;

import brasavan.api.KUserInfo;

// конкретный клиент который имеет доступ к аплету
class KAppletClient extends KClient
{
	protected BrasaVanApplet m_applet;

	KAppletContainer m_container = (KAppletContainer)m_objects;
	KAppletClient(BrasaVanApplet applet)
	{
		super(new KAppletContainer(applet));
		m_applet = applet;
	}

	public void OnLogon()
	{
		m_applet.OnLogon();
	}

	// вызывается когда закрываем соединение
	public void OnClose()
	{
		super.OnClose();
		m_applet.OnClose();
	}

	public void OnPreLogin()
	{
		System.out.println("OnPreLogon");
	}

	// вызывает обработчик пользователя входим или выходим из системы
	public void notifyUserLogon(KUserInfo info, boolean isOn)
	{
		m_applet.OnUserStateNotify(info, isOn);
	}

	public void close()
	{
		super.close();
	}
}
