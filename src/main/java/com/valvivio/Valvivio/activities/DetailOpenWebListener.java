/*
 * Opens WebViewActivity with the anuncio's website address on each click. The Intent uses the
 * static DetailActivity.appContext but is started from owner, and owner.anuncio is read at click
 * time.
 */
package com.valvivio.Valvivio.activities;

import android.content.Intent;
import android.view.View;

class DetailOpenWebListener implements View.OnClickListener
{
	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailOpenWebListener(DetailActivity _owner) {

		this.owner = _owner;
	}
	
	@Override
	public void onClick(View v) {
		//open web view
		Intent i = new Intent(DetailActivity.appContext,WebViewActivity.class);
		// The address goes under the "url" extra. This listener always sends the first URL.
		i.putExtra("url", owner.anuncio.getWebsite());
		owner.startActivity(i);
		
	}

}
