/* STAND-IN (stubs/) de Google Play services maps: un marcador puesto en el mapa. */
package com.google.android.gms.maps.model;

public final class d {
    public final MarkerOptions options;

    public d(MarkerOptions options) {
        this.options = options;
    }

    /** Titulo del marcador. */
    public String a() {
        return options.title;
    }
}
