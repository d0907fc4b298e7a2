/*
 * Lets the user pick one education level from seven buttons and passes it along the sign-up chain.
 * Tapping a button runs its handler, which calls colorchange with that button first, so the chosen
 * one turns blue, its label is stored in value and the other six go back to white. next then
 * copies genderValue and number from the extras this screen was started with, adds value as
 * educationValue plus a fixed name, and opens PersonalDetails1Activity.
 */
package com.sollalix.kalyani.activity.persondetails;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.sollalix.kalyani.R;

public class EductionActivity extends AppCompatActivity {


    Button educationButton1;
    Button educationButton2;
    Button educationButton3;
    Button educationButton4;
    Button educationButton5;
    Button educationButton6;
    Button educationButton7;


    /**
     * Label of the last button tapped; it stays empty when next is pressed before any choice, so
     * educationValue is then sent as an empty string.
     */
    String value = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eduction_activity);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow enabled here comes back as android.R.id.home in onOptionsItemSelected,
        // which only finishes this screen.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        educationButton1=findViewById(R.id.b1);
        educationButton2=findViewById(R.id.b2);
        educationButton3=findViewById(R.id.b3);
        educationButton4=findViewById(R.id.b4);
        educationButton5=findViewById(R.id.b5);
        educationButton6=findViewById(R.id.b6);
        educationButton7=findViewById(R.id.b7);

        // Every button starts white, so no level looks chosen until one is tapped.
        educationButton1.setBackgroundColor(Color.WHITE);
        educationButton2.setBackgroundColor(Color.WHITE);
        educationButton3.setBackgroundColor(Color.WHITE);
        educationButton4.setBackgroundColor(Color.WHITE);
        educationButton5.setBackgroundColor(Color.WHITE);
        educationButton6.setBackgroundColor(Color.WHITE);
        educationButton7.setBackgroundColor(Color.WHITE);
    }
    /**
     * Only the first argument is treated as the selection; the other six are all set white, in
     * whatever order they are passed. Example: colorb3 passes button 3 first, so value becomes
     * button 3's label and buttons 1, 2 and 4 to 7 turn white.
     */
    public void colorchange(Button button1, Button button2, Button button3, Button button4, Button button5, Button button6, Button button7) {
        button1.setBackgroundColor(Color.parseColor("#2196F3"));
        value = button1.getText().toString();

        button2.setBackgroundColor(Color.WHITE);
        button3.setBackgroundColor(Color.WHITE);
        button4.setBackgroundColor(Color.WHITE);
        button5.setBackgroundColor(Color.WHITE);
        button6.setBackgroundColor(Color.WHITE);
        button7.setBackgroundColor(Color.WHITE);

    }
    /**
     * Each handler passes its own button first; the order of the remaining six does not change the
     * result.
     */
    public void colob1(View view){
        colorchange(educationButton1,educationButton2,educationButton3,educationButton4,educationButton5,educationButton6,educationButton7);
    }
    public void colorb2(View view){
        colorchange(educationButton2,educationButton1,educationButton3,educationButton4,educationButton5,educationButton6,educationButton7);
    }
    public void colorb3(View view){
        colorchange(educationButton3,educationButton2,educationButton1,educationButton4,educationButton5,educationButton6,educationButton7);
    }
    public void colorb4(View view){
        colorchange(educationButton4,educationButton2,educationButton1,educationButton3,educationButton5,educationButton6,educationButton7);
    }
    public void colorb5(View view){
        colorchange(educationButton5,educationButton2,educationButton1,educationButton4,educationButton3,educationButton6,educationButton7);
    }
    public void colorb6(View view){
        colorchange(educationButton6,educationButton2,educationButton1,educationButton4,educationButton5,educationButton3,educationButton7);
    }
    public void colorb7(View view){
        colorchange(educationButton7,educationButton2,educationButton3,educationButton4,educationButton5,educationButton6,educationButton1);
    }
    public void next(View view) {
        Bundle bundle = new Bundle();
        // getExtras() is used without a check, so this screen must be started with extras, as
        // GenderActivity does.
        bundle.putString("genderValue",getIntent().getExtras().getString("genderValue"));
        bundle.putString("educationValue", value);
        bundle.putString("number",getIntent().getExtras().getString("number"));
        bundle.putString("name","Ravi");
        Intent intent = new Intent(EductionActivity.this,PersonalDetails1Activity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal=true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }
        return returnVal;
    }
}
