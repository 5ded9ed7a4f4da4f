/*
 * WebView client for WebViewActivity. It keeps every link inside the same WebView and closes the
 * owner's loading dialog once a page finishes loading.
 */
package com.valvivio.Valvivio.activities;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/*-------------------------------------------------------------------------*/
class WebViewLoadClient extends WebViewClient
{
	/*-------------------------------------------------------------------------*/
	final WebViewActivity owner;

	/*-------------------------------------------------------------------------*/
	WebViewLoadClient(WebViewActivity _owner) {
		super();

		this.owner = _owner;
	}

	/*-------------------------------------------------------------------------*/
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load the URL itself instead of handing it to another
		// app.
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Log.d("VALVIVIO", "PAGINA CARGADA");

		// additional behavior when url has finished loading
		if (owner.loadingDialog != null) {
			// Runs after each finished page, so later navigations reach this again; the null check
			// covers a null loadingDialog.
			owner.loadingDialog.dismiss();
		}
	}

}
