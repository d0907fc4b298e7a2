/*
 * Round-trips each API DTO through an Android Parcel and compares the JSON of the copy with the
 * original. Any field that is not written, not read, or read in the wrong order fails the test.
 */
package com.sollalix.kalyani.api.dto;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /** Every instance field gets a value of its own, so a slip in the write / read order shows. */
    private static <T> T filled(Class<T> type) throws Exception {
        // Gson creates the instance from empty JSON, so no constructor arguments are needed and
        // every field is then set below.
        T o = new Gson().fromJson("{}", type);
        int n = 0;
        for (Field f : type.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            f.setAccessible(true);
            Class<?> t = f.getType();
            // The counter makes every value distinct: a third field named title gets "title3",
            // ints get the count itself, and booleans are true for odd counts.
            String v = f.getName() + ++n;
            f.set(o, t == String.class ? v : t == int.class || t == Integer.class ? (Object) n
                    : t == boolean.class ? (Object) (n % 2 == 1) : t == String[].class ? new String[]{v, "x"}
                    : f.getGenericType().toString().contains("Scheme") ? new ArrayList<>(Arrays.asList(filled(Scheme.class)))
                    : new ArrayList<>(Arrays.asList(v, "x")));
        }
        return o;
    }

    @Test
    public void everyFieldSurvivesAParcel() throws Exception {
        for (Class<?> type : new Class<?>[]{Scheme.class, User.class, SchemeSearchCriteria.class, SchemePage.class}) {
            Parcelable sent = (Parcelable) filled(type);
            Parcel parcel = Parcel.obtain();
            sent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Object back = ((Parcelable.Creator<?>) type.getField("CREATOR").get(null)).createFromParcel(parcel);
            // Compared through Gson JSON, so the classes need no equals method.
            assertEquals(type.getSimpleName(), new Gson().toJson(sent), new Gson().toJson(back));
            // Nothing may be left unread in the parcel after the copy is built.
            assertEquals(0, parcel.dataAvail());
        }
    }
}
