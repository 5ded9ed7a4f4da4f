package com.valvivio.Valvivio.activities;

import android.view.View;

class DetailPrimaryDialogClickListener implements View.OnClickListener {

	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailPrimaryDialogClickListener( DetailActivity _owner ) {

		this.owner = _owner;
	}
	
	@Override
	public void onClick(View v) {

		// The same phone dialog is shown again on every click.
		owner.phoneDialogBuilder.show();

	}

}
