package com.valvivio.Valvivio.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.AppConstants;
import com.squareup.picasso.Picasso;

/**
 * Shows one offer image, loaded from AppConstants.getOffersUrl() followed by url and wrapped by
 * PhotoViewAttacher.
 */
public class SliderFragment extends Fragment {

    private String url;
    private ImageView imageView;
    private PhotoViewAttacher attacher;
    private Context context;
    private ViewGroup container;



    /**
     * url is kept only in a field, not in the arguments bundle. After recreation it comes back
     * only from the "urlFoto" entry written in onSaveInstanceState.
     */
    public static SliderFragment newInstance(String fragFoto) {
        SliderFragment myFragment = new SliderFragment();
        myFragment.url = fragFoto;

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // La foto vuelve al crear el fragment, aunque su página esté fuera de pantalla y no tenga vista
        if (savedInstanceState != null)
            url = savedInstanceState.getString("urlFoto");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            Log.d("VALVIVIO","SliderFragment RESTAURADO");
            // Must use the same "urlFoto" key as onSaveInstanceState.
            url = savedInstanceState.getString("urlFoto");
        }
        else {
            Log.d("VALVIVIO","SliderFragment CREADO");
        }
        // The image is loaded with the application context rather than getActivity().
        context = getActivity().getApplicationContext();
        this.container = (ViewGroup)inflater.inflate(R.layout.fragment_slider, container, false);
        imageView = (ImageView)this.container.findViewById(R.id.imageView);
        String urlGeneric = AppConstants.getOffersUrl().concat(url);
        Picasso.with(context).load(urlGeneric).fit().into(imageView);
        // Kept in a field so the PhotoViewAttacher attached to imageView stays referenced while the view exists.
        attacher = new PhotoViewAttacher(imageView);
        return this.container;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("urlFoto", url);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
