/*
 * Checks that SettingsActivity writes each control to PreferencesHelper and shows the saved value
 * again when it is reopened. Every test calls open() more than once, and the preferences outlive
 * each activity within a test, so a second open() reads what the first one saved. setUp runs
 * TestSupport.start so that no state is carried over from an earlier test.
 */
package com.valvivio.Valvivio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.valvivio.Valvivio.R;
import com.valvivio.Valvivio.classes.NetworkUtils;
import com.valvivio.Valvivio.classes.PreferencesHelper;
import com.valvivio.Valvivio.classes.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Map;

/** Trabajo 9: los ajustes de distancia, ofertas y categorias. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    // Interruptores por id de categoria: 1 alimentacion ... 9 otros
    private static final int[] CATEGORY_SWITCHES = {R.id.cat_alimentacion, R.id.cat_eventos, R.id.cat_moda,
            R.id.cat_ocio, R.id.cat_productos, R.id.cat_restauracion, R.id.cat_salud, R.id.cat_servicios, R.id.cat_otros};

    private final Context context = TestSupport.context();

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
    }

    private SettingsActivity open() {
        // setup() takes the activity through create, start and resume, so its listeners are
        // attached before a test changes any view.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void distanceStepsAreSavedAndShownAgain() {
        // Expected kilometres for seek bar steps 0 to 12: steps 0 to 9 go up by 1 km, and the last
        // three jump by 100, so step 11 saves 200.
        int[] kilometres = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 100, 200, 300};
        SettingsActivity settings = open();
        // With nothing saved the bar starts at step 10, which the table above maps to 100 km.
        assertEquals(10, ((SeekBar) settings.findViewById(R.id.distanciaSeekBar)).getProgress());
        // Each step is set on a fresh activity and read back on another one, so the value must
        // travel through preferences and cannot just stay in one view.
        for (int step = 0; step <= 12; step++) {
            ((SeekBar) open().findViewById(R.id.distanciaSeekBar)).setProgress(step);
            assertEquals(kilometres[step], PreferencesHelper.getDistanceTotal(context));
            SettingsActivity again = open();
            assertEquals(step, ((SeekBar) again.findViewById(R.id.distanciaSeekBar)).getProgress());
            // The label is the kilometres plus " km", so step 12 shows "300 km".
            assertEquals(kilometres[step] + " km", ((TextView) again.findViewById(R.id.totalDistanciaText)).getText().toString());
        }
    }

    @Test
    public void switchesSaveOffersAndEachCategoryAndAllLocksThem() {
        SettingsActivity settings = open();
        Switch all = (Switch) settings.findViewById(R.id.cat_todas);
        // While "all" is on, every category switch is checked but disabled, so no single category
        // can be changed.
        assertTrue(all.isChecked());
        for (int id : CATEGORY_SWITCHES) {
            assertTrue(((Switch) settings.findViewById(id)).isChecked());
            assertFalse(settings.findViewById(id).isEnabled());
        }
        assertEquals("Valvivio versión 1.0", ((TextView) settings.findViewById(R.id.versionText)).getText().toString());

        ((Switch) settings.findViewById(R.id.ofertasSwitch)).setChecked(false);
        assertFalse(PreferencesHelper.isOffersEnabled(context));

        // Turning "all" off must be saved and must enable the nine category switches.
        all.setChecked(false);
        assertFalse(PreferencesHelper.isAllEnabled(context));
        // Categories are numbered 1 to 9 in the order of CATEGORY_SWITCHES. After category n is
        // switched off, only those above n are still saved as on: after category 3, entries 1 to 3
        // are false and 4 to 9 are true.
        for (int category = 1; category <= 9; category++) {
            Switch view = (Switch) settings.findViewById(CATEGORY_SWITCHES[category - 1]);
            assertTrue(view.isEnabled());
            view.setChecked(false);
            Map<Integer, Boolean> saved = PreferencesHelper.getCategories(context);
            for (int other = 1; other <= 9; other++) {
                assertEquals(other > category, saved.get(other));
            }
        }
        // Sin ninguna categoria la peticion lleva todas
        assertEquals("111111111", NetworkUtils.getCategoryString(context));

        ((Switch) settings.findViewById(R.id.cat_moda)).setChecked(true);
        // Reopening reads the saved state back: offers off, moda on, salud off.
        SettingsActivity again = open();
        assertFalse(((Switch) again.findViewById(R.id.ofertasSwitch)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.cat_moda)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.cat_salud)).isChecked());
        // The request string has one character per category in CATEGORY_SWITCHES order, so with
        // only cat_moda on, only the third character is 1.
        assertEquals("001000000", NetworkUtils.getCategoryString(context));

        ((Switch) again.findViewById(R.id.cat_todas)).setChecked(true);
        // Turning "all" back on makes the request string all ones whatever the single switches
        // hold, and locks them again.
        assertEquals("111111111", NetworkUtils.getCategoryString(context));
        assertFalse(again.findViewById(R.id.cat_salud).isEnabled());
    }

    @Test
    public void homeAndBackClose() {
        SettingsActivity settings = open();
        // android.R.id.home is the action bar's up button, and selecting it must finish the
        // activity just as back does below.
        settings.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
        SettingsActivity other = open();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
