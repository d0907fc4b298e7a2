/*
 * Checks that states tapped on StateCategoryActivity reach MainActivity as a state criterion,
 * titled "State Schemes", in user mode with a googleid.
 */
package com.sollalix.kalyani.activity.navigationoptionactivities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sollalix.kalyani.AppTestBase;
import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Map;

public class StateCategoryActivityTest extends AppTestBase {

    @Test
    public void tappedStatesOpenStateSchemes() throws Exception {
        prefs().edit().putString("number", "0").putString("googleid", "g-1").commit();
        StateCategoryActivity a = Robolectric.setupActivity(StateCategoryActivity.class);
        // Central is tapped twice, so it ends unselected and only Kerala and Assam stay chosen.
        for (int image : new int[]{R.id.kerala_image, R.id.central_image, R.id.assam_image, R.id.central_image}) {
            a.findViewById(image).performClick();
        }
        ArrayList<View> b = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(b, "Finish", View.FIND_VIEWS_WITH_TEXT);
        b.get(0).performClick();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("State Schemes", main.getStringExtra("title"));
        Map<String, String> q = criteria(main);
        // States are sent as upper-case names in a fixed order, not in tap order, and the search
        // starts at page 1.
        assertEquals("ASSAM,KERALA", q.get("state"));
        assertEquals("g-1", q.get("google_id"));
        assertEquals("1", q.get("page"));
    }
}
