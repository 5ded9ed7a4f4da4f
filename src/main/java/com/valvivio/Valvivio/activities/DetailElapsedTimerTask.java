/*
 * On each timer tick, advances the owning DetailActivity's fotoIndex and signals its handler with
 * an empty message.
 */
package com.valvivio.Valvivio.activities;

import java.util.TimerTask;

class DetailElapsedTimerTask extends TimerTask
{

	/*-------------------------------------------------------------------------*/
	final DetailActivity owner;

	/*-------------------------------------------------------------------------*/
	DetailElapsedTimerTask(DetailActivity _owner) {
		super();

		this.owner = _owner;
	}

	/*-------------------------------------------------------------------------*/
	@Override
	public void run() {
		owner.fotoIndex++;
		// TimerTask.run executes on the Timer's background thread, so UI work is handed to the
		// handler rather than done here.
		owner.handler.sendEmptyMessage(0);
	}

};
