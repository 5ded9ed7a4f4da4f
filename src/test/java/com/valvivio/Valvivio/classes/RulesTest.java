/*
 * Exercises the rules the screens rely on by calling response handlers' onSuccess and onFailure
 * directly with built JSON, by setting WebServiceRequests' static guard flags by hand, and by
 * calling TimeUtils and AutoResizeTextView directly. A local receiver on "webServices" collects
 * every Intent the handlers broadcast, and tests wait on that list because delivery goes through
 * the main looper. SearchState and the paging counters are reset by TestSupport.start before each
 * test.
 */
package com.valvivio.Valvivio.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.valvivio.Valvivio.util.AutoResizeTextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** Las reglas en las que se apoyan los trabajos: respuestas, guardas de peticion, tiempos y precios. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context context = TestSupport.context();
    /**
     * The receiver registered in setUp fills this list in order, one Intent per handler answer.
     */
    private final List<Intent> broadcasts = new ArrayList<Intent>();

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        LocalBroadcastManager.getInstance(context).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("webServices"));
    }

    /**
     * Builds a complete ad object with every field the handlers read. original is an Object so
     * that tests can pass either a number or JSONObject.NULL.
     */
    private static JSONObject ad(int id, double offer, Object original) throws Exception {
        return new JSONObject().put("id", id).put("name", "Anuncio " + id).put("color", "G")
                .put("latitude", 40.4).put("longitude", -3.7).put("offer_price", offer)
                .put("original_price", original).put("url", "a.png")
                .put("end_time", "2026-12-16 10:00:00").put("timestamp", "2026-12-15 10:00:00");
    }

    /**
     * Turns the list into titles so that both content and order can be compared as one string.
     */
    private static List<String> titles(List<AMSAnuncio> ads) {
        List<String> titles = new ArrayList<String>();
        for (AMSAnuncio ad : ads) {
            titles.add(ad.getTitle());
        }
        return titles;
    }

    @Test
    public void recentAnswersDropRepeatsAppendPagesAndCountOnlyNewOnes() throws Exception {
        SearchState ss = SearchState.getInstance();
        // The flag is set by hand to show that a successful initial answer clears it.
        WebServiceRequests.recentInProgress = true;
        // The middle entry has only an id and is dropped, while ads 1 and 2 on either side of it
        // are kept.
        new RecentAdsResponseHandler(ss, false, context).onSuccess(200, null,
                new JSONArray().put(ad(1, 5, 8)).put(new JSONObject().put("id", 9)).put(ad(2, 5, 8)));
        assertEquals("[Anuncio 1, Anuncio 2]", titles(ss.getRecentList()).toString());
        // An initial answer sets the page counter to 1.
        assertEquals(1, WebServiceRequests.currentPage);
        assertFalse(WebServiceRequests.recentInProgress);

        WebServiceRequests.recentPaging = true;
        // In this paging answer, ad 2 is already listed and is skipped, and ad 3 is appended, so
        // the counter moves to 2.
        new RecentAdsResponseHandler(ss, true, context).onSuccess(200, null, new JSONArray().put(ad(2, 5, 8)).put(ad(3, 5, 8)));
        assertEquals("[Anuncio 1, Anuncio 2, Anuncio 3]", titles(ss.getRecentList()).toString());
        assertEquals(2, WebServiceRequests.currentPage);
        assertFalse(WebServiceRequests.recentPaging);

        // Una pagina de anuncios ya listados tambien pasa a la siguiente; una vacia no
        new RecentAdsResponseHandler(ss, true, context).onSuccess(200, null, new JSONArray().put(ad(3, 5, 8)));
        // A page holding only ad 3, which is already listed, adds nothing but still moves the
        // counter to 3. The empty page after it leaves the counter at 3.
        assertEquals(3, ss.getRecentList().size());
        assertEquals(3, WebServiceRequests.currentPage);
        new RecentAdsResponseHandler(ss, true, context).onSuccess(200, null, new JSONArray());
        assertEquals(3, WebServiceRequests.currentPage);

        WebServiceRequests.recentPaging = true;
        // A failure must also clear the paging flag.
        new RecentAdsResponseHandler(ss, true, context).onFailure(500, null, null, (JSONObject) null);
        assertFalse(WebServiceRequests.recentPaging);
        // Five broadcasts: the four onSuccess calls above and the failure. Index 1 comes from the
        // first paging answer and carries "siguienteDesplazamiento" in "campoExtra". Index 4 comes
        // from the failure and carries "error".
        TestSupport.waitFor(() -> broadcasts.size() == 5);
        assertEquals("siguienteDesplazamiento", broadcasts.get(1).getStringExtra("campoExtra"));
        assertEquals("error", broadcasts.get(4).getStringExtra("resultado"));
    }

    @Test
    public void aNearbyPageOfOnlyKnownAdsStillMovesPagingOn() throws Exception {
        SearchState ss = SearchState.getInstance();
        new NearbyAdsResponseHandler(ss, false, context).onSuccess(200, null, new JSONArray().put(ad(1, 5, 8)));
        // The same ad in an initial answer and then a paging answer leaves one ad in the list, yet
        // nearbyPage still reaches 2.
        new NearbyAdsResponseHandler(ss, true, context).onSuccess(200, null, new JSONArray().put(ad(1, 5, 8)));
        assertEquals(1, ss.getNearbyList().size());
        assertEquals(2, WebServiceRequests.nearbyPage);
    }

    @Test
    public void aRunningInitialRequestBlocksAllAndAPagingOneOnlyPaging() throws Exception {
        SearchState ss = SearchState.getInstance();
        // The old list is kept so that assertSame can show whether loadRecent replaced it, which
        // only happens when a request really starts.
        List<AMSAnuncio> before = ss.getRecentList();
        WebServiceRequests.recentInProgress = true;
        // While an initial request runs, both the paging call and the initial call return without
        // touching the list.
        WebServiceRequests.loadRecent(true, true, context);
        WebServiceRequests.loadRecent(false, true, context);
        assertSame(before, ss.getRecentList());

        WebServiceRequests.recentInProgress = false;
        WebServiceRequests.recentPaging = true;
        // While only a paging request runs, another paging call is blocked, but an initial call
        // goes ahead and replaces the list.
        WebServiceRequests.loadRecent(true, true, context);
        assertSame(before, ss.getRecentList());
        WebServiceRequests.loadRecent(false, true, context);
        assertNotSame(before, ss.getRecentList());
        // waitForRequests waits for all four flags to be false, so the flag set by hand must be
        // cleared or the wait times out.
        WebServiceRequests.recentPaging = false;
        TestSupport.waitForRequests();
        assertEquals(13, ss.getRecentList().size());
    }

    @Test
    public void autoResizeTextShrinksLongTextToItsWidthAndNotShortText() {
        AutoResizeTextView view = new AutoResizeTextView(context, null);
        // Text starts at 40 px in a view that is fixed at 60 by 60 px.
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 40);
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(60, 60));
        view.setText("Corto");
        layout(view);
        assertEquals(40f, view.getTextSize(), 0);
        view.setText("Un titulo de oferta muy largo que no cabe en una sola linea de la fila");
        layout(view);
        // The long text must shrink, but never below 10 px.
        assertTrue(view.getTextSize() < 40f);
        assertTrue(view.getTextSize() >= 10f);
        // Short text set again must go back to the full 40 px, so the shrink does not stick.
        view.setText("Corto");
        layout(view);
        assertEquals(40f, view.getTextSize(), 0);
    }

    private static void layout(android.view.View view) {
        // EXACTLY specs force the 60 by 60 size, so the resize runs against a known width.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(60, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(60, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 60, 60);
    }

    @Test
    public void remainingTimeShowsDaysHoursMinutesAndExpiry() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date start = format.parse("2026-12-15 10:00:00");
        // 90061000 ms is 86400000 + 3600000 + 60000 + 1000, one day, one hour, one minute and one
        // second. The day count is shown as a prefix and the rest uses the given pattern.
        assertEquals("1 día, 01:01:01", TimeUtils.formatRemainingTime(new java.util.Date(start.getTime() + 90061000), start, "HH:mm:ss"));
        // Two days and 30 s with pattern HH:mm drops the seconds, leaving "2 días, 00:00".
        assertEquals("2 días, 00:00", TimeUtils.formatRemainingTime(format.parse("2026-12-17 10:00:30"), start, "HH:mm"));
        // 9 h 5 min 59 s shows as "09:05", so the seconds are cut off, not rounded up.
        assertEquals("09:05", TimeUtils.formatRemainingTime(format.parse("2026-12-15 19:05:59"), start, "HH:mm"));
        assertEquals("00:00:01", TimeUtils.formatRemainingTime(format.parse("2026-12-15 10:00:01"), start, "HH:mm:ss"));
        // When no time is left, the text says the offer has expired.
        assertEquals("Oferta caducada", TimeUtils.formatRemainingTime(start, start, "HH:mm:ss"));
        assertEquals(start.getTime() + 1000, TimeUtils.addOneSecond(start).getTime());
    }

    @Test
    public void mapAnswerFormatsPricesAndLeavesANullOriginalEmpty() throws Exception {
        SearchState ss = SearchState.getInstance();
        new MapAdsResponseHandler(ss, context).onSuccess(200, null, new JSONArray()
                .put(ad(1, 3.009, 12)).put(ad(2, 3.25, JSONObject.NULL)).put(ad(3, 7, 9.5)).put(ad(1, 3, 3)));
        List<AMSAnuncio> ads = ss.getSearchResults();
        assertEquals(4, ads.size());
        // 3.009 comes out as "3" and 9.5 as "9.50": a price that comes out whole loses its
        // decimals, and any other keeps two.
        assertEquals("3", ads.get(0).getOfferPrice());
        assertEquals("12", ads.get(0).getOriginalPrice());
        assertEquals("3.25", ads.get(1).getOfferPrice());
        // A JSON null original price is left as an empty string.
        assertEquals("", ads.get(1).getOriginalPrice());
        assertEquals("7", ads.get(2).getOfferPrice());
        assertEquals("9.50", ads.get(2).getOriginalPrice());
        assertEquals("2026-12-16 10:00:00", ads.get(0).getEndTime());
        assertEquals("2026-12-15 10:00:00", ads.get(0).getTimestamp());
        assertEquals("a.png", ads.get(0).getImagePath());
    }

    @Test
    public void detailAnswerWithoutPhotosKeepsWhatItReadAndStillSucceeds() throws Exception {
        AMSAnuncio ad = new AMSAnuncio();
        // The answer has no "photos" key. Every field that is present must still be read.
        new AdDetailResponseHandler(ad, context).onSuccess(200, null, new JSONObject().put("name", "Anuncio")
                .put("description", "Texto").put("terms", "Condiciones").put("street", "Calle").put("city", "Toledo")
                .put("province", "Toledo").put("phone", "925").put("mail", "a@b.example").put("website", "https://w.example")
                .put("facebook", "https://f.example").put("twitter", "https://t.example").put("company_name", "Empresa")
                .put("logo", "logo.png").put("share_url", "https://s.example").put("timetable", "L-V").put("color", "O"));
        assertEquals("Texto", ad.getDescriptionText());
        assertEquals("Condiciones", ad.getTermsText());
        assertEquals("Calle", ad.getAddress());
        assertEquals("Toledo", ad.getProvince());
        assertEquals("https://w.example", ad.getWebsite());
        assertEquals("https://f.example", ad.getFacebook());
        assertEquals("https://t.example", ad.getTwitter());
        assertEquals("logo.png", ad.getLogo());
        assertEquals("O", ad.getColorCode());
        // Photos stay null because none were sent.
        assertEquals(null, ad.getPhotos());
        TestSupport.waitFor(() -> broadcasts.size() == 1);
        // The handler still broadcasts "exito" despite the missing photos.
        assertEquals("exito", broadcasts.get(0).getStringExtra("resultado"));
    }
}
