/*
 * On each change, stores owner.healthSwitch's checked state in owner.categoryStates under key 7,
 * then saves that map through PreferencesHelper.saveCategories with owner.context. The value comes
 * from the switch field, not the isChecked argument, so it always matches that switch.
 */
package com.valvivio.Valvivio.activities;

import android.widget.CompoundButton;

import com.valvivio.Valvivio.classes.PreferencesHelper;

/**
 * Keeps the health switch under key 7 of categoryStates.
 */
class HealthSwitchListener implements CompoundButton.OnCheckedChangeListener {

	
	final SettingsActivity	owner;
	
	/*-------------------------------------------------------------------------*/
	HealthSwitchListener( SettingsActivity _owner )
	{
		this.owner = _owner;
	}
	
	/*-------------------------------------------------------------------------*/
	public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
		owner.categoryStates.put(7, owner.healthSwitch.isChecked() );
		// The whole category map is saved on every toggle, so the change persists immediately.
		PreferencesHelper.saveCategories(owner.context, owner.categoryStates);
	}

}
