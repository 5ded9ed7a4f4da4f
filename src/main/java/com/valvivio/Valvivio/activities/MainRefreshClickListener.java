package com.valvivio.Valvivio.activities;

import android.view.View;

class MainRefreshClickListener implements View.OnClickListener {

	final MainActivity owner;


	/*-------------------------------------------------------------------------*/
	MainRefreshClickListener( MainActivity _owner ) {

		this.owner = _owner;
	}


	@Override
	public void onClick(View v) {
		
		
		// This click opens the settings screen. It starts no refresh.
		owner.openSettings();

	}

}
