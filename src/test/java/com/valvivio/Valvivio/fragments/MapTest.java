/*
 * Opens MainActivity through TestSupport and reads the map object held by MapaFragment's
 * SupportMapFragment child: its markers, its camera and its marker click listener. The first test
 * checks one coloured pin per search result, the info panel filled from a pin click, and the step
 * from that panel to the detail screen. The second test turns location off and checks the fallback
 * camera and the unknown distance.
 */
package com.valvivio.Valvivio.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.model.d;
import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.activities.MainActivity;
import com.valvivio.Valvivio.classes.AMSAnuncio;
import com.valvivio.Valvivio.classes.PreferencesHelper;
import com.valvivio.Valvivio.classes.SearchState;
import com.valvivio.Valvivio.classes.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Trabajo 5: el mapa con un pin por anuncio, el panel de informacion y el paso al detalle. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private final Context context = TestSupport.context();

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
    }

    @Test
    public void mapTabDrawsColouredPinsAndPanelOpensDetail() throws Exception {
        TestSupport.setLocation(true, 40.42, -3.70);
        MainActivity main = TestSupport.openMain().get();
        MapaFragment fragment = (MapaFragment) main.getMapaFragment();
        c map = mapOf(fragment);
        // Markers are added as the map results arrive, so the test waits until all 13 are there.
        TestSupport.waitFor(() -> map.markers.size() == 13);

        List<AMSAnuncio> ads = SearchState.getInstance().getSearchResults();
        for (int i = 0; i < ads.size(); i++) {
            String colour = ads.get(i).getColorCode();
            // Colour codes G, O and R pick the green, orange and red pins, and any other code
            // picks the default pin. Markers are in the same order as getSearchResults.
            int pin = "G".equals(colour) ? R.drawable.pingreen : "O".equals(colour) ? R.drawable.pinorange
                    : "R".equals(colour) ? R.drawable.pinred : R.drawable.pindefault;
            assertEquals(pin, map.markers.get(i).options.icon.resourceId);
            assertEquals(ads.get(i).getLatitude(), map.markers.get(i).options.position.latitude, 1e-9);
        }
        // With a fix, the camera is centred on it at zoom 12.
        assertEquals(40.42, map.camera.target.latitude, 1e-9);
        assertEquals(12f, map.camera.zoom, 0);

        d pin = map.markers.get(2);
        // Calling the click listener with the third pin opens the panel for that ad.
        map.markerClickListener.a(pin);
        View panel = fragment.getView().findViewById(R.id.infoContent);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Concierto acústico", text(panel, R.id.nombreAnuncio));
        assertEquals("3 días, 12:00", text(panel, R.id.fechaAnuncio));
        assertEquals("15€", text(panel, R.id.ofertaAnuncio));
        assertEquals("25€", text(panel, R.id.originalAnuncio));
        // The distance depends on the fix, so only its " km" suffix is checked.
        assertEquals(true, text(panel, R.id.distanciaAnuncio).endsWith(" km"));

        panel.performClick();
        // Clicking the panel starts the detail screen with the ad in the "anuncio" extra,
        // including its company name.
        AMSAnuncio ad = TestSupport.nextStarted(main).getParcelableExtra("anuncio");
        assertEquals("Concierto acústico", ad.getTitle());
        assertEquals("Empresa 3", ad.getCompanyName());
    }

    @Test
    public void withoutLocationTheCameraGoesToMadridAndDistancesAreUnknown() throws Exception {
        TestSupport.setLocation(false, 0, 0);
        PreferencesHelper.setFirstTime(context, false);
        MainActivity main = TestSupport.openMain().get();
        // First-time is off, so the app opens on tab 1. The test selects the map tab and idles so
        // that the map page is created.
        main.getActionBar().setSelectedNavigationItem(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MapaFragment fragment = (MapaFragment) main.getMapaFragment();
        c map = mapOf(fragment);
        TestSupport.waitFor(() -> map.markers.size() == 13);

        // Without a fix, the camera goes to the fallback point 40.4, -3.6833.
        assertEquals(40.4, map.camera.target.latitude, 1e-9);
        assertEquals(-3.6833, map.camera.target.longitude, 1e-9);
        map.markerClickListener.a(map.markers.get(0));
        // Without a fix, the distance shows as "-- km".
        assertEquals("-- km", text(fragment.getView(), R.id.distanciaAnuncio));
    }

    private static c mapOf(MapaFragment fragment) {
        return ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.location_map)).L();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
