/*
 * Click handler that calls show() on owner.contactDialogBuilder. The DetailActivity must set that
 * builder before the view can be clicked.
 */
package com.valvivio.Valvivio.activities;

import android.view.View;

class DetailContactClickListener implements View.OnClickListener {

	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailContactClickListener( DetailActivity _owner ) {

		this.owner = _owner;
	}
	
	@Override
	public void onClick(View v) {

			// The same contact dialog is shown again on every click.
			owner.contactDialogBuilder.show();
		
	}

}
