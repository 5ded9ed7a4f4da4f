/*
 * Shows SearchState's search results as pins on a map and fills an info panel for the one tapped.
 * onCreateView inflates the layout, binds the panel views and picks the camera centre.
 * onViewCreated, or the ready callback a() that loadMap registers, then redraws every pin and
 * moves the camera there. showAnuncio looks up the tapped anuncio and writes its title, image,
 * remaining time, prices and distance. Most state is static, so onCreateView must run before the
 * other methods, and onDestroyView clears map so the next view starts over.
 */
package com.valvivio.Valvivio.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.AMSAnuncio;
import com.valvivio.Valvivio.classes.AppConstants;
import com.valvivio.Valvivio.classes.NetworkUtils;
import com.valvivio.Valvivio.classes.SearchState;
import com.valvivio.Valvivio.classes.TimeUtils;
import com.squareup.picasso.Picasso;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Map screen that shows coloured pins for SearchState's anuncios and an info panel for the tapped
 * one. map, view, context, fragmentManager, searchState and the coordinates are static. All
 * instances share them, and the values from the last created instance win.
 */
public class MapaFragment extends Fragment implements com.google.android.gms.maps.j {
    /**
     * Index last passed to showAnuncio; only that method writes it here.
     */
    int selectedIndex;
    /**
     * Child manager saved by onCreateView. onViewCreated and loadMap look up the map fragment
     * through it, so both need onCreateView to have run.
     */
    private static FragmentManager fragmentManager;
    private static SearchState searchState;
    private static View view;
    /**
     * Application context, used for the Picasso image loads in showAnuncio.
     */
    static Context context;
    /**
     * Null until onViewCreated obtains it, and null again after onDestroyView. moveCameraToUser
     * uses it without checking.
     */
    private static com.google.android.gms.maps.c map;
    /**
     * Camera centre chosen in onCreateView; nothing else in this class changes it.
     */
    private static Double latitude, longitude;
    /**
     * Panel that showAnuncio makes visible; nothing in this class hides it again.
     */
    private RelativeLayout infoLayout;
    private ImageView image;
    private TextView nameText;
    private TextView offerText;
    private TextView originalText;
    private TextView dateText;
    private TextView distanceText;
    /**
     * Created in onCreateView and package-visible. It is null before the first view exists, and
     * onStop allows for that.
     */
    ProgressDialog progressDialog;

    /**
     * Sets every static and view field that the other methods read, so it has to run first. Each
     * call replaces what an earlier instance stored.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The saved state only changes the log message; nothing is restored from it.
        if (savedInstanceState != null) {
            Log.d("VALVIVIO","MapaFragment RESTAURADO");
        }
        else {
            Log.d("VALVIVIO","MapaFragment CREADO");
        }
        // inflate the layout
        view = inflater.inflate(R.layout.fragment_mapa, container, false);

        // The static field keeps the application context rather than getActivity(), so it outlives this
        // fragment's host.
        context = getActivity().getApplicationContext();
        // Kept static and read again at each draw and tap, so pins and panel show whatever list it
        // holds at that moment.
        searchState = SearchState.getInstance();

        // Fonts are loaded from the app's assets each time a view is created.
        Typeface tyBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Bold.ttf");
        Typeface tySemiBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        Typeface tyLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-ExtraLight.ttf");
        Typeface tyRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Regular.ttf");

        // The map fragment with id location_map is looked up through the child manager, so it must
        // be part of this fragment's own layout.
        fragmentManager = getChildFragmentManager();
        infoLayout = (RelativeLayout) view.findViewById(R.id.infoContent);
        // The dialog is built on a themed wrapper of the activity, since a dialog needs an
        // activity window and the static context holds the application.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), R.style.AlertDialogMoment));
        // Taps on the panel go to MapInfoClickListener, which receives this fragment.
        infoLayout.setOnClickListener(new MapInfoClickListener(this));
        image = (ImageView)view.findViewById(R.id.imagenAnuncio);
        nameText = (TextView) view.findViewById(R.id.nombreAnuncio);
        nameText.setTypeface(tySemiBold);
        dateText = (TextView) view.findViewById(R.id.fechaAnuncio);
        dateText.setTypeface(tyRegular);
        offerText = (TextView) view.findViewById(R.id.ofertaAnuncio);
        offerText.setTypeface(tyBold);
        originalText = (TextView) view.findViewById(R.id.originalAnuncio);
        originalText.setTypeface(tySemiBold);
        distanceText = (TextView) view.findViewById(R.id.distanciaAnuncio);
        distanceText.setTypeface(tyRegular);

        // Coordenadas por defecto, sustituidas por la ubicacion si la hay.
        latitude = 40.4000;
        longitude = -3.6833;
        // Only the location known at view creation is used. The camera follows a later location
        // only after the view is created again.
        if (searchState.getLastLocation() != null) {
            latitude = searchState.getLastLocation().getLatitude();
            longitude = searchState.getLastLocation().getLongitude();
        }

        return view;
    }

    /**
     * If a map already exists, this only centres it again. Otherwise it fetches the map from the
     * child map fragment and, when it has one, registers the marker listener and then centres it.
     * onDestroyView() clears map, so the next view creation fetches it again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // If another instance left a map set, this branch only redraws and moves the camera, and
        // no marker listener is added for this fragment.
        if (map != null) {
            moveCameraToUser();
        }
        if (map == null) {
            // A null result leaves map null and skips both the marker listener and the camera
            // move.
            map = ((SupportMapFragment) fragmentManager.findFragmentById(R.id.location_map)).L();
            if (map != null) {
                // Registered once per fetched map, before the first draw.
                map.a(new MapMarkerClickListener(this));
                moveCameraToUser();
            }
        }
    }

    /**
     * The map handed in is not stored. moveCameraToUser works on the static map field, which
     * onViewCreated must already have set.
     */
    @Override
    public void a(com.google.android.gms.maps.c googleMap) {
        moveCameraToUser();
    }

