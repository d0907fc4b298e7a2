/*
 * Hosts a swipeable pager of scheme detail pages and opens it on the scheme the caller picked.
 * onCreate reads the scheme list, the starting position, the current result page and the search
 * criteria from the launching intent's extras. It hands them to a DetailSchemeAdapter, which can
 * append more schemes to that same list as the user nears its end. The getters below expose the
 * list, the start position and the scheme at that position.
 */
package com.sollalix.kalyani;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.sollalix.kalyani.api.dto.Scheme;
import com.sollalix.kalyani.api.dto.SchemePage;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;

import java.util.ArrayList;

public class DetailSchemeActivity extends AppCompatActivity {


    ViewPager viewPager;
    /**
     * Index into schemes of the page shown first; it is 0 when the intent has no
     * "CLICKED_SCHEME_POSITION" extra.
     */
    int currentScheme;
    private Scheme scheme;
    private ArrayList<Scheme> schemes;
    SchemePage page;
    SchemeSearchCriteria schemeSearchCriteria;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_scheme);
        viewPager = findViewById(R.id.viewpager);
        Bundle bundle = getIntent().getExtras();
        schemes = bundle.getParcelableArrayList("list");
        currentScheme = getIntent().getIntExtra("CLICKED_SCHEME_POSITION",0);
        page = bundle.getParcelable("SCHEME_PAGE");
        schemeSearchCriteria = bundle.getParcelable("SCHEME_SEARCH_CRITERIA");
        // Read once at start, so it stays the first-shown scheme after the user swipes; the
        // position must lie inside the list or get throws.
        scheme = schemes.get(currentScheme);
        // The adapter receives this same list object, so schemes it appends later are also counted
        // by getItemCount here.
        DetailSchemeAdapter adapter = new DetailSchemeAdapter(getSupportFragmentManager(), schemes, page , schemeSearchCriteria);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentScheme);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            // The action bar's up arrow behaves like back and returns to the screen that opened
            // this one.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
    public int getItemCount() {
        return schemes.size();
    }

    public int currentPosition() {
        return currentScheme;
    }

    public ArrayList list() {
        return schemes;
    }

    public Scheme getScheme() {
        return scheme;
    }

}
