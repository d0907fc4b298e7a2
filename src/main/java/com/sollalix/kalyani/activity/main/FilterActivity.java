/*
 * Lets the user tick states (plus a central option) and sectors, then turns those ticks into a
 * SchemeSearchCriteria and opens MainActivity with it. onCreate binds every box and button once.
 * filterByStates and filterBySectors swap which of the two scroll panels is shown. applyFilters
 * rebuilds both name lists from the boxes' current state on each press and reads the user's ids
 * from the shared preferences file at that moment. The clear menu item unticks everything and
 * empties the lists without leaving the screen, while the Up arrow finishes the activity.
 */
package com.sollalix.kalyani.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.sollalix.kalyani.R;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;

import java.util.LinkedList;
import java.util.List;

public class FilterActivity extends AppCompatActivity{

    /**
     * Sector boxes; applyFilters maps each one to a fixed sector label, and those labels, not
     * these field names, are what get sent; for example developmentCheckBox sends "Rural and Urban
     * Development".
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
    private CheckBox welfareCheckBox;
    private CheckBox tourismCheckBox;
    private CheckBox sportsCheckBox;
    private CheckBox farmersCheckBox;
    private CheckBox insuranceCheckBox;
    private CheckBox labourCheckBox;
    private CheckBox industryCheckBox;

    /**
     * State and territory boxes, plus centralCheckbox, which adds "CENTRAL" to the same state
     * list; the sent labels can differ from the field names, as orissaCheckBox sends "ODISHA".
     */
    private CheckBox andhraCheckBox;
    private CheckBox arunaCheckBox;
    private CheckBox assamCheckBox;
    private CheckBox biharCheckBox;
    private CheckBox chattisgarhCheckBox;
    private CheckBox goaCheckBox;
    private CheckBox gujaratCheckBox;
    private CheckBox haryanaCheckBox;
    private CheckBox himachalCheckBox;
    private CheckBox jammuCheckBox;
    private CheckBox jharkhandCheckBox;
    private CheckBox karnatakaCheckBox;
    private CheckBox kearalaCheckBox;
    private CheckBox madhyaCheckBox;
    private CheckBox maharastraCheckBox;
    private CheckBox manipurCheckBox;
    private CheckBox meghalayCheckBox;
    private CheckBox mizoramCheckBox;
    private CheckBox nagalandCheckBox;
    private CheckBox orissaCheckBox;
    private CheckBox punjabCheckBox;
    private CheckBox rajasthanCheckBox;
    private CheckBox sikkimCheckBox;
    private CheckBox tamilCheckBox;
    private CheckBox telenganaCheckBox;
    private CheckBox tripuraCheckBox;
    private CheckBox uttarakhandCheckBox;
    private CheckBox uttarCheckBox;
    private CheckBox westCheckBox;
    private CheckBox delhiCheckBox;
    private CheckBox pondicherryCheckBox;
    private CheckBox chandigarhCheckbox;
    private CheckBox damanCheckbox;
    private CheckBox andamanCheckbox;
    private CheckBox centralCheckbox;



    /**
     * Tab-like buttons; the one whose panel is shown gets the blue background and the other turns
     * white.
     */
    Button filterByStateButton;
    Button filterBySectorsButton;

    /**
     * The state list and the sector list. Only one is visible at a time.
     */
    ScrollView stateLayout;
    ScrollView categoryLayout;

    /**
     * Filled from preferences inside applyFilters just before they are copied onto the criteria;
     * the stored number decides which of them are read on a given Apply.
     */
    String  fbid;
    String googleid;
    String  deviceId;
    String number;


    /**
     * Private preferences file "ShaPreferences", the same file MyFirebaseInstanceIdService writes
     * the "fcm" token to; here it supplies number and the ids.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    /**
     * selectedStates holds state names and selectedSectors holds sector names. applyFilters
     * empties them before it adds the boxes ticked at that Apply; allClearCheckBox empties them too.
     */
    private List<String> selectedStates = new LinkedList<String>();
    private List<String> selectedSectors = new LinkedList<String>();

    private SchemeSearchCriteria schemeSearchCriteria;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because they search this
        // inflated layout; called earlier they would find nothing and leave every field null.
        setContentView(R.layout.activity_filter);
        sharedPreferences =   getSharedPreferences("ShaPreferences", Context.MODE_PRIVATE);
        editor =  sharedPreferences.edit();
        stateLayout = findViewById(R.id.stateLayout);
        categoryLayout = findViewById(R.id.categoryLayout);

