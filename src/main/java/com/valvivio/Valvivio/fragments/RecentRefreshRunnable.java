/*
 * Posted one second after RecentFragment.stopRefreshDelayed, it stops that fragment's refresh
 * spinner and enables its list again.
 */
package com.valvivio.Valvivio.fragments;

class RecentRefreshRunnable implements Runnable {

    final RecentFragment fragment;

    RecentRefreshRunnable(RecentFragment f) {
        fragment = f;
    }

    public void run() {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.listView.setEnabled(true);
    }
}
