/*
 * Each click calls shareAnuncio() on the DetailActivity given at construction.
 * DetailShareImageListener makes the same call, so both share views behave alike.
 */
package com.valvivio.Valvivio.activities;

import android.view.View;

class DetailShareButtonListener implements View.OnClickListener {

	final DetailActivity owner;

	DetailShareButtonListener( DetailActivity _owner ) {

		this.owner = _owner;
	}

	/*-------------------------------------------------------------------------*/
	public void onClick(View v) {

		// Sharing is done by the activity. This listener only forwards the click.
		owner.shareAnuncio();
	}

}
