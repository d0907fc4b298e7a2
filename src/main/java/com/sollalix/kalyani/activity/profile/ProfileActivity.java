/*
 * Shows the profile screen, whose layout depends on the "number" value in the "ShaPreferences"
 * SharedPreferences. For "1" only the create button is shown and the logout menu item is hidden;
 * for any other value the edit, scheme and text views and the logout item are shown. onCreate also
 * initialises the Facebook SDK and a Google sign-in client managed by this activity, both of which
 * logout uses. Click handlers open EditProfileActivity, LoginActivity or AdvanceSearchActivity.
 * scheme fetches the stored profile and opens MainActivity with criteria built from it.
 */
package com.sollalix.kalyani.activity.profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.database.Database;
import com.sollalix.kalyani.activity.login.LoginActivity;
import com.sollalix.kalyani.activity.main.MainActivity;
import com.sollalix.kalyani.activity.navigationoptionactivities.AdvanceSearchActivity;
import com.sollalix.kalyani.api.ApiService;
import com.sollalix.kalyani.api.ApiServiceProvider;
import com.sollalix.kalyani.api.dto.BaseRequest;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;
import com.sollalix.kalyani.api.dto.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProfileActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
TextView   text1,text2,nameText;
    SharedPreferences sharedPreferences;
   SharedPreferences.Editor editor ;
    SchemeSearchCriteria schemeSearchCriteria;
    Button schemeButton;
    Database db;
    String number;
    MenuItem logoutItem;
