/*
 * Checks the exact order in which an item is written to a Parcel: int, string, list, int, string,
 * matching the constructor arguments, and that nothing follows.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Trabajo 13: jg$a se escribe en un Parcel a traves de su clase CREATOR. */
@RunWith(RobolectricTestRunner.class)
public class JgParcelTest {

    @Test
    public void writesVersionNameListTypeAndTagInOrder() {
        List<String> list = new ArrayList<String>(Arrays.asList("uno", "dos"));
        jg$a item = new jg$a(3, "nombre", list, 7, "etiqueta");
        // The caller's list is cleared before writing, so the test expects the parceled list to
        // still hold both strings.
        list.clear();
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds to the start so the reads see the data in the order it was written.
        parcel.setDataPosition(0);

        assertEquals(3, parcel.readInt());
        assertEquals("nombre", parcel.readString());
        assertEquals(Arrays.asList("uno", "dos"), parcel.readArrayList(getClass().getClassLoader()));
        assertEquals(7, parcel.readInt());
        assertEquals("etiqueta", parcel.readString());
        assertEquals(0, parcel.dataAvail());
    }
}
