/*
 * Dialog button listener that opens the system location-source settings screen from the owning
 * MainActivity, so location can be turned on.
 */
package com.valvivio.Valvivio.activities;

import android.content.DialogInterface;
import android.content.Intent;

/*-------------------------------------------------------------------------*/
class MainLocationSettingsListener implements DialogInterface.OnClickListener {

	/*-------------------------------------------------------------------------*/
	final MainActivity owner;

	/*-------------------------------------------------------------------------*/
	MainLocationSettingsListener(MainActivity _owner) {

		this.owner = _owner;
	}

	/*-------------------------------------------------------------------------*/
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);

		// Started for result with request code 101, so the owner's onActivityResult can tell the
		// return from settings apart by that code.
		owner.startActivityForResult(intent, 101);
	}

}
