/*
 * Run after stopRefreshDelayed's delay, it stops the fragment's swipe spinner and re-enables its
 * list for taps.
 */
package com.valvivio.Valvivio.fragments;

class NearbyRefreshRunnable implements Runnable{

    final NearbyFragment fragment;

        NearbyRefreshRunnable( NearbyFragment f ) {
            fragment = f;
        }

        public void run() {
            fragment.swipeRefresh.setRefreshing(false);
            fragment.listView.setEnabled(true);
        }
    }
