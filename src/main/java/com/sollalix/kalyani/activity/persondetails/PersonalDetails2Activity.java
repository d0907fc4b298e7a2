/*
 * Final sign-up step: collects yes/no answers for BPL, disability and, for women, widowhood, and
 * combines them with values from the extras and from the "ShaPreferences" shared preferences.
 * finish(View) builds a SchemeSearchCriteria passed to MainActivity and a User profile sent to the
 * server through Retrofit. The stored "number" decides the login kind: "0" adds social ids, writes
 * a local database row and marks "User"; any other value marks "Guest". The upload is queued
 * asynchronously with empty callbacks, and MainActivity opens right away without waiting.
 */
package com.sollalix.kalyani.activity.persondetails;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.database.Database;
import com.sollalix.kalyani.activity.main.MainActivity;
import com.sollalix.kalyani.api.ApiService;
import com.sollalix.kalyani.api.ApiServiceProvider;
import com.sollalix.kalyani.api.dto.BaseRequest;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;
import com.sollalix.kalyani.api.dto.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PersonalDetails2Activity extends AppCompatActivity {
    RadioGroup bpl, pwd;
    RadioButton bplright;
    RadioButton bplwrong;
    RadioButton pwdright;
    RadioButton pwdwrong;
    /**
     * Each answer stays empty until its group is checked; the listeners then set "Yes" or "No".
     */
    String bplValue = "";
    String pwdValue = "";
    String number = "";
    String stateValue = "", categoryValue = "";
    String deviceId;
    Button submit,submit1;
    /**
     * These keep their empty defaults unless the number "0" branch of finish fills them, so a
     * guest profile carries empty names and ids.
     */
    String fname = "", lname = "", fbid = "", googleid = "", email = "", imageurl = "";
    String loginStatus;
    RadioGroup widow;
    RadioButton widowright,widowwrong;
    TextView widow_text;
    View separatorView;
    String widowValue = "";
    String dob;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    User user;
    Database db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personaldetails2);
        db = Database.getInstance(this);
        // equals is called on this directly, so the genderValue extra must be present.
        String gendercheck = getIntent().getExtras().getString("genderValue");
        widow = findViewById(R.id.widowradiogroup);
        sharedPreferences = getSharedPreferences("ShaPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        user = new User();
         bpl = findViewById(R.id.bplradiogroup);
        pwd = findViewById(R.id.pwdradiogroup);
        bplright = findViewById(R.id.bplright);
        bplwrong = findViewById(R.id.bplwrong);
        pwdright = findViewById(R.id.pwdright);
        pwdwrong = findViewById(R.id.pwdwrong);
        widowright = findViewById(R.id.widowright);
        widowwrong = findViewById(R.id.widowwrong);
        submit = findViewById(R.id.finish);
        submit1 = findViewById(R.id.finish1);
        separatorView = findViewById(R.id.view6);
        widow_text = findViewById(R.id.widow);
        // Only "Female" shows the widow question and separator and swaps submit for submit1; for
        // any other gender these views keep their layout visibility.
        if (gendercheck.equals("Female")) {
            widowright.setVisibility(View.VISIBLE);
            widowwrong.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            submit1.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.VISIBLE);
            widow_text.setVisibility(View.VISIBLE);
        }
        bpl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // The chosen option gets the blue drawable and the other gets the plain one, so
                // the icons mirror the answer.
                switch (checkedId) {
                    case R.id.bplright:
                        bplright.setButtonDrawable(R.drawable.tickblue);
                        bplwrong.setButtonDrawable(R.drawable.ctick);
                        bplValue = "Yes";
                        break;
                    case R.id.bplwrong:
                        bplright.setButtonDrawable(R.drawable.tick);
                        bplwrong.setButtonDrawable(R.drawable.ctickblue);
                        bplValue = "No";
                        break;
                    // Any other id, such as -1 after clearing, empties the answer and leaves the
                    // drawables unchanged.
                    default:
                        bplValue = "";
                        break;
                }
            }
        });

        pwd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                switch (checkedId) {
                    case R.id.pwdright:
                        pwdright.setButtonDrawable(R.drawable.tickblue);
                        pwdwrong.setButtonDrawable(R.drawable.ctick);
                        pwdValue = "Yes";
                        break;
                    case R.id.pwdwrong:
                        pwdright.setButtonDrawable(R.drawable.tick);
                        pwdwrong.setButtonDrawable(R.drawable.ctickblue);
                        pwdValue = "No";
                        break;
                    default:
                        pwdValue = "";
                        break;
                }
            }
        });
        widow.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                switch (checkedId) {
                    case R.id.widowright:
                        widowright.setButtonDrawable(R.drawable.tickblue);
                        widowwrong.setButtonDrawable(R.drawable.ctick);
                        widowValue = "Yes";
                        break;
                    case R.id.widowwrong:
                        widowright.setButtonDrawable(R.drawable.tick);
                        widowwrong.setButtonDrawable(R.drawable.ctickblue);
                        widowValue = "No";
                        break;
                    // Unlike the other two groups, the widow default falls back to "No" rather
                    // than to an empty string.
                    default:
                        widowValue = "No";
                        break;
                }
            }
        });
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Overloads Activity.finish(); the no-argument finish() in onOptionsItemSelected calls the
     * framework method, not this one.
     */
    public void finish(View view) {
        SchemeSearchCriteria schemeSearchCriteria = new SchemeSearchCriteria();
        schemeSearchCriteria.setBpl(bplValue);
        schemeSearchCriteria.setDisability(pwdValue);
        String gender = getIntent().getExtras().getString("genderValue");
        String education = getIntent().getExtras().getString("educationValue");
        String state = getIntent().getExtras().getString("state");
        String sector = getIntent().getExtras().getString("sector");
        String age = getIntent().getExtras().getString("age");
        // With a null default, the "number" key must already be stored, since equals is called on
        // the result.
        number = sharedPreferences.getString("number",null);
        // Social login puts the Facebook and Google ids into the criteria; "1" sends the device id
        // instead, and any other value sends neither.
        if(number.equals("0")){
            fbid = sharedPreferences.getString("fbid",null);
            googleid = sharedPreferences.getString("googleid",null);
            schemeSearchCriteria.setGoogle_id(googleid);
            schemeSearchCriteria.setFb_id(fbid);
        }
        else if(number.equals("1")){
            deviceId = sharedPreferences.getString("deviceId",null);
            schemeSearchCriteria.setDevice_id(deviceId);
        }
        schemeSearchCriteria.setGender(getIntent().getExtras().getString("genderValue"));
        schemeSearchCriteria.setWidow(widowValue);
        // The criteria re-read the same extras already held in the local variables above.
        schemeSearchCriteria.setqualification(getIntent().getExtras().getString("educationValue"));
        schemeSearchCriteria.addstate(getIntent().getExtras().getString("state"));
        schemeSearchCriteria.setSocialCategory(getIntent().getExtras().getString("sector"));
        schemeSearchCriteria.setAge(getIntent().getExtras().getString("age"));
        schemeSearchCriteria.setScreen("main");
        // Read again whatever the number is, so the User profile always carries the stored device
        // id.
        deviceId = sharedPreferences.getString("deviceId",null);
        // Written by PersonalDetails1Activity.next; it holds day/month/year as typed, or an empty
        // string when any part was missing.
        dob = sharedPreferences.getString("dob",null);

        // A logged-in user gets a local row with the fixed id "1" plus profile fields from
        // preferences; every other number, including "1", is treated as a guest.
        if(number.equals("0")){
            String id = "1";
            db.insertData(id,gender,education,age,state,sector,pwdValue,bplValue);
            fname = sharedPreferences.getString("firstname",null);
            lname = sharedPreferences.getString("lastname",null);
            email = sharedPreferences.getString("email",null);
            fbid = sharedPreferences.getString("fbid",null);
            imageurl = sharedPreferences.getString("imageurl",null);
            googleid = sharedPreferences.getString("googleid",null);
            loginStatus = "User";
        }

        else{
            loginStatus = "Guest";
        }
        // The User is the single instance created in onCreate, so repeated taps overwrite and
        // resend it.
        user.setFb_id(fbid);
        user.setEmail(email);
        user.setFirstname(fname);
        user.setLastname(lname);
        user.setGoogle_id(googleid);
        user.setImageurl(imageurl);
        user.setBpl(bplValue);
        user.setDisability(pwdValue);
        user.setGender(gender);
        user.setQualification(education);
        user.setSocialCategory(sector);
        user.setState(state);
        user.setDob(dob);
        // Non-female users always send "No", whatever widowValue holds.
        if(gender.equals("Female")){
            user.setWidow(widowValue);}
        else
            user.setWidow("No");
        user.setLogin_status(loginStatus);
        user.setDevice_id(deviceId);

        // A new ApiService is created on every call from the provider's Retrofit.
        Retrofit retroFit = ApiServiceProvider.getInstance().getRetroFit();
        ApiService apiService = retroFit.create(ApiService.class);

        Call<BaseRequest<User>> searchCall = apiService.sendUserProfile(user);

        // Both callbacks are empty, so neither a server reply nor a network failure reaches the
        // user or changes what follows.
        searchCall.enqueue(new Callback<BaseRequest<User>>() {
            @Override
            public void onResponse(Call<BaseRequest<User>> call, Response<BaseRequest<User>> response) {
            }

            @Override
            public void onFailure(Call<BaseRequest<User>> call, Throwable t) {
            }

        });
        // MainActivity receives the number and the criteria, the latter as a Parcelable under
        // SCHEME_SEARCH_CRITERIA.
        Intent intent = new Intent(PersonalDetails2Activity.this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("number",number);
        bundle.putParcelable("SCHEME_SEARCH_CRITERIA", schemeSearchCriteria);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes only this screen, returning to the previous screen in the back stack.
                finish();
                break;

            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }
        return returnVal;
    }
}
