/*
 * Routes the broadcasts sent back to MainActivity after web service calls and connectivity checks.
 * For "webServices" actions it reads the "tipo" and "resultado" extras. For each list type it then
 * saves the update time, copies lists from the owner's locationStore into the owner, reloads the
 * fragment at the matching adapter page and closes the shared progress dialog. When a first nearby
 * load comes back empty, it calls refreshAnuncios again with different flags, tracked by
 * radiusReset and filterReset, before reporting that nothing was found. A "catConexion" action
 * carrying an error result offers a retry for the named web service.
 */
package com.valvivio.Valvivio.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.PreferencesHelper;
import com.valvivio.Valvivio.fragments.MapaFragment;
import com.valvivio.Valvivio.fragments.NearbyFragment;
import com.valvivio.Valvivio.fragments.RecentFragment;

import java.util.Date;

/*-------------------------------------------------------------------------*/
class MainBroadcastReceiver extends BroadcastReceiver
{

	/*-------------------------------------------------------------------------*/
	final MainActivity owner;

	/*-------------------------------------------------------------------------*/
	MainBroadcastReceiver(MainActivity _owner) {
		super();

		this.owner = _owner;
	}

	/*-------------------------------------------------------------------------*/
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("VALVIVIO", "RECIBIDA NOTIFICACIÓN");

