/*
 * Walks the app's screens in one Robolectric run. It starts TestSupport's server and a fixed
 * location, runs the splash, builds MainActivity from the Intent the splash started, visits every
 * tab, opens the first recent item and finally settings. After each screen, show() saves a PNG of
 * the window under target/pantallas and prints its visible texts. Waits mix real sleeps,
 * TestSupport.waitForRequests and idling the main looper, so loaded content is on screen before
 * each capture.
 */
package com.valvivio.Valvivio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivio.Valvivio.activities.DetailActivity;
import com.valvivio.Valvivio.activities.MainActivity;
import com.valvivio.Valvivio.activities.SettingsActivity;
import com.valvivio.Valvivio.activities.SplashActivity;
import com.valvivio.Valvivio.classes.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Arranque de la app bajo Robolectric contra el servidor sustituto (no es una prueba de la suite):
 * recorre splash, pestañas, detalle y ajustes, imprime los textos de cada pantalla y guarda una
 * imagen de cada una en target/pantallas. Uso (ver README):
 * mvn -B test -Dtest=StartApp -Drobolectric.graphicsMode=NATIVE
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        TestSupport.start();
        // The location is set before the splash starts, so every screen built afterwards sees the
        // same one.
        TestSupport.setLocation(true, 40.4168, -3.7038);
        System.out.println("Servidor sustituto: " + System.getProperty("valvivio.server"));

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        show("1-splash", splash.get());
        // MainActivity is built from the Intent the splash started, so it receives the same action
        // and extras.
        Intent next = TestSupport.nextStarted(splash.get());
        splash.pause().stop().destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Names are indexed by tab position, so tabs[tab] labels the tab just selected.
        String[] tabs = {"2-mapa", "3-recientes", "4-cercanas", "5-cuenta"};
        // Tabs are visited from 3 down to 0: 5-cuenta, 4-cercanas, 3-recientes and last 2-mapa.
        for (int tab = 3; tab >= 0; tab--) {
            main.getActionBar().setSelectedNavigationItem(tab);
            Thread.sleep(300);
            TestSupport.waitForRequests();
            // idleFor advances the main looper by two seconds of virtual time and runs the posted
            // work that falls in that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            show(tabs[tab], main);
        }
        // Lo mismo que pulsar la primera fila de recientes
        main.openRecientesDetail(0);
        // The detail screen is built from the Intent that openRecientesDetail made MainActivity
        // start.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, TestSupport.nextStarted(main)).setup().get();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        show("6-detalle", detail);
        show("7-ajustes", Robolectric.buildActivity(SettingsActivity.class).setup().get());
    }

    /** Imprime los textos visibles de la pantalla y guarda su imagen. */
    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/pantallas/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Despues de dibujar: el dibujo termina de colocar la pagina del ViewPager
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view with no visible area is skipped along with all its children, so hidden pages and
        // off-screen rows print nothing.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out, and each other text goes on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in child order, which is also the order in which
            // the texts are printed.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