    /**
     * Markers are redrawn before the camera moves, so the pins match SearchState's current list.
     * Callers must ensure map is non-null, because only drawMarkers checks it.
     */
    private static void moveCameraToUser() {
        map.a(true);
        drawMarkers();
        // The camera goes to the coordinates chosen in onCreateView, not to the anuncios drawn
        // just before.
        map.a(com.google.android.gms.maps.b_2.a(new LatLng(latitude, longitude), 12));
    }

    /**
     * Each pin is tagged with its list index i as a string. MapMarkerClickListener hands that
     * string to showAnuncio, which parses it back into the same list. The list must therefore keep
     * its order between drawing and a tap.
     */
    private static void drawMarkers() {
        // With no map the method does nothing, so a draw before onViewCreated shows no pins.
        if (map != null) {
            map.b();
            com.google.android.gms.maps.model.a_2 bitmapDescriptor;
            com.google.android.gms.maps.model.a_2 icon;
            // The list is fetched from searchState on every access in the loop, and an empty list
            // leaves the map with no pins.
            for (int i = 0; i < searchState.getSearchResults().size(); i++) {
                // A null colour code makes the first equals call below throw NullPointerException.
                LatLng latLng = new LatLng(searchState.getSearchResults().get(i).getLatitude(), searchState.getSearchResults().get(i).getLongitude());
                // Any colour code other than exactly "G", "O" or "R" gets the default pin,
                // lowercase codes included.
                bitmapDescriptor = com.google.android.gms.maps.model.b_2.a(R.drawable.pindefault);
                // Pin colour by the anuncio's code: G, O or R
                if (searchState.getSearchResults().get(i).getColorCode().equals("G")) {
                    icon = com.google.android.gms.maps.model.b_2.a(R.drawable.pingreen);
                } else if (searchState.getSearchResults().get(i).getColorCode().equals("O")) {
                    icon = com.google.android.gms.maps.model.b_2.a(R.drawable.pinorange);
                } else if (searchState.getSearchResults().get(i).getColorCode().equals("R")) {
                    icon = com.google.android.gms.maps.model.b_2.a(R.drawable.pinred);
                } else {
                    icon = bitmapDescriptor;
                }
                // With three results the pins carry the strings "0", "1" and "2", in list order.
                map.a(new MarkerOptions().a(latLng).a(String.valueOf(i)).a(icon));
            }
        }

    }

    /**
     * Registers this fragment for the map-ready callback, which centres the map on the user. Does
     * nothing if the child map fragment isn't found.
     */
    public void loadMap() {
        // fragmentManager is the static one set in onCreateView, so this must run after a view has
        // been created. The map then arrives through a() instead of being fetched directly.
        SupportMapFragment fmap = ((SupportMapFragment) fragmentManager.findFragmentById(R.id.location_map));
        // Set map callback
        if (fmap != null) fmap.a(this);

    }

