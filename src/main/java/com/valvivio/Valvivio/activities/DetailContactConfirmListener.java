/*
 * Confirm handler for the contact dialog: each press calls sendContactEmail() on the
 * DetailActivity given at construction. The dialog and the button code are ignored, so every
 * button it is set on sends.
 */
package com.valvivio.Valvivio.activities;

import android.content.DialogInterface;

/*-------------------------------------------------------------------------*/
class DetailContactConfirmListener implements DialogInterface.OnClickListener {

	/*-------------------------------------------------------------------------*/
	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailContactConfirmListener(DetailActivity _owner) {

		this.owner = _owner;
	}

	/*-------------------------------------------------------------------------*/
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// send contact email
		owner.sendContactEmail();
	}

}
