/*
 * Runnable that, when run, asks the owning MainActivity for the nearby list with
 * refreshAnuncios(true, false, false). This is the same call made when the nearby tab opens empty
 * or a nearby retry is chosen.
 */
package com.valvivio.Valvivio.activities;

/*-------------------------------------------------------------------------*/
class MainDelayedLoadRunnable implements Runnable {

	/*-------------------------------------------------------------------------*/
	final MainActivity owner;

	/*-------------------------------------------------------------------------*/
	MainDelayedLoadRunnable(MainActivity _owner) {

		this.owner = _owner;
	}

	/*-------------------------------------------------------------------------*/
	@Override
	public void run() {

		owner.refreshAnuncios(true, false, false);

	}

}
