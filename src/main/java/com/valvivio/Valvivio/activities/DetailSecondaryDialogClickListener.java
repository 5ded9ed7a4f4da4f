package com.valvivio.Valvivio.activities;

import android.view.View;

class DetailSecondaryDialogClickListener implements View.OnClickListener {

	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailSecondaryDialogClickListener( DetailActivity _owner ) {

		this.owner = _owner;
	}
	
	@Override
	public void onClick(View v) {

			// The same contact dialog is shown again on every click.
			owner.contactDialogBuilder.show();
		
	}

}
