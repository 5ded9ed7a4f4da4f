/*
 * STAND-IN (stubs/) de Google Play services maps: el mapa. No dibuja; guarda los marcadores, la
 * camara, la capa de mi ubicacion, los ajustes de la interfaz y el listener de los marcadores, para
 * que una ejecucion pueda ver los pines y pulsar uno.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.d;

import java.util.ArrayList;
import java.util.List;

public final class c {
    public final List<d> markers = new ArrayList<d>();
    public final Ui ui = new Ui();
    public b_2 camera;
    public boolean myLocation;
    public e markerClickListener;

    /** Añade un marcador. */
    public d a(MarkerOptions options) {
        d marker = new d(options);
        markers.add(marker);
        return marker;
    }

    /** Quita todos los marcadores. */
    public void b() {
        markers.clear();
    }

    /** Capa de mi ubicacion. */
    public void a(boolean enabled) {
        myLocation = enabled;
    }

    /** Mueve la camara. */
    public void a(b_2 update) {
        camera = update;
    }

    /** Ajustes de la interfaz del mapa. */
    public Ui c() {
        return ui;
    }

    /** Listener de pulsacion de marcadores. */
    public void a(e listener) {
        markerClickListener = listener;
    }

    /** Dos controles de la interfaz, activos hasta que se apagan. */
    public static final class Ui {
        public boolean a = true;
        public boolean b = true;

        public void a(boolean enabled) {
            a = enabled;
        }

        public void b(boolean enabled) {
            b = enabled;
        }
    }
}
