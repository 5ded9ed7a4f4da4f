/*
 * STAND-IN (stubs/) de Google Play services: la clase CREATOR de jg$a. Escribe la version, el
 * nombre, la lista, el tipo y la etiqueta, en ese orden.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

public class m {
    static void a(jg$a item, Parcel dest, int flags) {
        dest.writeInt(item.e());
        dest.writeString(item.a());
        dest.writeList(item.d());
        dest.writeInt(item.b());
        dest.writeString(item.c());
    }
}
