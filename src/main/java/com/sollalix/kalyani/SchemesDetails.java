/*
 * Shows one scheme, taken from the "SCHEME" intent extra, with each field rendered as small HTML
 * through Html.fromHtml as a navy label followed by its value. onCreate fills every view and
 * builds an eligibility line from whichever criteria are set. It also checks the favourites
 * database to choose which of the two favourite buttons to show. fav and favremove swap those
 * buttons and store or delete the scheme id as text. reply and share send the displayed text to
 * other apps.
 */
package com.sollalix.kalyani;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollalix.kalyani.activity.database.FavDatabase;
import com.sollalix.kalyani.api.dto.Scheme;
import com.squareup.picasso.Picasso;

import java.util.regex.Pattern;

public class SchemesDetails extends AppCompatActivity {

    TextView stateName;
    TextView sectorName;
    TextView schemeBeneficialy;
    TextView schemeDetail;
    TextView schemeTitle;
    TextView schemeApply;
    TextView schemeRequirements;
    TextView eligibiltyTitle;
    TextView schemeEligibilty;
    ImageView sectorImage;
    ImageView stateImage;
    /**
     * Favourites store; rows hold scheme ids as text, which onCreate, fav and favremove all match
     * against.
     */
    FavDatabase db;
    /**
     * Shown when the scheme is not a favourite; favouriteRemoved is shown in its place when it is.
     */
    ImageButton favouriteAdded;
    ImageButton favouriteRemoved;
    private Scheme scheme;
    /**
     * Eligibility text built in onCreate; it starts empty and gains one entry for each criterion
     * that is not null.
     */
    String eligible="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schemes_details);

        db=FavDatabase.getInstance(this);

        favouriteAdded=findViewById(R.id.imageButton2);
        favouriteRemoved=findViewById(R.id.imageButton6);

        // The caller must put the scheme under the "SCHEME" extra; there is no fallback if it is
        // absent.
        scheme=getIntent().getExtras().getParcelable("SCHEME");
        stateName = findViewById(R.id.stateview);

        ActionBar actionBar=getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        String state="<b><font color='#000080'>"+scheme.getGovernment()+"</b></font>";
        // A government name made only of letters and whitespace, such as "Kerala", is shown as
        // given; anything else, for example text with digits or punctuation, is shown as Central.
        boolean matches = Pattern.matches("[a-zA-Z\\s]+",scheme.getGovernment());
        if (matches)
        {
            Log.d("50",scheme.getGovernment());
            stateName.setText(Html.fromHtml(state));
        }
        else
        {
            Log.d("55",scheme.getGovernment());
            stateName.setText(Html.fromHtml("<b><font color='#000080'>Central</b></font>"));
        }

        sectorName = findViewById(R.id.sectorview);
        String sector="<b><font color='#000080'>"+scheme.getSector()+"</b></font>";
        sectorName.setText(Html.fromHtml(sector));

        // Scans every stored favourite; if any id equals this scheme's id as text (id 42 against
        // "42"), the remove button replaces the add button.
        Cursor cursor = db.getData();

        while (cursor.moveToNext())
        {
            String s=cursor.getString(cursor.getColumnIndex("id"));
            if (s.equals(""+scheme.getId()))
            {
                favouriteAdded.setVisibility(View.GONE);
                favouriteRemoved.setVisibility(View.VISIBLE);
            }
        }
        cursor.close();

        stateImage = findViewById(R.id.stateimage);
        // Picasso loads both images in the background and sets them on the views when ready.
        Picasso.with(this).load(scheme.getStateurl()).into(stateImage);

        sectorImage = findViewById(R.id.sectorimage);
        Picasso.with(this).load(scheme.getSectorurl()).into(sectorImage);

        schemeTitle = findViewById(R.id.schemetext);
        String title="<b><font color='#000080'>"+scheme.getName()+"</b></font>";
        schemeTitle.setText(Html.fromHtml(title));

        schemeDetail = findViewById(R.id.schemedetail);
        String desc="<b><font color='#000080'>Benefits: </font></b>"+scheme.getBenefits();
        schemeDetail.setText(Html.fromHtml(desc));

        schemeRequirements = findViewById(R.id.require);
        String requ="<b><font color='#000080'>Requirement: </font></b>"+scheme.getRequirements();
        schemeRequirements.setText(Html.fromHtml(requ));

        schemeApply = findViewById(R.id.schemeapply);
        String apply="<b><font color='#000080'>How To Apply: </font></b>"+scheme.getHowToApply();
        schemeApply.setText(Html.fromHtml(apply));
        // Concatenating a null value would show the word "null" after the label, so the whole
        // field is blanked instead.
        if (scheme.getHowToApply()==null)
        {
            schemeApply.setText("");
        }

        schemeEligibilty = findViewById(R.id.eligibilty);
        // Each criterion is added only when it is not null. The first one present is preceded by
        // three spaces and later ones by a comma, decided by checking that every earlier criterion
        // is null. Example: gender and social category null, min age 18, max age 40 gives "   Min
        // Age- 18, Max Age- 40", with the values in blue.
        if (scheme.getGender()==null)
        {
            eligible=eligible;
        }
        else
        {
            eligible=eligible+"   Gender- <font color='#0000FF'>"+scheme.getGender()+"</font>";
        }