        filterBySectorsButton = findViewById(R.id.filterBySectors);
        filterByStateButton = findViewById(R.id.filterByStates);

        // Each box is bound once here, and applyFilters and allClearCheckBox read and reset these
        // same instances.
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
        andhraCheckBox = findViewById(R.id.andhra_checkbox);
        arunaCheckBox = findViewById(R.id.arun_checkbox);
        assamCheckBox = findViewById(R.id.assam_checkbox);
        centralCheckbox = findViewById(R.id.central_checkbox);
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
        chandigarhCheckbox = findViewById(R.id.chandigarh_checkbox);
        andamanCheckbox = findViewById(R.id.andaman_checkbox);
        // The Up arrow enabled here is delivered as android.R.id.home to onOptionsItemSelected,
        // which finishes the screen.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Up closes this screen and returns to whatever started it; the ticks are not saved
            // anywhere.
            case android.R.id.home:
                finish();
                return true;
            // The menu_clear item with this id clears the filter rather than signing out: it
            // unticks every box and empties both lists, and returning true marks the event as
            // handled so no default handling runs.
            case R.id.action_logout:
                allClearCheckBox();
                return true;
            // Any other item, including ones added by the framework, goes to the default handling.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called by the Apply control with the pressed view, which is not read. Each press starts from
     * empty lists, so a box unticked since the last Apply drops out. The list order follows the
     * checks below, not the order of ticking: ticking Goa and then Assam gives ["ASSAM", "GOA"].
     */
    public void applyFilters(View view){
        selectedStates.clear();
        selectedSectors.clear();
        // Central is checked first, so when it is ticked "CENTRAL" always heads the state list.
        if(centralCheckbox.isChecked()){
            addToSelectedCategory("CENTRAL");
        }
        if(andhraCheckBox.isChecked()){
            addToSelectedCategory("ANDHRA PRADESH");
        }
        if(arunaCheckBox.isChecked()){
            addToSelectedCategory("ARUNACHAL PRADESH");
        }
        if(assamCheckBox.isChecked()){
            addToSelectedCategory("ASSAM");
        }
        if(biharCheckBox.isChecked()){
            addToSelectedCategory("BIHAR");
        }
        if(chattisgarhCheckBox.isChecked()){
            addToSelectedCategory("CHATTISGARH");
        }
        if(goaCheckBox.isChecked()){
            addToSelectedCategory("GOA");
        }
        if(gujaratCheckBox.isChecked()){
            addToSelectedCategory("GUJARAT");
        }
        if(haryanaCheckBox.isChecked()){
            addToSelectedCategory("HARYANA");
        }
        if(himachalCheckBox.isChecked()){
            addToSelectedCategory("HIMACHAL PRADESH");
        }
        if(jammuCheckBox.isChecked()){
            addToSelectedCategory("JAMMU AND KASHMIR");
        }
        if(jharkhandCheckBox.isChecked()){
            addToSelectedCategory("JHARKHAND");
        }
        if(karnatakaCheckBox.isChecked()){
            addToSelectedCategory("KARNATAKA");
        }
        if(kearalaCheckBox.isChecked()){
            addToSelectedCategory("KERALA");
        }
        if(madhyaCheckBox.isChecked()){
            addToSelectedCategory("MADHYA PRADESH");
        }
        if(maharastraCheckBox.isChecked()){
            addToSelectedCategory("MAHARASHTRA");
        }
        if(manipurCheckBox.isChecked()){
            addToSelectedCategory("MANIPUR");
        }
        if(meghalayCheckBox.isChecked()){
            addToSelectedCategory("MEGHALAYA");
        }
        if(mizoramCheckBox.isChecked()){
            addToSelectedCategory("MIZORAM");
        }
        if(nagalandCheckBox.isChecked()){
            addToSelectedCategory("NAGALAND");
        }
        if(orissaCheckBox.isChecked()){
            addToSelectedCategory("ODISHA");
        }
        if(punjabCheckBox.isChecked()){
            addToSelectedCategory("PUNJAB");
        }
        if(rajasthanCheckBox.isChecked()){
            addToSelectedCategory("RAJASTHAN");
        }
        if(sikkimCheckBox.isChecked()){
            addToSelectedCategory("SIKKIM");
        }
        if(tamilCheckBox.isChecked()){
            addToSelectedCategory("TAMIL NADU");
        }
        if(telenganaCheckBox.isChecked()){
            addToSelectedCategory("TELANGANA");
        }
        if(tripuraCheckBox.isChecked()){
            addToSelectedCategory("TRIPURA");
        }
        if(uttarakhandCheckBox.isChecked()){
            addToSelectedCategory("UTTARAKHAND");
        }
        if(uttarCheckBox.isChecked()){
            addToSelectedCategory("UTTAR PRADESH");
        }
        if(westCheckBox.isChecked()){
            addToSelectedCategory("WEST BENGAL");
        }
        if(delhiCheckBox.isChecked()){
            addToSelectedCategory("DELHI");
        }
        if(pondicherryCheckBox.isChecked()){
            addToSelectedCategory("PONDICHERRY");
        }
        if(damanCheckbox.isChecked()){
            addToSelectedCategory("DAMAN & DIU");
        }
        if(andamanCheckbox.isChecked()){
            addToSelectedCategory("ANDAMAN & NICOBAR ISLANDS");
        }
        if(chandigarhCheckbox.isChecked()){
            addToSelectedCategory("CHANDIGARH");
        }
        // Sectors are collected after all the states and go into the separate sector list; with
        // Health and Education ticked it holds ["Education", "Health"].
        if(eduCheckBox.isChecked()){
            addToSelectedSector("Education");
        }
        if(financeCheckBox.isChecked()){
            addToSelectedSector("Finance");
        }
        if(agricultureCheckBox.isChecked()){
            addToSelectedSector("Agriculture");
        }
        if(developmentCheckBox.isChecked()){
            addToSelectedSector("Rural and Urban Development");
        }
        if(skillCheckBox.isChecked()){
            addToSelectedSector("Skill Development");
        }
        if(scienceCheckBox.isChecked()){
            addToSelectedSector("Science and technology");
        }
        if(cultureCheckBox.isChecked()){
            addToSelectedSector("Culture");
        }
        if(youthCheckBox.isChecked()){
            addToSelectedSector("Youth Affairs");
        }
        if(foodCheckBox.isChecked()){
            addToSelectedSector("Food Supply");
        }
        if(healthCheckBox.isChecked()){
            addToSelectedSector("Health");
        }
        if(housingCheckBox.isChecked()){
            addToSelectedSector("Housing");
        }
        if(welfareCheckBox.isChecked()){
            addToSelectedSector("Welfare");
        }
        if(tourismCheckBox.isChecked()){
            addToSelectedSector("Tourism");
        }
        if(industryCheckBox.isChecked()){
            addToSelectedSector("Industry");
        }
        if(sportsCheckBox.isChecked()){
            addToSelectedSector("Sports");
        }
        if(farmersCheckBox.isChecked()){
            addToSelectedSector("Farmers welfare");
        }
        if(labourCheckBox.isChecked()){
            addToSelectedSector("Labour");
        }
        if(insuranceCheckBox.isChecked()){
            addToSelectedSector("Insurance");
        }

        // A fresh criteria object is built for every Apply and asks for page 1.
        SchemeSearchCriteria criteria = new SchemeSearchCriteria();
        criteria.clearStates();
        criteria.setPage(1);

        // The stored number selects which identity goes on the criteria: "0" reads fbid and
        // googleid, "1" reads deviceId, and any other value sets none of them.
        number = sharedPreferences.getString("number", null);

        if(number.equals("0")){
            fbid = sharedPreferences.getString("fbid", null);
            googleid = sharedPreferences.getString("googleid", null);
            criteria.setGoogle_id(googleid);
            criteria.setFb_id(fbid);
        }else if (number.equals("1")){
            deviceId = sharedPreferences.getString("deviceId", null);
            criteria.setDevice_id(deviceId);
        }

        // The field lists themselves are handed over, so they carry the names ticked at this Apply.
        criteria.setStates(selectedStates);
        criteria.setSectors(selectedSectors);
        // A fixed label telling the receiver which screen built these criteria.
        criteria.setScreen("state sector filter screen");

        Intent intent = new Intent(this,MainActivity.class);
        Bundle b = new Bundle();
        Bundle b2 = new Bundle();
        b2.putString("title","Filtered Schemes");
        b.putParcelable("SCHEME_SEARCH_CRITERIA", criteria);
        // Both bundles are merged into the intent's extras, so MainActivity gets the criteria
        // under "SCHEME_SEARCH_CRITERIA" and "Filtered Schemes" under "title".
        intent.putExtras(b);
        intent.putExtras(b2);
        // This activity is not finished here, so it stays beneath MainActivity in the back stack.
        startActivity(intent);
    }

