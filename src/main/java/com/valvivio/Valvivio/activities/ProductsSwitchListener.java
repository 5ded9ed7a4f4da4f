/*
 * On each change, stores owner.productsSwitch's checked state in owner.categoryStates under key 5,
 * then saves that map through PreferencesHelper.saveCategories with owner.context. The value comes
 * from the switch field, not the isChecked argument, so it always matches that switch.
 */
package com.valvivio.Valvivio.activities;

import android.widget.CompoundButton;

import com.valvivio.Valvivio.classes.PreferencesHelper;

/**
 * Keeps the products switch under key 5 of categoryStates.
 */
class ProductsSwitchListener implements CompoundButton.OnCheckedChangeListener {

	
	final SettingsActivity	owner;
	
	/*-------------------------------------------------------------------------*/
	ProductsSwitchListener( SettingsActivity _owner )
	{
		this.owner = _owner;
	}
	
	/*-------------------------------------------------------------------------*/
	public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
		owner.categoryStates.put(5, owner.productsSwitch.isChecked() );
		// The whole category map is saved on every toggle, not just this one entry.
		PreferencesHelper.saveCategories(owner.context, owner.categoryStates);
	}

}
