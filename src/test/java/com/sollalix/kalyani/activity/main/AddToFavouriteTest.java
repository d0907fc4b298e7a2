/*
 * Checks that the favourites list screen, opened with no stored favourites, shows a list with no
 * entries.
 */
package com.sollalix.kalyani.activity.main;

import static org.junit.Assert.assertEquals;

import com.sollalix.kalyani.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddToFavouriteTest extends AppTestBase {

    @Test
    public void opensAnEmptyList() {
        assertEquals(0, Robolectric.setupActivity(AddToFavourite.class).getListView().getCount());
    }
}
