/*
 * Keeps SettingsActivity's nine category switches in step with the "all categories" switch and
 * saves the result. Turning it on checks every category switch and locks it. Turning it off only
 * unlocks the switches and leaves them checked as they were. Either way, all nine current states
 * are then copied into the activity's shared categoryStates map, and both the "all" flag and that
 * map are saved through PreferencesHelper.
 */
package com.valvivio.Valvivio.activities;

import android.widget.CompoundButton;

import com.valvivio.Valvivio.classes.PreferencesHelper;

/**
 * Listener del switch de Todas las categorias dentro de la actividad de SettingsActivity
 */
class AllCategoriesSwitchListener implements CompoundButton.OnCheckedChangeListener{

	final SettingsActivity activity;
	
	
	AllCategoriesSwitchListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if(isChecked){
			// Each setChecked that changes a switch also fires that switch's own listener. The
			// bulk copy below still records all nine states, whichever listeners ran.
			activity.foodSwitch.setChecked(true); activity.productsSwitch.setChecked(true); 
			activity.fashionSwitch.setChecked(true); activity.healthSwitch.setChecked(true); 
			activity.leisureSwitch.setChecked(true); activity.restaurantSwitch.setChecked(true);
			activity.servicesSwitch.setChecked(true); activity.eventsSwitch.setChecked(true); 
			activity.otherSwitch.setChecked(true);

			activity.foodSwitch.setEnabled(false); activity.productsSwitch.setEnabled(false); 
			activity.fashionSwitch.setEnabled(false); activity.healthSwitch.setEnabled(false); 
			activity.leisureSwitch.setEnabled(false); activity.restaurantSwitch.setEnabled(false); 
			activity.servicesSwitch.setEnabled(false); activity.eventsSwitch.setEnabled(false); 
			activity.otherSwitch.setEnabled(false); 
		}else{
			// Unchecking unlocks the switches but does not uncheck them, so every category stays
			// selected until the user turns some off.
			activity.foodSwitch.setEnabled(true); activity.productsSwitch.setEnabled(true); 
			activity.fashionSwitch.setEnabled(true); activity.healthSwitch.setEnabled(true); 
			activity.leisureSwitch.setEnabled(true); activity.restaurantSwitch.setEnabled(true); 
			activity.servicesSwitch.setEnabled(true); activity.eventsSwitch.setEnabled(true); 
			activity.otherSwitch.setEnabled(true);        				
		}
		// Guardamos los valores nuevos de las categorias 
		activity.categoryStates.put(1, activity.foodSwitch.isChecked()); activity.categoryStates.put(5, activity.productsSwitch.isChecked()); 
		// These keys must match those read by loadSettings and written by the single-category
		// listeners: food 1, events 2, fashion 3, leisure 4, products 5, restaurant 6, health 7,
		// services 8, other 9.
		activity.categoryStates.put(3, activity.fashionSwitch.isChecked()); activity.categoryStates.put(7, activity.healthSwitch.isChecked()); 
		activity.categoryStates.put(4, activity.leisureSwitch.isChecked()); activity.categoryStates.put(6, activity.restaurantSwitch.isChecked()); 
		activity.categoryStates.put(8, activity.servicesSwitch.isChecked()); activity.categoryStates.put(2, activity.eventsSwitch.isChecked()); 
		activity.categoryStates.put(9, activity.otherSwitch.isChecked()); 

		// The flag is saved apart from the map because loadSettings reads it to re-lock the
		// switches the next time settings open.
		PreferencesHelper.setAllEnabled(activity.context,isChecked);
		PreferencesHelper.saveCategories(activity.context,activity.categoryStates);		
	}
}