        if (scheme.getSocialCategoryString()==null)
            eligible=eligible;
        else if (scheme.getGender()==null)
            eligible=eligible+"   Social Category- <font color='#0000FF'>"+scheme.getSocialCategoryString()+"</font>";
        else
            eligible=eligible+", Social Category- <font color='#0000FF'>"+scheme.getSocialCategoryString()+"</font>";

        if (scheme.getMinAge()==null)
            eligible=eligible;
        else if (scheme.getGender()==null && scheme.getSocialCategoryString()==null)
            eligible=eligible+"   Min Age- <font color='#0000FF'>"+scheme.getMinAge()+"</font>";
        else
            eligible=eligible+", Min Age- <font color='#0000FF'>"+scheme.getMinAge()+"</font>";

        if (scheme.getMaxAge()==null)
            eligible=eligible;
        else if (scheme.getGender()==null && scheme.getSocialCategoryString()==null && scheme.getMinAge()==null)
            eligible=eligible+"   Max Age- <font color='#0000FF'>"+scheme.getMaxAge()+"</font>";
        else
            eligible=eligible+", Max Age- <font color='#0000FF'>"+scheme.getMaxAge()+"</font>";

        if (scheme.getMaritalStatus()==null)
            eligible=eligible;
        else if (scheme.getGender()==null && scheme.getSocialCategoryString()==null && scheme.getMinAge()==null && scheme.getMaxAge()==null)
            eligible=eligible+"   Marital Status- <font color='#0000FF'>"+scheme.getMaritalStatus()+"</font>";
        else
            eligible=eligible+", Marital Status- <font color='#0000FF'>"+scheme.getMaritalStatus()+"</font>";

        if (scheme.getReligion()==null)
            eligible=eligible;
        else if (scheme.getGender()==null && scheme.getSocialCategoryString()==null && scheme.getMinAge()==null && scheme.getMaxAge()==null && scheme.getMaritalStatus()==null)
            eligible=eligible+"   Religion- <font color='#0000FF'>"+scheme.getReligion()+"</font>";
        else
            eligible=eligible+", Religion- <font color='#0000FF'>"+scheme.getReligion()+"</font>";

        if (scheme.getIncome()==null)
            eligible=eligible;
        else if (scheme.getGender()==null && scheme.getSocialCategoryString()==null && scheme.getMinAge()==null && scheme.getMaxAge()==null && scheme.getMaritalStatus()==null && scheme.getReligion()==null)
            eligible=eligible+"   Maximum Income- <font color='#0000FF'>"+scheme.getIncome()+"</font>";
        else
            eligible=eligible+", Maximum Income- <font color='#0000FF'>"+scheme.getIncome()+"</font>";

        // With no criteria set, only the bold label is shown.
        String eligibleString="<b><font color='#000080'>Eligibility: </font></b>"+eligible;
        schemeEligibilty.setText(Html.fromHtml(eligibleString));

        schemeBeneficialy = findViewById(R.id.beneficiary);
        String beneficial="<b><font color='#000080'>Beneficiary: </font></b>"+scheme.getEligibleBeneficiaries();
        schemeBeneficialy.setText(Html.fromHtml(beneficial));
    }

    /**
     * Opens an email chooser with a fixed recipient and the title as subject. The body is the
     * shown title, benefits, eligibility, requirement and how-to-apply text, one per line;
     * toString on the views' text drops the HTML styling.
     */
    public void reply(View view) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        String data=schemeTitle.getText().toString()+"\n"+schemeDetail.getText().toString()+"\n"+schemeEligibilty.getText().toString()+"\n"+schemeRequirements.getText().toString()+"\n"+schemeApply.getText().toString();
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        String to[] = {"feedback@schemes.example"};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, schemeTitle.getText().toString());
        emailIntent.putExtra(Intent.EXTRA_TEXT, data);
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    /**
     * Swaps to the remove button first, then stores the id as text, the same form the onCreate
     * check compares against.
     */
    public void fav(View view) {
        favouriteRemoved.setVisibility(View.VISIBLE);
        favouriteAdded.setVisibility(View.GONE);
        String Id=""+scheme.getId();
        Toast.makeText(this, "Added to favourite", Toast.LENGTH_SHORT).show();
        db.insertData(Id);
    }

    /**
     * Mirror of fav: shows the add button again and deletes the stored id.
     */
    public void favremove(View view) {
        favouriteAdded.setVisibility(View.VISIBLE);
        favouriteRemoved.setVisibility(View.GONE);
        String Id=""+scheme.getId();
        Toast.makeText(this, "Removed from favourite", Toast.LENGTH_SHORT).show();
        db.delete(Id);
    }

    /**
     * Same text as reply, but sent through a general share chooser with no recipient.
     */
    public void share(View view) {

        String data = schemeTitle.getText().toString() + "\n" + schemeDetail.getText().toString() + "\n" + schemeEligibilty.getText().toString() + "\n" + schemeRequirements.getText().toString() + "\n" + schemeApply.getText().toString();
        final Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, schemeTitle.getText().toString());
        i.putExtra(Intent.EXTRA_TEXT, data);
        startActivity(Intent.createChooser(i, "Share via"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;
        switch (item.getItemId()) {
            // Here the up arrow goes through the normal back handling and returns to whatever
            // opened this screen, unlike NotificationActivity, which opens MainActivity.
            case android.R.id.home:
                super.onBackPressed();
                success = true;
                break;
            default:
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }
}
