package com.valvivio.Valvivio.activities;

import android.content.DialogInterface;

/*-------------------------------------------------------------------------*/
class DetailDialogConfirmListener2 implements DialogInterface.OnClickListener {

	/*-------------------------------------------------------------------------*/
	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailDialogConfirmListener2(DetailActivity _owner) {

		this.owner = _owner;
	}

	/*-------------------------------------------------------------------------*/
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// send contact email
		owner.sendContactEmail();
	}

}
