/*
 * Opens WebViewActivity with the anuncio's Twitter address on each click. The Intent uses the
 * static DetailActivity.appContext but is started from owner, and owner.anuncio is read at click
 * time.
 */
package com.valvivio.Valvivio.activities;

import android.content.Intent;
import android.view.View;

class DetailOpenTwitterListener implements View.OnClickListener
{
	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailOpenTwitterListener(DetailActivity _owner) {

		this.owner = _owner;
	}
	
	@Override
	public void onClick(View v) {
		//open web view
		Intent i = new Intent(DetailActivity.appContext,WebViewActivity.class);
		// Same "url" extra as the other link listeners, but this one always sends the third URL.
		i.putExtra("url", owner.anuncio.getTwitter());
		owner.startActivity(i);
	}

}
