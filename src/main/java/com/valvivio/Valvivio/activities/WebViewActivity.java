package com.valvivio.Valvivio.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valvivio.Valvivio.R;

/** 
 * Actividad que muestra una página web en un WebView.
*/
public class WebViewActivity extends Activity{	
	
	private ActionBar actionBar;
	private LayoutInflater inflater;	
	private String url;		// URL que se carga en el WebView
	private View customActionBarView;
	ProgressDialog loadingDialog;
	
	private WebView webView;
	
	@Override
	public void onBackPressed() {
		// Back first walks the page history and only leaves the activity when there is no earlier
		// page.
		if(webView.canGoBack()){
			webView.goBack();
		}
		else
			super.onBackPressed();
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asignamos el layout del WebView
		setContentView(R.layout.webview);
		
		// The dialog cannot be cancelled by Back or an outside tap, so it stays until code
		// dismisses it.
		loadingDialog = new ProgressDialog(
				new ContextThemeWrapper(this,R.style.AlertDialogMoment));
		loadingDialog.setMessage(getString(R.string.loading));
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		
		// The restored URL takes priority over the intent. Without either one, url is null.
		if(savedInstanceState != null){
			Log.d("VALVIVIO","WebViewActivity RESTAURADO");
			url = savedInstanceState.getString("url");
		}else{
			Log.d("VALVIVIO","WebViewActivity CREADO");
			// Obtenemos la URL a mostrar
			Intent parentActivity = getIntent();
			url = parentActivity.getStringExtra("url");
		}
		
		Log.d("VALVIVIO","WEBVIEWACTIVITY DETAIL ACTIVITY");
        Log.d("VALVIVIO","-----------------------");
        
        // Configuramos la visualizacion de la interfaz
  		actionBar = getActionBar();

  		actionBar.setDisplayHomeAsUpEnabled(true);
  		actionBar.setDisplayShowTitleEnabled(false);
  		actionBar.setDisplayShowCustomEnabled(true);
  		
  		// The color goes through text, for example 0xFF3366CC becomes "#ff3366cc". This only
  		// round-trips when the alpha is 0x10 or more, because toHexString drops leading zeros.
  		String colorString = "#" + Integer.toHexString(getResources().getColor(R.color.mainColor));
  		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorString)));
  		
  		
  		inflater = LayoutInflater.from(this);
  		// Inflating with a null root means the layout parameters of the root element in
  		// actionbar_detail are not applied.
  		customActionBarView = inflater.inflate(R.layout.actionbar_detail, null);
  		getActionBar().setCustomView(customActionBarView);
  			
        
        webView = (WebView) this.findViewById(R.id.webView);
        
		WebSettings settings = webView.getSettings();        
        // Habilitamos todas las opciones para que la pagina web funcione correctamente
		// Activación del Javascript
        settings.setJavaScriptEnabled(true);
        // Activación de acceso a ficheros
        settings.setAllowFileAccess(true);
        // Activación del acceso DOM Storage
        settings.setDomStorageEnabled(true);
        // Activación de opciones de JavaScript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Aceptación de cookies
        CookieManager.getInstance().setAcceptCookie(true);
        
        // En Android 4.1+ no permitimos el acceso desde URLs de ficheros
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {     
        	// On API 16 and up, pages loaded from file URLs cannot read other files or other
        	// origins. Older versions lack these setters.
        	settings.setAllowUniversalAccessFromFileURLs(false);
        	settings.setAllowFileAccessFromFileURLs(false);
        }
        
        // Cargamos la URL en el WebView
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewLoadClient(this));       	        
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// El dialogo de carga se cierra con la actividad, aunque la pagina no haya terminado
		loadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    // Returns true for every item, so none reaches the default handling.
	    switch (item.getItemId()) {
	        case android.R.id.home: //Botón de Home de la actionbar
	        	this.finish();
	            break;	
	        
	    }
	    return true;
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState){        
        // Saving the URL lets a recreated activity reload the same address without the intent.
        savedInstanceState.putString("url", url);
        super.onSaveInstanceState(savedInstanceState);//callback a aplicación		
    }	

}
