/*
 * Builds AMSAnuncio objects and arrays for Android's Parcelable machinery. The untyped
 * createFromParcel and newArray overrides forward to typed helpers that call the Parcel
 * constructor.
 */
package com.valvivio.Valvivio.classes;

import android.os.Parcel;
import android.os.Parcelable;

final class AMSAnuncioCreator implements Parcelable.Creator  {
	public AMSAnuncio createAnuncio(Parcel parcel) 
    {
        return new AMSAnuncio(parcel);
    }
    
    public AMSAnuncio[] newAnuncioArray(int size) 
    {
        return new AMSAnuncio[size];
    }
    
	@Override
	public Object createFromParcel( Parcel source ) {
		return createAnuncio( source );
	}

	@Override
	public Object[] newArray( int size ) {
		return newAnuncioArray( size );
	}
}
