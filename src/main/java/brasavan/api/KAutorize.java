package brasavan.api;

// предоставляет полицию доступа для пользователя
public interface KAutorize
{
	public KPolice autorize(KUserInfo client);
}