    /**
     * Adds to the state list despite its name; it does not check for duplicates, but each box is
     * tested once per Apply, so none arise.
     */
    private void addToSelectedCategory(final String category) {
        selectedStates.add(category);
    }

    /**
     * Adds one label to the sector list; applyFilters calls it once for each ticked sector box.
     */
    private void addToSelectedSector(final String category) {
        selectedSectors.add(category);
    }

    /**
     * Unticks all 53 boxes (18 sectors and 35 states, including central) and empties both lists;
     * it neither changes the visible panel nor starts a search.
     */
    private void allClearCheckBox(){
        eduCheckBox.setChecked(false);
        financeCheckBox.setChecked(false);
        agricultureCheckBox.setChecked(false);
        skillCheckBox.setChecked(false);
        developmentCheckBox.setChecked(false);
        scienceCheckBox.setChecked(false);
        cultureCheckBox.setChecked(false);
        youthCheckBox.setChecked(false);
        foodCheckBox.setChecked(false);
        healthCheckBox.setChecked(false);
        housingCheckBox.setChecked(false);
        welfareCheckBox.setChecked(false);
        tourismCheckBox.setChecked(false);
        sportsCheckBox.setChecked(false);
        farmersCheckBox.setChecked(false);
        insuranceCheckBox.setChecked(false);
        labourCheckBox.setChecked(false);
        industryCheckBox.setChecked(false);
        andhraCheckBox.setChecked(false);
        arunaCheckBox.setChecked(false);
        assamCheckBox.setChecked(false);
        biharCheckBox.setChecked(false);
        chattisgarhCheckBox.setChecked(false);
        goaCheckBox.setChecked(false);
        gujaratCheckBox.setChecked(false);
        haryanaCheckBox.setChecked(false);
        himachalCheckBox.setChecked(false);
        jammuCheckBox.setChecked(false);
        jharkhandCheckBox.setChecked(false);
        karnatakaCheckBox.setChecked(false);
        kearalaCheckBox.setChecked(false);
        madhyaCheckBox.setChecked(false);
        maharastraCheckBox.setChecked(false);
        manipurCheckBox.setChecked(false);
        meghalayCheckBox.setChecked(false);
        mizoramCheckBox.setChecked(false);
        nagalandCheckBox.setChecked(false);
        orissaCheckBox.setChecked(false);
        punjabCheckBox.setChecked(false);
        rajasthanCheckBox.setChecked(false);
        sikkimCheckBox.setChecked(false);
        centralCheckbox.setChecked(false);
        tamilCheckBox.setChecked(false);
        telenganaCheckBox.setChecked(false);
        tripuraCheckBox.setChecked(false);
        uttarakhandCheckBox.setChecked(false);
        uttarCheckBox.setChecked(false);
        westCheckBox.setChecked(false);
        delhiCheckBox.setChecked(false);
        pondicherryCheckBox.setChecked(false);
        damanCheckbox.setChecked(false);
        andamanCheckbox.setChecked(false);
        chandigarhCheckbox.setChecked(false);
        // The lists are emptied here as well, although applyFilters also clears them before
        // refilling.
        selectedStates.clear();
        selectedSectors.clear();

    }

    /**
     * Shows the state panel and hides the sector panel, with GONE also freeing its space. The View
     * parameter fits the signature Android requires for a layout click handler and is not read.
     */
    public void filterByStates(View view){
        filterByStateButton.setBackgroundColor(Color.parseColor("#2196F3"));
        filterBySectorsButton.setBackgroundColor(Color.WHITE);
        stateLayout.setVisibility(View.VISIBLE);
        categoryLayout.setVisibility(View.GONE);
    }
    /**
     * Mirror of filterByStates: shows the sector panel, highlights its button and removes the
     * state panel from the layout.
     */
    public void filterBySectors(View view){
        filterBySectorsButton.setBackgroundColor(Color.parseColor("#2196F3"));
        filterByStateButton.setBackgroundColor(Color.WHITE);
        categoryLayout.setVisibility(View.VISIBLE);
        stateLayout.setVisibility(View.GONE);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the clear item that onOptionsItemSelected handles under action_logout.
        getMenuInflater().inflate(R.menu.menu_clear, menu);

        return super.onCreateOptionsMenu(menu);
    }

}