    /**
     * id must be a decimal index into searchState.getSearchResults(). A non-number throws
     * NumberFormatException, and an index out of range throws IndexOutOfBoundsException.
     */
    public void showAnuncio(String id) {
        // The panel is shown before the id is parsed, so a bad id leaves it visible with the
        // previous anuncio's texts.
        infoLayout.setVisibility(View.VISIBLE);
        // selectedIndex is stored before the list lookup, so an out-of-range id still updates it
        // before the exception.
        selectedIndex = Integer.parseInt(id);
        AMSAnuncio item = searchState.getSearchResults().get(Integer.parseInt(id));
        nameText.setText(item.getTitle());
        // The image URL is AppConstants.getOffersUrl() followed by the item's image path. A null
        // path makes concat throw NullPointerException.
        Picasso.with(context).load(AppConstants.getOffersUrl().concat(item.getImagePath())).fit().centerCrop().noFade().into(image);
        // 19 characters is exactly the length of the "yyyy-MM-dd HH:mm:ss" pattern below. Any
        // suffix is dropped, and a shorter string throws StringIndexOutOfBoundsException.
        String fechaFin = item.getEndTime().substring(0, 19);
        String fechaActual = item.getTimestamp().substring(0, 19);
        // One formatter in the device's default time zone parses both strings, so the end time and
        // the item's timestamp are read on the same basis.
        SimpleDateFormat fechaLocal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A parse failure is logged and blanks dateText, so the previous anuncio's value is not kept.
        try {
            Date limiteDate = fechaLocal.parse(fechaFin);
            Date actualDate = fechaLocal.parse(fechaActual);

            // The remaining time runs from the item's own timestamp, not from the device clock,
            // and is formatted with the HH:mm pattern.
            String timeToDisplay = TimeUtils.formatRemainingTime(limiteDate, actualDate, "HH:mm");

            dateText.setText(timeToDisplay);
        } catch (ParseException e) {
            e.printStackTrace();
            dateText.setText("");
        }

        // Null, empty and "0" all hide the price. Any other text is shown as it is with a "€"
        // suffix, so "12.5" becomes "12.5€".
        if (item.getOfferPrice() != null) {
            if ((item.getOfferPrice().equals("") ) || (item.getOfferPrice().equals("0"))) offerText.setText("");
            else offerText.setText(item.getOfferPrice() + "€");
        } else offerText.setText("");
        // The original price follows the same rule as the offer price: null, empty or "0" leave
        // the text empty.
        if (item.getOriginalPrice() != null) {
            if ((item.getOriginalPrice().equals(""))|| (item.getOriginalPrice().equals("0"))) {
                // The strike-through flag is only ever added, never removed, so once set it stays
                // on this view for later anuncios. Empty text draws nothing either way.
                originalText.setText("");
            }
            else {
                originalText.setText(item.getOriginalPrice() + "€");
                // The original price is drawn struck through next to the offer price.
                originalText.setPaintFlags(originalText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else originalText.setText("");

        // The distance needs both a stored location and location enabled. Otherwise "-- km" is
        // shown.
        if ((searchState.getLastLocation() != null) && (searchState.isLocationEnabled())) {
            // The first element of the returned array is taken as the distance in metres from the
            // stored location to the anuncio.
            float result[] = NetworkUtils.distanceMeters(searchState.getLastLocation().getLatitude(), searchState.getLastLocation().getLongitude(), item.getLatitude(), item.getLongitude());
            float distance = result[0];
            String type = "m";
            // From 1000 m up the value is shown in km: 1500 m gives "1.50 km" and 850 m gives
            // "850.00 m". String.format uses the default locale, so the decimal separator can be a
            // comma.
            if (distance >= 1000.0f) {
                distance = distance / 1000.0f;
                type = "km";
            }
            String distanceStr = String.format("%.2f", distance) + " " + type;
            distanceText.setText(distanceStr);
        } else distanceText.setText("-- km");


    }

    /**
     * These lifecycle overrides only call the superclass and add no behaviour of their own.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the loading dialog that MapInfoClickListener shows before it opens the detail
        // screen.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static map makes onViewCreated fetch a fresh map for the next view
        // instead of reusing this one.
        if (map != null) {
            map = null;
        }
    }
}
