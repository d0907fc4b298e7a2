/*
 * onCreate takes the criteria from the extras, or from the stored identity, and requests page 1
 * through search. showSchemes enqueues each request and, on a good answer, stores the returned
 * page and appends its schemes to the adapter. The scroll listener calls loadNextPage at the last
 * card, and loadNextPage asks search for the page after the stored one. The loading flag and the
 * page field gate this: no scroll-triggered request starts while one is pending, after the last
 * page, or before a first page has arrived. openPage either starts another screen or resets that
 * state and loads the latest or popular schemes.
 */
package com.sollalix.kalyani.activity.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollalix.kalyani.NotificationActivity;
import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.navigationoptionactivities.AdvanceSearchActivity;
import com.sollalix.kalyani.activity.navigationoptionactivities.SectorActivity;
import com.sollalix.kalyani.activity.navigationoptionactivities.StateCategoryActivity;
import com.sollalix.kalyani.activity.profile.ProfileActivity;
import com.sollalix.kalyani.activity.webview.AboutUsActivity;
import com.sollalix.kalyani.activity.webview.FAQsActivity;
import com.sollalix.kalyani.api.ApiService;
import com.sollalix.kalyani.api.ApiServiceProvider;
import com.sollalix.kalyani.api.dto.BaseRequest;
import com.sollalix.kalyani.api.dto.Scheme;
import com.sollalix.kalyani.api.dto.SchemePage;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;
import com.sollalix.kalyani.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Lists the schemes that match the criteria it was started with, a page at a time, and opens the
 * other screens from a navigation drawer.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The screens the navigation list opens, in the order of R.array.navigation_pages. The two
     * entries after them show the latest and the popular schemes here.
     */
    private static final Class<?>[] SCREENS = {ProfileActivity.class, AdvanceSearchActivity.class,
            StateCategoryActivity.class, SectorActivity.class, FilterActivity.class,
            NotificationActivity.class, AboutUsActivity.class, FAQsActivity.class};

    DrawerLayout drawerLayout;
    ListView navigationList;
    RecyclerView recyclerView;
    TextView emptyView;
    private LinearLayoutManager linearLayoutManager;
    private SchemesContentAdapter adapter;
    /**
     * loadNextPage changes this in place by setting its page number, and openPage replaces it. The
     * adapter is handed the current object each time it is replaced.
     */
    private SchemeSearchCriteria schemeSearchCriteria;
    /**
     * Null until the first answer arrives, and null again after a drawer switch. While it is null,
     * loadNextPage requests nothing.
     */
    private SchemePage page;
    /**
     * Set when a request is enqueued and cleared on its answer or failure, so a burst of scroll
     * events at the bottom starts only one request.
     */
    private boolean loading;
    private ApiService apiService;
    /**
     * Built from R.array.navigation_pages in order, so a clicked position indexes both SCREENS and
     * this list.
     */
    private List<PageData> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationList = findViewById(R.id.navigation_list);
        recyclerView = findViewById(R.id.schemes_recycler);
        emptyView = findViewById(R.id.empty_view);

        // A missing extra gives a search for the stored identity alone.
        schemeSearchCriteria = getIntent().getParcelableExtra(Constants.SCHEME_SEARCH_CRITERIA);
        if (schemeSearchCriteria == null) {
            schemeSearchCriteria = identityCriteria();
        }
        String title = getIntent().getStringExtra("title");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title != null ? title : getString(R.string.app_name));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        for (String name : getResources().getStringArray(R.array.navigation_pages)) {
            pages.add(new PageData(name));
        }
        navigationList.setAdapter(new ListViewAdapter(this, R.layout.list_item, pages));
        navigationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openPage(position);
            }
        });

        adapter = new SchemesContentAdapter(this, new ArrayList<Scheme>());
        adapter.setSchemeSearchCriteria(schemeSearchCriteria);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Reaching the last card loads the next page, while the last page named one.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On an empty list the last visible position is -1, which equals the item count
                // less one, so this test passes. loadNextPage then stops because page is still
                // null.
                if (!loading && linearLayoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });

        apiService = ApiServiceProvider.getInstance().getRetroFit().create(ApiService.class);
        // The first request always asks for page 1, whatever page the incoming criteria carried.
        schemeSearchCriteria.setPage(1);
        showSchemes(apiService.search(schemeSearchCriteria.getQueryMap()));
    }

    /**
     * Criteria carrying only who is asking: the google and fb ids for a user ("number" "0"), the
     * device id for a guest ("1").
     */
    private SchemeSearchCriteria identityCriteria() {
        SharedPreferences sharedPreferences = getSharedPreferences("ShaPreferences", MODE_PRIVATE);
        String number = sharedPreferences.getString("number", "");
        SchemeSearchCriteria criteria = new SchemeSearchCriteria();
        // When "number" is missing or holds any other value, none of the three ids is set.
        if (number.equals("0")) {
            criteria.setGoogle_id(sharedPreferences.getString("googleid", null));
            criteria.setFb_id(sharedPreferences.getString("fbid", null));
        } else if (number.equals("1")) {
            criteria.setDevice_id(sharedPreferences.getString("deviceId", null));
        }
        return criteria;
    }

    /**
     * Positions below 8 start the screen at that index of SCREENS. Position 8 loads the latest
     * schemes, and any higher position loads the popular ones.
     */
    private void openPage(int position) {
        drawerLayout.closeDrawers();
        if (position < SCREENS.length) {
            startActivity(new Intent(this, SCREENS[position]));
            return;
        }
        // Latest or popular schemes replace the list; their later pages come from search with
        // the matching flag.
        boolean latest = position == SCREENS.length;
        // Rebuilding from the identity drops the filters the screen was opened with.
        schemeSearchCriteria = identityCriteria();
        schemeSearchCriteria.setLatestSchemes(latest);
        schemeSearchCriteria.setPopularSchemes(!latest);
        schemeSearchCriteria.setPage(1);
        adapter.setSchemeSearchCriteria(schemeSearchCriteria);
        // The old cards are removed before the request is sent. With page null, the scroll
        // listener cannot ask for a next page of the old search while the new first page loads.
        adapter.clearData();
        adapter.notifyDataSetChanged();
        page = null;
        getSupportActionBar().setTitle(pages.get(position).getName());
        showSchemes(latest ? apiService.latestSchemes() : apiService.popularSchemes());
    }

    /**
     * Example: after current page 3, the criteria are set to page 4 and sent to search. A null
     * next-page URL marks the last page, so nothing more is asked.
     */
    private void loadNextPage() {
        if (page == null || page.getNextPageUrl() == null) {
            return;
        }
        schemeSearchCriteria.setPage(page.getCurrentPage() + 1);
        showSchemes(apiService.search(schemeSearchCriteria.getQueryMap()));
    }

    /**
     * The flag is set before enqueueing. Retrofit runs the callback on the main thread, so views
     * are touched there directly.
     */
    private void showSchemes(Call<BaseRequest<SchemePage>> call) {
        loading = true;
        call.enqueue(new Callback<BaseRequest<SchemePage>>() {
            @Override
            public void onResponse(Call<BaseRequest<SchemePage>> call, Response<BaseRequest<SchemePage>> response) {
                // An HTTP error status has no body: it counts as a failed request.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                loading = false;
                // A refusal shows the server's message and leaves the list and page as they were.
                if (response.body().getCode() == 1) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("Alert")
                            .setMessage(response.body().getMessage())
                            .setPositiveButton("OK", null)
                            .show();
                    return;
                }
                page = response.body().getData();
                adapter.setPage(page);
                adapter.addToSchemes(page.getData());
                adapter.notifyDataSetChanged();
                // The empty view is visible only when no scheme has arrived at all; an empty later
                // page keeps the earlier cards.
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<BaseRequest<SchemePage>> call, Throwable t) {
                // page is unchanged, so the next scroll at the bottom asks for the same page
                // again.
                loading = false;
                Toast.makeText(MainActivity.this, R.string.schemes_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button enabled in onCreate opens the drawer instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
