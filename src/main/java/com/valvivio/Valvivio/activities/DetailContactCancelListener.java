/*
 * Handles a button of the contact dialog by cancelling the dialog that was clicked. The dialog
 * comes with each click, so one instance can serve any dialog it is set on. The DetailActivity
 * given at construction is kept in owner.
 */
package com.valvivio.Valvivio.activities;

import android.content.DialogInterface;

/*-------------------------------------------------------------------------*/
class DetailContactCancelListener implements DialogInterface.OnClickListener {

	/*-------------------------------------------------------------------------*/
	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailContactCancelListener(DetailActivity _owner) {

		this.owner = _owner;
	}

	/*-------------------------------------------------------------------------*/
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel rather than dismiss, so a cancel listener on the dialog also runs. Which button
		// was pressed is ignored.
		dialog.cancel();
	}

}
