/*
 * Checks the About Us web page screen through a shared helper that FAQsActivityTest also calls
 * with its own view ids and URL. The helper follows one screen from load to close. It checks the
 * URL, the error view on a failed load, pull to refresh, the scroll gate on refreshing and the
 * home button.
 */
package com.sollalix.kalyani.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.TextView;

import com.sollalix.kalyani.AppTestBase;
import com.sollalix.kalyani.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;

public class AboutUsActivityTest extends AppTestBase {

    @Test
    public void loadsPageShowsErrorRefreshesAtTopAndCloses() throws Exception {
        page(AboutUsActivity.class, R.id.w1, R.id.swipe2, R.id.empty_view11, "http://schemes-portal.example/api/v2/static/about-us");
    }

    /** Drives a WebView screen: its page, a load error, a pull to refresh, scrolling and up. */
    static void page(Class<? extends AppCompatActivity> type, int web, int swipe, int error, String url) throws Exception {
        AppCompatActivity a = Robolectric.setupActivity(type);
        WebView w = (WebView) a.findViewById(web);
        TextView t = (TextView) a.findViewById(error);
        SwipeRefreshLayout s = (SwipeRefreshLayout) a.findViewById(swipe);
        assertEquals(url, shadowOf(w).getLastLoadedUrl());
        assertEquals(View.GONE, t.getVisibility());
        shadowOf(w).getWebViewClient().onReceivedError(w, -2, "host lookup", url);
        assertEquals(View.VISIBLE, t.getVisibility());
        assertEquals("The page could not be loaded", t.getText().toString());
        // Loading about:blank first makes the refresh observable: the last loaded URL is the page
        // URL again only if refresh reloaded it.
        w.loadUrl("about:blank");
        // The refresh listener is read from the private mListener field of SwipeRefreshLayout and
        // called in place of a pull gesture, so this relies on that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(s)).onRefresh();
        // Refreshing hides the error view again.
        assertEquals(View.GONE, t.getVisibility());
        assertEquals(url, shadowOf(w).getLastLoadedUrl());
        // The activity itself must implement OnScrollChangedListener; once scrolled down, refresh
        // is switched off so a pull scrolls the page instead.
        w.scrollTo(0, 300);
        ((ViewTreeObserver.OnScrollChangedListener) a).onScrollChanged();
        assertFalse(s.isEnabled());
        w.scrollTo(0, 0);
        ((ViewTreeObserver.OnScrollChangedListener) a).onScrollChanged();
        assertTrue(s.isEnabled());
        // Home in the action bar closes the screen.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
    }
}