String gender1,education1,category1,age1,state1,disability1,bpl1;
    private GoogleApiClient googleApiClient;
    Button creteprofile,editButton;
    User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialised here, before the logout path uses AccessToken,
        // GraphRequest and LoginManager.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_profile_activity);
        db= Database.getInstance(ProfileActivity.this);
        schemeSearchCriteria= new SchemeSearchCriteria();
        sharedPreferences = getSharedPreferences("ShaPreferences",MODE_PRIVATE);

         editor  = sharedPreferences.edit();

        nameText=findViewById(R.id.textView15);
        text1=findViewById(R.id.textView13);
        text2=findViewById(R.id.textView14);
        ActionBar actionBar=getSupportActionBar();
        user=new User();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();


        // enableAutoManage ties the client's connection to this activity's lifecycle and reports
        // connection failures to onConnectionFailed, which does nothing with them.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this , this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // This value is read once here; both the visibility below and the menu in
        // onCreateOptionsMenu are chosen from it.
        number=sharedPreferences.getString("number",null);
       editButton=findViewById(R.id.button55);
        schemeButton=findViewById(R.id.button5);
        creteprofile=findViewById(R.id.buttoncreate);
        // For "1" the screen offers only profile creation; the edit, scheme and name views are
        // hidden.
        if(number.equals("1")){
            editButton.setVisibility(View.GONE);
            schemeButton.setVisibility(View.GONE);
            creteprofile.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.GONE);
            text1.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);



        }
        else{
            editButton.setVisibility(View.VISIBLE);
            schemeButton.setVisibility(View.VISIBLE);
            creteprofile.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            text1.setVisibility(View.VISIBLE);
            text2.setVisibility(View.VISIBLE);
        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Unlike the back button, the home arrow finishes this activity after starting
                // MainActivity.
                Intent in = new Intent(ProfileActivity.this, MainActivity.class);
                startActivity(in);
                finish();
                break;
            case R.id.action_logout:

                // The local Database is cleared first. "number" is then set to "2" with commit,
                // which writes synchronously, before the sign-out requests start.
                db.delete();

             editor.putString("number","2");
                editor.commit();
                // The Google sign-out callback only shows a toast; leaving the screen is handled
                // in the Facebook callback below.
                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(@NonNull Status status) {
                                Toast.makeText(getApplicationContext(), "Sign out successfully", Toast.LENGTH_SHORT).show();

                            }
                        });


                if (AccessToken.getCurrentAccessToken() == null) {

                }

                // A DELETE on "/me/permissions/" revokes the app's Facebook permissions. Its
                // callback runs whatever the result: it logs out of LoginManager, opens
                // LoginActivity and finishes this activity, so navigation waits for this request.
                new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                        .Callback() {
                    @Override
                    public void onCompleted(GraphResponse graphResponse) {


                        LoginManager.getInstance().logOut();
                        Intent i=new Intent(ProfileActivity.this,LoginActivity.class);

                        startActivity(i);
                        finish();
                    }
                }).executeAsync();


                break;

        }

        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then MainActivity is started on top.
        super.onBackPressed();
        Intent i1 = new Intent(this, MainActivity.class);
        startActivity(i1);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_logout, menu);
        logoutItem = menu.findItem(R.id.action_logout);
        // The logout item follows the same "1" rule as the buttons in onCreate.
        if (number.equals("1")) {
            logoutItem.setVisible(false);
        }else{
            logoutItem.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Opens the edit screen with "number" as an extra; this activity stays open underneath.
     */
    public void edit(View view) {
        Intent intent= new Intent(ProfileActivity.this,EditProfileActivity.class);
        Bundle b = new Bundle();
        b.putString("number",number);
        intent.putExtras(b);
        startActivity(intent);

    }

/**
 * Opens LoginActivity without finishing this screen.
 */
public void create(View v){


            Intent i = new Intent(ProfileActivity.this, LoginActivity.class);
            startActivity(i);

    }




    public void next1(View v){

        Intent intent= new Intent(ProfileActivity.this,AdvanceSearchActivity.class);
        startActivity(intent);
    }
    /**
     * The request identifies the user by the Facebook and Google ids and the email stored in
     * preferences, set on this activity's single User object.
     */
    public void scheme(View view){

        user.setFb_id(sharedPreferences.getString("fbid",null));
        user.setGoogle_id(sharedPreferences.getString("googleid",null));
        user.setEmail(sharedPreferences.getString("email",null));

        final Retrofit retroFit= ApiServiceProvider.getInstance().getRetroFit();
        final ApiService apiService  = retroFit.create(ApiService.class);
        Call<BaseRequest<User>> searchCall = apiService.sendUserProfile(user.getQueryMap());
        searchCall.enqueue(new Callback<BaseRequest<User>>() {
            @Override
            public void onResponse(@NonNull Call<BaseRequest<User>> call, @NonNull Response<BaseRequest<User>> response) {
                BaseRequest<User> baseRequest = response.body();
                // An HTTP error status has no body: it counts as a failed request.
                if (baseRequest == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                User profile = baseRequest.getData();
                // Only code 0 leads to MainActivity. Any other code leaves the user on this screen
                // with no message; a failed request says so in a toast.
                if(response.body().getCode()==0){
                    // Each profile field is copied into the criteria. They go to MainActivity
                    // under the same "SCHEME_SEARCH_CRITERIA" key that EditProfileActivity.save
                    // uses.
                    schemeSearchCriteria.setGender(profile.getGender());
                    schemeSearchCriteria.setReligion(profile.getReligion());
                    schemeSearchCriteria.setSocialCategory(profile.getSocialCategory());
                    schemeSearchCriteria.setParentprof(profile.getParentprof());
                    schemeSearchCriteria.setWidow(profile.getWidow());
                    schemeSearchCriteria.setProffesion(profile.getSelfprof());
                    schemeSearchCriteria.setqualification(profile.getQualification());
                    schemeSearchCriteria.setDisability(profile.getDisability());
                    schemeSearchCriteria.setIncome(profile.getIncome());
                    schemeSearchCriteria.setBpl(profile.getBpl());
                    schemeSearchCriteria.setMaritalstatus(profile.getMaritalStatus());

                    schemeSearchCriteria.setNri(profile.getNri());
                    schemeSearchCriteria.setStates(profile.getState());
                    schemeSearchCriteria.setStudent(profile.getStudent());

                    schemeSearchCriteria.setAge(profile.getAge());
                    Intent i= new Intent(ProfileActivity.this,MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("SCHEME_SEARCH_CRITERIA", schemeSearchCriteria);
                    i.putExtras(bundle);
                    startActivity(i);
                }


            }
            @Override
            public void onFailure(@NonNull Call<BaseRequest<User>> call, @NonNull Throwable t) {
                Toast.makeText(getApplicationContext(), "Could not load your profile", Toast.LENGTH_SHORT).show();
            }
        });


    }
}
