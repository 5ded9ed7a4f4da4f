/*
 * Click handler that calls show() on owner.phoneDialogBuilder. The DetailActivity must set that
 * builder before the view can be clicked.
 */
package com.valvivio.Valvivio.activities;

import android.view.View;

class DetailPhoneClickListener implements View.OnClickListener {

	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailPhoneClickListener( DetailActivity _owner ) {

		this.owner = _owner;
	}
	
	@Override
	public void onClick(View v) {

		// The same phone dialog is shown again on every click.
		owner.phoneDialogBuilder.show();

	}

}
