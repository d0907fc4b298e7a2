/*
 * Holds the views of one scheme card and opens DetailSchemeActivity when the card, its title or
 * its benefits text is tapped. The adapter fills the public view fields and calls setScheme,
 * setPage and setSchemeSearchCriteria on each bind. A tap then packs that bound state into a
 * Bundle through setData, so the detail screen receives whatever was set at the last bind. The
 * extras carry the tapped scheme, the whole list it came from, and the holder's adapter position,
 * which indexes into that list.
 */
package com.sollalix.kalyani.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.kalyani.DetailSchemeActivity;
import com.sollalix.kalyani.R;
import com.sollalix.kalyani.api.dto.Scheme;
import com.sollalix.kalyani.api.dto.SchemePage;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;

import java.util.ArrayList;

public class SchemeViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so the adapter can set text and images on them directly during a bind.
     */
    TextView description;
    ImageView stateImage;
    ImageView sectorImage;
    TextView schemeName;
    ImageButton flag;
    private Scheme scheme;
    private SchemePage page;
    private ArrayList<Scheme> schemes;
    private SchemeSearchCriteria schemeSearchCriteria;

    public SchemeViewHolder(View itemView) {
        super(itemView);
        stateImage=itemView.findViewById(R.id.statecardimage);
        sectorImage=itemView.findViewById(R.id.card_image);
        schemeName=itemView.findViewById(R.id.schemesTitle);
        description=itemView.findViewById(R.id.schemesBenefits);

        // Title and benefits get their own listeners below because a child view that handles
        // clicks takes the tap itself instead of passing it up to the card. All three listeners
        // build the same intent.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent=new Intent(context,DetailSchemeActivity.class);
                Bundle schemeBundel = new Bundle();
                setData(schemeBundel);
                intent.putExtras(schemeBundel);
                // getAdapterPosition is read at tap time, not bind time, so it reflects inserts or
                // removals since the bind. While a layout is pending it can be
                // RecyclerView.NO_POSITION, which is -1.
                intent.putExtra("CLICKED_SCHEME_POSITION", getAdapterPosition());
                context.startActivity(intent);
            }
        });
        schemeName.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Context context = v.getContext();
                                            Intent intent=new Intent(context,DetailSchemeActivity.class);
                                            Bundle schemeBundel = new Bundle();
                                            setData(schemeBundel);
                                            intent.putExtras(schemeBundel);
                                            intent.putExtra("CLICKED_SCHEME_POSITION", getAdapterPosition());
                                            context.startActivity(intent);
                                        }
                                    }
        );
        description.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              Context context = v.getContext();
                                              Intent intent=new Intent(context,DetailSchemeActivity.class);
                                              Bundle schemeBundel = new Bundle();
                                              setData(schemeBundel);
                                              intent.putExtras(schemeBundel);
                                              intent.putExtra("CLICKED_SCHEME_POSITION", getAdapterPosition());
                                              context.startActivity(intent);
                                          }
                                      }
        );
    }

    public Scheme getScheme() {
        return scheme;
    }

    /**
     * Keeps a reference to the adapter's own list, so the list sent on a tap includes any schemes
     * appended to it after this bind.
     */
    public void setScheme(Scheme scheme, ArrayList<Scheme> schemes) {
        this.scheme = scheme;
        this.schemes = schemes;
    }

    public ArrayList<Scheme> getSchemes() {
        return schemes;
    }

    public void setSchemes(ArrayList<Scheme> schemes) {
        this.schemes = schemes;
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

    /**
     * These keys are the ones the receiving activity must use to read the values back. A field not
     * yet set by a bind is stored as null.
     */
    private void setData(Bundle bundle) {
        bundle.putParcelable("SCHEME", scheme);
        bundle.putParcelableArrayList("list", schemes);
        bundle.putParcelable("SCHEME_PAGE", getPage());
        bundle.putParcelable("SCHEME_SEARCH_CRITERIA", getSchemeSearchCriteria());
    }
}
