package com.valvivio.Valvivio.fragments;

/**
 * Shows the info panel for the anuncio whose index string was given to the marker in drawMarkers.
 */
class MapMarkerClickListener implements com.google.android.gms.maps.e {

    final MapFragment2 fragment;

    MapMarkerClickListener(MapFragment2 f) {
        fragment = f;
    }

    @Override
    public boolean a(com.google.android.gms.maps.model.d marker) {
        fragment.showAnuncio(marker.a());
        return true;
    }
}
