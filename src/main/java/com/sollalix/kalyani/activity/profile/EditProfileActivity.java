/*
 * Lets a user change profile fields chosen from seven spinners, then opens MainActivity with
 * search criteria built from them. onCreate reads the stored ids from the "ShaPreferences"
 * SharedPreferences and requests the current profile. When the response arrives, it keeps the
 * returned values in the *1 fields, fills each spinner from a Constants array and preselects the
 * stored value. save runs from a view click: it reads the spinners and replaces placeholder
 * entries according to the stored "number" value. It then sends the updated User and passes a
 * SchemeSearchCriteria to MainActivity. save needs the profile response to have arrived first, and
 * checks for it through the gender spinner's adapter.
 */
package com.sollalix.kalyani.activity.profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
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
import com.sollalix.kalyani.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EditProfileActivity extends AppCompatActivity {
SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Spinner genderSpinner,stateSpinner,educationSpinner,categorySpinner,bplSpinner,disabilitySpinner,widowSpinner;
    SchemeSearchCriteria schemeSearchCriteria;
    /**
     * The *1 fields hold the values loaded in onCreate; in the "0" branch of save they stand in
     * for any spinner left on its placeholder.
     */
    String gender1,state1,category1,email,widow1;
    String fbid="";
     Database db;
    User user;
    TextView widowLabel;
    View widowDivider;
    Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api-host.example/api/v2/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    /**
     * These hold the values save collects from the spinners and copies into both the User and the
     * SchemeSearchCriteria.
     */
    String gender,state,age1,age,education,category,bpl,disability,googleid="";
String bpl1,widow,disability1,education1,deviceId;
   String number;
    final ApiService service = retrofit.create(ApiService.class);
    Constants constants = new Constants();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        ActionBar actionBar=getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        sharedPreferences = getSharedPreferences("ShaPreferences",MODE_PRIVATE);
      editor  = sharedPreferences.edit();
      db= Database.getInstance(EditProfileActivity.this);
        genderSpinner= findViewById(R.id.s1);
        stateSpinner= findViewById(R.id.s2);
        educationSpinner= findViewById(R.id.s3);
        categorySpinner= findViewById(R.id.s4);
        bplSpinner= findViewById(R.id.s5);
        disabilitySpinner= findViewById(R.id.s6);
        widowSpinner= findViewById(R.id.s7);
        widowLabel=findViewById(R.id.textView26);
        widowDivider=findViewById(R.id.view19);


        schemeSearchCriteria= new SchemeSearchCriteria();
          user= new User();

      // Read with a null default; save only handles "0" and "1", so with any other value the
      // chosen fields keep their earlier values, which are null on the first save.
      number=sharedPreferences.getString("number",null);

      fbid=sharedPreferences.getString("fbid",null);
      googleid=sharedPreferences.getString("googleid",null);
      email=sharedPreferences.getString("email",null);
      // At this point the User carries only these two ids, so the profile request built from
      // getQueryMap identifies the user by them alone.
      user.setGoogle_id(googleid);
      user.setFb_id(fbid);
        // Both requests in this class go through the Retrofit instance from ApiServiceProvider.
        final Retrofit retroFit= ApiServiceProvider.getInstance().getRetroFit();
        final ApiService apiService  = retroFit.create(ApiService.class);
        Call<BaseRequest<User>> searchCall = apiService.sendUserProfile(user.getQueryMap());
        searchCall.enqueue(new Callback<BaseRequest<User>>() {
            @Override
            public void onResponse(@NonNull Call<BaseRequest<User>> call, @NonNull Response<BaseRequest<User>> response) {
                // The *1 fields stay null until this response arrives. If the request fails, they
                // remain null. An HTTP error status has no body: it counts as a failed request.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                User profile = response.body().getData();

                // These copies outlive the callback: save reads them later as fallbacks.
                gender1=profile.getGender();
                category1=profile.getSocialCategory();
                widow1=profile.getWidow();
                education1=profile.getQualification();
                disability1=profile.getDisability();
                bpl1=profile.getBpl();
                state1=profile.getState();


                ArrayAdapter genderAdapter = new ArrayAdapter(getApplicationContext(),R.layout.custom_layout,constants.gen);
                genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                genderSpinner.setAdapter(genderAdapter);
                // getPosition uses the list's indexOf, so a null value or one that is not in the
                // array gives -1 rather than a valid index.
                int spinnerPosition_gender = genderAdapter.getPosition(gender1);
                genderSpinner.setSelection(spinnerPosition_gender);

                // The state, education and category spinners follow the same pattern as gender:
                // adapter from a Constants array, dropdown layout, then preselect the loaded
                // value.
                ArrayAdapter stateAdapter = new ArrayAdapter(getApplicationContext(),R.layout.custom_layout, constants.stateNames);

                stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                stateSpinner.setAdapter(stateAdapter);
                int spinnerPosition_state = stateAdapter.getPosition(state1);
                stateSpinner.setSelection(spinnerPosition_state);
                ArrayAdapter educationAdapter = new ArrayAdapter(getApplicationContext(),R.layout.custom_layout, constants.educ);

                educationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                educationSpinner.setAdapter(educationAdapter);
                int spinnerPosition_education = educationAdapter.getPosition(education1);
                educationSpinner.setSelection(spinnerPosition_education);
                ArrayAdapter categoryAdapter = new ArrayAdapter(getApplicationContext(),R.layout.custom_layout, constants.categoryName);

                categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                categorySpinner.setAdapter(categoryAdapter);
int spinnerPosition_category = categoryAdapter.getPosition(category1);
                categorySpinner.setSelection(spinnerPosition_category);
                // The bpl, disability and widow spinners all share the constants.opt list, which
                // is why save checks each of them against the same "Select Option" placeholder.
                ArrayAdapter bplAdapter = new ArrayAdapter(getApplicationContext(),R.layout.custom_layout, constants.opt);

                bplAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                bplSpinner.setAdapter(bplAdapter);
int spinnerPosition_bpl = bplAdapter.getPosition(bpl1);
                bplSpinner.setSelection(spinnerPosition_bpl);
                ArrayAdapter disabilityAdapter = new ArrayAdapter(getApplicationContext(),R.layout.custom_layout, constants.opt);

                disabilityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                disabilitySpinner.setAdapter(disabilityAdapter);
int spinnerPosition_disability = disabilityAdapter.getPosition(disability1);
                disabilitySpinner.setSelection(spinnerPosition_disability);
                ArrayAdapter widowAdapter = new ArrayAdapter(getApplicationContext(),R.layout.custom_layout, constants.opt);

                widowAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                widowSpinner.setAdapter(widowAdapter);
// the widow option is only shown for female profiles
if("Female".equals(gender1)){

    widowLabel.setVisibility(View.VISIBLE);
    widowSpinner.setVisibility(View.VISIBLE);
    widowDivider.setVisibility(View.VISIBLE);
}

           }

            @Override
            public void onFailure(@NonNull Call<BaseRequest<User>> call, @NonNull Throwable t) {

                // The toast appears for a network failure and also for an HTTP error passed in
                // from onResponse; the spinners then stay without adapters, and save stops early.
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "Login fail", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * Runs from a view click. The gender spinner's adapter is only set in the profile response, so
     * a null adapter means getSelectedItem would have nothing to read.
     */
    public void save(View view) {
// The spinners have their entries only once the profile has loaded.
if(genderSpinner.getAdapter()==null){
    Toast.makeText(getApplicationContext(), "Profile not loaded", Toast.LENGTH_SHORT).show();
    return;
}
// For "0", a placeholder keeps the loaded value: if gender stays on "Select Gender" and the
// profile had "Female", gender becomes "Female".
if(number.equals("0")){

    gender=genderSpinner.getSelectedItem().toString();
    if(gender.equals("Select Gender")){
        gender=gender1;
    }
    state=stateSpinner.getSelectedItem().toString();
    if(state.equals("Select State")){
        state=state1;
    }

   education=educationSpinner.getSelectedItem().toString();
    if(education.equals("Select Education")){
        education=education1;
    }
category=categorySpinner.getSelectedItem().toString();
    if(category.equals("Select Category")){
        category=category1;
    }
    bpl=bplSpinner.getSelectedItem().toString();
    if(bpl.equals("Select Option")){
        bpl=bpl1;
    }
    disability=disabilitySpinner.getSelectedItem().toString();
    if(disability.equals("Select Option")){
        disability=disability1;
    }
    widow=widowSpinner.getSelectedItem().toString();
    if(widow.equals("Select Option")){
        widow=widow1;
    }

}else if(number.equals("1")){
    gender=genderSpinner.getSelectedItem().toString();
    if(gender.equals("Select Gender")){
        gender="";
    }
    state=stateSpinner.getSelectedItem().toString();

    if(state.equals("Select State")){
        state="";
    }

    education=educationSpinner.getSelectedItem().toString();
    if(education.equals("Select Education")){
        education="";
    }
    category=categorySpinner.getSelectedItem().toString();
    if(category.equals("Select Category")){
        category="";
    }
    bpl=bplSpinner.getSelectedItem().toString();
    if(bpl.equals("Select Option")){
        bpl="";
    }
    disability=disabilitySpinner.getSelectedItem().toString();
    if(disability.equals("Select Option")){
        disability="";
    }
    widow=widowSpinner.getSelectedItem().toString();
    if(widow.equals("Select Option")){
        widow="";
    }

}

// The ids are the ones read from preferences in onCreate; the spinner values collected above fill
// the remaining fields.
user.setFb_id(fbid);
user.setGoogle_id(googleid);
user.setBpl(bpl);
user.setEmail(email);
user.setDisability(disability);
user.setGender(gender);
user.setQualification(education);
user.setSocialCategory(category);
user.setState(state);

        final Retrofit retroFit= ApiServiceProvider.getInstance().getRetroFit();
        final ApiService apiService  = retroFit.create(ApiService.class);
        // The same sendUserProfile name takes the whole User here, whereas onCreate passes a query
        // map.
        Call<BaseRequest<User>> searchCall = apiService.sendUserProfile(user);
        // The update response is not awaited. MainActivity is started right after enqueue, whether
        // or not the server accepts the change; a refusal or a failure is told in a toast.
        searchCall.enqueue(new Callback<BaseRequest<User>>() {
            @Override
            public void onResponse(@NonNull Call<BaseRequest<User>> call, @NonNull Response<BaseRequest<User>> response) {
                // A missing body or any code other than 0 counts as a refusal.
                if (response.body() == null || response.body().getCode() != 0) {
                    Toast.makeText(getApplicationContext(), "Profile not saved", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseRequest<User>> call, @NonNull Throwable t) {
                Toast.makeText(getApplicationContext(), "Profile not saved", Toast.LENGTH_SHORT).show();
            }
        });


        // The criteria identify the user by social ids for "0", re-read from preferences, and by
        // the stored deviceId for "1".
        if(number.equals("0")) {
            fbid = sharedPreferences.getString("fbid", null);
            googleid = sharedPreferences.getString("googleid",null);
            schemeSearchCriteria.setGoogle_id(googleid);
            schemeSearchCriteria.setFb_id(fbid);
        }
        else if(number.equals("1")){
            deviceId=sharedPreferences.getString("deviceId",null);
            schemeSearchCriteria.setDevice_id(deviceId);
        }
        schemeSearchCriteria.setGender(gender);
        schemeSearchCriteria.setqualification(education);
        // The screen value tags these criteria as coming from the edit screen.
        schemeSearchCriteria.setScreen("editprofile");
        schemeSearchCriteria.setSocialCategory(category);


        schemeSearchCriteria.setDisability(disability);
        schemeSearchCriteria.setBpl(bpl);
        schemeSearchCriteria.setStates(state);
        schemeSearchCriteria.setWidow(widow);

        // The criteria travel under the "SCHEME_SEARCH_CRITERIA" key, the same key
        // ProfileActivity.scheme uses. This activity is not finished, so it stays on the back
        // stack.
        Intent i= new Intent(EditProfileActivity.this,MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("SCHEME_SEARCH_CRITERIA", schemeSearchCriteria);
        i.putExtras(bundle);
        startActivity(i);

    }

    /**
     * The toolbar's home arrow behaves like the back button; every other item goes to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    }
