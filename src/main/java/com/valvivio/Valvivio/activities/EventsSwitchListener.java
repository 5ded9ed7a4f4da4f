/*
 * Records the events switch under key 2 in SettingsActivity's shared categoryStates map, then
 * saves the whole map. The other categories' current states are written along with it.
 */
package com.valvivio.Valvivio.activities;

import android.widget.CompoundButton;

import com.valvivio.Valvivio.classes.PreferencesHelper;

/**
 * Listener del switch de Eventos dentro de la actividad de SettingsActivity
 */
class EventsSwitchListener implements CompoundButton.OnCheckedChangeListener{

	final SettingsActivity activity;
	
	
	EventsSwitchListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		activity.categoryStates.put(2,activity.eventsSwitch.isChecked());
    	PreferencesHelper.saveCategories(activity.context,activity.categoryStates);
	}
	
}
