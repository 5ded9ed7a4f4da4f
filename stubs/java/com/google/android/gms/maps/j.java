/* STAND-IN (stubs/) de Google Play services maps: aviso de mapa listo. */
package com.google.android.gms.maps;

public interface j {
    void a(c map);
}