		// main activity receives --> WebService type notification
		if (intent.getAction().equalsIgnoreCase("webServices")) {

			String resultado = intent.getStringExtra("resultado");
			String tipo = intent.getStringExtra("tipo");

			// Respuesta notificación recibida al obtener los anuncios
			// recientes del servicio
			if (tipo.equalsIgnoreCase("listadoRecientes")) {
				// Page 1 of the adapter is cast to RecentFragment, and the result is null-checked
				// before each use.
				RecentFragment rf = (RecentFragment) owner.adapter.getItem(1);

				if (resultado.equalsIgnoreCase("exito")) {
					Log.d("VALVIVIO",
							"Recibida notificacion obtenidos listado principal con EXITO");

					// The update timestamp is saved on every successful response, whether or not
					// it is a first load.
					PreferencesHelper.saveUpdateDate(new Date().getTime(), owner.getApplicationContext());

					// On a "primeraVez" load the fragment reloads with true, its refresh indicator
					// stops and the progress dialog closes. All three happen only when rf is
					// non-null. Later loads just reload with false.
					if (intent.getStringExtra("campoExtra").equalsIgnoreCase(
							"primeraVez")) {
						if (rf != null) {

							// refresh listview (recent fragment)
							owner.setRecientes(owner.locationStore.getRecentList());
							rf.loadAnuncios(true);

							rf.stopRefreshDelayed();

							// progress dialog dismiss
							if (owner.progressDialog != null)
								owner.progressDialog.dismiss();
						}

					}

					else {

						// refresh listview (recent fragment)
						if (rf != null) {
							// refresh listview (recent fragment)
							owner.setRecientes(owner.locationStore.getRecentList());
							rf.loadAnuncios(false);
						}
					}
				} else {
					Log.d("VALVIVIO",
							"Recibida notificacion obtenidos listado principal con ERROR");
					// On error only the refresh indicator is stopped; the progress dialog is not
					// touched in this branch.
					if (rf != null)
						rf.stopRefreshDelayed();

				}

			}

			// Respuesta notificación recibida al obtener los anuncios
			// cercanos
			else if (tipo.equalsIgnoreCase("listadoCercanas")) {
				// Page 2 of the adapter is cast to NearbyFragment.
				NearbyFragment ncf = (NearbyFragment) owner.adapter.getItem(2);

				if (resultado.equalsIgnoreCase("exito")) {
					Log.d("VALVIVIO",
							"Recibida notificacion obtenidos listado Cercanos con Exito");
					
					PreferencesHelper.saveUpdateDate(new Date().getTime(), owner.getApplicationContext());

					if (intent.getStringExtra("campoExtra").equalsIgnoreCase(
							"primeraVez")) {

						// Example: the first empty first-time reply finds radiusReset false, sets
						// it and calls refreshAnuncios(false, true, false). If the next reply is
						// again empty, filterReset is set and refreshAnuncios(false, true, true)
						// runs. A third empty reply stops the refresh, closes the dialog and shows
						// no_atmoments.
						if (owner.locationStore.getNearbyList().size() == 0) {

							if (!owner.radiusReset) {
								// AVANZAR RADIO
								owner.radiusReset = true;

								// The empty list is still pushed to the owner before the new
								// request starts.
								owner.setCercanas(owner.locationStore.getNearbyList());
								owner.refreshAnuncios(false, true, false);

							} else if (!owner.filterReset) {
								owner.filterReset = true;

								owner.setCercanas(owner.locationStore.getNearbyList());
								owner.refreshAnuncios(false, true, true);
							} else {

								if (ncf != null)
									ncf.stopRefreshDelayed();

								if (owner.progressDialog != null)
									owner.progressDialog.dismiss();

								owner.showMessageDialog(R.string.no_atmoments);

							}

						} else {

							if (ncf != null) {

								
								owner.setCercanas(owner.locationStore.getNearbyList());
								ncf.loadAnuncios(true);
								
								
								ncf.stopRefreshDelayed();

							}
							if (owner.progressDialog != null) {
								owner.progressDialog.dismiss();

							}
							// filterReset is checked first, so when both flags are set the
							// categories message wins over the range one. This receiver never
							// clears either flag.
							if (owner.filterReset) {
								owner.showMessageDialog(R.string.no_atmoments_with_categories);
							} else if (owner.radiusReset) {
								owner.showMessageDialog(R.string.no_atmoments_with_range);
							}
						}
					} else {

						// refresh listview (nearby fragment)
						if (ncf != null) {
							// refresh listview (nearby fragment)
							owner.setCercanas(owner.locationStore.getNearbyList());
							// Non-first loads only refresh the list, with no fallback requests or
							// messages.
							ncf.loadAnuncios(false);
						}

					}

				} else {
					Log.d("VALVIVIO",
							"Recibida notificacion obtenidos listado Cercanos con ERROR");
					// A failed nearby request only stops the refresh indicator.
					if (ncf != null)
						ncf.stopRefreshDelayed();
				}

			}

			else if (tipo.equalsIgnoreCase("listadoMapa")) {

				// Refresh map view when new Content received from Server!!
				if (resultado.equalsIgnoreCase("exito")) {
					Log.d("VALVIVIO",
							"Recibida notificacion obtenidos listado del mapa con EXITO");

					// hide progress dialog
					if (owner.progressDialog != null)
						owner.progressDialog.dismiss();

					// The cast assumes page 0 holds the MapaFragment. The progress dialog is
					// closed before the map reloads.
					MapaFragment mf = (MapaFragment) owner.adapter.getItem(0);
					if (mf != null) {
						// notify available contents in mapview
						mf.loadMap();
					}

				}
				else {
					Log.d("VALVIVIO",
							"Recibida notificacion obtenidos listado del mapa con ERROR");

				}
			}// if tipo=="listadoMapa"

			else if (tipo.equalsIgnoreCase("detalleValvivio")) {

				// A successful detail load closes the progress dialog before opening the detail
				// screen. On error the dialog closes and nothing else happens.
				if (resultado.equalsIgnoreCase("exito")) {
					Log.d("VALVIVIO",
							"Recibida notificacion obtenido detalle con EXITO");

					// hide progress
					if (owner.progressDialog != null) {
						owner.progressDialog.dismiss();
					}

					// open Detail Activity!!!
					owner.openDetailActivity();

				} else {
					Log.d("VALVIVIO",
							"Recibida notificacion obtenido detalle con ERROR");
					// hide progress
					if (owner.progressDialog != null) {
						owner.progressDialog.dismiss();
					}
				}

			}

		}

		// Respuesta a notificación enviada desde la aplicación -> conexión a
		// Internet no disponible
		if (intent.getAction().equalsIgnoreCase("catConexion")) {

			Log.d("VALVIVIO", "Notificación recibida No Hay conexion a Internet");

			String resultado = intent.getStringExtra("resultado");
			String tipo = intent.getStringExtra("tipo");
			// The name of the call to repeat is passed unchanged to the owner's retry dialog.
			String nextWebService = intent.getStringExtra("nombreWebService");

			// Both extras must match; any other catConexion broadcast is ignored.
			if (tipo.equalsIgnoreCase("conexionInternet")
					&& resultado.equalsIgnoreCase("error")) {

				owner.showRetryDialog(owner.getString(R.string.internet_required), nextWebService);

			}

		}
	}

};
