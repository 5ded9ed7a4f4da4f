/*
 * Inflates fragment_cuenta, sets a font from the app's assets on its webButton and attaches an
 * AccountClickListener to it. That listener calls openWebsite(), which opens
 * AppConstants.getCategoriesUrl() in whatever app handles ACTION_VIEW.
 */
package com.valvivio.Valvivio.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.AppConstants;

public class AccountFragment extends Fragment{
    public Button button;

    public void openWebsite() {
        // ACTION_VIEW with the parsed URL lets the system choose the handling app; startActivity
        // throws ActivityNotFoundException if no installed app can handle it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.getCategoriesUrl()));
        startActivity(browserIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView;
        if (savedInstanceState != null) {
            Log.d("VALVIVIO","CuentaFragment RESTAURADO");
        }
        else {
            Log.d("VALVIVIO","CuentaFragment CREADO");
        }
        rootView = inflater.inflate(R.layout.fragment_cuenta, container, false);
        Typeface tf1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Regular.ttf");
        // button stays null until onCreateView runs; the listener keeps this fragment so each
        // click reaches openWebsite().
        button = (Button) rootView.findViewById(R.id.webButton);
        button.setTypeface(tf1);
        button.setOnClickListener(new AccountClickListener(this));
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
