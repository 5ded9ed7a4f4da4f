/*
 * STAND-IN (stubs/) de Google Play services maps: fabrica de movimientos de camara; cada
 * movimiento guarda su destino y su zoom.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class b_2 {
    public final LatLng target;
    public final float zoom;

    private b_2(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static b_2 a(LatLng target, float zoom) {
        return new b_2(target, zoom);
    }
}
