/* STAND-IN (stubs/) de Google Play services maps: icono de un marcador, por su recurso. */
package com.google.android.gms.maps.model;

public final class a_2 {
    public final int resourceId;

    a_2(int resourceId) {
        this.resourceId = resourceId;
    }
}
