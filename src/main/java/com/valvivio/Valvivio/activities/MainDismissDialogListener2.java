package com.valvivio.Valvivio.activities;

import android.content.DialogInterface;

/*-------------------------------------------------------------------------*/
class MainDismissDialogListener2 implements DialogInterface.OnClickListener {

	/*-------------------------------------------------------------------------*/
	final MainActivity owner;

	/*-------------------------------------------------------------------------*/
	MainDismissDialogListener2(MainActivity _owner) {

		this.owner = _owner;
	}

	/*-------------------------------------------------------------------------*/
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Plain dismiss, so no cancel listener fires. Which button was pressed is not checked.
		dialog.dismiss();
	}

}
