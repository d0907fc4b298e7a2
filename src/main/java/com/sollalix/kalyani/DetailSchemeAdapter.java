/*
 * Gives a pager one DetailSchemeFragment per scheme and pages in more search results as the user
 * nears the end. getItem builds each fragment from the list entry at its position. When that entry
 * is the second-to-last, getItem calls loadmore, which asks the search API for the next page. The
 * response callback appends that page's schemes to the shared list and notifies the pager, so
 * getCount grows. The loading flag blocks a second request while one is in flight.
 */
package com.sollalix.kalyani;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sollalix.kalyani.api.ApiService;
import com.sollalix.kalyani.api.ApiServiceProvider;
import com.sollalix.kalyani.api.dto.BaseRequest;
import com.sollalix.kalyani.api.dto.Scheme;
import com.sollalix.kalyani.api.dto.SchemePage;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DetailSchemeAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<Scheme> list;
    private SchemePage page;
    /**
     * True from the moment a request is queued until its callback runs, whether the request
     * succeeded or failed.
     */
    private Boolean loading = false;
    private SchemeSearchCriteria schemeSearchCriteria;

    public DetailSchemeAdapter(FragmentManager fm, ArrayList<Scheme> list,SchemePage page,SchemeSearchCriteria schemeSearchCriteria) {
        super(fm);
        this.list = list;
        this.page = page;
        this.schemeSearchCriteria = schemeSearchCriteria;
    }

    @Override
    public Fragment getItem(final int position) {
        DetailSchemeFragment fragment = new DetailSchemeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("SCHEME",list.get(position));
        fragment.setArguments(bundle);
        // Example: with 20 schemes, building the fragment for position 18 starts the fetch, one
        // page before the last.
        if (position == list.size() - 2 && !loading) {
            loadmore();
        }
        return fragment;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    private void loadmore() {
        Retrofit retroFit = ApiServiceProvider.getInstance().getRetroFit();
        // A null page means no page is known yet, so the search starts at page 1; a page with no
        // next URL is the last one, and no request is made.
        if (page == null) {
            schemeSearchCriteria.setPage(1);
        } else {
            if (page.getNextPageUrl() == null ) {
                return;
            } else {
                // Example: after page 3 the criteria ask for page 4.
                schemeSearchCriteria.setPage(page.getCurrentPage() + 1);
            }
        }

        ApiService apiService = retroFit.create(ApiService.class);
        Call<BaseRequest<SchemePage>> searchCall = apiService.search(schemeSearchCriteria.getQueryMap());
        loading = true;

        searchCall.enqueue(new Callback<BaseRequest<SchemePage>>() {
            @Override
            public void onResponse(Call<BaseRequest<SchemePage>> call, Response<BaseRequest<SchemePage>> response) {
                // An HTTP error status has no body: it counts as a failed request.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The new page replaces the old one, so the next loadmore reads this page's
                // current number and next URL.
                page = response.body().getData();
                addSchemes(page.getData());
                loading = false;
            }

            @Override
            public void onFailure(Call<BaseRequest<SchemePage>> call, Throwable t) {
                loading = false;
            }
        });
    }

    private void addSchemes(ArrayList<Scheme> data) {
        // Appends in place to the list shared with the activity; notifyDataSetChanged makes the
        // pager read getCount again.
        this.list.addAll(data);
        notifyDataSetChanged();
    }
}
