/*
 * Reacts to action bar tab selection. It moves the owner's pager to the tab's position, records it
 * in pageIndex and loads what that tab needs. Tab 0 refreshes the map, tab 1 loads nothing, and
 * tab 2 checks location access before fetching nearby items.
 */
package com.valvivio.Valvivio.activities;

import android.app.ActionBar;
import android.util.Log;

class MainTabListener implements ActionBar.TabListener
{
	final   MainActivity    owner;

	MainTabListener( MainActivity _owner )
	{
		this.owner = _owner;
	}

	/**
	 * Reselecting the current tab does nothing, so it causes no reload.
	 */
	@Override
	public void onTabReselected(ActionBar.Tab tab, android.app.FragmentTransaction ft) 
    {    
    	
    }
    @Override
    public void onTabSelected(ActionBar.Tab tab, android.app.FragmentTransaction ft) 
    {   	
        // when the given tab is selected, switch to the corresponding page in the ViewPager
    	
    	Log.d("VALVIVIO", "TAB seleccionado" + tab.getPosition());
    	
    	owner.pager.setCurrentItem(tab.getPosition());
    	
    	owner.pageIndex = tab.getPosition();
    	
    	// Cases follow tab position, which must line up with the pager pages MainBroadcastReceiver
    	// casts: 0 map, 1 recent, 2 nearby.
    	switch(tab.getPosition()) {	
    	
    	case 0: // mapa
			
			
			owner.refreshMapa(true);
    		
			
    		break;
    	case 1:
    	    
    		break;
		case 2:

			// Location availability is re-read and stored on every selection of tab 2. If it is
			// off, the GPS dialog is shown instead of loading.
			owner.locationEnabled = owner.isLocationAvailable(owner.locationManager);

			if (!owner.locationEnabled) {

				owner.showGpsDialog();
			} else {

				// Fetches only when listCercanas is empty, so returning to a tab that already has
				// results does not refetch.
				if (owner.listCercanas.size() == 0) {
					// listado cercanas!!!
					owner.refreshAnuncios(true, false, false);
				}
			}
			break;    	
    	}
    }       
    @Override
    public void onTabUnselected(ActionBar.Tab tab, android.app.FragmentTransaction ft) 
    {       
    }       
}
