/*
 * Shows a paged list of notifications fetched for this device and fetches the next page as the
 * user scrolls near the end. onCreate sets up the RecyclerView and its scroll listener, then asks
 * for page 1. loadNotification works out the page number from the last response in page, shows a
 * progress dialog and enqueues a Retrofit call. The callback creates the adapter on the first good
 * page and appends later pages to it. The loading flag and previousTotal are shared by the scroll
 * listener and the callbacks, so scrolling does not fire a new request while one is pending.
 */
package com.sollalix.kalyani;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.sollalix.kalyani.activity.main.MainActivity;
import com.sollalix.kalyani.api.ApiService;
import com.sollalix.kalyani.api.ApiServiceProvider;
import com.sollalix.kalyani.api.dto.BaseRequest;
import com.sollalix.kalyani.api.dto.Notification;
import com.sollalix.kalyani.api.dto.NotificationPage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NotificationActivity extends AppCompatActivity implements ViewTreeObserver.OnScrollChangedListener {

    /**
     * Refreshed on each scroll event from the RecyclerView and its layout manager; used only in
     * the near-end test.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    private RecyclerView recyclerView;
    private NotificationAdapter adapter;
    /**
     * Last page returned by the server; null until the first response with a body, and it decides
     * which page number loadNotification asks for next.
     */
    private NotificationPage page;
    /**
     * One request object reused for every call: its id is set once in onCreate and its page number
     * is changed before each request.
     */
    private Notification notificationRequest;
    private LinearLayoutManager linearLayoutManager;
    private String android_id;
    SwipeRefreshLayout refresh;
    /**
     * Item count recorded when the last requested page showed up; a larger count means the pending
     * page has been added.
     */
    private int previousTotal = 0;
    /**
     * True while a request is out; it starts true, so no scroll can start a load before the first
     * page.
     */
    private boolean loading = true;
    /**
     * How many items may remain below the visible ones before the next page is requested.
     */
    private int visibleThreshold = 1;
    CoordinatorLayout relate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        recyclerView = findViewById(R.id.my_recycler);
        relate = findViewById(R.id.relative1);
        refresh = findViewById(R.id.cordinate1);

        recyclerView.getViewTreeObserver().addOnScrollChangedListener(this);

        notificationRequest = new Notification();
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The device's Android ID is sent as the id of every notification request.
        android_id = Settings.Secure.getString(getBaseContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        notificationRequest.setId(android_id);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // Example: with previousTotal 10 and a page of 10 more added, totalItemCount 20 >
                // 10 clears loading and records 20.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Example: 20 items, 5 on screen, first visible 14: 20 - 5 = 15 <= 14 + 1, so the
                // next page is requested.
                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    loadNotification();
                }
            }
        });

        // page is still null here, so this asks for page 1.
        loadNotification();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Page 1 is requested when no response has been stored, nothing when the server gave no
     * next-page URL, and otherwise the current page plus one. loading is set before the call so
     * the scroll listener holds off until a callback or a larger item count clears it.
     */
    private void loadNotification() {
        if (page == null) {
            notificationRequest.setPage(1);
        } else if (page.getNextPageUrl() == null) {
            // Past the last page: returns without changing loading or showing a dialog, so later
            // scrolls also end here.
            return;
        } else {
            notificationRequest.setPage(page.getCurrentPage() + 1);
        }
        loading = true;
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("loading...");
        pd.show();
        // A new ApiService is built from the shared Retrofit instance on each load.
        Retrofit retroFit = ApiServiceProvider.getInstance().getRetroFit();
        ApiService apiService = retroFit.create(ApiService.class);
        Call<BaseRequest<NotificationPage>> searchCall = apiService.notification(notificationRequest.getQueryMap());
        searchCall.enqueue(new Callback<BaseRequest<NotificationPage>>() {
                               @Override
                               public void onResponse(Call<BaseRequest<NotificationPage>> call, Response<BaseRequest<NotificationPage>> response) {
                                   // An HTTP error status has no body: it counts as a failed
                                   // request.
                                   if (response.body() == null) {
                                       onFailure(call, new HttpException(response));
                                       return;
                                   }
                                   // Stored before the code check, so this response sets the next
                                   // page number in both branches.
                                   page = response.body().getData();
                                   // Code 1 shows the server's message in an alert and adds no
                                   // items; as on a failure, a later scroll may ask again.
                                   if (response.body().getCode() == 1) {
                                       pd.dismiss();
                                       loading = false;
                                       AlertDialog.Builder alert = new AlertDialog.Builder(NotificationActivity.this);
                                       alert.setTitle("Alert");
                                       alert.setMessage(response.body().getMessage());
                                       alert.setPositiveButton("OK", null);
                                       alert.show();
                                   } else {
                                       // The first good page's list becomes the adapter's list;
                                       // later pages are appended to that same list.
                                       if (adapter == null) {
                                           adapter = new NotificationAdapter(recyclerView.getContext(), page.getData());
                                           recyclerView.setAdapter(adapter);
                                       } else {
                                           adapter.addToNotifications(page.getData());
                                           adapter.notifyDataSetChanged();
                                       }
                                       // loading stays true here; the scroll listener clears it
                                       // once the item count grows past previousTotal.
                                       pd.dismiss();
                                       // The empty view is only ever made visible in this code,
                                       // never hidden again.
                                       if (adapter.getData().isEmpty()) {
                                           TextView textView = findViewById(R.id.empty_view1);
                                           textView.setVisibility(View.VISIBLE);
                                       }
                                   }
                               }

                               @Override
                               public void onFailure(Call<BaseRequest<NotificationPage>> call, Throwable t) {
                                   pd.dismiss();
                                   loading = false;
                               }
                           }
        );
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;
        switch (item.getItemId()) {
            // The up arrow does the same as Back: it opens MainActivity.
            case android.R.id.home:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                success = true;
                break;
            default:
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }

    @Override
    public void onScrollChanged() {

    }
}
