package com.valvivio.Valvivio.activities;

import android.content.DialogInterface;

import com.valvivio.Valvivio.fragments.NearbyFragment;
import com.valvivio.Valvivio.fragments.RecentFragment;

/**
 * Listener del dialogo de fallo o sin recientes cuando no hay anuncios disponibles en las 
 * pestañas de recientes o cercanos que abrir por cuestiones de conexion de red o fallo de webService
 */
class RefreshDialogListener implements DialogInterface.OnClickListener{

	final MainActivity mainActivity;
	final String listType;
		
	
	RefreshDialogListener(final MainActivity mainActivity,final String listType) {
		this.mainActivity = mainActivity;
		this.listType = listType;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {			 
		 // The progress dialog may never have been created, hence the null check.
		 if (mainActivity.progressDialog != null) {
			 mainActivity.progressDialog.dismiss();
		 }
		 dialogInterface.dismiss();
		 
		 // Detenemos el refresco del listado de anuncios correspondiente
		 if (listType=="listadoRecientes"){
			// Tab 1 must hold a RecentFragment. This branch runs only when listType is the same
			// String object as the literal, because == compares references.
			RecentFragment recentFragment =  (RecentFragment) mainActivity.adapter.getItem(1);
			if(recentFragment != null)
				recentFragment.stopRefreshDelayed();
		 }else if(listType == "listadoCercanas"){
			// Tab 2 must hold a NearbyFragment, or the cast throws.
			NearbyFragment nearbyFragment = (NearbyFragment) mainActivity.adapter.getItem(2);
			if(nearbyFragment != null)
				nearbyFragment.stopRefreshDelayed();
		 }	 
	}
}
