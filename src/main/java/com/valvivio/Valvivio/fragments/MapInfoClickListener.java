package com.valvivio.Valvivio.fragments;

import android.view.View;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.activities.MainActivity;

/**
 * On a tap on the info panel, shows a loading dialog that back and outside touches cannot cancel.
 * Then opens the detail for the index last set by showAnuncio. MapaFragment.onStop() dismisses the
 * dialog.
 */
class MapInfoClickListener implements View.OnClickListener {

    final MapaFragment fragment;

    MapInfoClickListener(MapaFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.progressDialog.setMessage(fragment.getString(R.string.loading_detail));
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.setCanceledOnTouchOutside(false);
        fragment.progressDialog.show();
        MainActivity main = (MainActivity)fragment.getActivity();
        main.openMapaDetail(fragment.selectedIndex);
    }
}
