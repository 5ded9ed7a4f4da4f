/*
 * Confirm handler of the phone dialog. It prefixes the anuncio's phone with tel:, parses it with
 * Uri.parse and starts ACTION_DIAL from owner, which opens the dialer with the number filled in
 * but does not place the call.
 */
package com.valvivio.Valvivio.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/*-------------------------------------------------------------------------*/
class PhoneConfirmListener implements DialogInterface.OnClickListener {

	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	PhoneConfirmListener(DetailActivity _owner) {

		this.owner = _owner;
	}

	/**
	 * Confirma el dialogo del telefono: abre el marcador con el numero del anuncio.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + owner.anuncio.getPhone())));
	}

}
