/*
 * Closes a MainActivity dialog from one of its buttons and works only on the dialog handed to
 * onClick. The MainActivity passed at construction is kept in owner, and each click acts on the
 * dialog it comes with.
 */
package com.valvivio.Valvivio.activities;

import android.content.DialogInterface;

/*-------------------------------------------------------------------------*/
class MainLocationCancelListener implements DialogInterface.OnClickListener {

	/*-------------------------------------------------------------------------*/
	final MainActivity owner;

	/*-------------------------------------------------------------------------*/
	MainLocationCancelListener(MainActivity _owner) {

		this.owner = _owner;
	}

	/*-------------------------------------------------------------------------*/
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Plain dismiss, so no cancel listener fires. Which button was pressed is not checked.
		dialog.dismiss();
	}

}
