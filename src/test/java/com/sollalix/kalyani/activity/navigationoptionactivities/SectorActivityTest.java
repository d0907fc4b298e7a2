/*
 * Checks that sector choices on SectorActivity become the sector criterion of MainActivity in
 * guest mode. Tapping a sector image toggles its checkbox, the checkbox itself can also be tapped,
 * and Finish opens MainActivity titled "Sectors Schemes".
 */
package com.sollalix.kalyani.activity.navigationoptionactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.sollalix.kalyani.AppTestBase;
import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Map;

public class SectorActivityTest extends AppTestBase {

    @Test
    public void tickedSectorsOpenSectorSchemes() throws Exception {
        prefs().edit().putString("number", "1").putString("deviceId", DEVICE_ID).commit();
        SectorActivity a = Robolectric.setupActivity(SectorActivity.class);
        a.findViewById(R.id.health_image).performClick();
        a.findViewById(R.id.tourism_image).performClick();
        // A second tap on tourism unticks it, so tourism must not be sent.
        a.findViewById(R.id.tourism_image).performClick();
        a.findViewById(R.id.education_image).performClick();
        a.findViewById(R.id.insurance_checkbox).performClick();
        assertTrue(((CheckBox) a.findViewById(R.id.health_checkbox)).isChecked());
        ArrayList<View> b = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(b, "Finish", View.FIND_VIEWS_WITH_TEXT);
        b.get(0).performClick();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Sectors Schemes", main.getStringExtra("title"));
        Map<String, String> q = criteria(main);
        // Sectors come out in a fixed order, not in tap order: health was tapped before education.
        assertEquals("Education,Health,Insurance", q.get("sector"));
        // number "1" is guest mode, so the device id stands in the criteria for the user.
        assertEquals(DEVICE_ID, q.get("device_id"));
    }
}
