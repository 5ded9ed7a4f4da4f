/*
 * Click handler that calls show() on owner.denunciaDialogBuilder, the report dialog of the
 * DetailActivity given at construction. The builder must be set before the first click.
 */
package com.valvivio.Valvivio.activities;

import android.view.View;

class DetailReportClickListener implements View.OnClickListener {

	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailReportClickListener( DetailActivity _owner ) {

		this.owner = _owner;
	}

	@Override
	public void onClick(View v) {

			// The same report dialog is shown again on every click.
			owner.denunciaDialogBuilder.show();
		
	}
}
