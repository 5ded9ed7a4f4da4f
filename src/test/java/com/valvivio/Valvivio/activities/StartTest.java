/*
 * Runs the app start from SplashActivity into MainActivity against the WebServiceStub server that
 * TestSupport.start points the app at. It checks the saved location and update date, the retry
 * dialog shown when there is no network, and how the action bar tabs drive the pager. setUp
 * enables both location providers with a GPS fix, and tests override that with a newer network fix
 * or with no connectivity. Dialog timing is tested by advancing the main looper's clock rather
 * than by waiting in real time.
 */
package com.valvivio.Valvivio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.c;
import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.PreferencesHelper;
import com.valvivio.Valvivio.classes.SearchState;
import com.valvivio.Valvivio.classes.TestSupport;
import com.valvivio.Valvivio.fragments.NearbyFragment;
import com.valvivio.Valvivio.fragments.RecentFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Trabajos 1, 2 y 11: el arranque, la pantalla principal con sus pestañas y los errores de conexion. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = TestSupport.context();

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        // Every test starts with a known GPS fix, so screens that need a position have one.
        TestSupport.setLocation(true, 40.4168, -3.7038);
    }

    @Test
    public void startSavesNewestFixAndUpdateDateThenOpensMain() throws Exception {
        Location network = new Location(LocationManager.NETWORK_PROVIDER);
        network.setLatitude(40.45);
        network.setLongitude(-3.69);
        // This network fix is stamped a minute after the GPS fix from setUp, so the 40.45 latitude
        // asserted below shows that the splash keeps the newest fix and not the GPS one.
        network.setTime(System.currentTimeMillis() + 60000);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // nextStarted waits until the splash has its server answer and starts the next activity.
        Intent next = TestSupport.nextStarted(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(40.45, SearchState.getInstance().getLastLocation().getLatitude(), 1e-9);
        // The served data yields 13 recent ads.
        assertEquals(13, SearchState.getInstance().getRecentList().size());
        // The update date must have been saved within the last minute.
        assertTrue(System.currentTimeMillis() - PreferencesHelper.getUpdateDate(context) < 60000);
    }

    @Test
    public void offlineStartShowsRetryDialogAndRetryAsksAgain() throws Exception {
        TestSupport.setOnline(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 1.9 s there is still no dialog, and 0.2 s later there is one, so the offline
        // dialog appears between 1.9 s and 2.1 s after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.internet_required), shadowOf(dialog).getMessage());

        // The network comes back before retry is clicked, so the repeated request succeeds and
        // MainActivity starts.
        TestSupport.setOnline(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void firstRunSelectsMapAndSavesCategoriesLaterRunsSelectRecent() throws Exception {
        // On the first run the map tab, index 0, is selected, the nine categories are saved and
        // the first-time flag is cleared. The second openMain in the same test therefore takes the
        // later-run path.
        MainActivity first = TestSupport.openMain().get();
        assertEquals(0, first.actionBar.getSelectedNavigationIndex());
        assertEquals(0, first.pager.getCurrentItem());
        assertEquals(9, PreferencesHelper.getCategories(context).size());
        assertFalse(PreferencesHelper.isFirstTime(context));

        MainActivity later = TestSupport.openMain().get();
        assertEquals(1, later.actionBar.getSelectedNavigationIndex());
        assertEquals(1, later.pager.getCurrentItem());
        assertEquals(4, later.actionBar.getTabCount());
        // The pager's onTouchEvent returns false, so a swipe does not change pages and only the
        // tabs move it.
        assertFalse(later.pager.onTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 10, 10, 0)));

        later.actionBar.setSelectedNavigationItem(3);
        assertEquals(3, later.pager.getCurrentItem());
        // Selecting tab 3 moves the pager, and getCurrentPage reports the same index.
        assertEquals(3, later.getCurrentPage());
    }

    @Test
    public void laterRunGoesBackToEachTabAndShowsItsPage() throws Exception {
        // Clearing the first-time flag makes MainActivity open on tab 1.
        PreferencesHelper.setFirstTime(context, false);
        MainActivity main = TestSupport.openMain().get();
        main.actionBar.setSelectedNavigationItem(2);
        // Waits for the nearby list on tab 2 to load before moving back through the tabs.
        TestSupport.waitFor(() -> main.getCercanas().size() > 0);

        // Volver dos pestañas atras rehace la pagina del mapa
        main.actionBar.setSelectedNavigationItem(1);
        // The recent list on tab 1 still holds the 13 ads after coming back from tab 2.
        assertEquals(13, ListsTest.listOf(main.adapter.getItem(1)).getAdapter().getCount());
        main.actionBar.setSelectedNavigationItem(0);
        // The map page is rebuilt on return, so its markers must be drawn again until all 13 are
        // there.
        c map = ((SupportMapFragment) main.getMapaFragment().getChildFragmentManager()
                .findFragmentById(R.id.location_map)).L();
        TestSupport.waitFor(() -> map.markers.size() == 13);
    }

    @Test
    public void settingsButtonOpensSettingsAndReturnMarksNearbyLoading() throws Exception {
        MainActivity main = TestSupport.openMain().get();
        NearbyFragment nearby = (NearbyFragment) main.adapter.getItem(2);
        // loading is private, so it is read through reflection after setLoading(false) has reset
        // it.
        Field loading = NearbyFragment.class.getDeclaredField("loading");
        loading.setAccessible(true);
        nearby.setLoading(false);

        main.getActionBar().getCustomView().findViewById(R.id.ajustes).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        // The settings screen is started for a result with request code 102.
        assertEquals(102, settings.requestCode);

        shadowOf(main).receiveResult(settings.intent, android.app.Activity.RESULT_OK, null);
        // A RESULT_OK result from settings must set the nearby fragment's loading flag back to
        // true.
        assertTrue((Boolean) loading.get(nearby));
    }

    @Test
    public void offlineRequestShowsRetryDialogRetryRepeatsItCancelStopsRefresh() throws Exception {
        PreferencesHelper.setFirstTime(context, false);
        MainActivity main = TestSupport.openMain().get();
        RecentFragment recent = (RecentFragment) main.adapter.getItem(1);
        android.support.v4.widget.SwipeRefreshLayout swipe =
                (android.support.v4.widget.SwipeRefreshLayout) recent.getView().findViewById(R.id.swipe_container);

        // Recientes: reintentar repite la peticion
        TestSupport.setOnline(false);
        // The recent list is emptied so that the test can only pass if a new request fills it.
        SearchState.getInstance().getRecentList().clear();
        main.refreshRecientes(false);
        AlertDialog dialog = retryDialog();
        TestSupport.setOnline(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait also needs getView to be non-null, because the fragment's view may be rebuilt
        // while the request runs.
        TestSupport.waitFor(() -> recent.getView() != null && SearchState.getInstance().getRecentList().size() == 13);

        // Cercanas: cancelar para el refresco de su lista
        TestSupport.setOnline(false);
        NearbyFragment nearby = (NearbyFragment) main.adapter.getItem(2);
        main.actionBar.setSelectedNavigationItem(2);
        android.support.v4.widget.SwipeRefreshLayout nearbySwipe =
                (android.support.v4.widget.SwipeRefreshLayout) nearby.getView().findViewById(R.id.swipe_container);
        // Refreshing is turned on by hand so that the test can show cancel turns it off.
        nearbySwipe.setRefreshing(true);
        dialog = retryDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After cancel and 1.1 s, neither list's swipe layout may still be refreshing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(nearbySwipe.isRefreshing());
        assertFalse(swipe.isRefreshing());

        // Cercanas y mapa: reintentar repite cada una su peticion
        main.refreshAnuncios(false, false, false);
        // refreshAnuncios while offline must raise the same retry dialog.
        dialog = retryDialog();
        TestSupport.setOnline(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> main.getCercanas().size() > 0);

        TestSupport.setOnline(false);
        // The map results are emptied so that the wait below proves the retried map request filled
        // them with 13 ads.
        SearchState.getInstance().getSearchResults().clear();
        main.refreshMapa(false);
        dialog = retryDialog();
        TestSupport.setOnline(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> SearchState.getInstance().getSearchResults().size() == 13);
    }

    /** El dialogo de reintento que aparece 2 s despues de una peticion sin red. */
    private AlertDialog retryDialog() {
        // 2.1 s is just past the delay before the offline dialog appears. getLatestAlertDialog may
        // still return an older dialog, so isShowing checks that this one is current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.internet_required), shadowOf(dialog).getMessage());
        return dialog;
    }
}
