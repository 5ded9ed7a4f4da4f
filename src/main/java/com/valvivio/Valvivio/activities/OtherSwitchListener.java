/*
 * Records the "other" switch under key 9 in SettingsActivity's shared categoryStates map, then
 * saves the whole map. The other categories' current states are written along with it.
 */
package com.valvivio.Valvivio.activities;

import android.widget.CompoundButton;

import com.valvivio.Valvivio.classes.PreferencesHelper;

/**
 * Listener del switch de Otros dentro de la actividad de SettingsActivity
 */
class OtherSwitchListener implements CompoundButton.OnCheckedChangeListener{

	final SettingsActivity activity;
	
	
	OtherSwitchListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		activity.categoryStates.put(9,activity.otherSwitch.isChecked());
    	PreferencesHelper.saveCategories(activity.context,activity.categoryStates);
	}
	
}
