/*
 * STAND-IN (stubs/) de Google Play services maps: fragmento de mapa de support-v4 que no dibuja
 * nada; guarda su mapa sustituto (c) y se lo entrega a quien lo pida, desde el hilo principal y
 * cuando el fragmento tiene su vista.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final c map = new c();
    private final List<j> pending = new ArrayList<j>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** El mapa de este fragmento. */
    public c L() {
        return map;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliver();
    }

    /** Pide el mapa: el callback lo recibe cuando el fragmento tiene su vista. */
    public void a(j callback) {
        pending.add(callback);
        deliver();
    }

    private void deliver() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    for (j callback : pending) {
                        callback.a(map);
                    }
                    pending.clear();
                }
            }
        });
    }
}
