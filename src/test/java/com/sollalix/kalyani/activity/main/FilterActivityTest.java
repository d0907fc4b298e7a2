/*
 * Exercises the filter screen, where two tabs switch between a state panel and a sector panel of
 * checkboxes, a menu action clears the ticks, and an Apply button opens MainActivity titled
 * "Filtered Schemes" with the ticked states and sectors as search criteria. The device id stored
 * in preferences is passed along with them.
 */
package com.sollalix.kalyani.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.sollalix.kalyani.AppTestBase;
import com.sollalix.kalyani.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Map;

public class FilterActivityTest extends AppTestBase {

    @Test
    public void tabsClearAndApplyOpenFilteredSchemes() throws Exception {
        // A number of "1" together with a device id, so the criteria must carry device_id.
        prefs().edit().putString("number", "1").putString("deviceId", DEVICE_ID).commit();
        FilterActivity a = Robolectric.setupActivity(FilterActivity.class);
        a.findViewById(R.id.filterBySectors).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.stateLayout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.categoryLayout).getVisibility());
        a.findViewById(R.id.health_checkbox).performClick();
        a.findViewById(R.id.filterByStates).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.categoryLayout).getVisibility());
        a.findViewById(R.id.kerala_checkbox).performClick();
        // The action_logout item acts as the clear action here: it unticks health and, as the
        // second Apply shows, kerala too.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        assertFalse(((CheckBox) a.findViewById(R.id.health_checkbox)).isChecked());
        a.findViewById(R.id.tamil_checkbox).performClick();
        a.findViewById(R.id.central_checkbox).performClick();
        a.findViewById(R.id.filterBySectors).performClick();
        a.findViewById(R.id.education_checkbox).performClick();
        ArrayList<View> b = new ArrayList<>();
        // The Apply button is found by its text, and b keeps it for the second Apply.
        a.getWindow().getDecorView().findViewsWithText(b, "Apply", View.FIND_VIEWS_WITH_TEXT);
        b.get(0).performClick();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Filtered Schemes", main.getStringExtra("title"));
        Map<String, String> q = criteria(main);
        // States are joined with commas in a fixed order (CENTRAL before TAMIL NADU although Tamil
        // was ticked first), and kerala is absent because the clear unticked it.
        assertEquals("CENTRAL,TAMIL NADU", q.get("state"));
        assertEquals("Education", q.get("sector"));
        assertEquals(DEVICE_ID, q.get("device_id"));
        // A second Apply carries only the boxes ticked now, each once.
        a.findViewById(R.id.central_checkbox).performClick();
        a.findViewById(R.id.tamil_checkbox).performClick();
        a.findViewById(R.id.kerala_checkbox).performClick();
        b.get(0).performClick();
        q = criteria(shadowOf(a).getNextStartedActivity());
        assertEquals("KERALA", q.get("state"));
        assertEquals("Education", q.get("sector"));
    }
}
