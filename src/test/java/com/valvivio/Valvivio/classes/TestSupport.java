/*
 * Shared setup for the Robolectric tests. start() launches one WebServiceStub server per test run
 * on a free port, serving stubs/data, and points the app at it through the "valvivio.server"
 * system property. It then nulls the static singletons and resets WebServiceRequests' counters and
 * flags, so that no state leaks between tests. The other helpers switch connectivity and location
 * through Robolectric shadows, and they pump the main looper while HTTP answers arrive on other
 * threads. start() must run before a test builds any activity.
 */
package com.valvivio.Valvivio.classes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.valvivio.Valvivio.activities.MainActivity;
import com.valvivio.Valvivio.activities.SplashActivity;
import com.valvivio.Valvivio.fragments.MapaFragment;
import com.valvivio.stub.WebServiceStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Ayudas de las pruebas: el servidor sustituto en un puerto libre de esta maquina, el estado
 * estatico de la app a cero, la red, la ubicacion y la espera de las respuestas.
 */
public final class TestSupport {

    /**
     * URL of the server from the first start(); it stays set across tests so that the server is
     * started only once.
     */
    private static String address;

    private TestSupport() {
    }

    /** Arranca una vez el servidor sustituto, apunta la app a el y limpia el estado compartido. */
    public static void start() throws Exception {
        if (address == null) {
            // Port 0 lets the system choose a free port, and start returns the address to use.
            address = new WebServiceStub(new File("stubs/data")).start(0);
        }
        // Set on every call because serve() in an earlier test may have pointed the property at a
        // different server.
        System.setProperty("valvivio.server", address);
        // With the instance nulled, the next getInstance builds fresh, empty lists.
        clearStatic(SearchState.class, "instance");
        WebServiceRequests.currentPage = 0;
        WebServiceRequests.nearbyPage = 0;
        WebServiceRequests.recentInProgress = false;
        WebServiceRequests.recentPaging = false;
        WebServiceRequests.nearbyInProgress = false;
        WebServiceRequests.nearbyPaging = false;
        clearStatic(MapaFragment.class, "map");
        // Sin esto, los receptores de las actividades de pruebas anteriores seguirian registrados
        clearStatic(LocalBroadcastManager.class, "mInstance");
    }

    /**
     * Uses reflection to set a private static field to null, and throws if no field has that name.
     */
    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Arranca la app como lo hace el lanzador: SplashActivity y, tras la respuesta, MainActivity. */
    public static ActivityController<MainActivity> openMain() throws Exception {
        // setup() runs the splash to resume, which starts its request.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = nextStarted(splash.get());
        // El splash se cierra al abrir la principal, como en el dispositivo
        splash.pause().stop().destroy();
        // MainActivity is built from the Intent the splash started, so the extras the splash put
        // on it reach it.
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** Siguiente actividad que arranco la dada, esperando a la respuesta del servidor si hace falta. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // peekNextStartedActivity does not consume the Intent, and getNextStartedActivity then
        // takes it, so a later call sees the next one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Apunta la app a otro servidor sustituto que sirve los anuncios dados (JSON). */
    public static void serve(String adsJson) throws Exception {
        File dir = Files.createTempDirectory("anuncios").toFile();
        Files.write(new File(dir, "ads.json").toPath(), adsJson.getBytes("UTF-8"));
        // This second server serves only ads.json from a new temporary folder. address is not
        // changed, so the next start() points the app back at the first server.
        System.setProperty("valvivio.server", new WebServiceStub(dir).start(0));
    }

    /** Con o sin red (ConnectivityManager). */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline, and a connected Wi-Fi network reads as online.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Activa o apaga los dos proveedores; con una posicion, la deja como ultima conocida del GPS. */
    public static void setLocation(boolean enabled, double latitude, double longitude) {
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, enabled);
        if (enabled) {
            // Only the GPS provider gets a fix here, and the network provider has none unless a
            // test sets one.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
    }

    /** Deja correr el hilo principal hasta que se cumpla la condicion (10 s como mucho). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is 10 s of wall-clock time, because the answers come from real threads.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("La condicion no se cumplio a tiempo");
            }
            // idle runs the tasks that HTTP callbacks and broadcasts have posted to the main
            // looper, and the short sleep gives the other threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle after the condition holds runs any tasks posted at the same moment, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Espera a que no quede ninguna peticion de listado en curso. */
    public static void waitForRequests() throws InterruptedException {
        waitFor(() -> !WebServiceRequests.recentInProgress && !WebServiceRequests.recentPaging
                && !WebServiceRequests.nearbyInProgress && !WebServiceRequests.nearbyPaging);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
