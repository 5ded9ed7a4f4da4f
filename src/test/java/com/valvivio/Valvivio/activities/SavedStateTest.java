/*
 * Checks that MainActivity, DetailActivity, the photo gallery and WebViewActivity come back with
 * the same content after Robolectric recreates them, and that an ad keeps every public field
 * through a Parcel. Each test builds a screen with an ActivityController, calls recreate so the
 * save and restore path runs, and then reads the new instance from controller.get(); a reference
 * taken before recreate still points at the destroyed activity.
 */
package com.valvivio.Valvivio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.AMSAnuncio;
import com.valvivio.Valvivio.classes.PreferencesHelper;
import com.valvivio.Valvivio.classes.TestSupport;
import com.valvivio.Valvivio.fragments.AccountFragment;
import com.valvivio.Valvivio.fragments.MapaFragment;
import com.valvivio.Valvivio.fragments.NearbyFragment;
import com.valvivio.Valvivio.fragments.RecentFragment;
import com.valvivio.Valvivio.fragments.SliderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/** Trabajo 12: el estado que se guarda al recrear cada pantalla. */
@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {

    private final Context context = TestSupport.context();

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        TestSupport.setLocation(true, 40.4168, -3.7038);
        PreferencesHelper.setFirstTime(context, false);
    }

    @Test
    public void mainKeepsItsListsAndFragments() throws Exception {
        ActivityController<MainActivity> controller = TestSupport.openMain();
        // The nearby tab is selected and waited on so both lists hold data before the activity is
        // recreated.
        controller.get().actionBar.setSelectedNavigationItem(2);
        TestSupport.waitFor(() -> controller.get().getCercanas().size() > 0);
        int nearby = controller.get().getCercanas().size();

        controller.recreate();
        // After recreate, controller.get() returns the new activity, so main is taken only now.
        MainActivity main = controller.get();
        assertEquals(13, main.getRecientes().size());
        assertEquals("Menú del día en Sol", main.getRecientes().get(0).getTitle());
        assertEquals(nearby, main.getCercanas().size());
        // The adapter must rebuild the same four page classes in the same order.
        Class<?>[] pages = {MapaFragment.class, RecentFragment.class, NearbyFragment.class, AccountFragment.class};
        for (int i = 0; i < 4; i++) {
            assertEquals(pages[i], main.adapter.getItem(i).getClass());
        }
        // getCercanasFragment must point at the restored nearby fragment, whose list shows the
        // kept ads.
        assertNotNull(main.getCercanasFragment());
        assertEquals(nearby, ListsTest.listOf(main.getCercanasFragment()).getAdapter().getCount());
    }

    @Test
    public void detailGalleryAndWebKeepTheirAdPhotoAndAddress() throws Exception {
        MainActivity main = TestSupport.openMain().get();
        ListsTest.listOf(main.adapter.getItem(1)).performItemClick(null, 0, 0);
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, TestSupport.nextStarted(main)).setup();
        detail.recreate();
        // The ad and the address shown must both still be there after the detail is recreated.
        assertEquals("Empresa 1", detail.get().anuncio.getCompanyName());
        assertEquals("Calle Mayor 1", ListsTest.text(detail.get().findViewById(R.id.scrollView), R.id.contactAddress));

        // The gallery is opened at photo 1 with the ad the recreated detail holds.
        Intent photos = new Intent(context, SlideActivityFragment.class).putExtra("anuncio", detail.get().anuncio).putExtra("actualFoto", 1);
        ActivityController<SlideActivityFragment> gallery = Robolectric.buildActivity(SlideActivityFragment.class, photos).setup();
        gallery.recreate();
        // Cada foto recreada vuelve con su direccion
        java.util.Set<String> kept = new java.util.TreeSet<String>();
        // Each restored SliderFragment is asked to save again and must still name its photo in
        // urlFoto; the TreeSet sorts the names so the order fragments come back in doesn't matter.
        for (Fragment fragment : gallery.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SliderFragment) {
                Bundle state = new Bundle();
                fragment.onSaveInstanceState(state);
                kept.add(state.getString("urlFoto"));
            }
        }
        assertEquals("[foto1.png, foto2.png]", kept.toString());

        Intent address = new Intent(context, WebViewActivity.class).putExtra("url", "https://empresa1.example/");
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, address).setup();
        web.recreate();
        // The recreated web view must load the same address again from the url extra.
        assertEquals("https://empresa1.example/", shadowOf((WebView) web.get().findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void galleryPageOffScreenThroughTwoRecreationsKeepsItsPhoto() throws Exception {
        AMSAnuncio ad = new AMSAnuncio();
        // Three photos, so paging to the last one leaves the first page off screen.
        ad.setPhotos(Arrays.asList("foto1.png", "foto2.png", "foto3.png"));
        Intent photos = new Intent(context, SlideActivityFragment.class).putExtra("anuncio", ad).putExtra("actualFoto", 0);
        ActivityController<SlideActivityFragment> gallery = Robolectric.buildActivity(SlideActivityFragment.class, photos).setup();
        ViewPager pager = (ViewPager) gallery.get().findViewById(R.id.pager);
        // Pagina a pagina, como al deslizar: asi la primera foto queda fuera de pantalla sin vista
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        // Two recreations in a row: the first saves a page that has no view, the second saves a
        // page restored without one, so urlFoto must survive both.
        gallery.recreate();
        gallery.recreate();

        ((ViewPager) gallery.get().findViewById(R.id.pager)).setCurrentItem(0);
        // Pager pages are found by the tag FragmentPagerAdapter gives them, pager id then
        // position.
        Fragment first = gallery.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        // Going back to page 0 must rebuild its view, and it must still name the first photo.
        assertNotNull(first.getView());
        Bundle state = new Bundle();
        first.onSaveInstanceState(state);
        assertEquals("foto1.png", state.getString("urlFoto"));
    }

    @Test
    public void adGoesThroughAParcelWithEveryField() throws Exception {
        AMSAnuncio ad = new AMSAnuncio();
        // n numbers the instance fields so each gets a different value: strings become "valor"
        // plus n, ints n, doubles n + 0.5, and any other field a one-photo list.
        int n = 0;
        for (Field field : AMSAnuncio.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            n++;
            if (field.getType() == String.class) {
                field.set(ad, "valor" + n);
            } else if (field.getType() == int.class) {
                field.setInt(ad, n);
            } else if (field.getType() == double.class) {
                field.setDouble(ad, n + 0.5);
            } else {
                field.set(ad, Arrays.asList("foto" + n + ".png"));
            }
        }
        Parcel parcel = Parcel.obtain();
        ad.writeToParcel(parcel, 0);
        // The read position is rewound to 0 so CREATOR reads from the start of what was written.
        parcel.setDataPosition(0);
        AMSAnuncio copy = (AMSAnuncio) AMSAnuncio.CREATOR.createFromParcel(parcel);
        // Every public field must come back equal, and the field name is the failure message so a
        // missing field in the parcel is named.
        for (Field field : AMSAnuncio.class.getFields()) {
            assertEquals(field.getName(), field.get(ad), field.get(copy));
        }
    }
}
