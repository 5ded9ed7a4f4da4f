/* STAND-IN (stubs/) de Google Play services: un Parcelable que se escribe con su clase CREATOR. */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
}
