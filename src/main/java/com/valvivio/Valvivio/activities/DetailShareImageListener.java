/*
 * Each click calls shareAnuncio() on the DetailActivity given at construction. The clicked view is
 * not read, and the activity is held in a field named activity rather than owner.
 */
package com.valvivio.Valvivio.activities;

import android.view.View;

/**
 * Gestor del evento de click del botón de compartir en la actividad de detalle
 */
class DetailShareImageListener implements View.OnClickListener {

    final DetailActivity activity;

 
    DetailShareImageListener(DetailActivity activity) {
        this.activity = activity;
    }
 
    @Override
    public void onClick(View view) {
    	// Every click shares again, with no guard against repeated taps.
    	activity.shareAnuncio();    	
    }
}
