/* STAND-IN (stubs/) de Google Play services maps: listener de pulsacion de un marcador. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.d;

public interface e {
    boolean a(d marker);
}
