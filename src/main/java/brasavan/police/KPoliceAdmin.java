/*
 * Subclass of KPoliceGuest that overrides all seven of its boolean queries to return true, where
 * the guest returns false.
 */
package brasavan.police;

public  class KPoliceAdmin extends KPoliceGuest
{
	public boolean  deleteOtherObjects()
	{
		return true;
	}
	
	public boolean  createNewObject()
	{
		return true;
	}
	
	public boolean  changeRoom()
	{
		return true;
	}
	
	public boolean  editToolBar()
	{
		return true;
	}
	
	public boolean  createNewRoom()
	{
		return true;
	}
	
	public boolean  createNewBord()
	{
		return true;
	}
	
	public boolean  saveLoadToolBar()
	{
		return true;
	}
}
