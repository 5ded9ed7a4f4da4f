/*
 * Holds a fixed record of a version code, two strings, an int and a list, for passing through an
 * Android Parcel. The stored list is copied in on construction and copied out on read, so outside
 * code never holds the internal list.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class jg$a implements SafeParcelable {
    public static final m CREATOR = new m();
    private final String b;
    private final String e;
    private final int d;
    private final List c;
    private final int a;

    jg$a(int versionCode, String name, List list, int type, String tag) {
        // Copying via addAll keeps later changes to the caller's list out of this object; a null
        // list throws here.
        this.c = new ArrayList();
        this.a = versionCode;
        this.b = name;
        this.c.addAll(list);
        this.d = type;
        this.e = tag;
    }

    public int describeContents() {
        // Zero means the contents carry no file descriptors.
        return 0;
    }

    public String a() {
        return this.b;
    }

    public String c() {
        return this.e;
    }

    public int b() {
        return this.d;
    }

    public List d() {
        // Each call returns a new copy, so changes by the caller leave the stored list unchanged.
        return new ArrayList(this.c);
    }

    public int e() {
        return this.a;
    }

    public void writeToParcel(Parcel dest, int flags) {
        m.a(this, dest, flags);
    }
}
