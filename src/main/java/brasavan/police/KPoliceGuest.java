/*
 * Implementation of KPolice in which each of the seven overridden boolean queries returns false;
 * KPoliceAdmin extends it and turns every answer to true.
 */
package brasavan.police;

import brasavan.api.KPolice;

public class KPoliceGuest implements KPolice{

	@Override
	public boolean deleteOtherObjects() {
		return false;
	}

	@Override
	public boolean createNewObject() {
		return false;
	}

	@Override
	public boolean changeRoom() {
		return false;
	}

	@Override
	public boolean editToolBar() {
		return false;
	}

	@Override
	public boolean createNewRoom() {
		return false;
	}

	@Override
	public boolean createNewBord() {
		return false;
	}

	@Override
	public boolean saveLoadToolBar() {
		return false;
	}

}
