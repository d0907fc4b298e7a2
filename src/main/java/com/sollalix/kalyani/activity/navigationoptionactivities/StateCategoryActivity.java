/*
 * Lets the user choose central and state scheme categories by ticking checkboxes or tapping the
 * image paired with each one, then opens MainActivity with a scheme search built from that choice.
 * onCreate binds every checkbox and opens the "ShaPreferences" store. imageCheck only flips
 * checkbox state. finish(View) reads all the boxes in a fixed order into selectedState, wraps them
 * in a SchemeSearchCriteria together with user identifiers taken from preferences, and starts
 * MainActivity. The selection exists only in the checkboxes until finish(View) reads it, so
 * nothing is saved between visits to this screen.
 */
package com.sollalix.kalyani.activity.navigationoptionactivities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.main.MainActivity;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;

import java.util.LinkedList;
import java.util.List;

public class StateCategoryActivity extends AppCompatActivity {
    /**
     * The "CENTRAL" option, kept apart from the state boxes. finish(View) handles it like the
     * others and adds its label first when it is ticked.
     */
    private CheckBox centralCheckbox;
    /**
     * One checkbox per state or union territory. Each is assigned in onCreate, toggled by its
     * image in imageCheck, and turned into an upper-case label in finish(View).
     */
    private CheckBox andhraCheckBox, arunaCheckBox,
            assamCheckBox, biharCheckBox, chattisgarhCheckBox, goaCheckBox,
            gujaratCheckBox, haryanaCheckBox, himachalCheckBox
            , jammuCheckBox, jharkhandCheckBox, karnatakaCheckBox, kearalaCheckBox, madhyaCheckBox, maharastraCheckBox
            , manipurCheckBox, meghalayCheckBox, mizoramCheckBox, nagalandCheckBox, orissaCheckBox, punjabCheckBox
            , rajasthanCheckBox, sikkimCheckBox, tamilCheckBox, telenganaCheckBox, tripuraCheckBox, uttarakhandCheckBox
            , uttarCheckBox, westCheckBox, delhiCheckBox, pondicherryCheckBox, andamanCheckbox, damanCheckbox,
            chandigarhCheckbox;
    /**
     * Read-only source of the user identity keys ("number", "fbid", "googleid", "deviceId") that
     * finish(View) copies into the search criteria.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Filled only inside finish(View) from preferences. They are fields, but each call reads them
     * again, so older values are not reused.
     */
    String deviceId, number, fbid, googleid;
    /**
     * Labels of the ticked boxes for the current finish(View) call, in the order that method
     * checks them, not the order the user tapped them.
     */
    private List<String> selectedState = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, because those lookups search
        // the view tree this call creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_category);

