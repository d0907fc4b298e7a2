/*
 * Asks for gender with a radio group, shows a tick beside the chosen option and passes the choice
 * on to EductionActivity. The checked-change listener writes "Female" or "Male" into value and
 * toggles the two tick images, while try1 sends value under genderValue together with a fixed
 * name. Both the up arrow and the back key open LoginActivity and close this screen.
 */
package com.sollalix.kalyani.activity.persondetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sollalix.kalyani.R;
import com.sollalix.kalyani.activity.login.LoginActivity;

public class GenderActivity extends AppCompatActivity {

    RadioGroup genderGroup;
    RadioButton genderRadio;
    ImageView femaleTick, maleTick;
    String message = "Please select the button";
    /**
     * Stays empty until a radio is checked, and try1 sends it without checking, so an empty gender
     * can be passed forward.
     */
    String value = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_activity);

        genderGroup = findViewById(R.id.radioGroup);
        femaleTick = findViewById(R.id.imageView5);
        maleTick = findViewById(R.id.imageView4);


        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // PersonalDetails2Activity compares genderValue with "Female" exactly, so this
                // spelling decides whether the widow question appears there.
                switch (checkedId) {
                    case R.id.female_radio:
                        message = "Female";
                        value = message;
                        femaleTick.setVisibility(View.VISIBLE);
                        maleTick.setVisibility(View.GONE);
                        break;
                    case R.id.male_radio:
                        message = "Male";
                        value = message;
                        maleTick.setVisibility(View.VISIBLE);
                        femaleTick.setVisibility(View.GONE);
                        break;
                    // Any other id, such as -1 after the group is cleared, empties value but
                    // leaves both ticks as they were.
                    default:
                        value = "";
                }
            }
        });

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void try1(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("genderValue", value);
        bundle.putString("name","Ravi");
        Intent intent = new Intent(GenderActivity.this, EductionActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Opens a fresh login screen and finishes this one instead of returning to
                // whatever was below it.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;

            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }
        return returnVal;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
