/*
 * Drives a per-second countdown. Each message moves the owner's startDate forward one second and
 * rewrites the static durationText with the time left until endDate. It reads and changes the
 * owner's fields directly, so the display only changes while both dates are set.
 */
package com.valvivio.Valvivio.activities;

import android.os.Handler;
import android.os.Message;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.TimeUtils;

class DetailTimerHandler extends Handler
{

	/*-------------------------------------------------------------------------*/
	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailTimerHandler(DetailActivity _owner) {

		super();

		this.owner = _owner;
	}
	
	public void handleMessage(Message msg)
    {

		// Sin fechas (sin anuncio, o sin poder leerlas) no hay cuenta atras.
		if (owner.startDate == null || owner.endDate == null)
			return;
		// startDate acts as a running clock. Each message adds one second, so the shown remaining
		// time drops by one second per message, whatever the message holds.
		owner.startDate =  TimeUtils.addOneSecond(owner.startDate);
        DetailActivity.durationText.setText(owner.getString(R.string.availible_text) + " " +  TimeUtils.formatRemainingTime(owner.endDate, owner.startDate, "HH:mm:ss"));
       
    }

}
