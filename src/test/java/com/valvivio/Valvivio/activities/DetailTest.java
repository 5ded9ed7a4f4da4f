/*
 * Drives the ad detail screen, its photo gallery, the in-app web view and the account tab through
 * Robolectric, checking each against the ads that MainActivity's recent list loads. setUp prepares
 * test support, a fixed device location and the first-time flag, then opens MainActivity.
 * detailOfRow clicks one recent row and returns the intent it starts, which each test hands to
 * DetailActivity. The helpers confirm, chosen and webOpenedBy each click one contact button and
 * unwrap the dialog, chooser or web intent it produces, so assertions read the value that button
 * acted on.
 */
package com.valvivio.Valvivio.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.c;
import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.AMSAnuncio;
import com.valvivio.Valvivio.classes.AppConstants;
import com.valvivio.Valvivio.classes.PreferencesHelper;
import com.valvivio.Valvivio.classes.TestSupport;
import com.valvivio.Valvivio.fragments.AccountFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Trabajos 6, 7, 8 y 10: el detalle, la galeria, la vista web y la cuenta. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private final Context context = TestSupport.context();
    /**
     * Main screen opened fresh in setUp; detailOfRow reads its recent tab and captures the detail
     * intents it starts.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // TestSupport.start runs first so the location and preference writes that follow land on
        // the state it prepares.
        TestSupport.start();
        TestSupport.setLocation(true, 40.4168, -3.7038);
        // The flag is cleared before openMain, so MainActivity is created with it already false.
        PreferencesHelper.setFirstTime(context, false);
        main = TestSupport.openMain().get();
    }

    /** Pulsa la fila dada de recientes y devuelve el intent del detalle que abre la app. */
    private Intent detailOfRow(int row) throws Exception {
        // Page 1 of the main adapter is the recent list, and row is an adapter position: 0 is the
        // first ad and 12 the last of the 13 rows ListsTest expects.
        ListView list = ListsTest.listOf(main.adapter.getItem(1));
        list.performItemClick(null, row, row);
        // The detail intent is taken from what MainActivity started rather than built by hand, so
        // it carries the ad exactly as the row held it.
        return TestSupport.nextStarted(main);
    }

    @Test
    public void detailShowsEachValueInItsPlaceAndCountsDown() throws Exception {
        // setup() runs create, start and resume, so every view is filled before the assertions
        // read it.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailOfRow(0)).setup().get();
        View root = detail.findViewById(R.id.scrollView);

        assertEquals("Menú del día en Sol", ListsTest.text(root, R.id.nombreAnuncio));
        assertEquals("Descripción de la oferta: Menú del día en Sol.", ListsTest.text(root, R.id.descripcionText));
        assertEquals("9.50€", ListsTest.text(root, R.id.ofertaAnuncio));
        assertEquals("14€", ListsTest.text(root, R.id.originalAnuncio));
        // The original price must be struck through, which is checked on the paint flags rather
        // than the text.
        assertTrue((((TextView) root.findViewById(R.id.originalAnuncio)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("Empresa 1", ListsTest.text(root, R.id.companyText));
        assertEquals("Calle Mayor 1", ListsTest.text(root, R.id.contactAddress));
        assertEquals("Madrid, Madrid", ListsTest.text(root, R.id.contactCity));
        assertEquals("L-V 9:00-20:00", ListsTest.text(root, R.id.timetableText));
        assertEquals("Válido hasta fin de existencias.", ListsTest.text(root, R.id.termsText));
        // The logo has no view of its own here, so it is read from the ad the activity parsed.
        assertEquals("logo.png", detail.anuncio.getLogo());

        c map = ((MapFragment) detail.getFragmentManager().findFragmentById(R.id.mapContact)).b();
        // One marker only, for the ad's contact; the latitude is a double and is compared with a
        // 1e-9 tolerance.
        assertEquals(1, map.markers.size());
        assertEquals(40.4188, map.markers.get(0).options.position.latitude, 1e-9);
        assertEquals(R.drawable.pingreen, map.markers.get(0).options.icon.resourceId);

        SliderLayout slider = (SliderLayout) detail.findViewById(R.id.imageSlide);
        // URLs are checked by suffix because the slider's URL has a prefix in front of the photo
        // name.
        assertTrue(slider.getCurrentSlider().getUrl().endsWith("/foto1.png"));
        // Moving without animation makes the second photo current at once, so no looper idling is
        // needed.
        slider.moveNextPosition(false);
        assertTrue(slider.getCurrentSlider().getUrl().endsWith("/foto2.png"));

        String available = context.getString(R.string.availible_text);
        // The countdown shows the availability label followed by hours, minutes and seconds;
        // waiting for two consecutive values proves the clock ticks down each second instead of
        // being written once.
        TestSupport.waitFor(() -> (available + " 12:59:59").equals(ListsTest.text(root, R.id.duracionAnuncio)));
        TestSupport.waitFor(() -> (available + " 12:59:58").equals(ListsTest.text(root, R.id.duracionAnuncio)));
    }

    @Test
    public void contactButtonsActOnTheirOwnValues() throws Exception {
        // A share target is registered before the detail opens so the share chooser has one app to
        // build a labeled intent for; the test later reads element 0 of EXTRA_INITIAL_INTENTS.
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.Share";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), whatsapp);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailOfRow(0)).setup().get();

        // Phone, mail and report ask for confirmation first; confirm checks the dialog names the
        // value and accepts it, and only then is the intent started.
        confirm(detail, R.id.phoneLogo, "911000001");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:911000001"), dial.getData());

        // Mail goes through a chooser, so chosen unwraps the send intent before its recipients are
        // read.
        confirm(detail, R.id.mailLogo, "empresa1@correo.example");
        assertArrayEquals(new String[] {"empresa1@correo.example"}, chosen(detail).getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The report button uses the same mail flow but addresses AppConstants.reportEmail, and
        // its dialog shows the report message instead of an address.
        confirm(detail, R.id.denunciateButton, context.getString(R.string.message_denuncia));
        assertArrayEquals(new String[] {AppConstants.reportEmail}, chosen(detail).getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Web, Facebook and Twitter all open inside WebViewActivity, each passing its own address
        // in the url extra.
        assertEquals("https://empresa1.example/", webOpenedBy(detail, R.id.webLogo));
        assertEquals("https://facebook.example/empresa1", webOpenedBy(detail, R.id.facebookLogo));
        assertEquals("https://twitter.example/empresa1", webOpenedBy(detail, R.id.twitterLogo));

        // The block button starts an intent whose data is a maps query on the ad's latitude and
        // longitude.
        detail.findViewById(R.id.blockButton).performClick();
        assertEquals(Uri.parse("https://maps.google.com/maps?q=loc:40.4188,-3.7028"), shadowOf(detail).getNextStartedActivity().getData());

        detail.findViewById(R.id.shareImgButton).performClick();
        // Sharing is started for a result with request code 4, so it is read from the for-result
        // queue, not the plain one.
        ShadowActivity.IntentForResult share = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(4, share.requestCode);
        // The chooser's main intent carries only the ad link, while the per-app labeled intent
        // carries title, offer price and link on separate lines.
        Intent shared = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://valvivio.example/anuncio/1", shared.getStringExtra(Intent.EXTRA_TEXT));
        LabeledIntent perApp = (LabeledIntent) share.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("Menú del día en Sol\n9.50€\nhttps://valvivio.example/anuncio/1", perApp.getStringExtra(Intent.EXTRA_TEXT));

        // Called with null, so the gallery position comes from the slider's current photo, here
        // still 0, and the whole ad with both photos is passed along.
        detail.onSliderClick(null);
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        assertEquals(SlideActivityFragment.class.getName(), gallery.getComponent().getClassName());
        assertEquals(0, gallery.getIntExtra("actualFoto", -1));
        assertEquals(2, ((AMSAnuncio) gallery.getParcelableExtra("anuncio")).getPhotos().size());
    }

    @Test
    public void buttonsWithoutValueAreInactiveAndEmptyPricesBlankTheStrip() throws Exception {
        // Row 12, the last recent ad, has no contact values and no offer price.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailOfRow(12)).setup().get();
        int[][] buttons = {{R.id.phoneLogo, R.drawable.telefono_inactive}, {R.id.mailLogo, R.drawable.mail_inactive},
                {R.id.webLogo, R.drawable.web_inactive}, {R.id.facebookLogo, R.drawable.face_inactive},
                {R.id.twitterLogo, R.drawable.twitter_inactive}};
        // Every button without a value must have no click listener and show its inactive drawable,
        // identified by the resource it was created from.
        for (int[] button : buttons) {
            ImageButton view = (ImageButton) detail.findViewById(button[0]);
            assertFalse(view.hasOnClickListeners());
            assertEquals(button[1], shadowOf(view.getDrawable()).getCreatedFromResId());
        }
        // With no offer price the price strip takes the plain detail background color.
        assertEquals(context.getResources().getColor(R.color.colorFondoDetalle),
                ((ColorDrawable) detail.findViewById(R.id.priceContent).getBackground()).getColor());
        assertEquals("", ListsTest.text(detail.findViewById(R.id.scrollView), R.id.ofertaAnuncio));
    }

    @Test
    public void detailWithoutAdOrWithAPriceMissingOpensWithoutFailing() throws Exception {
        // Sin anuncio la pantalla se abre vacia y el reloj no cuenta
        Robolectric.buildActivity(DetailActivity.class).setup();
        // The sleep and idle give any countdown task time to run; the check is only that nothing
        // throws when the intent has no ad extra.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        // A hand-built ad with only color, times and original price exercises a missing offer
        // price without going through the list.
        AMSAnuncio ad = new AMSAnuncio();
        ad.setColorCode("G");
        ad.setTimestamp("2026-12-15 10:00:00");
        ad.setEndTime("2026-12-16 10:00:00");
        ad.setOriginalPrice("14");
        View noOffer = Robolectric.buildActivity(DetailActivity.class, new Intent(context, DetailActivity.class)
                .putExtra("anuncio", ad)).setup().get().findViewById(R.id.scrollView);
        // A missing offer leaves the offer text empty while the original price is still shown with
        // the euro sign.
        assertEquals("", ListsTest.text(noOffer, R.id.ofertaAnuncio));
        assertEquals("14€", ListsTest.text(noOffer, R.id.originalAnuncio));

        // An offer of 0 is treated like no offer and a null original price must not fail; the
        // strip again takes the detail background color.
        ad.setOfferPrice("0");
        ad.setOriginalPrice(null);
        DetailActivity zeroOffer = Robolectric.buildActivity(DetailActivity.class, new Intent(context, DetailActivity.class)
                .putExtra("anuncio", ad)).setup().get();
        assertEquals(context.getResources().getColor(R.color.colorFondoDetalle),
                ((ColorDrawable) zeroOffer.findViewById(R.id.priceContent).getBackground()).getColor());
    }

    @Test
    public void galleryPagesZoomablePhotosFromTheTappedOneAndKeepsItsPlace() throws Exception {
        // Row 1 has a single photo, so the slider hides its page indicator.
        DetailActivity single = Robolectric.buildActivity(DetailActivity.class, detailOfRow(1)).setup().get();
        assertEquals(PagerIndicator.IndicatorVisibility.Invisible,
                ((SliderLayout) single.findViewById(R.id.imageSlide)).getIndicatorVisibility());
        // Row 2 has three photos; moving to position 1 before the tap shows the gallery opens on
        // the photo being shown, not the first.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailOfRow(2)).setup().get();
        ((SliderLayout) detail.findViewById(R.id.imageSlide)).setCurrentPosition(1);
        detail.onSliderClick(null);
        ActivityController<SlideActivityFragment> controller =
                Robolectric.buildActivity(SlideActivityFragment.class, shadowOf(detail).getNextStartedActivity()).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Idling lets the pager create its page views before one is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView photo = (ImageView) pager.getChildAt(1).findViewById(R.id.imageView);
        // The MATRIX scale type lets the photo be scaled and moved by its image matrix, which is
        // how the page zooms.
        assertEquals(ImageView.ScaleType.MATRIX, photo.getScaleType());

        // The page chosen after opening must survive recreate, so the gallery has to save its
        // position rather than reread actualFoto.
        pager.setCurrentItem(2);
        controller.recreate();
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void webViewLoadsWithDialogWalksBackAndHomeCloses() {
        Intent intent = new Intent(context, WebViewActivity.class).putExtra("url", "https://empresa1.example/");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webView);
        // The url extra is loaded straight away in the WebView.
        assertEquals("https://empresa1.example/", shadowOf(view).getLastLoadedUrl());
        // The loading dialog stays up until the web client reports the page finished.
        assertTrue(web.loadingDialog.isShowing());
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://empresa1.example/");
        assertFalse(web.loadingDialog.isShowing());

        // With history available, back steps the WebView back once and keeps the activity open;
        // the home menu item then finishes it.
        shadowOf(view).setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home));
        assertTrue(web.isFinishing());
    }

    @Test
    public void accountButtonOpensTheSite() throws Exception {
        // Tab 3 is the account page; idling lets its fragment create the view before its button is
        // clicked.
        main.actionBar.setSelectedNavigationItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        ((AccountFragment) main.adapter.getItem(3)).button.performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The button opens the categories URL with ACTION_VIEW rather than the in-app web view.
        assertEquals(Uri.parse(AppConstants.getCategoriesUrl()), site.getData());
    }

    /** Pulsa el boton, comprueba que su dialogo nombra el valor y lo confirma. */
    private static void confirm(DetailActivity detail, int button, String value) {
        // The dialog read is the latest one shown, so each call must come right after its own
        // click, before another dialog opens.
        detail.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(value));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the positive-button handler, which starts the intent the caller then reads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent, requires it to be a chooser and returns the intent it wraps;
     * it fails if the button started anything else.
     */
    private static Intent chosen(DetailActivity detail) {
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Clicks a button and returns the url extra of the WebViewActivity it starts, failing if the
     * button opens a different screen.
     */
    private static String webOpenedBy(DetailActivity detail, int button) {
        detail.findViewById(button).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("url");
    }
}
