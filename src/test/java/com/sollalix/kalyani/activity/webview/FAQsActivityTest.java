/*
 * Runs the shared web page check from AboutUsActivityTest on the FAQs screen, with its own view
 * ids and URL.
 */
package com.sollalix.kalyani.activity.webview;

import com.sollalix.kalyani.AppTestBase;
import com.sollalix.kalyani.R;

import org.junit.Test;

public class FAQsActivityTest extends AppTestBase {

    @Test
    public void loadsPageShowsErrorRefreshesAtTopAndCloses() throws Exception {
        AboutUsActivityTest.page(FAQsActivity.class, R.id.w2, R.id.swipe, R.id.empty_view12, "http://schemes-portal.example/api/v2/static/faq");
    }
}
