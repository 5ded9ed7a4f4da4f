/*
 * Records the food switch under key 1 in SettingsActivity's shared categoryStates map, then saves
 * the whole map. The other categories' current states are written along with it.
 */
package com.valvivio.Valvivio.activities;

import android.widget.CompoundButton;

import com.valvivio.Valvivio.classes.PreferencesHelper;

/**
 * Listener del switch de Alimentacion dentro de la actividad de SettingsActivity
 */
class FoodSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsActivity activity;
	
	
	FoodSwitchListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		activity.categoryStates.put(1,activity.foodSwitch.isChecked());
    	PreferencesHelper.saveCategories(activity.context,activity.categoryStates);
	}
}
