/* STAND-IN (stubs/) del informe de fallos: arrancarlo no hace nada. */
package a.a.a.a;

import android.content.Context;

public class f {
    public static void a(Context context, Object... kits) {
    }
}
