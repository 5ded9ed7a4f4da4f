/*
 * Attaches to any view of the detail screen. The clicked view is ignored, and each click calls
 * openMap() on the DetailActivity given at construction.
 */
package com.valvivio.Valvivio.activities;

import android.view.View;

/**
 * Forwards the click to the activity's openMap and keeps no state of its own.
 */
class DetailOpenMapListener implements View.OnClickListener
{

	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailOpenMapListener( DetailActivity _owner ) {

		this.owner = _owner;
	}

	/*-------------------------------------------------------------------------*/
	public void onClick(View v) {

		// Open Map
		owner.openMap();

	}

}
