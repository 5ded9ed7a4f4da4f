package com.valvivio.Valvivio.activities;

import android.widget.CompoundButton;

import com.valvivio.Valvivio.classes.PreferencesHelper;

/**
 * Listener del switch de Ofertas dentro de la actividad de SettingsActivity
 */
class OffersSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsActivity activity;
	
	
	OffersSwitchListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// The value is saved straight from isChecked. Unlike the categories, offers have no
		// in-memory copy in the activity.
		PreferencesHelper.setOffersEnabled(activity.context,isChecked);		
	}
}
