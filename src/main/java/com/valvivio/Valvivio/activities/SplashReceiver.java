/*
 * Listens on the splash screen for web service and connectivity broadcasts. A successful
 * "listadoRecientes" response saves the current time as the update date and opens the main screen,
 * while a failed one is only logged. A "catConexion" broadcast with type "conexionInternet" and
 * result "error" shows the owner's error dialog, along with the name of the web service to try
 * again.
 */
package com.valvivio.Valvivio.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.PreferencesHelper;

import java.util.Date;

/*-------------------------------------------------------------------------*/
class SplashReceiver extends BroadcastReceiver
{

	/*-------------------------------------------------------------------------*/
	final SplashActivity owner;

	/*-------------------------------------------------------------------------*/
	SplashReceiver(SplashActivity _owner) {
		super();

		this.owner = _owner;
	}

	
	/*-------------------------------------------------------------------------*/
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.d("VALVIVIO", "RECIBIDA NOTIFICACIÓN");

		// splash activity receives --> WebService type notification
		if (intent.getAction().equalsIgnoreCase("webServices")) {

			String resultado = intent.getStringExtra("resultado");
			String tipo = intent.getStringExtra("tipo");

			// Other "tipo" values are ignored, so only the recent list moves the app past the
			// splash screen.
			if (tipo.equalsIgnoreCase("listadoRecientes")) {
				if (resultado.equalsIgnoreCase("exito")) {

					Log.d("VALVIVIO", "Recibida notificacion obtenidos listado principal con EXITO");

					// The update date is stored as milliseconds since the epoch from new
					// Date().getTime(), before the main screen opens.
					PreferencesHelper.saveUpdateDate(new Date().getTime(), owner.getApplicationContext());

					owner.openMainActivity();
				}
				else {
					Log.d("VALVIVIO", "Recibida notificacion obtenidos listado principal con ERROR");
				}
			}
		}

        // Respuesta a notificación enviada desde la aplicación -> conexión a Internet no disponible
        if (intent.getAction().equalsIgnoreCase("catConexion")) {

            String resultado = intent.getStringExtra("resultado");
            String tipo = intent.getStringExtra("tipo");
            // The name of the call to repeat is passed unchanged to showErrorDialog.
            String nextWebService = intent.getStringExtra("nombreWebService");

            if( tipo.equalsIgnoreCase("conexionInternet") && resultado.equalsIgnoreCase("error")) {

                owner.showErrorDialog(owner.getString(R.string.internet_required), nextWebService);

            }

        }
    }
};
