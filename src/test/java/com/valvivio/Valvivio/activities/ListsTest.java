/*
 * Exercises MainActivity's recent and nearby lists: row content, refresh and paging, opening a
 * detail, the GPS prompt, and the fallbacks when a nearby search comes back empty. setUp prepares
 * the same location and first-time flag as the other tests, and each test opens the main screen
 * itself so it can change location, preferences or served data first. The static helpers listOf,
 * text, onlyCategory and ad are shared with DetailTest and SavedStateTest to reach a fragment's
 * list, read a TextView, build a category map and write an ad as JSON.
 */
package com.valvivio.Valvivio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.AMSAnuncio;
import com.valvivio.Valvivio.classes.PreferencesHelper;
import com.valvivio.Valvivio.classes.SearchState;
import com.valvivio.Valvivio.classes.TestSupport;
import com.valvivio.Valvivio.fragments.RecentFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Trabajos 3 y 4: las listas de recientes y de cercanas. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private final Context context = TestSupport.context();

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        TestSupport.setLocation(true, 40.4168, -3.7038);
        PreferencesHelper.setFirstTime(context, false);
    }

    @Test
    public void recentRowsRefreshPageAndOpenDetail() throws Exception {
        MainActivity main = TestSupport.openMain().get();
        RecentFragment recent = (RecentFragment) main.adapter.getItem(1);
        ListView list = listOf(recent);
        // Thirteen recent ads are loaded; later steps check the count stays at 13 after refresh
        // and paging.
        assertEquals(13, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Menú del día en Sol", text(row, R.id.nombreAnuncio));
        assertEquals("13:00", text(row, R.id.fechaAnuncio));
        assertEquals("9.50€", text(row, R.id.ofertaAnuncio));
        assertEquals("14€", text(row, R.id.originalAnuncio));
        assertTrue((((TextView) row.findViewById(R.id.originalAnuncio)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // With location on, the distance is a decimal number of metres with two decimals.
        assertTrue(text(row, R.id.distanciaAnuncio).matches("\\d+\\.\\d\\d m"));
        // Turning location off in the shared search state changes the next row drawn to the
        // placeholder, with no reload.
        SearchState.getInstance().setLocationEnabled(false);
        assertEquals("-- km", text(list.getAdapter().getView(0, null, list), R.id.distanciaAnuncio));

        // Deslizar refresca: la lista se bloquea hasta que llega la respuesta
        recent.onRefresh();
        // The list is disabled as soon as the refresh starts, so rows can't be tapped while the
        // request runs.
        assertFalse(list.isEnabled());
        TestSupport.waitFor(() -> SearchState.getInstance().getRecentList().size() == 13);
        // Re-enabling is only checked after the main looper is advanced 1100 ms past the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(list.isEnabled());

        // Un lanzamiento cerca del final pide la pagina siguiente, sin repetir anuncios
        recent.onScroll(list, 10, 3, 13);
        recent.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        TestSupport.waitForRequests();
        // Ads already listed are not added again, so the count must still be 13.
        assertEquals(13, list.getAdapter().getCount());

        // Datos de mas de una hora: al volver se refrescan
        long stale = System.currentTimeMillis() - 2 * 3600 * 1000;
        PreferencesHelper.saveUpdateDate(stale, context);
        recent.onResume();
        TestSupport.waitFor(() -> PreferencesHelper.getUpdateDate(context) > stale);

        // The row click passes the full parsed ad, including the company name the row does not
        // show.
        list.performItemClick(null, 0, 0);
        AMSAnuncio ad = TestSupport.nextStarted(main).getParcelableExtra("anuncio");
        assertEquals("Menú del día en Sol", ad.getTitle());
        assertEquals("Empresa 1", ad.getCompanyName());
    }

    @Test
    public void nearbyTabWithLocationOffAsksForGpsAndLoadsOnReturn() throws Exception {
        // Location is off before the main screen opens, so the nearby tab asks for GPS instead of
        // loading.
        TestSupport.setLocation(false, 0, 0);
        ActivityController<MainActivity> controller = TestSupport.openMain();
        MainActivity main = controller.get();
        main.actionBar.setSelectedNavigationItem(2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.gps_required), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The settings screen is started for result with request code 101.
        assertEquals(101, settings.requestCode);

        // Paused and stopped as when the user leaves for settings; location is switched on before
        // the return so the result handler finds it enabled.
        controller.pause().stop();
        TestSupport.setLocation(true, 40.4168, -3.7038);
        controller.restart();
        // The result is delivered between restart and resume, the same order a device uses.
        shadowOf(main).receiveResult(settings.intent, android.app.Activity.RESULT_OK, null);
        controller.resume();
        // Nothing is loaded at resume itself; ads appear only after the looper is advanced 1000
        // ms, so the wait comes after that.
        assertTrue(main.getCercanas().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TestSupport.waitFor(() -> main.getCercanas().size() > 0);
        assertEquals(main.getCercanas().size(), listOf((Fragment) main.adapter.getItem(2)).getAdapter().getCount());
    }

    @Test
    public void nearbyRequestUsesSavedRadiusAndCategories() throws Exception {
        // A 1 km radius and only category 1 are saved before opening, so the search built from
        // preferences returns a single ad.
        PreferencesHelper.setDistanceTotal(context, 1);
        PreferencesHelper.saveCategories(context, onlyCategory(1));
        MainActivity main = TestSupport.openMain().get();
        main.actionBar.setSelectedNavigationItem(2);
        TestSupport.waitFor(() -> main.getCercanas().size() > 0);

        assertEquals(1, main.getCercanas().size());
        assertEquals("Fruta de temporada", main.getCercanas().get(0).getTitle());
        ListView list = listOf((Fragment) main.adapter.getItem(2));
        assertEquals("Fruta de temporada", text(list.getAdapter().getView(0, null, list), R.id.nombreAnuncio));
        // The progress dialog must be the last dialog created and be closed, which means no
        // message dialog followed the results.
        assertEquals(main.progressDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(main.progressDialog.isShowing());

        list.performItemClick(null, 0, 0);
        assertEquals("Fruta de temporada", ((AMSAnuncio) TestSupport.nextStarted(main).getParcelableExtra("anuncio")).getTitle());
    }

    @Test
    public void emptyNearbyAnswerWidensRadiusThenDropsCategoriesThenGivesUp() throws Exception {
        // A 10 km radius at a location other than setUp's, where the first nearby search finds
        // nothing.
        PreferencesHelper.setDistanceTotal(context, 10);
        TestSupport.setLocation(true, 41.39, 2.17);
        MainActivity main = TestSupport.openMain().get();
        // Going offline after opening makes the tab show the no-network notice; going online again
        // before pressing its positive button turns that press into a retry.
        TestSupport.setOnline(false);
        main.actionBar.setSelectedNavigationItem(2);
        // Reintentar tras el aviso sin red: el mensaje que sigue no hereda su boton de cancelar
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        TestSupport.setOnline(true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.no_atmoments_with_range), nextMessage());
        // The range message must hide its cancel button even though the no-network dialog before
        // it had one.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The widened search returns all 13 ads.
        assertEquals(13, main.getCercanas().size());

        // Only category 9 is saved and the one served ad is category 1, so nothing matches until
        // categories are dropped, and then that single ad is shown.
        PreferencesHelper.saveCategories(context, onlyCategory(9));
        TestSupport.serve("[" + ad(1, 1) + "]");
        main.refreshAnuncios(false, false, false);
        assertEquals(context.getString(R.string.no_atmoments_with_categories), nextMessage());
        assertEquals(1, main.getCercanas().size());

        // An empty answer even without filters ends in the plain no-offers message.
        TestSupport.serve("[]");
        main.refreshAnuncios(false, false, false);
        assertEquals(context.getString(R.string.no_atmoments), nextMessage());
    }

    @Test
    public void nearbyTabWithNoOffersClosesTheProgressDialog() throws Exception {
        MainActivity main = TestSupport.openMain().get();
        TestSupport.serve("[]");
        main.actionBar.setSelectedNavigationItem(2);
        // The progress dialog is up while the empty answer is pending and closed once the message
        // appears.
        assertTrue(main.progressDialog.isShowing());
        assertEquals(context.getString(R.string.no_atmoments), nextMessage());
        assertFalse(main.progressDialog.isShowing());
    }

    @Test
    public void failedNearbyRequestLetsTheNextOneThrough() throws Exception {
        MainActivity main = TestSupport.openMain().get();
        // The server property is kept before serve and restored afterwards, so the second request
        // goes back to the normal data.
        String server = System.getProperty("valvivio.server");
        // An ad with only id and coordinates is served for the first request; the test then checks
        // the next request still goes through and loads ads.
        TestSupport.serve("[{\"id\": 1, \"latitude\": 40.4, \"longitude\": -3.7}]");
        main.refreshAnuncios(false, false, false);
        TestSupport.waitForRequests();

        System.setProperty("valvivio.server", server);
        main.refreshAnuncios(false, false, false);
        TestSupport.waitFor(() -> main.getCercanas().size() > 0);
    }

    /** Espera el siguiente dialogo de mensaje y devuelve su texto. */
    private String nextMessage() throws InterruptedException {
        // The latest dialog is captured first, so the wait ends only when a new one is created,
        // not on one already showing.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Builds entries for category ids 1 to 9 with only the given id true; onlyCategory(1) gives
     * {1=true, 2..9=false}, and an id outside 1 to 9 leaves all of them false.
     */
    static Map<Integer, Boolean> onlyCategory(int id) {
        Map<Integer, Boolean> categories = new HashMap<Integer, Boolean>();
        for (int i = 1; i <= 9; i++) {
            categories.put(i, i == id);
        }
        return categories;
    }

    /**
     * Writes one ad as JSON with the given id and category, named "Anuncio" plus the id, with
     * fixed color, coordinates, offer price 5, a null original price, photo and times.
     */
    static String ad(int id, int category) {
        return "{\"id\": " + id + ", \"name\": \"Anuncio " + id + "\", \"category\": " + category
                + ", \"color\": \"G\", \"latitude\": 40.4, \"longitude\": -3.7, \"offer_price\": 5,"
                + " \"original_price\": null, \"url\": \"a.png\", \"end_time\": \"2026-12-16 10:00:00\","
                + " \"timestamp\": \"2026-12-15 10:00:00\"}";
    }

    /**
     * The fragment's view must already exist, so the fragment must have been created and shown;
     * otherwise getView returns null and this throws.
     */
    static ListView listOf(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.list_view);
    }

    /**
     * Throws if the id is not under parent or is not a TextView, so a wrong id fails the test at
     * once.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
