package com.valvivio.Valvivio.activities;

import android.view.View;

class DetailTertiaryDialogClickListener implements View.OnClickListener {

	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailTertiaryDialogClickListener( DetailActivity _owner ) {

		this.owner = _owner;
	}

	@Override
	public void onClick(View v) {

			// The same report dialog is shown again on every click.
			owner.denunciaDialogBuilder.show();
		
	}
}
