/*
 * STAND-IN (stubs/) de Google Play services maps: fragmento de mapa de support-v4 que no dibuja
 * nada; guarda su mapa sustituto (c) y avisa de que esta listo a quien lo pida.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private final c map = new c();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** El mapa de este fragmento. */
    public c L() {
        return map;
    }

    /** Entrega el mapa al callback en cuanto se pide: el sustituto siempre esta listo. */
    public void a(j callback) {
        callback.a(map);
    }
}
