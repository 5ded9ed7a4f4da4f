/*
 * Cancels the report dialog when the button it is set on is pressed. The dialog comes with the
 * click and the button code is ignored, so one instance can serve several buttons.
 */
package com.valvivio.Valvivio.activities;

import android.content.DialogInterface;

/*-------------------------------------------------------------------------*/
class DetailReportCancelListener implements DialogInterface.OnClickListener {

	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailReportCancelListener(DetailActivity _owner) {

		this.owner = _owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel rather than dismiss, so any cancel listener set on the dialog also runs.
		dialog.cancel();
	}

}
