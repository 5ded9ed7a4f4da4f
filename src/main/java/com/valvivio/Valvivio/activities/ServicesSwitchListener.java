/*
 * Records the services switch under key 8 in SettingsActivity's shared categoryStates map, then
 * saves the whole map. The other categories' current states are written along with it.
 */
package com.valvivio.Valvivio.activities;

import android.widget.CompoundButton;

import com.valvivio.Valvivio.classes.PreferencesHelper;

/**
 * Listener del switch de Servicios dentro de la actividad de SettingsActivity
 */
class ServicesSwitchListener implements CompoundButton.OnCheckedChangeListener{

	final SettingsActivity activity;
	
	
	ServicesSwitchListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		activity.categoryStates.put(8,activity.servicesSwitch.isChecked());
    	PreferencesHelper.saveCategories(activity.context,activity.categoryStates);
	}
	
}
