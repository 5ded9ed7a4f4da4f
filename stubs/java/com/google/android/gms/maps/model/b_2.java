/* STAND-IN (stubs/) de Google Play services maps: fabrica de iconos de marcador. */
package com.google.android.gms.maps.model;

public final class b_2 {
    public static a_2 a(int resourceId) {
        return new a_2(resourceId);
    }
}
