/*
 * Forwards clicks on its view to the openSettings() method of the MainActivity passed at
 * construction. The clicked view itself is not read.
 */
package com.valvivio.Valvivio.activities;

import android.view.View;

class MainSettingsClickListener implements View.OnClickListener {

	final MainActivity owner;


	/*-------------------------------------------------------------------------*/
	MainSettingsClickListener( MainActivity _owner ) {

		this.owner = _owner;
	}


	@Override
	public void onClick(View v) {
		
		
		// This click opens the settings screen. It starts no refresh.
		owner.openSettings();

	}

}
