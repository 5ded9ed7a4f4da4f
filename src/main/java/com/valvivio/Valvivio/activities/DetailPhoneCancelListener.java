/*
 * Cancels the phone dialog when the button it is set on is pressed. It acts only on the dialog
 * passed with the click.
 */
package com.valvivio.Valvivio.activities;

import android.content.DialogInterface;

class DetailPhoneCancelListener implements DialogInterface.OnClickListener {

	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailPhoneCancelListener(DetailActivity _owner) {

		this.owner = _owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel, not dismiss, so any cancel listener on the dialog runs.
		dialog.cancel();
	}

}
