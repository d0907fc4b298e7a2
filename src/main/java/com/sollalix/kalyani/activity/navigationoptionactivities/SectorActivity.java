/*
 * Lets the user pick scheme sectors from eighteen image-and-checkbox pairs, then opens
 * MainActivity with a search built from those picks. onCreate binds the boxes and opens the
 * "ShaPreferences" store. imageCheck is wired to the images; it toggles the matching box and adds
 * or removes that sector's name in selectedCategory. finish(View) rebuilds that list from the
 * boxes and adds whichever user identifiers the stored "number" flag calls for. It then sends a
 * SchemeSearchCriteria and a title to MainActivity in one Intent. The action bar's up arrow closes
 * the screen without searching.
 */
package com.sollalix.kalyani.activity.navigationoptionactivities;

import android.content.Context;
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

/**
 * Each sector is tied together in three places: a checkbox field bound in onCreate, an image id
 * case in imageCheck, and one category string used in both imageCheck and finish(View). Adding or
 * renaming a sector means changing all three consistently, or the two lists of names will drift
 * apart.
 */
public class SectorActivity extends AppCompatActivity {

    /**
     * Holds the category names. imageCheck keeps it in step with its toggles, and finish(View)
     * rebuilds it from the ticked boxes.
     */
    private List<String> selectedCategory = new LinkedList<>();
    /**
     * Bound once in onCreate and read by every later method, so imageCheck and finish(View) rely
     * on onCreate having run and on the layout holding each id looked up there.
     */
    private CheckBox eduCheckBox;
    private CheckBox financeCheckBox;
    private CheckBox agricultureCheckBox;
    private CheckBox skillCheckBox;
    private CheckBox developmentCheckBox;
    private CheckBox scienceCheckBox;
    private CheckBox cultureCheckBox;
    private CheckBox youthCheckBox;
    private CheckBox foodCheckBox;
    private CheckBox healthCheckBox;
    private CheckBox housingCheckBox;
    private CheckBox farmersCheckBox;
    private CheckBox welfareCheckBox;
    private CheckBox tourismCheckBox;
    private CheckBox sportsCheckBox;
    private CheckBox insuranceCheckBox;
    private CheckBox labourCheckBox;
    private CheckBox industryCheckBox;
    /**
     * Set only inside finish(View), from the preferences, just before they are copied into the
     * criteria. Between taps they keep the last values read.
     */
    String deviceId;
    String googleid;
    String fbid;
    String number;
    /**
     * finish(View) reads the login keys through this handle, so it must be opened in onCreate
     * before any tap can reach finish(View).
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sector_activity);

        // Turns on the up arrow; its tap arrives in onOptionsItemSelected as android.R.id.home.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // finish(View) reads the "number", "fbid", "googleid" and "deviceId" keys from this store,
        // so whatever writes those keys must use the same name.
        sharedPreferences = getSharedPreferences("ShaPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Only the pairing of each field with its layout id matters here, not the order of the
        // lookups; imageCheck and finish(View) both depend on every pairing being right.
        eduCheckBox = findViewById(R.id.education_checkbox);
        financeCheckBox = findViewById(R.id.finance_checkbox);
        agricultureCheckBox = findViewById(R.id.agriculture_checkbox);
        skillCheckBox = findViewById(R.id.skill_checkbox);
        developmentCheckBox = findViewById(R.id.developement_checkbox);
        scienceCheckBox = findViewById(R.id.science_checkbox);
        cultureCheckBox = findViewById(R.id.culture_checkbox);
        youthCheckBox = findViewById(R.id.youth_checkbox);
        foodCheckBox = findViewById(R.id.food_checkbox);
        healthCheckBox = findViewById(R.id.health_checkbox);
        housingCheckBox = findViewById(R.id.housing_checkbox);
        welfareCheckBox = findViewById(R.id.welfare_checkbox);
        tourismCheckBox = findViewById(R.id.tourism_checkbox);
        sportsCheckBox = findViewById(R.id.sports_checkbox);
        farmersCheckBox = findViewById(R.id.farmers_checkbox);
        insuranceCheckBox = findViewById(R.id.insurance_checkbox);
        labourCheckBox = findViewById(R.id.labour_checkbox);
        industryCheckBox = findViewById(R.id.industry_checkbox);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnvalue;

        // Home is the up arrow enabled in onCreate. Closing the screen returns to whatever started
        // it, and true marks the event as handled. Other menu items fall back to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                returnvalue = true;
                break;
            default:
                returnvalue = super.onOptionsItemSelected(item);
                break;

        }
        return returnvalue;
    }

    /**
     * Flips the box matching the tapped image and keeps selectedCategory in step with it. The public
     * void(View) signature is the form an XML onClick handler needs.
     */
    public void imageCheck(View view) {

        // The view is the tapped image, not the checkbox, and its id picks the sector. Any id
        // without a case falls to default and changes neither the boxes nor the list.
        int id = view.getId();
        switch (id) {

            case R.id.education_image:
                // The box's current state decides the direction: a ticked box is unticked and its
                // name removed, an unticked one is ticked and its name added. Example: two taps on
                // the education image leave the box unticked and the list as it was.
                if (eduCheckBox.isChecked()) {
                    eduCheckBox.setChecked(false);
                    removeToSelectedCategory("Education");
                } else {
                    addToSelectedCategory("Education");
                    eduCheckBox.setChecked(true);
                }
                break;
            case R.id.finance_image:
                if (financeCheckBox.isChecked()) {
                    financeCheckBox.setChecked(false);
                    removeToSelectedCategory("Finance");
                } else {
                    financeCheckBox.setChecked(true);
                    addToSelectedCategory("Finance");
                }
                break;
            case R.id.agriculture_image:
                if (agricultureCheckBox.isChecked()) {
                    agricultureCheckBox.setChecked(false);
                    removeToSelectedCategory("Agriculture");
                } else {
                    agricultureCheckBox.setChecked(true);
                    addToSelectedCategory("Agriculture");
                }
                break;
            case R.id.skill_image:
                if (skillCheckBox.isChecked()) {
                    skillCheckBox.setChecked(false);
                    removeToSelectedCategory("Skill Development");
                } else {
                    skillCheckBox.setChecked(true);
                    addToSelectedCategory("Skill Development");
                }
                break;
            // The string here must match the one finish(View) uses for the same box character for
            // character, or imageCheck and finish(View) would name the sector differently.
            case R.id.developement_image:
                if (developmentCheckBox.isChecked()) {
                    developmentCheckBox.setChecked(false);
                    removeToSelectedCategory("Rural and Urban Development");
                } else {
                    developmentCheckBox.setChecked(true);
                    addToSelectedCategory("Rural and Urban Development");
                }
                break;
            case R.id.science_image:
                if (scienceCheckBox.isChecked()) {
                    scienceCheckBox.setChecked(false);
                    removeToSelectedCategory("Science and technology");
                } else {
                    scienceCheckBox.setChecked(true);
                    addToSelectedCategory("Science and technology");
                }
                break;
            case R.id.culture_image:
                if (cultureCheckBox.isChecked()) {
                    cultureCheckBox.setChecked(false);
                    removeToSelectedCategory("Culture");
                } else {
                    cultureCheckBox.setChecked(true);
                    addToSelectedCategory("Culture");
                }
                break;
            case R.id.youth_image:
                if (youthCheckBox.isChecked()) {
                    youthCheckBox.setChecked(false);
                    removeToSelectedCategory("Youth Affairs");
                } else {
                    youthCheckBox.setChecked(true);
                    addToSelectedCategory("Youth Affairs");
                }
                break;
            case R.id.food_image:
                if (foodCheckBox.isChecked()) {
                    foodCheckBox.setChecked(false);
                    removeToSelectedCategory("Food Supply");
                } else {
                    foodCheckBox.setChecked(true);
                    addToSelectedCategory("Food Supply");
                }
                break;
            case R.id.health_image:
                if (healthCheckBox.isChecked()) {
                    healthCheckBox.setChecked(false);
                    removeToSelectedCategory("Health");
                } else {
                    healthCheckBox.setChecked(true);
                    addToSelectedCategory("Health");
                }
                break;
            case R.id.housing_image:
                if (housingCheckBox.isChecked()) {
                    housingCheckBox.setChecked(false);
                    removeToSelectedCategory("Housing");
                } else {
                    housingCheckBox.setChecked(true);
                    addToSelectedCategory("Housing");
                }
                break;
            case R.id.farmers_image:
                if (farmersCheckBox.isChecked()) {
                    farmersCheckBox.setChecked(false);
                    removeToSelectedCategory("Farmers welfare");
                } else {
                    farmersCheckBox.setChecked(true);
                    addToSelectedCategory("Farmers welfare");
                }
                break;
            case R.id.welfare_image:
                if (welfareCheckBox.isChecked()) {
                    welfareCheckBox.setChecked(false);
                    removeToSelectedCategory("Welfare");
                } else {
                    welfareCheckBox.setChecked(true);
                    addToSelectedCategory("Welfare");
                }
                break;
            case R.id.tourism_image:
                if (tourismCheckBox.isChecked()) {
                    tourismCheckBox.setChecked(false);
                    removeToSelectedCategory("Tourism");
                } else {
                    tourismCheckBox.setChecked(true);
                    addToSelectedCategory("Tourism");
                }
                break;
            case R.id.sports_image:
                if (sportsCheckBox.isChecked()) {
                    sportsCheckBox.setChecked(false);
                    removeToSelectedCategory("Sports");
                } else {
                    sportsCheckBox.setChecked(true);
                    addToSelectedCategory("Sports");
                }
                break;
            case R.id.insurance_image:
                if (insuranceCheckBox.isChecked()) {
                    insuranceCheckBox.setChecked(false);
                    removeToSelectedCategory("Insurance");
                } else {
                    insuranceCheckBox.setChecked(true);
                    addToSelectedCategory("Insurance");
                }
                break;
            case R.id.labour_image:
                if (labourCheckBox.isChecked()) {
                    labourCheckBox.setChecked(false);
                    removeToSelectedCategory("Labour");
                } else {
                    labourCheckBox.setChecked(true);
                    addToSelectedCategory("Labour");
                }
                break;
            case R.id.industry_image:
                if (industryCheckBox.isChecked()) {
                    industryCheckBox.setChecked(false);
                    removeToSelectedCategory("Industry");
                } else {
                    industryCheckBox.setChecked(true);
                    addToSelectedCategory("Industry");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removing a name that is absent leaves the list unchanged. List.remove(Object) drops only the
     * first equal entry, so a name added twice would need two removals.
     */
    private void removeToSelectedCategory(String category) {
        if (selectedCategory.contains(category)) {
            selectedCategory.remove(category);
        }
    }

    /**
     * Appends without checking for a duplicate. imageCheck avoids duplicates only because it calls
     * this when the box was unticked, and finish(View) clears the list before re-adding.
     */
    private void addToSelectedCategory(String category) {
        selectedCategory.add(category);
    }

    /**
     * Called from a layout click, which is why it takes a View. It does not call
     * Activity.finish(), so this screen stays under MainActivity on the back stack and keeps its
     * ticked boxes.
     */
    public void finish(View view) {
        // Rebuilt from every ticked box, in this order, however it was ticked.
        selectedCategory.clear();
        if (eduCheckBox.isChecked())
            addToSelectedCategory("Education");
        if (financeCheckBox.isChecked())
            addToSelectedCategory("Finance");
        if (agricultureCheckBox.isChecked())
            addToSelectedCategory("Agriculture");
        // Example: ticking Skill Development before Rural and Urban Development still gives
        // ["Rural and Urban Development", "Skill Development"], because these checks, not the
        // taps, set the order.
        if (developmentCheckBox.isChecked())
            addToSelectedCategory("Rural and Urban Development");
        if (skillCheckBox.isChecked())
            addToSelectedCategory("Skill Development");
        if (scienceCheckBox.isChecked())
            addToSelectedCategory("Science and technology");
        if (cultureCheckBox.isChecked())
            addToSelectedCategory("Culture");
        if (youthCheckBox.isChecked())
            addToSelectedCategory("Youth Affairs");
        if (foodCheckBox.isChecked())
            addToSelectedCategory("Food Supply");
        if (healthCheckBox.isChecked())
            addToSelectedCategory("Health");
        if (housingCheckBox.isChecked())
            addToSelectedCategory("Housing");
        if (welfareCheckBox.isChecked())
            addToSelectedCategory("Welfare");
        if (tourismCheckBox.isChecked())
            addToSelectedCategory("Tourism");
        if (industryCheckBox.isChecked())
            addToSelectedCategory("Industry");
        if (sportsCheckBox.isChecked())
            addToSelectedCategory("Sports");
        if (farmersCheckBox.isChecked())
            addToSelectedCategory("Farmers welfare");
        if (labourCheckBox.isChecked())
            addToSelectedCategory("Labour");
        if (insuranceCheckBox.isChecked())
            addToSelectedCategory("Insurance");

        // A new criteria object is made on every tap, and only the fields set below are filled.
        SchemeSearchCriteria schemeSearchCriteria = new SchemeSearchCriteria();

        // The "number" flag decides which identifiers go with the search. "0" sends the stored
        // Google and Facebook ids; getString gives null for either one that is not stored. "1"
        // sends the device id. Any other value sends no identifier.
        number = sharedPreferences.getString("number", null);
        if (number.equals("0")) {
            fbid = sharedPreferences.getString("fbid", null);
            googleid = sharedPreferences.getString("googleid", null);
            schemeSearchCriteria.setGoogle_id(googleid);
            schemeSearchCriteria.setFb_id(fbid);
        } else if (number.equals("1")) {
            deviceId = sharedPreferences.getString("deviceId", null);
            schemeSearchCriteria.setDevice_id(deviceId);
        }

        // The field's list object itself is handed over, along with the fixed screen label that
        // goes with this search.
        schemeSearchCriteria.setSectors(selectedCategory);
        schemeSearchCriteria.setScreen("sector screen");
        // The criteria travel as a Parcelable under "SCHEME_SEARCH_CRITERIA". putExtras merges
        // each bundle's entries into the intent's extras, so MainActivity receives that key and
        // "title" side by side in one extras bundle.
        Intent intent = new Intent(SectorActivity.this, MainActivity.class);
        Bundle bundle = new Bundle();
        Bundle bundleheading = new Bundle();
        bundleheading.putString("title", "Sectors Schemes");
        bundle.putParcelable("SCHEME_SEARCH_CRITERIA", schemeSearchCriteria);
        intent.putExtras(bundle);
        intent.putExtras(bundleheading);
        startActivity(intent);
    }

}
