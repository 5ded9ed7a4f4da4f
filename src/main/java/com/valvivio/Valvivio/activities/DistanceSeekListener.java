package com.valvivio.Valvivio.activities;

import android.widget.SeekBar;

import com.valvivio.Valvivio.classes.PreferencesHelper;

/**
* Listener del seekBar de selección de distancia máxima de recepción de
* anuncios
*/
class DistanceSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SettingsActivity activity;
	
	
	DistanceSeekListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
	boolean fromUser) {
		// Mapping from progress to km: 0 gives 1, 1 to 9 give 2 to 10, 10 gives 100, 11 gives 200,
		// and 12 gives 300.
		int seekValue = progress;
		int distanciaSeleccionada = 1;

		// valor minimo 1
		if(seekValue != 0){
			// para los primeros valores muestra la distancia en kilometros         		
	  		if(seekValue >= 1 && seekValue <= 9){ 
	  			distanciaSeleccionada = seekValue + 1;
	  		}else{        
	  			// para el resto muestra múltiplos de 100 km
	  			distanciaSeleccionada = ((seekValue - 10) + 1) * 100;        			        		
	  		}
		}	               

		activity.totalDistanceText.setText(distanciaSeleccionada + " km");              
		// Every step is saved immediately, including changes made through setProgress once this
		// listener is attached.
		PreferencesHelper.setDistanceTotal(activity.context,distanciaSeleccionada);		        
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	
	}
}
