/*
 * OK-button listener for the splash screen. It asks WebServiceRequests.loadRecent for the recent
 * list again, using the owner's base context, and then closes the dialog.
 */
package com.valvivio.Valvivio.activities;

import android.content.DialogInterface;

import com.valvivio.Valvivio.classes.WebServiceRequests;

/*-------------------------------------------------------------------------*/
class SplashDialogOkListener implements DialogInterface.OnClickListener
{
	/*-------------------------------------------------------------------------*/
	final SplashActivity owner;

	/*-------------------------------------------------------------------------*/
	SplashDialogOkListener(SplashActivity _owner) {
		super();

		this.owner = _owner;
	}

	/*-------------------------------------------------------------------------*/
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The request is started before the dialog is dismissed, with the same false and true
		// flags on every click.
		WebServiceRequests.loadRecent(false, true, owner.getBaseContext());
		dialog.dismiss();
	}
};
