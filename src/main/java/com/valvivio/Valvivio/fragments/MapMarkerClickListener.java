/*
 * Passes marker.a() to the held MapaFragment's showAnuncio each time a is called, and always
 * returns true.
 */
package com.valvivio.Valvivio.fragments;

class MapMarkerClickListener implements com.google.android.gms.maps.e {

    final MapaFragment fragment;

    MapMarkerClickListener(MapaFragment f) {
        fragment = f;
    }

    @Override
    public boolean a(com.google.android.gms.maps.model.d marker) {
        fragment.showAnuncio(marker.a());
        return true;
    }
}
