/*
 * Shows the remote FAQ page in a WebView, with a loading dialog, pull-to-refresh that reloads the
 * same URL, and an error text. A WebViewClient dismisses the dialog when loading finishes and
 * shows the error text when a load fails. onScrollChanged allows the refresh gesture only when the
 * page is at its top.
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

public class FAQsActivity extends AppCompatActivity implements ViewTreeObserver.OnScrollChangedListener{
    WebView faq;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView errorText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_activity);

        faq = findViewById(R.id.w2);
        swipeRefreshLayout = findViewById(R.id.swipe);
        faq.getViewTreeObserver().addOnScrollChangedListener(FAQsActivity.this);
        // Shared by the refresh listener and the WebViewClient; it is shown on each load and
        // dismissed only in onPageFinished.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("loading...");
        pd.show();

        errorText =findViewById(R.id.empty_view12);
        errorText.setVisibility(View.GONE);

        faq.loadUrl("http://schemes-portal.example/api/v2/static/faq");
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pd.show();
                faq.loadUrl("http://schemes-portal.example/api/v2/static/faq");
                errorText.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Enables the Up arrow; a tap on it reaches onOptionsItemSelected as android.R.id.home.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // On a load error the empty view becomes visible. It is hidden again only by a refresh.
        // The loading dialog closes when the page has finished loading.
        faq.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                pd.dismiss();
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                errorText.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Up finishes this activity, which returns to the activity beneath it; other items
            // fall through to the default handling.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onScrollChanged() {
        // Example: scrollY 0 enables the swipe gesture; any positive offset, such as 80, disables
        // it.
        if (faq.getScrollY() == 0)
            swipeRefreshLayout.setEnabled(true);
        else
            swipeRefreshLayout.setEnabled(false);
    }
}
