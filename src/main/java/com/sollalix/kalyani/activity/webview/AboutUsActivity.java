/*
 * Shows a remote about-us page in a WebView with a loading dialog, pull-to-refresh and an error
 * text. onCreate loads the page, adds a refresh listener that reloads the same URL, and sets a
 * WebViewClient that closes the dialog when a page finishes and reveals the error text when a load
 * fails. onScrollChanged enables pull-to-refresh only while the WebView is scrolled to its top, so
 * a downward swipe in the middle of the page scrolls the content instead of reloading it.
 */
package com.sollalix.kalyani.activity.webview;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sollalix.kalyani.R;

public class AboutUsActivity extends AppCompatActivity implements ViewTreeObserver.OnScrollChangedListener{
    WebView browser;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        browser = findViewById(R.id.w1);
        mSwipeRefreshLayout = findViewById(R.id.swipe2);
        // Registers this activity with the WebView's view tree observer, so onScrollChanged runs
        // on scrolls and can switch the refresh gesture on or off.
        browser.getViewTreeObserver().addOnScrollChangedListener(AboutUsActivity.this);
        // Final so that the anonymous listeners below can capture it; the same dialog is shown
        // again on every refresh and is dismissed from onPageFinished.
        final ProgressDialog pd = new ProgressDialog(this);

        errorText = findViewById(R.id.empty_view11);

        pd.setMessage("loading...");
        pd.show();
        errorText.setVisibility(View.GONE);
        browser.loadUrl("http://schemes-portal.example/api/v2/static/about-us");

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pd.show();
                errorText.setVisibility(View.GONE);
                browser.loadUrl("http://schemes-portal.example/api/v2/static/about-us");
                // The swipe spinner is cleared at once, and the dialog shows progress during the
                // reload instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // Any load error for this WebView shows the empty view. It stays visible until the next
        // refresh hides it. The loading dialog closes when the page has finished loading.
        browser.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                pd.dismiss();
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                errorText.setVisibility(View.VISIBLE);
            }
        });
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onScrollChanged() {
        // Example: at scrollY 0 the refresh gesture is on; after scrolling to scrollY 240 it stays
        // off until the page returns to the top.
        if (browser.getScrollY() == 0)
            mSwipeRefreshLayout.setEnabled(true);
        else
            mSwipeRefreshLayout.setEnabled(false);

    }
}
