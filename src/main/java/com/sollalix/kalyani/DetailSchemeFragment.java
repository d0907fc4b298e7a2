/*
 * Shows one scheme's details as styled HTML text and lets the user mark it as a favourite, mail it
 * or share it. onCreateView reads the Scheme from the "SCHEME" argument and the login identifiers
 * from the "ShaPreferences" store, then fills each text and image view. onClick later uses those
 * identifiers and the views' rendered text. A favourite change updates two places: an API request
 * through the shared Retrofit instance and a local FavDatabase row keyed by the scheme id. Two
 * image buttons make up one toggle, and each click swaps their visibility.
 */
package com.sollalix.kalyani;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollalix.kalyani.activity.database.FavDatabase;
import com.sollalix.kalyani.api.ApiService;
import com.sollalix.kalyani.api.ApiServiceProvider;
import com.sollalix.kalyani.api.dto.BaseRequest;
import com.sollalix.kalyani.api.dto.FavouriteScheme;
import com.sollalix.kalyani.api.dto.Scheme;
import com.sollalix.kalyani.api.dto.SchemePage;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;
import com.squareup.picasso.Picasso;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DetailSchemeFragment extends Fragment implements View.OnClickListener {

    TextView stateName;
    TextView sectorName;
    TextView schemeTitle;
    TextView schemeDetail;
    TextView schemeEligibilty;
    TextView schemeRequirements;
    TextView schemeApply;
    TextView schemeBeneficialy;
    private Scheme scheme;
    ImageView stateImage;
    ImageView sectorImage;
    ImageButton reply,share,favouriteAdded,favouriteRemoved;
    TextView eligibiltyTitle;
    private  SchemePage page;
    SchemeSearchCriteria schemeSearchCriteria;
    FavouriteScheme favouriteScheme;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Identifiers copied into every favourite request; those not read from preferences keep their
     * empty default.
     */
    String number,googleid="",fbid="",deviceid="",favshow;
    /**
     * Built up clause by clause in onCreateView; it starts empty.
     */
    String eligible= "";

    public DetailSchemeFragment() {

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the pager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_pagefragment, container, false);

        // The adapter stores the Scheme under "SCHEME"; all text and images below come from it.
        scheme = getArguments().getParcelable("SCHEME");


        schemeSearchCriteria = new SchemeSearchCriteria();
        db = FavDatabase.getInstance(getContext());

        // imageButton2 adds a favourite and imageButton6 removes one; clicks on both go to
        // onClick.
        favouriteAdded = view.findViewById(R.id.imageButton2);
        favouriteRemoved = view.findViewById(R.id.imageButton6);

        stateName = view.findViewById(R.id.stateview);
        // The government name in bold navy, used only if it passes the letters-only check below.
        String state = "<b><font color='#000080'>"+scheme.getGovernment()+"</b></font>";

        reply= view.findViewById(R.id.imageButton);
        share= view.findViewById(R.id.imageButton3);
        reply.setOnClickListener(this);
        share.setOnClickListener(this);

        // Login identifiers stored under "ShaPreferences" decide which ids go into favourite
        // requests.
        sharedPreferences = getActivity().getSharedPreferences("ShaPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        number = sharedPreferences.getString("number", null);
        // "0" selects the Google and Facebook ids and "1" the device id; any other value leaves
        // all three ids empty.
        if (number.equals("0"))
        {

            fbid = sharedPreferences.getString("fbid", null);
            googleid = sharedPreferences.getString("googleid", null);

            schemeSearchCriteria.setGoogle_id(googleid);
            schemeSearchCriteria.setFb_id(fbid);
        }
        else if (number.equals("1"))
        {
            deviceid = sharedPreferences.getString("deviceId", null);
            schemeSearchCriteria.setDevice_id(deviceid);
        }

        // One request object is reused for every add and remove on this page; its ids are set
        // again before each call.
        favouriteScheme=new FavouriteScheme();

        favouriteAdded.setOnClickListener(this);
        favouriteRemoved.setOnClickListener(this);

        // Letters and whitespace only, with at least one character: "Tamil Nadu" passes and shows
        // its own name, while a value containing a digit or punctuation shows "Central" instead.
        boolean matches = Pattern.matches("[a-zA-Z\\s]+", scheme.getGovernment());
        if(matches)
        {
            // Html.fromHtml turns the markup into styled text that the TextView can show.
            stateName.setText(Html.fromHtml(state));
        }
        else
        {
            stateName.setText(Html.fromHtml("<b><font color='#000080'>Central</b></font>"));
        }

        sectorName = view.findViewById(R.id.sectorview);
        String sector = "<b><font color='#000080'>"+scheme.getSector()+"</b></font>";
        sectorName.setText(Html.fromHtml(sector));

        // A scheme already marked as a favourite starts with the remove button shown in place of
        // the add button.
        if(scheme.getFavourite_scheme().equals("true"))
        {
            favouriteAdded.setVisibility(View.GONE);
            favouriteRemoved.setVisibility(View.VISIBLE);
        }

        stateImage = view.findViewById(R.id.stateimage);
        // Picasso loads the state and sector images from their URLs in the background and places
        // them into the image views.
        Picasso.with(getContext()).load(scheme.getStateurl()).into(stateImage);

        sectorImage = view.findViewById(R.id.sectorimage);
        Picasso.with(getContext()).load(scheme.getSectorurl()).into(sectorImage);

        schemeTitle = view.findViewById(R.id.schemetext);
        String title = "<b><font color='#000080'>"+scheme.getName()+"</b></font>";
        schemeTitle.setText(Html.fromHtml(title));

        schemeDetail = view.findViewById(R.id.schemedetail);
        String detail = "<b><font color='#000080'>Benefits: </font></b>"+scheme.getBenefits();
        schemeDetail.setText(Html.fromHtml(detail));

        schemeRequirements = view.findViewById(R.id.require);
        String requirement = "<b><font color='#000080'>Requirement: </font></b>"+scheme.getRequirements();
        schemeRequirements.setText(Html.fromHtml(requirement));

        schemeApply = view.findViewById(R.id.schemeapply);
        String apply = "<b><font color='#000080'>How To Apply: </font></b>"+scheme.getHowToApply();
        schemeApply.setText(Html.fromHtml(apply));
        // Concatenating a null value yields the text "null", so a missing how-to-apply value
        // clears the view instead.
        if(scheme.getHowToApply()==null)
        {
            schemeApply.setText("");
        }

        // Each criterion below that is present adds one clause. The first present clause is led by
        // three spaces and every later one by a comma, which is why each test repeats the null
        // checks of the criteria before it.
        schemeEligibilty = view.findViewById(R.id.eligibilty);
        if(scheme.getGender()==null)
        {
            eligible =eligible;
        }
        else
        {
            // Example: gender "Female", no category and min age 18 give "   Gender- Female, Min
            // Age- 18", with each value in blue.
            eligible = eligible + "   Gender- <font color='#0000FF'>"+scheme.getGender()+"</font>";
        }
        if(scheme.getSocialCategoryString()==null)
        {
            eligible=eligible;
        }
        else
        {
            if(scheme.getGender()==null)
            {
                eligible =eligible + "   Social Category- <font color='#0000FF'>"+scheme.getSocialCategoryString()+"</font>";
            }
            else
            {
                eligible =eligible + ", Social Category- <font color='#0000FF'>"+scheme.getSocialCategoryString()+"</font>";
            }

        }
        if(scheme.getMinAge()==null)
        {
            eligible= eligible ;
        }
        else
        {
            if(scheme.getGender()==null && scheme.getSocialCategoryString()==null)
            {
                eligible = eligible + "   Min Age- <font color='#0000FF'>"+scheme.getMinAge()+"</font>";
            }
            else
            {
                eligible = eligible + ", Min Age- <font color='#0000FF'>"+scheme.getMinAge()+"</font>";
            }
        }
        if(scheme.getMaxAge()==null)
        {
            eligible= eligible ;
        }
        else
        {
            // Max age gets the leading spaces only when gender, category and min age are all
            // absent.
            if(scheme.getGender()==null && scheme.getSocialCategoryString()==null && scheme.getMinAge()==null)
            {
                eligible = eligible + "   Max Age- <font color='#0000FF'>"+scheme.getMaxAge()+"</font>";
            }
            else
            {
                eligible = eligible + ", Max Age- <font color='#0000FF'>"+scheme.getMaxAge()+"</font>";
            }
        }
        if(scheme.getMaritalStatus()==null)
        {
            eligible= eligible;
        }
        else
        {
            if(scheme.getGender()==null && scheme.getSocialCategoryString()==null && scheme.getMinAge()==null && scheme.getMaxAge()==null)
            {
                eligible = eligible + "   Marital Status- <font color='#0000FF'>"+scheme.getMaritalStatus()+"</font>";
            }
            else
            {
                eligible = eligible + ", Marital Status- <font color='#0000FF'>"+scheme.getMaritalStatus()+"</font>";
            }
        }
        if(scheme.getReligion()==null)
        {
            eligible= eligible;
        }
        else
        {
            if(scheme.getGender()==null && scheme.getSocialCategoryString()==null && scheme.getMinAge()==null && scheme.getMaxAge()==null && scheme.getMaritalStatus()==null)
            {
                eligible = eligible + "   Religion- <font color='#0000FF'>"+scheme.getReligion()+"</font>";
            }
            else
            {
                eligible = eligible + ", Religion- <font color='#0000FF'>"+scheme.getReligion()+"</font>";
            }
        }
        if(scheme.getIncome()==null)
        {
            eligible= eligible;
        }
        else
        {
            if(scheme.getGender()==null && scheme.getSocialCategoryString()==null && scheme.getMinAge()==null && scheme.getMaxAge()==null && scheme.getMaritalStatus()==null && scheme.getReligion()==null)
            {
                eligible = eligible + "   Maximum Income- <font color='#0000FF'>"+scheme.getIncome()+"</font>";
            }
            else
            {
                eligible = eligible + ", Maximum Income- <font color='#0000FF'>"+scheme.getIncome()+"</font>";
            }
        }
        // With no criteria at all, the line shows only the bold "Eligibility: " label.
        String eligibilty = "<b><font color='#000080'>Eligibility: </font></b>"+eligible;
        schemeEligibilty.setText(Html.fromHtml(eligibilty));

        schemeBeneficialy = view.findViewById(R.id.beneficiary);
        String beneficialy = "<b><font color='#000080'>Beneficiary: </font></b>"+scheme.getEligibleBeneficiaries();
        schemeBeneficialy.setText(Html.fromHtml(beneficialy));

        return view;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked button; all four buttons share this one listener.
        switch (v.getId()) {
            // Mail button: opens a chooser of apps that handle a plain-text send, prefilled with a
            // recipient, the title as subject and the rendered text of five views joined by
            // newlines.
            case R.id.imageButton:
            {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // getText returns the HTML-rendered text, and toString drops its styling, so the
                // body carries no markup.
                String detail= schemeTitle.getText().toString() + "\n" + schemeDetail.getText().toString() + "\n" + schemeEligibilty.getText().toString() + "\n" + schemeRequirements.getText().toString() + "\n" + schemeApply.getText().toString();
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.setType("text/plain");
                String to[] = {"support@app.example"};
                emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
// the mail subject
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, schemeTitle.getText().toString());
                emailIntent.putExtra(Intent.EXTRA_TEXT, detail );
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                break;}
            // Add button: the buttons swap at once, before the server answers.
            case R.id.imageButton2:
            {
                favouriteRemoved.setVisibility(View.VISIBLE);
                favouriteAdded.setVisibility(View.GONE);

                // Appending "" turns the id into its string form, which serves both as the API
                // scheme id and as the local database key.
                String Id = scheme.getId()+"";
                favouriteScheme.setScheme_id(Id);
                favouriteScheme.setGoogle_id(googleid);
                favouriteScheme.setFb_id(fbid);
                favouriteScheme.setDevice_id(deviceid);
                Retrofit retroFit = ApiServiceProvider.getInstance().getRetroFit();

                ApiService apiService = retroFit.create(ApiService.class);
                // The request carries the ids set from preferences in onCreateView.
                Call<BaseRequest<FavouriteScheme>> searchCall = apiService.sendFavouriteScheme(favouriteScheme);
                searchCall.enqueue(new Callback<BaseRequest<FavouriteScheme>>() {
                    @Override
                    public void onResponse(Call<BaseRequest<FavouriteScheme>> call, Response<BaseRequest<FavouriteScheme>> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseRequest<FavouriteScheme>> call, Throwable t) {

                    }
                });
                Toast.makeText(DetailSchemeFragment.this.getContext(), "Added to favourite", Toast.LENGTH_SHORT).show();
                // The local row is written right away, without waiting for the queued request,
                // which runs in the background.
                db.insertData(Id);
                break;}
            // Remove button: mirrors the add case, deleting the local row first and then queuing
            // the removal request.
            case R.id.imageButton6:
            {
                favouriteAdded.setVisibility(View.VISIBLE);
                favouriteRemoved.setVisibility(View.GONE);

                String Id = scheme.getId()+"";
                Toast.makeText(DetailSchemeFragment.this.getContext(), "Removed from favourite", Toast.LENGTH_SHORT).show();
                db.delete(Id);
                favouriteScheme.setScheme_id(Id);
                favouriteScheme.setGoogle_id(googleid);
                favouriteScheme.setFb_id(fbid);
                favouriteScheme.setDevice_id(deviceid);

                Retrofit retroFit = ApiServiceProvider.getInstance().getRetroFit();

                ApiService apiService = retroFit.create(ApiService.class);
                Call<BaseRequest<FavouriteScheme>> searchCall = apiService.removeFavouriteScheme(favouriteScheme);
                searchCall.enqueue(new Callback<BaseRequest<FavouriteScheme>>() {
                    @Override
                    public void onResponse(Call<BaseRequest<FavouriteScheme>> call, Response<BaseRequest<FavouriteScheme>> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseRequest<FavouriteScheme>> call, Throwable t) {

                    }
                });
                break;}
            // Share button: sends the same text as the mail body, with no recipient, to any app
            // that accepts plain text.
            case R.id.imageButton3:
            {
                String text = schemeTitle.getText().toString() + "\n" + schemeDetail.getText().toString() + "\n" + schemeEligibilty.getText().toString() + "\n" + schemeRequirements.getText().toString() + "\n" + schemeApply.getText().toString();

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, schemeTitle.getText().toString());
                i.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(i, "Share via"));
                break;}
        }
    }

    /**
     * Local favourites store, fetched through FavDatabase.getInstance in onCreateView before any
     * click can use it.
     */
    FavDatabase db;
}