        // Turning on the Up affordance shows a back arrow. Tapping it arrives in
        // onOptionsItemSelected as android.R.id.home.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // MODE_PRIVATE keeps the file inside this app. The same name must be used wherever the
        // identity keys are written, or finish(View) reads an empty store.
        sharedPreferences = getSharedPreferences("ShaPreferences", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Each lookup stores a reference to the inflated CheckBox. imageCheck and finish(View)
        // depend on all of these having been assigned here first.
        centralCheckbox = findViewById(R.id.central_checkbox);
        andhraCheckBox = findViewById(R.id.andhra_checkbox);
        arunaCheckBox = findViewById(R.id.arun_checkbox);
        assamCheckBox = findViewById(R.id.assam_checkbox);
        biharCheckBox = findViewById(R.id.bihar_checkbox);
        chattisgarhCheckBox = findViewById(R.id.chattisgarh_checkbox);
        goaCheckBox = findViewById(R.id.goa_checkbox);
        gujaratCheckBox = findViewById(R.id.gujarat_checkbox);
        haryanaCheckBox = findViewById(R.id.haryana_checkbox);
        himachalCheckBox = findViewById(R.id.himachal_checkbox);
        jammuCheckBox = findViewById(R.id.jammu_checkbox);
        jharkhandCheckBox = findViewById(R.id.jharkhand_checkbox);
        karnatakaCheckBox = findViewById(R.id.kanataka_checkbox);
        kearalaCheckBox = findViewById(R.id.kerala_checkbox);
        madhyaCheckBox = findViewById(R.id.madhya_checkbox);
        maharastraCheckBox = findViewById(R.id.maharastra_checkbox);
        manipurCheckBox = findViewById(R.id.manipur_checkbox);
        meghalayCheckBox = findViewById(R.id.meghalaya_checkbox);
        mizoramCheckBox = findViewById(R.id.mizoram_checkbox);
        nagalandCheckBox = findViewById(R.id.nagaland_checkbox);
        orissaCheckBox = findViewById(R.id.orissa_checkbox);
        punjabCheckBox = findViewById(R.id.punjab_checkbox);
        rajasthanCheckBox = findViewById(R.id.rajasthan_checkbox);
        sikkimCheckBox = findViewById(R.id.sikkim_checkbox);
        tamilCheckBox = findViewById(R.id.tamil_checkbox);
        telenganaCheckBox = findViewById(R.id.telengana_checkbox);
        tripuraCheckBox = findViewById(R.id.tripura_checkbox);
        uttarakhandCheckBox = findViewById(R.id.uttarakhand_checkbox);
        uttarCheckBox = findViewById(R.id.uttar_checkbox);
        westCheckBox = findViewById(R.id.west_checkbox);
        delhiCheckBox = findViewById(R.id.delhi_checkbox);
        pondicherryCheckBox = findViewById(R.id.pondicherry_checkbox);
        damanCheckbox = findViewById(R.id.daman_checkbox);
        andamanCheckbox = findViewById(R.id.andaman_checkbox);
        chandigarhCheckbox = findViewById(R.id.chandigarh_checkbox);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the Home case reports the event as handled. Every other item takes the
        // superclass's answer instead.
        boolean result = true;
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Closes this screen and returns to the one below it. No selection is read or sent
                // on this path.
                finish();
                break;

            default:
                // Leaves any other menu item to AppCompatActivity's default handling.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Click handler for the category images. It matches the clicked view's ID to one checkbox and
     * inverts that box's checked state. An ID with no matching case falls through the switch and
     * nothing changes. Image IDs are spelled on their own terms, for example jahrkhand_image maps
     * to jharkhandCheckBox and uttarakahand_image maps to uttarakhandCheckBox.
     */
    public void imageCheck(View view) {
        int clickedImage = view.getId();
        switch (clickedImage) {
            case R.id.central_image:
                // Each case has the same shape: read the current state and set the opposite.
                // Tapping an image twice returns the box to where it started.
                if (centralCheckbox.isChecked()) {
                    centralCheckbox.setChecked(false);
                } else {
                    centralCheckbox.setChecked(true);
                }
                break;
            case R.id.andhra_image:
                if (andhraCheckBox.isChecked()) {
                    andhraCheckBox.setChecked(false);
                } else {
                    andhraCheckBox.setChecked(true);
                }
                break;
            // The case order here differs from the field order; andaman sits next to andhra. Order
            // has no effect, because each case checks only its own ID.
            case R.id.andaman_image:
                if (andamanCheckbox.isChecked()) {
                    andamanCheckbox.setChecked(false);
                } else {
                    andamanCheckbox.setChecked(true);
                }
                break;
            case R.id.arun_image:
                if (arunaCheckBox.isChecked()) {
                    arunaCheckBox.setChecked(false);
                } else {
                    arunaCheckBox.setChecked(true);
                }
                break;
            case R.id.assam_image:
                if (assamCheckBox.isChecked()) {
                    assamCheckBox.setChecked(false);
                } else {
                    assamCheckBox.setChecked(true);
                }
                break;
            case R.id.bihar_image:
                if (biharCheckBox.isChecked()) {
                    biharCheckBox.setChecked(false);
                } else {
                    biharCheckBox.setChecked(true);
                }
                break;
            case R.id.chattisgarh_image:
                if (chattisgarhCheckBox.isChecked()) {
                    chattisgarhCheckBox.setChecked(false);
                } else {
                    chattisgarhCheckBox.setChecked(true);
                }
                break;
            case R.id.goa_image:
                if (goaCheckBox.isChecked()) {
                    goaCheckBox.setChecked(false);
                } else {
                    goaCheckBox.setChecked(true);
                }
                break;
            case R.id.gujarat_image:
                if (gujaratCheckBox.isChecked()) {
                    gujaratCheckBox.setChecked(false);
                } else {
                    gujaratCheckBox.setChecked(true);
                }
                break;
            case R.id.haryana_image:
                if (haryanaCheckBox.isChecked()) {
                    haryanaCheckBox.setChecked(false);
                } else {
                    haryanaCheckBox.setChecked(true);
                }
                break;
            case R.id.himachal_image:
                if (himachalCheckBox.isChecked()) {
                    himachalCheckBox.setChecked(false);
                } else {
                    himachalCheckBox.setChecked(true);
                }
                break;
            case R.id.jammu_image:
                if (jammuCheckBox.isChecked()) {
                    jammuCheckBox.setChecked(false);
                } else {
                    jammuCheckBox.setChecked(true);
                }
                break;
            // This image ID uses the spelling "jahrkhand", while the checkbox ID uses
            // "jharkhand_checkbox". Renaming either one in the layout breaks the pairing.
            case R.id.jahrkhand_image:
                if (jharkhandCheckBox.isChecked()) {
                    jharkhandCheckBox.setChecked(false);
                } else {
                    jharkhandCheckBox.setChecked(true);
                }
                break;
            case R.id.kanataka_image:
                if (karnatakaCheckBox.isChecked()) {
                    karnatakaCheckBox.setChecked(false);
                } else {
                    karnatakaCheckBox.setChecked(true);
                }
                break;
            case R.id.kerala_image:
                if (kearalaCheckBox.isChecked()) {
                    kearalaCheckBox.setChecked(false);
                } else {
                    kearalaCheckBox.setChecked(true);
                }
                break;
            case R.id.madhya_image:
                if (madhyaCheckBox.isChecked()) {
                    madhyaCheckBox.setChecked(false);
                } else {
                    madhyaCheckBox.setChecked(true);
                }
                break;
            case R.id.maharastra_image:
                if (maharastraCheckBox.isChecked()) {
                    maharastraCheckBox.setChecked(false);
                } else {
                    maharastraCheckBox.setChecked(true);
                }
                break;
            case R.id.manipur_image:
                if (manipurCheckBox.isChecked()) {
                    manipurCheckBox.setChecked(false);
                } else {
                    manipurCheckBox.setChecked(true);
                }
                break;
            case R.id.meghalaya_image:
                if (meghalayCheckBox.isChecked()) {
                    meghalayCheckBox.setChecked(false);
                } else {
                    meghalayCheckBox.setChecked(true);
                }
                break;
            case R.id.mizoram_image:
                if (mizoramCheckBox.isChecked()) {
                    mizoramCheckBox.setChecked(false);
                } else {
                    mizoramCheckBox.setChecked(true);
                }
                break;
            case R.id.nagaland_image:
                if (nagalandCheckBox.isChecked()) {
                    nagalandCheckBox.setChecked(false);
                } else {
                    nagalandCheckBox.setChecked(true);
                }
                break;
            case R.id.orissa_image:
                if (orissaCheckBox.isChecked()) {
                    orissaCheckBox.setChecked(false);
                } else {
                    orissaCheckBox.setChecked(true);
                }
                break;
            case R.id.punjab_image:
                if (punjabCheckBox.isChecked()) {
                    punjabCheckBox.setChecked(false);
                } else {
                    punjabCheckBox.setChecked(true);
                }
                break;
            case R.id.rajasthan_image:
                if (rajasthanCheckBox.isChecked()) {
                    rajasthanCheckBox.setChecked(false);
                } else {
                    rajasthanCheckBox.setChecked(true);
                }
                break;
            case R.id.sikkim_image:
                if (sikkimCheckBox.isChecked()) {
                    sikkimCheckBox.setChecked(false);
                } else {
                    sikkimCheckBox.setChecked(true);
                }
                break;
            case R.id.tamil_image:
                if (tamilCheckBox.isChecked()) {
                    tamilCheckBox.setChecked(false);
                } else {
                    tamilCheckBox.setChecked(true);
                }
                break;

            case R.id.telengana_image:
                if (telenganaCheckBox.isChecked()) {
                    telenganaCheckBox.setChecked(false);
                } else {
                    telenganaCheckBox.setChecked(true);
                }
                break;
            case R.id.tripura_image:
                if (tripuraCheckBox.isChecked()) {
                    tripuraCheckBox.setChecked(false);
                } else {
                    tripuraCheckBox.setChecked(true);
                }
                break;
            // The image ID is spelled "uttarakahand", unlike the checkbox field and ID. A change
            // in the layout has to keep this exact name.
            case R.id.uttarakahand_image:
                if (uttarakhandCheckBox.isChecked()) {
                    uttarakhandCheckBox.setChecked(false);
                } else {
                    uttarakhandCheckBox.setChecked(true);
                }
                break;
            case R.id.uttar_image:
                if (uttarCheckBox.isChecked()) {
                    uttarCheckBox.setChecked(false);
                } else {
                    uttarCheckBox.setChecked(true);
                }
                break;
            case R.id.west_image:
                if (westCheckBox.isChecked()) {
                    westCheckBox.setChecked(false);
                } else {
                    westCheckBox.setChecked(true);
                }
                break;
            case R.id.delhi_image:
                if (delhiCheckBox.isChecked()) {
                    delhiCheckBox.setChecked(false);
                } else {
                    delhiCheckBox.setChecked(true);
                }
                break;
            case R.id.pondicherry_image:
                if (pondicherryCheckBox.isChecked()) {
                    pondicherryCheckBox.setChecked(false);
                } else {
                    pondicherryCheckBox.setChecked(true);
                }
                break;
            case R.id.daman_image:
                if (damanCheckbox.isChecked()) {
                    damanCheckbox.setChecked(false);
                } else {
                    damanCheckbox.setChecked(true);
                }
                break;
            case R.id.chandigarh_image:
                if (chandigarhCheckbox.isChecked()) {
                    chandigarhCheckbox.setChecked(false);
                } else {
                    chandigarhCheckbox.setChecked(true);
                }
                break;
        }
    }

    /**
     * Submit handler that builds the search and launches MainActivity. Despite its name, it does
     * not call Activity.finish(), so this screen stays on the back stack. Example: with CENTRAL
     * and Kerala ticked, selectedState becomes ["CENTRAL", "KERALA"] and the criteria carry page
     * 1, those two states and the screen label "state screen".
     */
    public void finish(View view) {
        // Clearing first matters because this screen stays alive after launching MainActivity.
        // Without it, a second submit would append the same labels again, giving ["KERALA",
        // "KERALA"].
        selectedState.clear();
        // The if-chain runs in a fixed order, so the list order depends on this sequence and not
        // on the order of taps. Each label is the upper-case text sent to the search.
        if (centralCheckbox.isChecked()) {
            addToSelectedCategory("CENTRAL");
        }

        if (andhraCheckBox.isChecked()) {
            addToSelectedCategory("ANDHRA PRADESH");
        }

        if (arunaCheckBox.isChecked()) {
            addToSelectedCategory("ARUNACHAL PRADESH");
        }

        if (assamCheckBox.isChecked()) {
            addToSelectedCategory("ASSAM");
        }

        if (biharCheckBox.isChecked()) {
            addToSelectedCategory("BIHAR");
        }

        if (chattisgarhCheckBox.isChecked()) {
            addToSelectedCategory("CHATTISGARH");
        }

        if (goaCheckBox.isChecked()) {
            addToSelectedCategory("GOA");
        }

        if (gujaratCheckBox.isChecked()) {
            addToSelectedCategory("GUJARAT");
        }

        if (haryanaCheckBox.isChecked()) {
            addToSelectedCategory("HARYANA");
        }

        if (himachalCheckBox.isChecked()) {
            addToSelectedCategory("HIMACHAL PRADESH");
        }

        if (jammuCheckBox.isChecked()) {
            addToSelectedCategory("JAMMU AND KASHMIR");
        }

        if (jharkhandCheckBox.isChecked()) {
            addToSelectedCategory("JHARKHAND");
        }

        if (karnatakaCheckBox.isChecked()) {
            addToSelectedCategory("KARNATAKA");
        }

        if (kearalaCheckBox.isChecked()) {
            addToSelectedCategory("KERALA");
        }

        if (madhyaCheckBox.isChecked()) {
            addToSelectedCategory("MADHYA PRADESH");
        }

        if (maharastraCheckBox.isChecked()) {
            addToSelectedCategory("MAHARASHTRA");
        }

        if (manipurCheckBox.isChecked()) {
            addToSelectedCategory("MANIPUR");
        }

        if (meghalayCheckBox.isChecked()) {
            addToSelectedCategory("MEGHALAYA");
        }

        if (mizoramCheckBox.isChecked()) {
            addToSelectedCategory("MIZORAM");
        }

        if (nagalandCheckBox.isChecked()) {
            addToSelectedCategory("NAGALAND");
        }

        // The field is named after Orissa, but the label it sends is "ODISHA". The string, not the
        // field name, is what the search uses.
        if (orissaCheckBox.isChecked()) {
            addToSelectedCategory("ODISHA");
        }

        if (punjabCheckBox.isChecked()) {
            addToSelectedCategory("PUNJAB");
        }

        if (rajasthanCheckBox.isChecked()) {
            addToSelectedCategory("RAJASTHAN");
        }

        if (sikkimCheckBox.isChecked()) {
            addToSelectedCategory("SIKKIM");
        }

        if (tamilCheckBox.isChecked()) {
            addToSelectedCategory("TAMIL NADU");
        }

        if (telenganaCheckBox.isChecked()) {
            addToSelectedCategory("TELANGANA");
        }

        if (tripuraCheckBox.isChecked()) {
            addToSelectedCategory("TRIPURA");
        }

        if (uttarakhandCheckBox.isChecked()) {
            addToSelectedCategory("UTTARAKHAND");
        }

        if (uttarCheckBox.isChecked()) {
            addToSelectedCategory("UTTAR PRADESH");
        }


        if (westCheckBox.isChecked()) {
            addToSelectedCategory("WEST BENGAL");
        }

        // From here on the union territories follow the states: Delhi, Pondicherry, Andaman,
        // Daman, Chandigarh. Andaman comes after Pondicherry here, although it sits next to Andhra
        // in imageCheck.
        if (delhiCheckBox.isChecked()) {
            addToSelectedCategory("DELHI");
        }
        if (pondicherryCheckBox.isChecked()) {
            addToSelectedCategory("PONDICHERRY");
        }
        // Labels keep the "&" as written. Any change to these strings changes the value that
        // reaches the search.
        if (andamanCheckbox.isChecked()) {
            addToSelectedCategory("ANDAMAN & NICOBAR ISLANDS");
        }

        if (damanCheckbox.isChecked()) {
            addToSelectedCategory("DAMAN & DIU");
        }
        if (chandigarhCheckbox.isChecked()) {
            addToSelectedCategory("CHANDIGARH");
        }
        // A new criteria object is built on each submit, so nothing from an earlier search carries
        // over through it.
        SchemeSearchCriteria criteria = new SchemeSearchCriteria();
        criteria.clearStates();
        // Every search from this screen starts at the first page of results.
        criteria.setPage(1);
        // Receives the list built above. If no box is ticked, the list is empty.
        criteria.setStates(selectedState);
        {


            // A flag stored as a string that chooses which identity goes with the search. "0"
            // selects the social-login IDs, "1" selects the device ID, and any other value adds no
            // identity.
            number = sharedPreferences.getString("number", null);

            // The "0" branch copies both the Facebook and Google IDs. Either one can be null if
            // its key was never written.
            if (number.equals("0"))
            {
                fbid = sharedPreferences
                        .getString("fbid", null);
                googleid = sharedPreferences
                        .getString("googleid", null);

                criteria.setGoogle_id(googleid);
                criteria.setFb_id(fbid);
            } else if (number.equals("1"))
            {
                // The "1" branch sends only the device ID. The social IDs stay unset on the
                // criteria.
                deviceId = sharedPreferences
                        .getString("deviceId", null);

                criteria.setDevice_id(deviceId);
            }

            // A fixed label that marks which screen produced this search, separate from the
            // "title" extra.
            criteria.setScreen("state screen");

            // An explicit intent to MainActivity. The criteria travel as a Parcelable, so
            // SchemeSearchCriteria must implement Parcelable for putParcelable to accept it.
            Intent callMainActivity = new Intent(this, MainActivity.class);
            Bundle bundle = new Bundle();
            Bundle bundle1 = new Bundle();
            // The title that MainActivity can show for this result set.
            bundle1.putString("title", "State Schemes");
            // MainActivity has to read the criteria under this exact key.
            bundle.putParcelable("SCHEME_SEARCH_CRITERIA", criteria);
            // putExtras merges each bundle into the intent's extras. After both calls,
            // MainActivity gets "SCHEME_SEARCH_CRITERIA" and "title" together in one extras
            // bundle.
            callMainActivity.putExtras(bundle);
            callMainActivity.putExtras(bundle1);
            // Launches on top of this activity. Pressing back from MainActivity comes back here
            // with the checkboxes still set.
            startActivity(callMainActivity);

        }
    }

    /**
     * The one place labels enter selectedState. It adds without checking for duplicates; the
     * clear() at the start of finish(View) is what prevents repeats.
     */
    private void addToSelectedCategory(String item) {
        selectedState.add(item);
    }

}
