package com.valvivio.Valvivio.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import b.a.a.a.c_2;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.AppConstants;
import com.d.a.ak;

/**
 * Shows one offer image, loaded from AppConstants.getOffersUrl() followed by url and wrapped by
 * c_2.
 */
public class SliderFragment extends Fragment {

    private String url;
    private ImageView imageView;
    private c_2 attacher;
    private Context context;
    private ViewGroup container;



    /**
     * url is kept only in a field, not in the arguments bundle. After recreation it comes back
     * only from the "urlFoto" entry written in f(outState).
     */
    public static SliderFragment newInstance(String fragFoto) {
        SliderFragment myFragment = new SliderFragment();
        myFragment.url = fragFoto;

        return myFragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.c(savedInstanceState);
        if (savedInstanceState != null) {
            Log.d("VALVIVIO","SliderFragment RESTAURADO");
            // Must use the same "urlFoto" key as f(outState).
            url = savedInstanceState.getString("urlFoto");
        }
        else {
            Log.d("VALVIVIO","SliderFragment CREADO");
        }
        // The image is loaded with the application context rather than d().
        context = d().getApplicationContext();
        this.container = (ViewGroup)inflater.inflate(R.layout.fragment_slider, container, false);
        imageView = (ImageView)this.container.findViewById(R.id.imageView);
        String urlGeneric = AppConstants.getOffersUrl().concat(url);
        ak.a(context).a(urlGeneric).f().a(imageView);
        // Kept in a field so the c_2 attached to imageView stays referenced while the view exists.
        attacher = new c_2(imageView);
        return this.container;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    @Override
    public void f(Bundle outState) {
        outState.putString("urlFoto", url);
        super.f(outState);
    }

    @Override
    public void k() {
        super.k();
    }
}
