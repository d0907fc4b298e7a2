/*
 * Checks the query map SchemeSearchCriteria builds: which keys appear once values are set, how
 * list values are joined, and which setter wins when two write the same key.
 */
package com.sollalix.kalyani.api.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SchemeSearchCriteriaTest {

    @Test
    public void queryMapSendsSetValuesWithTheLaterKeyWinning() {
        SchemeSearchCriteria c = new SchemeSearchCriteria();
        // A fresh object sends only these three keys. The TreeMap sorts them so the string
        // comparison does not depend on hash order.
        assertEquals("{isLatest=false, isPopular=false, page=0}", new java.util.TreeMap<>(c.getQueryMap()).toString());

        c.addstate("KERALA");
        c.addstate("DELHI");
        c.setSectors(new ArrayList<String>());
        c.addId("3");
        c.addId("7");
        c.setGoogleid("g-old");
        c.setFbid("f-old");
        c.setDeviceid("d-old");
        c.setPage(2);
        c.setPopularSchemes(true);
        Map<String, String> m = c.getQueryMap();
        assertEquals("KERALA,DELHI", m.get("state"));
        assertEquals("3,7", m.get("id"));
        // An empty sectors list leaves sector out rather than sending an empty string.
        assertFalse(m.containsKey("sector"));
        assertEquals("g-old", m.get("google_id"));
        assertEquals("2", m.get("page"));
        assertEquals("true", m.get("isPopular"));

        c.setStates("Central");
        // setGoogle_id called after setGoogleid replaces g-old, since both fill google_id.
        c.setGoogle_id("g-new");
        // An empty fb_id is still sent as a key with an empty value.
        c.setFb_id("");
        c.setParentprof("Farmer");
        c.setProffesion("Student");
        c.clearIds();
        m = c.getQueryMap();
        assertEquals("Central", m.get("state"));
        assertEquals("g-new", m.get("google_id"));
        assertEquals("", m.get("fb_id"));
        // device_id keeps the earlier value because nothing set it again.
        assertEquals("d-old", m.get("device_id"));
        assertEquals("Farmer", m.get("parents_profession"));
        assertEquals("Student", m.get("profession"));
        assertFalse(m.containsKey("id"));
        assertFalse(m.containsKey("gender"));
    }
}
