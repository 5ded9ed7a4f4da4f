/*
 * Retry button listener for connection-error dialogs. It closes the dialog, then repeats the web
 * service named by option. "listadoRecientes", "listadoCercanas" and "listadoMapa" each map to the
 * matching refresh call on the owning MainActivity.
 */
package com.valvivio.Valvivio.activities;

import android.content.DialogInterface;

/*-------------------------------------------------------------------------*/
class MainRetryDialogListener implements DialogInterface.OnClickListener {

	/*-------------------------------------------------------------------------*/
	final MainActivity owner;
	/**
	 * Name of the call to repeat; any other value, including null, just dismisses the dialog
	 * without retrying.
	 */
	final String option;

	/*-------------------------------------------------------------------------*/
	MainRetryDialogListener(MainActivity _owner, String _option) {

		this.owner = _owner;
		this.option = _option;
	}

	/*-------------------------------------------------------------------------*/
	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		// +++ RETRY CONNECTION (WEB SERVICE: listado inicial)
		// REFRESH!!
		if ("listadoRecientes".equals(option)) {
			owner.refreshRecientes(true);

		}
		// +++ RETRY CONNECTION (WEB SERVICE: listado cercanas)
		else if ("listadoCercanas".equals(option)) {
			owner.refreshAnuncios(true, false, false);

		}
		// +++ RETRY CONNECTION (WEB SERVICE: actualizar listado mapa)
		else if ("listadoMapa".equals(option)) {

			owner.refreshMapa(true);

		}

	}

}
