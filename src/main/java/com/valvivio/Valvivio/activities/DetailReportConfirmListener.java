/*
 * Connects the report dialog's confirm button to the DetailActivity given at construction, whose
 * sendDenunciaEmail() runs on each press. The dialog object itself is not touched here.
 */
package com.valvivio.Valvivio.activities;

import android.content.DialogInterface;

/*-------------------------------------------------------------------------*/
class DetailReportConfirmListener implements DialogInterface.OnClickListener {

	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailReportConfirmListener(DetailActivity _owner) {

		this.owner = _owner;
	}

	/**
	 * Confirm action for the report dialog. Which button was pressed is ignored, and sending is
	 * left to the activity.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//send denunciation email!!
		owner.sendDenunciaEmail();
	}

}
