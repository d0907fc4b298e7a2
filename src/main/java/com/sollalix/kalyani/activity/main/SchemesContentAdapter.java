/*
 * Binds a list of schemes to scheme cards in a RecyclerView, one SchemeViewHolder per card.
 * onBindViewHolder fills each card's text and images and hands the holder the scheme, the shared
 * list and the current page and search criteria, so a tap can pass them on. Page and criteria are
 * read at bind time, so cards already bound keep the old values until they are bound again.
 */
package com.sollalix.kalyani.activity.main;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.database.Database;
import com.sollalix.kalyani.api.dto.Scheme;
import com.sollalix.kalyani.api.dto.SchemePage;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the list given to the constructor, not a copy. addToSchemes and clearData change that same
 * list in place.
 */
public class SchemesContentAdapter extends RecyclerView.Adapter<SchemeViewHolder>{
    private ArrayList<Scheme> schemes;
    private Context context;
    private SchemePage page;
    Database db;
    private SchemeSearchCriteria schemeSearchCriteria;
    /**
     * Filled from the database each time a holder is created. They start as empty strings and keep
     * them if the table has no rows.
     */
    String genderFlag="";
    String eduactionFlag="";
    String ageFlag="";
    String stateFlag="";
    String categoryFlag="";
    String disabilityFlag="";
    String bplFlag="";

    public SchemesContentAdapter(Context context, ArrayList<Scheme> schemes) {
        this.context = context;
        this.schemes = schemes;
    }

    @Override
    public SchemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.schemes_card, viewGroup , false);
        db=Database.getInstance(context);
        Cursor res = db.getData();
        // Each row overwrites every flag, so after the loop they hold the last row's values; with
        // three rows, only the third row's values remain.
        while (res.moveToNext()) {
            genderFlag = res.getString(res.getColumnIndex("gender"));
            eduactionFlag = res.getString(res.getColumnIndex("qualification"));
            ageFlag = res.getString(res.getColumnIndex("age"));
            stateFlag = res.getString(res.getColumnIndex("state"));
            categoryFlag = res.getString(res.getColumnIndex("category"));
            disabilityFlag = res.getString(res.getColumnIndex("disability"));
            bplFlag = res.getString(res.getColumnIndex("bpl"));
        }
        res.close();

        return new SchemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SchemeViewHolder schemeViewHolder, int i) {
        Scheme scheme = schemes.get(i);
        schemeViewHolder.setScheme(scheme,schemes);
        // The benefits text is parsed as HTML, so tags in it become styling rather than showing as
        // literal text.
        schemeViewHolder.description.setText(Html.fromHtml(scheme.getBenefits()));
        // Picasso loads both images off the main thread and sets them on the views when they
        // arrive, so the images can appear after the text.
        Picasso.with(context).load(scheme.getSectorurl()).into(schemeViewHolder.sectorImage);
        Picasso.with(context).load(scheme.getStateurl()).into(schemeViewHolder.stateImage);
        schemeViewHolder.schemeName.setText(scheme.getName());
        // Passed on every bind, so a holder reused for another row always carries the adapter's
        // current page and criteria.
        schemeViewHolder.setPage(page);
        schemeViewHolder.setSchemeSearchCriteria(schemeSearchCriteria);
    }

    /**
     * Appends to the shared list without notifying the RecyclerView, so new rows appear only after
     * the caller sends a notify.
     */
    public void addToSchemes(List<Scheme> schemes) {
        this.schemes.addAll(schemes);
    }

    @Override
    public int getItemCount() {
        return schemes.size();
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void clearData() {
        if (schemes != null) {
            schemes.clear();
        }
    }

    public SchemePage getPage() {
        return page;
    }

    public void setPage(SchemePage page) {
        this.page = page;
    }

    public SchemeSearchCriteria getSchemeSearchCriteria() {
        return schemeSearchCriteria;
    }

    public void setSchemeSearchCriteria(SchemeSearchCriteria schemeSearchCriteria) {
        this.schemeSearchCriteria = schemeSearchCriteria;
    }
}
