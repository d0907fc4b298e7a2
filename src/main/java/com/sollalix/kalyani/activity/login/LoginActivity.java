/*
 * Runs the sign-in screen, where a user signs in with Facebook or Google or skips ahead with next.
 * After a provider returns, the app's user-profile endpoint is queried with that account's id and
 * email. A reply with code 0 copies the stored profile into a SchemeSearchCriteria and opens
 * MainActivity with it, and any other code opens GenderActivity to collect the profile. Both paths
 * save the account's name, email, picture url and provider ids in the ShaPreferences file through
 * one shared editor. Two click counters decide which provider receives onActivityResult, and each
 * click resets the other counter.
 */
package com.sollalix.kalyani.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.database.Database;
import com.sollalix.kalyani.activity.main.MainActivity;
import com.sollalix.kalyani.activity.persondetails.GenderActivity;
import com.sollalix.kalyani.api.ApiService;
import com.sollalix.kalyani.api.ApiServiceProvider;
import com.sollalix.kalyani.api.dto.BaseRequest;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;
import com.sollalix.kalyani.api.dto.User;
import com.sollalix.kalyani.utils.Constants;
import com.sollalix.kalyani.utils.NetworkChecking;
import com.sollalix.kalyani.utils.NetworkConnectivityReceiver;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Also listens for its own button clicks, for Google client connection failures and for
 * connectivity changes reported by NetworkChecking.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, NetworkConnectivityReceiver.ConnectivityReceiverListener {
    String v1;
    private SignInButton signInButton;
    String imageurl,email = "",id,name,firstName,lastName;
    /**
     * Assigned only in signin; onCreate treats a non-null value as a reason to go straight to
     * MainActivity.
     */
    Intent intent;
    /**
     * Request code that tags the Google sign-in activity so its result can be recognised in
     * onActivityResult.
     */
    private static final int REQ_CODE=9001;
    private GoogleApiClient googleApiClient;
    CallbackManager fbcallbackManager;
    LoginButton fbloginButton;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    String genderFlag = "";
    String status = "";
    String gender = "";String education = "";String state = "";
    String category = "";
    String age = "";
    String disability = "";
    /**
     * Whichever of facebookLoginCount and googleLoginCount is non-zero names the provider started
     * last; onActivityResult routes the result by it.
     */
    String bpl = ""; int facebookLoginCount = 0; int googleLoginCount = 0;
    String imageUrl; SchemeSearchCriteria schemeSearchCriteria;
    Database db;
    /**
     * Carries the provider id and email for the profile lookup and is reused across attempts, so
     * an fb id set by an earlier Facebook attempt stays set on it when a Google attempt follows.
     */
    User user;
    String fname; String lname; String userID;
    Retrofit retrofit;

    ApiService service;

    {
        // Instance initializer: builds a client against Constants.API_BASE_URL with Gson
        // conversion, used only for the facebookLogin fallback; the profile lookups go through
        // ApiServiceProvider's client instead.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(ApiService.class);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The editor is created once and reused by every login path, and each path commits its own
        // batch.
        sharedPreferences = getSharedPreferences("ShaPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The Facebook SDK is set up before the layout holding its LoginButton is inflated.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);
        schemeSearchCriteria = new SchemeSearchCriteria();

        db = Database.getInstance(this);
        user = new User();



        GoogleSignInOptions signInOptions =new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and sends unresolved connection errors to onConnectionFailed.
        googleApiClient=new GoogleApiClient.Builder(this)
                .enableAutoManage(this,this)
                .addApi(Auth.GOOGLE_SIGN_IN_API,signInOptions)
                .build();


        // An existing Facebook access token skips the login screen. The intent field is still null
        // on a newly created activity, so only the token decides here.
        if (AccessToken.getCurrentAccessToken() != null ||  intent!=null) {
            Intent loginIntent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(loginIntent);
            finish();
        }
        fbloginButton = findViewById(R.id.fb_login_button);
        fbloginButton.setOnClickListener(this);


        // Only a one-off toast about the current network; login is not blocked when offline.
        if(isNetworkAvailable()==Constants.TYPE_MOBILE){
            Toast.makeText(LoginActivity.this, "Mobile Network is connencted", Toast.LENGTH_SHORT).show();
        }else if(isNetworkAvailable()==Constants.TYPE_WIFI){
            Toast.makeText(LoginActivity.this, "Wifi is connencted", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(LoginActivity.this, "Check your Internet Connection", Toast.LENGTH_SHORT).show();
        }

        signInButton = findViewById(R.id.google_button);
        signInButton.setOnClickListener(this);
    }


    /**
     * Maps the active network to the app's constants: wifi gives TYPE_WIFI and mobile gives
     * TYPE_MOBILE, while no network or any other type, such as ethernet, gives TYPE_NOT_CONNECTED.
     */
    private int isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();


        if(activeNetworkInfo!=null) { //connected to the internet
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                //connected to wifi
                return Constants.TYPE_WIFI;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                //connected to the mobile provider's data plan
                return Constants.TYPE_MOBILE;
            }

        }
        return Constants.TYPE_NOT_CONNECTED;

    }

    /**
     * Runs on the Facebook button's click: it marks Facebook as the active provider and wires a
     * fresh CallbackManager, which onActivityResult later feeds with the login result.
     */
    public void fblogin() {

        facebookLoginCount++;
        googleLoginCount =0;
        // user_birthday is requested, though only name, id and email are read from the reply
        // below.
        fbloginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_birthday"));
        fbcallbackManager = CallbackManager.Factory.create();
        fbloginButton.registerCallback(fbcallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                Toast.makeText(getApplicationContext(), "Login Success",
                        Toast.LENGTH_SHORT).show();
                // After login, the Graph me request fetches the fields set in parameters, and
                // onCompleted runs when it returns.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(final JSONObject object, GraphResponse response) {
                        // Built before the field reads so the fallback in onFailure has a user
                        // even if those reads throw; it is null when the reply lacks an id.
                        final User facebookUser = getFacebookData(object);
                        // object.get throws for a missing first_name, last_name or id, and the
                        // empty catch then skips the later reads, so those fields keep values from
                        // an earlier attempt (null at first). email uses optString and becomes an
                        // empty string when absent.
                        try {
                            fname = (String) object.get("first_name");
                            lname = (String) object.get("last_name");
                            userID = (String) object.get("id");
                            // The picture address is derived from the Graph id alone, asking for
                            // the large size.
                            imageUrl = "https://graph.facebook.com/" + userID + "/picture?type=large";
                            email = object.optString("email");
                            Log.d("217",fname);
                        } catch (Exception e) {

                        }
                        user.setFb_id(userID);
                        user.setEmail(email);
                        Retrofit retroFit = ApiServiceProvider.getInstance().getRetroFit();
                        ApiService apiService = retroFit.create(ApiService.class);
                        // Looks up a stored profile by the Facebook id and email.
                        Call<BaseRequest<User>> searchCall = apiService.sendUserProfile(user.getQueryMap());
                        searchCall.enqueue(new Callback<BaseRequest<User>>() {
                            @Override
                            public void onResponse(Call<BaseRequest<User>> call, Response<BaseRequest<User>> response) {
                                BaseRequest<User> baseRequest = response.body();
                                // An HTTP error status has no body: it counts as a failed request.
                                if (baseRequest == null) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                User profile = baseRequest.getData();
                                // On code 0 the returned profile's answers pre-fill the search
                                // criteria and MainActivity opens directly.
                                if(response.body().getCode() == 0) {

                                    schemeSearchCriteria.setGender(profile.getGender());
                                    schemeSearchCriteria.setReligion(profile.getReligion());
                                    schemeSearchCriteria.setSocialCategory(profile.getSocialCategory());
                                    schemeSearchCriteria.setParentprof(profile.getParentprof());
                                    schemeSearchCriteria.setWidow(profile.getWidow());
                                    // The profile's selfprof value goes into the criteria's
                                    // proffesion field.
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
                                    schemeSearchCriteria.setFb_id(userID);

                                    // number is 0 after a social login and 1 when the user skips
                                    // login in next.
                                    editor.putString("number", "0");
                                    editor.putString("imageurl", imageUrl);
                                    editor.putString("firstname", fname);
                                    editor.putString("lastname", lname);
                                    editor.putString("email", email);
                                    editor.putString("googleid", "");
                                    editor.putString("fbid",userID);
                                    // commit writes synchronously, so the values are stored before
                                    // the next screen starts.
                                    editor.commit();


                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The criteria travel as a Parcelable, so SchemeSearchCriteria
                                    // has to implement that interface.
                                    bundle.putParcelable("SCHEME_SEARCH_CRITERIA", schemeSearchCriteria);
                                    intent.putExtras(bundle);
                                    startActivity(intent);



                                } else {



                                    // Any other code: the same account details are saved, but the
                                    // user goes to GenderActivity with an empty bundle to build a
                                    // profile.
                                    editor.putString("imageurl", imageUrl);
                                    editor.putString("firstname", fname);
                                    editor.putString("lastname", lname);
                                    editor.putString("email", email);
                                    editor.putString("googleid", "");
                                    editor.putString("fbid",userID);
                                    editor.putString("number", "0");
                                    editor.commit();
                                    Intent intent = new Intent(LoginActivity.this, GenderActivity.class);
                                    Bundle b = new Bundle();
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }

                            }

                            @Override
                            public void onFailure(Call<BaseRequest<User>> call, Throwable t) {
                                // When the lookup fails, the Graph-built user is sent to
                                // facebookLogin on this activity's own client. Its reply is
                                // ignored and only a failure shows a toast; facebookUser can be
                                // null here if the Graph reply had no id.
                                Call<BaseRequest<User>> userCall = service.facebookLogin(facebookUser);
                                userCall.enqueue(new Callback<BaseRequest<User>>() {
                                    @Override
                                    public void onResponse(Call<BaseRequest<User>> call, Response<BaseRequest<User>> response) {

                                    }

                                    @Override
                                    public void onFailure(Call<BaseRequest<User>> call, Throwable t) {
                                        t.printStackTrace();
                                        Toast.makeText(getApplicationContext(), "Login fail",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });


                            }
                        });


                    }

                });

                Bundle parameters = new Bundle();
                parameters.putString("fields", "id, first_name, last_name, email,gender, birthday, location"); // Parameters that you want to get.
                request.setParameters(parameters);
                request.executeAsync();

            }


            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(), "Login Cancelled",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
            }

        });
    }


    // continues without a social login
    public void next(View view) {

        Intent intent = new Intent(this, GenderActivity.class);
        Bundle b = new Bundle();
        // Records that login was skipped, as opposed to 0 from either provider; no account details
        // are stored.
        editor.putString("number", "1");
        editor.commit();
        intent.putExtras(b);
        startActivity(intent);

    }



    @Override
    public void onBackPressed() {

        // Confirming sends the user to the home screen and finishes this activity, while no just
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit")
                .setMessage("Are you sure?")
                .setPositiveButton("yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();

                    }
                })
                .setNegativeButton("no", null)
                .show();
    }



    @Override
    public void onClick(View view) {

        // Both buttons share this listener, and the view id picks the provider.
        switch (view.getId()) {
            case R.id.fb_login_button:
                fblogin();
                break;
            case R.id.google_button:
                signin();
                break;
        }

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Marks Google as the active provider, resets the Facebook counter and starts Google's account
     * picker, whose result arrives under REQ_CODE.
     */
    private void signin(){
        googleLoginCount++;
        facebookLoginCount=0;
        intent=Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(intent,REQ_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);

        // Facebook is checked first, but each click zeroes the other counter, so only the
        // last-clicked provider's branch runs; with neither clicked, results are ignored.
        if(facebookLoginCount>0){
            fbcallbackManager.onActivityResult(requestCode, resultCode, data);
        } else if(googleLoginCount>0) {


            // Results with other request codes are ignored.
            if (requestCode == REQ_CODE) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    Toast.makeText(this, "Login Successfully", Toast.LENGTH_SHORT).show();
                    final GoogleSignInAccount account = result.getSignInAccount();
                    id = account.getId();
                    name = account.getDisplayName();
                    email = account.getEmail();
                    imageurl = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
                    lastName = "";
                    firstName = "";
                    // The name is split at its last space, so a display name of A B C gives first
                    // name A B and last name C, while a single-word name becomes the first name
                    // with an empty last name.
                    if (name.split("\\s+").length > 1) {
                        lastName = name.substring(name.lastIndexOf(" ") + 1);
                        firstName = name.substring(0, name.lastIndexOf(' '));
                    } else {
                        firstName = name;
                    }
                    user.setGoogle_id(id);
                    user.setEmail(email);
                    Retrofit retroFit = ApiServiceProvider.getInstance().getRetroFit();
                    ApiService apiService = retroFit.create(ApiService.class);
                    // Same profile lookup as the Facebook path, keyed by the Google id and email.
                    Call<BaseRequest<User>> searchCall = apiService.sendUserProfile(user.getQueryMap());
                    searchCall.enqueue(new Callback<BaseRequest<User>>() {
                        @Override
                        public void onResponse(Call<BaseRequest<User>> call, Response<BaseRequest<User>> response) {
                            // An HTTP error status has no body: it counts as a failed request.
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            User profile = response.body().getData();
                            // On code 0 the stored profile fills the criteria and MainActivity
                            // opens with them, otherwise GenderActivity opens without extras; both
                            // branches store the same preferences, with fbid cleared.
                            if(response.body().getCode() == 0) {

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
                                schemeSearchCriteria.setGoogle_id(id);

                                editor.putString("number", "0");
                                editor.putString("imageurl", imageurl);
                                editor.putString("lastname", lastName);
                                editor.putString("firstname", firstName);
                                editor.putString("fbid","");
                                editor.putString("googleid", id);
                                editor.putString("email", email);
                                editor.commit();
                                final Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("SCHEME_SEARCH_CRITERIA",schemeSearchCriteria);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {

                                Intent intent = new Intent(LoginActivity.this, GenderActivity.class);

                                editor.putString("number", "0");
                                editor.putString("imageurl", imageurl);
                                editor.putString("lastname", lastName);
                                editor.putString("firstname", firstName);
                                editor.putString("fbid","");
                                editor.putString("googleid", id);
                                editor.putString("email", email);
                                editor.commit();
                                startActivity(intent);
                            }

                        }

                        // Unlike the Facebook path there is no fallback call, and the user only
                        // sees a toast.
                        @Override
                        public void onFailure(Call<BaseRequest<User>> call, Throwable t) {
                            t.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Login fail", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Any unsuccessful sign-in result only shows this toast.
                    Toast.makeText(this, "Incorrect details", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds the fallback user for facebookLogin from the Graph reply: id is required and without
     * it the result is null, while first_name and email are copied only when present.
     */
    private User getFacebookData(JSONObject object) {

        User user = null;
        try {
            user = new User();
            String id = object.getString("id");
            user.setFb_id(id);
            if (object.has("first_name"))
                user.setFirstname(object.getString("first_name"));

            if (object.has("email"))
                user.setEmail(object.getString("email"));

        } catch (JSONException e) {
            e.printStackTrace();
            user = null;
        }

        return user;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume so the NetworkChecking singleton reports connectivity changes
        // to this activity.
        NetworkChecking.getInstance().setConnectivityListener(this);
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if(isConnected==true){
            Toast.makeText(LoginActivity.this, "Internet is connencted", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(LoginActivity.this, "Check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
