/*
 * Runs start-up checks and picks the first screen. A version check goes out with the device's
 * ANDROID_ID. Code 1 shows the server's message with an option to open the store listing. Any
 * other code stores the device id in shared preferences, sends it to the server and, after
 * Constants.SPLASH_ACTIVITY_TIMEOUT, routes on the saved number value: "1" fetches the profile by
 * device id, "0" by the saved fbid, googleid and email, and anything else opens LoginActivity. A
 * profile returned with code 0 becomes a SchemeSearchCriteria that opens MainActivity; other
 * outcomes open login or just finish the splash.
 */
package com.sollalix.kalyani.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.login.LoginActivity;
import com.sollalix.kalyani.api.ApiService;
import com.sollalix.kalyani.api.ApiServiceProvider;
import com.sollalix.kalyani.api.dto.BaseRequest;
import com.sollalix.kalyani.api.dto.DeviceInfo;
import com.sollalix.kalyani.api.dto.DevicePage;
import com.sollalix.kalyani.api.dto.SchemeSearchCriteria;
import com.sollalix.kalyani.api.dto.User;
import com.sollalix.kalyani.api.dto.VersionCheck;
import com.sollalix.kalyani.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Server message from the version check, shown as the dialog text when the code is 1.
     */
    String message;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Route value read from preferences: "1", "0" or anything else, as handled in the delayed
     * task.
     */
    String number;
    /**
     * Starts at 2 and is overwritten by the version-check response before it is compared.
     */
    int responseCode=2;
    private String android_id;
    private DeviceInfo deviceInfo;
    SchemeSearchCriteria schemeSearch;
    User user;
    String device_id;
    Retrofit retroFit;
    ApiService apiService;
    private VersionCheck versionCheck;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        versionCheck = new VersionCheck();
        // The same ANDROID_ID is read again in the callback below for the device info and the
        // preferences.
        device_id =Settings.Secure.getString(getBaseContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        versionCheck.setDeviceId(device_id);
        retroFit = ApiServiceProvider.getInstance().getRetroFit();
        // One ApiService built from the shared Retrofit serves every request in this activity.
        apiService = retroFit.create(ApiService.class);
        // All later steps run from this callback. If this request fails, the onFailure below says
        // so and closes the splash.
        Call<BaseRequest> versionCall = apiService.sentVersionCheck(versionCheck.getQueryMap());
        versionCall.enqueue(new Callback<BaseRequest>() {
            @Override
            public void onResponse(Call<BaseRequest> call, Response<BaseRequest> response) {
                // An HTTP error status has no body: it counts as a failed request.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only code 1 shows the update dialog; 0, 2 or any other value takes the normal
                // start-up path.
                responseCode = response.body().getCode();
                message = response.body().getMessage();
                if (responseCode == 1) {
                    // Both buttons finish the splash, so no later start-up step runs once the
                    // dialog is answered.
                    new AlertDialog.Builder(SplashScreenActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Information")
                            .setMessage(message)
                            .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens a market: URI for this app's package id so a store app
                                    // can show its listing; startActivity throws
                                    // ActivityNotFoundException if nothing installed handles
                                    // market: links.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("market://details?id=com.sollalix.kalyani"));
                                    startActivity(intent);
                                    // Finishing after startActivity keeps the splash off the back
                                    // stack once the store opens.
                                    finish();
                                }
                            })
                            .setNegativeButton("no", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining closes the splash, and with it start-up, without
                                    // opening any other screen.
                                    finish();
                                }
                            }).show();
                } else {
                    // Fresh user and criteria objects are made here, and only the route the
                    // delayed task takes fills them.
                    deviceInfo = new DeviceInfo();
                    user = new User();
                    schemeSearch = new SchemeSearchCriteria();
                    android_id = Settings.Secure.getString(getBaseContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    // The device id goes into DeviceInfo for the registration call and into
                    // preferences for the "1" route.
                    deviceInfo.setId(android_id);
                    // ShaPreferences holds the route and the ids read after the delay: number,
                    // fbid, googleid, email and deviceId.
                    sharedPreferences = getSharedPreferences("ShaPreferences", MODE_PRIVATE);
                    editor = sharedPreferences.edit();
                    boolean first = sharedPreferences.getBoolean("first", true);
                    // On first run, number becomes "2", which matches neither "1" nor "0" below,
                    // so a new install goes to LoginActivity; the ids start as empty strings.
                    if (first) {
                        editor.putBoolean("first", false);
                        editor.putString("fbid", "");
                        editor.putString("googleid", "");
                        editor.putString("number", "2");
                        editor.putString("email", "");
                        editor.commit();
                    }
                    // Rewritten on every start, not only the first, and it is the value the "1"
                    // route sends to find the profile.
                    editor.putString("deviceId", android_id);
                    editor.commit();
                    // Read once here, so the delayed task uses this value even if the preferences
                    // change during the wait.
                    number = sharedPreferences.getString("number", null);
                    // Neither callback reads the result, and the delayed routing below starts at
                    // once without waiting for this call.
                    Call<BaseRequest<DevicePage>> searchCall = apiService.sentDevicesId(deviceInfo.getQueryMap());
                    searchCall.enqueue(new Callback<BaseRequest<DevicePage>>() {
                        @Override
                        public void onResponse(Call<BaseRequest<DevicePage>> call, Response<BaseRequest<DevicePage>> response) {
                        }

                        @Override
                        public void onFailure(Call<BaseRequest<DevicePage>> call, Throwable t) {
                        }
                    });

                    // new Handler() binds to the looper of the thread running this callback, which
                    // Retrofit on Android delivers on the main thread, so the routing runs on the
                    // UI thread after the timeout.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Route "1": the profile request carries only the stored device id.
                            if (number.equals("1")) {
                                String deviceId = sharedPreferences.getString("deviceId", null);
                                user.setDevice_id(deviceId);
                                Call<BaseRequest<User>> searchCall = apiService.sendUserProfile(user.getQueryMap());
                                searchCall.enqueue(new Callback<BaseRequest<User>>() {
                                    @Override
                                    public void onResponse(Call<BaseRequest<User>> call, Response<BaseRequest<User>> response) {
                                        // An HTTP error status has no body: it counts as a failed
                                        // request.
                                        if (response.body() == null) {
                                            onFailure(call, new HttpException(response));
                                            return;
                                        }
                                        // Read before the code check but used only when the code
                                        // is 0.
                                        User profile = response.body().getData();
                                        // Code 0 is the only case that reads the profile data; any
                                        // other code, even with a body, sends the user to login.
                                        if (response.body().getCode() == 0) {
                                            schemeSearch.setGender(profile.getGender());
                                            schemeSearch.setReligion(profile.getReligion());
                                            schemeSearch.setSocialCategory(profile.getSocialCategory());
                                            schemeSearch.setParentprof(profile.getParentprof());
                                            schemeSearch.setWidow(profile.getWidow());
                                            // The profile's selfprof value fills the criteria's
                                            // profession field.
                                            schemeSearch.setProffesion(profile.getSelfprof());
                                            schemeSearch.setqualification(profile.getQualification());
                                            schemeSearch.setDisability(profile.getDisability());
                                            schemeSearch.setIncome(profile.getIncome());
                                            schemeSearch.setBpl(profile.getBpl());
                                            schemeSearch.setMaritalstatus(profile.getMaritalStatus());
                                            // This route puts the device id into the criteria; the
                                            // "0" route puts fbid and googleid there instead.
                                            schemeSearch.setDevice_id(deviceId);
                                            schemeSearch.setNri(profile.getNri());
                                            schemeSearch.setStates(profile.getState());
                                            schemeSearch.setStudent(profile.getStudent());
                                            schemeSearch.setAge(profile.getAge());
                                            // The criteria travel as a Parcelable under the same
                                            // key the card holder uses when it opens the detail
                                            // screen.
                                            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putParcelable("SCHEME_SEARCH_CRITERIA", schemeSearch);
                                            intent.putExtras(bundle);
                                            // As on the login paths, the splash is finished, so
                                            // back from MainActivity does not return to it.
                                            startActivity(intent);
                                            SplashScreenActivity.this.finish();

                                        } else {
                                            // Any code other than 0 lands here, so a body with an
                                            // error code and a failed request end the same way.
                                            Intent loginIntent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                                            startActivity(loginIntent);
                                            SplashScreenActivity.this.finish();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BaseRequest<User>> call, Throwable t) {
                                        // The profile could not be had, so login opens, as for a
                                        // profile the server lacks.
                                        t.printStackTrace();
                                        startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                                        SplashScreenActivity.this.finish();
                                    }
                                });
                            } else if (number.equals("0")) {
                                String fbid = sharedPreferences.getString("fbid", null);
                                String googleid = sharedPreferences.getString("googleid", null);
                                String email = sharedPreferences.getString("email", null);
                                user.setFb_id(fbid);
                                user.setGoogle_id(googleid);
                                user.setEmail(email);
                                Call<BaseRequest<User>> searchCall = apiService.sendUserProfile(user.getQueryMap());
                                searchCall.enqueue(new Callback<BaseRequest<User>>() {
                                    @Override
                                    public void onResponse(Call<BaseRequest<User>> call, Response<BaseRequest<User>> response) {
                                        // An HTTP error status has no body: it counts as a failed
                                        // request.
                                        if (response.body() == null) {
                                            onFailure(call, new HttpException(response));
                                            return;
                                        }
                                        User profile = response.body().getData();
                                        // Same check as the device-id route: only code 0 opens
                                        // MainActivity with the profile's values.
                                        if (response.body().getCode() == 0) {
                                            schemeSearch.setGender(profile.getGender());
                                            schemeSearch.setReligion(profile.getReligion());
                                            schemeSearch.setSocialCategory(profile.getSocialCategory());
                                            schemeSearch.setParentprof(profile.getParentprof());
                                            schemeSearch.setWidow(profile.getWidow());
                                            schemeSearch.setProffesion(profile.getSelfprof());
                                            schemeSearch.setqualification(profile.getQualification());
                                            schemeSearch.setDisability(profile.getDisability());
                                            schemeSearch.setIncome(profile.getIncome());
                                            schemeSearch.setBpl(profile.getBpl());
                                            schemeSearch.setMaritalstatus(profile.getMaritalStatus());
                                            schemeSearch.setNri(profile.getNri());
                                            schemeSearch.setStates(profile.getState());
                                            schemeSearch.setStudent(profile.getStudent());
                                            // Both social ids come from preferences, not from the
                                            // returned profile.
                                            schemeSearch.setGoogle_id(googleid);
                                            schemeSearch.setFb_id(fbid);
                                            schemeSearch.setAge(profile.getAge());
                                            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putParcelable("SCHEME_SEARCH_CRITERIA", schemeSearch);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            SplashScreenActivity.this.finish();
                                        } else {
                                            Intent loginIntent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                                            startActivity(loginIntent);
                                            SplashScreenActivity.this.finish();

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BaseRequest<User>> call, Throwable t) {
                                        // Same fallback as the device-id route: a network error or
                                        // an HTTP error status opens LoginActivity.
                                        t.printStackTrace();
                                        startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                                        SplashScreenActivity.this.finish();
                                    }
                                });

                            } else {
                                // Any other number, including the first-run "2", goes straight to
                                // login without a request.
                                Intent loginIntent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                                startActivity(loginIntent);
                                SplashScreenActivity.this.finish();
                            }
                        }
                    }, Constants.SPLASH_ACTIVITY_TIMEOUT);

                }
            }
            @Override
            public void onFailure(Call<BaseRequest> call, Throwable t) {
                // Reached for network errors and, through the null-body check above, for HTTP
                // error statuses. The splash closes with no screen opened after it.
                Toast.makeText(SplashScreenActivity.this, "Could not reach the server", Toast.LENGTH_LONG).show();
                finish();
            }
        });




    }}
