/*
 * STAND-IN (stubs/) de Google Play services maps: fragmento de mapa del marco (android.app) que
 * no dibuja nada; solo guarda su mapa sustituto (c) para que el codigo de la app pueda usarlo.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {
    private final c map = new c();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** El mapa de este fragmento. */
    public c b() {
        return map;
    }
}
