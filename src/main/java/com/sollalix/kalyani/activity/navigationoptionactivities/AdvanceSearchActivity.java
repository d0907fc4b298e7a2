/*
 * Shows a profile form of spinners and yes/no radio groups, fills it from the user's stored
 * profile, and on save turns the choices into search criteria for MainActivity while posting the
 * same choices back as the profile. The user's identity comes from the "ShaPreferences" store:
 * when "number" is "0" the fb and google ids identify the user, otherwise the device id does.
 * onCreate starts the profile fetch asynchronously, and the spinners get their adapters only in
 * its success callback, so save checks for an adapter before getdata reads any selection. The
 * user, number, deviceId and email fields set in onCreate are reused by getdata. Back and Up both
 * start MainActivity and finish this screen.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.database.Database;
import com.sollalix.kalyani.activity.main.MainActivity;
import com.sollalix.kalyani.api.ApiService;
import com.sollalix.kalyani.api.ApiServiceProvider;
import com.sollalix.kalyani.api.dto.BaseRequest;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;
import com.sollalix.kalyani.api.dto.User;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AdvanceSearchActivity extends AppCompatActivity {
    /**
     * Built in onCreate with only the identity ids for the profile query, then filled with every
     * form value in getdata and posted as the new profile.
     */
    User user;
    TextView t1;
    Spinner selfProfessionSpinner,parentsProfessionSpinner;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * loginStatus is set in getdata to "User" when number is "0" and to "Guest" otherwise; fbid
     * and googleid are read only on the "0" path and otherwise stay null when copied into the
     * user.
     */
    String loginStatus, deviceId, fbid, googleid, number, email;
    private View mViewGroup;
    Spinner genderSpinner, stateSpinner, educationSpinner, categorySpinner,sectorSpinner,religionSpinner,widowspinner;
    RadioGroup personincome, personmaritalstatus, personnri, persondisability, personbpl, personstudent;
    EditText keywordsearch;
    /**
     * In each option array, index 0 is a prompt entry. getdata turns a selected prompt back into
     * an empty string, and onResponse finds the stored value by its exact entry text.
     */
    String[] cat = {"Select Sector", "Agriculture", "Culture", "Education", "Finance", "Food Supply", "Health", "Housing",
            "Industry", "Insurance", "Labor", "Mass Communication", "Rural and Urban Development", "Science and Technology",
            "Skill Development", "Social", "Social Justice", "Sports", "Tourism", "Welfare", "Youth Affairs"};
    String[] gen = {"Select Gender", "Male", "Female"};
    String[] stateNames = {"Select State", "Andhra Pradesh", "Arunachal Pradesh", "Assam",
            "Bihar", "chhattisgarh", "Delhi", "Goa", "Gujarat", "Haryana",
            "Himachal Pradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala",
            "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Nagaland", "Odisha",
            "Punjab", "Rajasthan", "Sikkim", "Tamil Nadu", "Telangana", "Tripura", "Uttar Pradesh",
            "Uttarakhand", "West Bengal",};
    String[] educ = {"Select Education", "8th Pass", "10th Pass", "12th Pass", "Diploma", "Graduate", "Post Graduate", "PhD"};
    String[] categoryName = {"Select Category", "General", "OBC", "SC", "ST"};
    String[] religion = {"Select Religion", "Hinduism", "Muslim", "Sikhism","Christian","Jainism"};
    String[] profession = {"Select Profession","Motorcycle Pilot", "Car Drivers", "Truck Drivers", "Bus Drivers", "Rickshaw Drivers", "Tempo Drivers",
            "Taxi Drivers", "Cleaners", "Toddy Tapers", "Carpenter", " Masons", "Small business traders having their gada in village or town", "Labourer",
            "Fish Vendors", "Vegetable Sellers", "Pot Makers", "Artisan", "Agricultural Labourer", "Coconut Pluckers","Scientist",
            "Bio-scientist","Biotechnologist","Farmer","Handloom Weaver","Exporter Entrepreneur","Powerloom Weaver","Entrepreneur","Khadi Karigar"
    ,"Exporter","Fisherman","Journalist","Construction Worker"};
    String[] professionparent = {"Select Parent Profession","Beedi worker","Cine workers","IOMC workers","LSDM workers"};
    /**
     * The widow answer is only read and sent when the selected gender is "Female".
     */
    String[] widow = {"Are you a widow","Yes","No"};
    /**
     * The fields ending in 1 hold the profile values from the fetch in onCreate. widow2 holds the
     * widow answer read in getdata.
     */
    String age1,widow1,widow2,selfprof1,state1, religion1, maritalStatus1, gender1, category1, nri1, sector1, parentprof1, income1, education1, bpl1, disability1, studentStatus1,married1;
    View v1;
    Database db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The spinners and radio groups are found by their layout ids. Which id holds which
        // question is fixed by this mapping and by the radio button ids checked in onResponse.
        setContentView(R.layout.activity_additional_info);
        genderSpinner = findViewById(R.id.s1);
        stateSpinner = findViewById(R.id.s2);
        educationSpinner = findViewById(R.id.s3);
        categorySpinner = findViewById(R.id.s4);
        sectorSpinner = findViewById(R.id.s11);
        persondisability = findViewById(R.id.rr6);
        personbpl = findViewById(R.id.rr5);
        personnri = findViewById(R.id.rr1);
        personincome = findViewById(R.id.rr2);
        personmaritalstatus = findViewById(R.id.rr3);
        personstudent = findViewById(R.id.rr4);
        keywordsearch = findViewById(R.id.keyword);
        religionSpinner = findViewById(R.id.s8);
        selfProfessionSpinner = findViewById(R.id.s9);
        parentsProfessionSpinner = findViewById(R.id.s10);
        widowspinner  = findViewById(R.id.s7);
        v1 = findViewById(R.id.view19);

        sharedPreferences = getSharedPreferences("ShaPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        user = new User();
        // number, deviceId and email are read once here and reused by getdata. Their meaning for
        // identity is decided by the "0" test below and again in getdata.
        number = sharedPreferences.getString("number", null);
        deviceId = sharedPreferences.getString("deviceId", null);
        email = sharedPreferences.getString("email", null);

        // A number of "0" marks a social login, so the profile is looked up by the fb and google
        // ids. Any other value looks it up by device id alone.
        if (number.equals("0")) {
            user.setFb_id(sharedPreferences.getString("fbid", null));
            user.setGoogle_id(sharedPreferences.getString("googleid", null));
        }else
            user.setDevice_id(deviceId);

        final Retrofit retroFit = ApiServiceProvider.getInstance().getRetroFit();
        final ApiService apiService = retroFit.create(ApiService.class);

        // Fetches the stored profile as a query map built from the identity set above. The same
        // sendUserProfile name is used with a User body in getdata to save.
        final Call<BaseRequest<User>> searchCall = apiService.sendUserProfile(user.getQueryMap());
        searchCall.enqueue(new retrofit2.Callback<BaseRequest<User>>() {
            @Override
            public void onResponse(Call<BaseRequest<User>> call, Response<BaseRequest<User>> response) {
                // An HTTP error status has no body: it counts as a failed request.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Each profile field below may be null. A null value leaves its radio group
                // unchecked, or its spinner with no matching entry.
                User profile = response.body().getData();

                gender1 = profile.getGender();
                religion1 = profile.getReligion();
                category1 = profile.getSocialCategory();
                parentprof1 = profile.getParentprof();
                widow1=profile.getWidow();
                selfprof1 = profile.getSelfprof();
                education1 = profile.getQualification();
                disability1 = profile.getDisability();
                income1 = profile.getIncome();
                bpl1 = profile.getBpl();
                maritalStatus1 = profile.getMaritalStatus();
                nri1 = profile.getNri();
                state1 =profile.getState();
                studentStatus1 = profile.getStudent();
                age1 = profile.getAge();

                // Matching ignores case. A value other than Yes or No leaves the group unchecked,
                // so getdata later sends null for it unless the user picks one.
                if(maritalStatus1!=null) {
                    if (maritalStatus1.equalsIgnoreCase("Yes"))
                        personmaritalstatus.check(R.id.r10);
                    else if (maritalStatus1.equalsIgnoreCase("No"))
                        personmaritalstatus.check(R.id.r11);
                }
                if(bpl1!=null) {
                    if (bpl1.equalsIgnoreCase("Yes"))
                        personbpl.check(R.id.r1);
                    else if (bpl1.equalsIgnoreCase("No"))
                        personbpl.check(R.id.r2);
                }
                if(disability1!=null) {
                    if (disability1.equalsIgnoreCase("Yes"))
                        persondisability.check(R.id.r3);
                    else if (disability1.equalsIgnoreCase("No"))
                        persondisability.check(R.id.r4);
                }
                if(nri1!=null) {
                    if (nri1.equalsIgnoreCase("Yes"))
                        personnri.check(R.id.r5);
                    else if (nri1.equalsIgnoreCase("No"))
                        personnri.check(R.id.r6);
                }
                // Expects the stored income as whole-number text and buckets it, for example
                // "7999" to r7, "9500" to r8 and "10000" to r9. The three ranges cover every
                // integer, so one button is always checked.
                if(income1!=null) {
                    if (Integer.parseInt(income1) < 8000)
                        personincome.check(R.id.r7);
                    else if ((Integer.parseInt(income1) >= 8000) && (Integer.parseInt(income1) < 10000))
                        personincome.check(R.id.r8);
                    else if (Integer.parseInt(income1) >= 10000)
                        personincome.check(R.id.r9);
                }
                if(studentStatus1!=null) {
                    if (studentStatus1.equalsIgnoreCase("Yes"))
                        personstudent.check(R.id.r12);
                    else if (studentStatus1.equalsIgnoreCase("No"))
                        personstudent.check(R.id.r13);
                }
                //gender
                ArrayAdapter genderAdapter = new ArrayAdapter(getApplicationContext(), R.layout.custom_layout, gen);
                // The dropdown layout is set before the adapter is attached. Every spinner below
                // follows the same four steps.
                genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                genderSpinner.setAdapter(genderAdapter);
                // ArrayAdapter.getPosition finds the value with equals, which is exact and
                // case-sensitive, and returns -1 when nothing matches. For example, "Female" gives
                // position 2.
                int spinnerPosition_gender = genderAdapter.getPosition(gender1);
                genderSpinner.setSelection(spinnerPosition_gender);

                //state
                ArrayAdapter stateAdapter = new ArrayAdapter(getApplicationContext(), R.layout.custom_layout, stateNames);
                stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                stateSpinner.setAdapter(stateAdapter);
                // State must match an entry in stateNames character for character to be selected.
                int spinnerPosition_state = stateAdapter.getPosition(state1);
                stateSpinner.setSelection(spinnerPosition_state);

                //education
                ArrayAdapter educationAdapter = new ArrayAdapter(getApplicationContext(), R.layout.custom_layout, educ);
                educationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                educationSpinner.setAdapter(educationAdapter);
                int spinnerPosition_education = educationAdapter.getPosition(education1);
                educationSpinner.setSelection(spinnerPosition_education);

                //category
                ArrayAdapter categoryAdapter = new ArrayAdapter(getApplicationContext(), R.layout.custom_layout, categoryName);
                categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                categorySpinner.setAdapter(categoryAdapter);
                int spinnerPosition_category = categoryAdapter.getPosition(category1);
                categorySpinner.setSelection(spinnerPosition_category);

                //Sector
                ArrayAdapter sectorAdapter = new ArrayAdapter(getApplicationContext(),R.layout.custom_layout,cat);
                sectorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sectorSpinner.setAdapter(sectorAdapter);
                // sector1 is not assigned by the profile mapping above, so this lookup uses
                // whatever the field holds.
                int spinnerPosition_sector = sectorAdapter.getPosition(sector1);
                sectorSpinner.setSelection(spinnerPosition_sector);

                //Religion
                ArrayAdapter religionAdapter = new ArrayAdapter(getApplicationContext(), R.layout.custom_layout, religion);
                religionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                religionSpinner.setAdapter(religionAdapter);
                int spinnerPosition_religion = religionAdapter.getPosition(religion1);
                religionSpinner.setSelection(spinnerPosition_religion);


                //self profession
                ArrayAdapter selfprofessionAdapter = new ArrayAdapter(getApplicationContext(),R.layout.custom_layout,profession);
                selfprofessionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                selfProfessionSpinner.setAdapter(selfprofessionAdapter);
                int spinnerPosition_selfProfession = selfprofessionAdapter.getPosition(selfprof1);
                selfProfessionSpinner.setSelection(spinnerPosition_selfProfession);

                //parentsprofession
                ArrayAdapter parentprofessionAdapter = new ArrayAdapter(getApplicationContext(),R.layout.custom_layout,professionparent);
                parentprofessionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                parentsProfessionSpinner.setAdapter(parentprofessionAdapter);
                int spinnerPosition_parentprofession = parentprofessionAdapter.getPosition(parentprof1);
                parentsProfessionSpinner.setSelection(spinnerPosition_parentprofession);

                //widow
                ArrayAdapter widowAdapter = new ArrayAdapter(getApplicationContext(),R.layout.custom_layout,widow);
                widowAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                widowspinner.setAdapter(widowAdapter);
                // The stored widow value must be exactly "Yes" or "No" to select an answer other
                // than the prompt.
                int spinnerPosition_widow = widowAdapter.getPosition(widow1);
                widowspinner.setSelection(spinnerPosition_widow);



            }

            @Override
            public void onFailure(Call<BaseRequest<User>> call, Throwable t) {
                // Reached both for network errors and, through onResponse, for responses with no
                // body. The spinners then stay without adapters, so save refuses to run.
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "Login fail", Toast.LENGTH_SHORT).show();

            }

        });

        // Shows the Up arrow; its android.R.id.home click is handled in onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

    }


    /**
     * Its View parameter matches the signature Android uses for onClick handlers declared in a
     * layout.
     */
    public void save(View view) {
        // The spinners have their entries only once the profile has loaded.
        if (genderSpinner.getAdapter() == null) {
            Toast.makeText(getApplicationContext(), "Profile not loaded", Toast.LENGTH_SHORT).show();
            return;
        }
        getdata();
    }

    /**
     * Reads every control, maps prompt entries to "", and builds two objects from the same values.
     * The criteria go to MainActivity, and the user is posted as the profile.
     */
    public void getdata() {


        //gender
        String gender = genderSpinner.getSelectedItem().toString();
        if (gender.equals("Select Gender"))
            gender = "";

        //state
        String state = stateSpinner.getSelectedItem().toString();
        if (state.equals("Select State"))
            state = "";

        //education
        String education = educationSpinner.getSelectedItem().toString();
        if (education.equals("Select Education"))
            education = "";

        //Sector
        String sector = sectorSpinner.getSelectedItem().toString();
        if (sector.equals("Select Sector"))
            sector = "";

        //category
        String personcate = categorySpinner.getSelectedItem().toString();
        if (personcate.equals("Select Category"))
            personcate = "";

        //Religion
        String religion = religionSpinner.getSelectedItem().toString();
        if (religion.equals("Select Religion"))
            religion = "";

        //parentsProfessionSpinner
        String parentprof = parentsProfessionSpinner.getSelectedItem().toString();
        if (parentprof.equals("Select Parent Profession"))
            parentprof = "";

        //selfProfessionSpinner
        String prof = selfProfessionSpinner.getSelectedItem().toString();
        if (prof.equals("Select Profession"))
            prof = "";

        //widow

        if(gender.equals("Female")){
            widow2 = widowspinner.getSelectedItem().toString();
            if (widow2.equals("Are you a widow"))
                widow2 = "";
        }



        //disability
        int id = persondisability.getCheckedRadioButtonId();
        View rb = persondisability.findViewById(id);

        // getCheckedRadioButtonId returns -1 when nothing in the group is checked, and no
        // RadioButton is found. Such a group of these six is left out (null): the search does not
        // filter on it and the stored profile keeps its value.
        String disability = rb == null ? null : ((RadioButton) rb).getText().toString();

        //bpl
        int id1 = personbpl.getCheckedRadioButtonId();
        View radioButton1 = personbpl.findViewById(id1);

        String bpl = radioButton1 == null ? null : ((RadioButton) radioButton1).getText().toString();

        //nri
        id = personnri.getCheckedRadioButtonId();
        radioButton1 = personnri.findViewById(id);

        String nri = radioButton1 == null ? null : ((RadioButton) radioButton1).getText().toString();

        //income
        id = personincome.getCheckedRadioButtonId();
        radioButton1 = personincome.findViewById(id);

        String income = radioButton1 == null ? null : ((RadioButton) radioButton1).getText().toString();

        //marital status
        id = personmaritalstatus.getCheckedRadioButtonId();
        radioButton1 = personmaritalstatus.findViewById(id);

        String maritalstatus = radioButton1 == null ? null : ((RadioButton) radioButton1).getText().toString();

        //student status
        id = personstudent.getCheckedRadioButtonId();
        radioButton1 = personstudent.findViewById(id);

        String student = radioButton1 == null ? null : ((RadioButton) radioButton1).getText().toString();

        //keywordsearch
        String keywordstring = keywordsearch.getText().toString();


        // The criteria are passed to MainActivity as a Parcelable in the intent bundle below.
        final SchemeSearchCriteria criteria = new SchemeSearchCriteria();

        // Uses the same "0" test as onCreate. Social users are identified by fb and google ids and
        // marked "User"; everyone else is identified by device id and marked "Guest".
        if (number.equals("0")) {
            fbid = sharedPreferences.getString("fbid", null);
            googleid = sharedPreferences.getString("googleid", null);

            criteria.setFb_id(fbid);
            criteria.setGoogle_id(googleid);
            loginStatus = "User";
        }else {
            loginStatus = "Guest";
            criteria.setDevice_id(deviceId);
        }

        // State and sector go through add-methods; every other value goes through a setter. The
        // prompt-derived "" values are sent as given, while unchecked radio groups are sent as
        // null.
        criteria.setGender(gender);
        criteria.addstate(state);
        criteria.setqualification(education);
        criteria.addSector(sector);
        criteria.setSocialCategory(personcate);
        criteria.setDisability(disability);
        criteria.setBpl(bpl);
        criteria.setNri(nri);
        criteria.setIncome(income);
        criteria.setScreen("main");
        criteria.setMaritalstatus(maritalstatus);
        criteria.setStudent(student);
        criteria.setKeyword(keywordstring);
        criteria.setProffesion(prof);
        criteria.setReligion(religion);
        if(gender.equals("Female"))
            criteria.setWidow(widow2);
        criteria.setParentprof(parentprof);



        // The user mirrors the criteria values, plus email and login status. The self profession
        // goes to setSelfprof here, while the criteria take it through setProffesion.
        user.setFb_id(fbid);
        user.setEmail(email);
        user.setGoogle_id(googleid);
        user.setBpl(bpl);
        user.setDisability(disability);
        user.setGender(gender);
        user.setQualification(education);
        user.setSocialCategory(personcate);
        user.setState(state);
        user.setIncome(income);
        user.setNri(nri);
        user.setMaritalStatus(maritalstatus);
        user.setParentprof(parentprof);
        user.setSelfprof(prof);
        user.setStudent(student);
        user.setReligion(religion);
        if(gender.equals("Female"))
            user.setWidow(widow2);
        user.setLogin_status(loginStatus);
        // Here the device id is set for both login types, whereas onCreate set it only for users
        // whose number was not "0".
        user.setDevice_id(deviceId);

        final Retrofit retroFit = ApiServiceProvider.getInstance().getRetroFit();
        final ApiService apiService = retroFit.create(ApiService.class);

        // Posts the profile. Both callbacks are empty, so the result is not looked at, and the
        // navigation below does not wait for it.
        final Call<BaseRequest<User>> searchCall = apiService.sendUserProfile(user);

        searchCall.enqueue(new retrofit2.Callback<BaseRequest<User>>() {
            @Override
            public void onResponse(Call<BaseRequest<User>> call, Response<BaseRequest<User>> response) {

            }

            @Override
            public void onFailure(Call<BaseRequest<User>> call, Throwable t) {

            }
        });

        // MainActivity reads the criteria under the "SCHEME_SEARCH_CRITERIA" key. This screen is
        // not finished here, unlike on the Back and Up paths.
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("SCHEME_SEARCH_CRITERIA", criteria);
        intent.putExtras(bundle);
        startActivity(intent);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up arrow opens a fresh MainActivity and closes this screen. Any other item goes to
        // the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, MainActivity is started explicitly, so returning from
        // here always lands on it.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
