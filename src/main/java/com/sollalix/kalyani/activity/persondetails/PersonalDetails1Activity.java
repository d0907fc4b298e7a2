package com.sollalix.kalyani.activity.persondetails;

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
import android.widget.Spinner;
import android.widget.Toast;

import com.sollalix.kalyani.R;
import com.sollalix.kalyani.utils.Constants;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.IllegalFieldValueException;
import org.joda.time.LocalDate;
import org.joda.time.Years;

//activity for inserting state, category and age
public class PersonalDetails1Activity extends AppCompatActivity {
    Spinner statespinner, categoryspinner; //categoryspinner to select category
    //statespinner to select state
    EditText dayEditText, yearEditText; //date and year input
    Spinner mon; //to select month
    Constants constants = new Constants();//provides the state names
    String categoryValue = ""; //to store the category
    String stateValue = ""; //to store state
    /**
     * "Select Category" is a placeholder that next() turns into "".
     */
    String[] categoryName = {"Select Category", "General", "OBC", "SC", "ST"}; //category name
    /**
     * Index 0 is a placeholder that next() checks by its text. The other entries are two-digit
     * strings, so parseInt gives 1 to 12, which matches LocalDate's 1-based months.
     */
    String[] monthNAME = {"Month", "01", "02", "03", "04", "05",
            "06", "07", "08", "09", "10",
            "11", "12",}; //month numbers
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    //variables to store date ,month,year
    int dateText = 0;
    int yearText = 0;
    int monthText = 0;

    //text parts used to build the date of birth
    String date_text = "";
    String month_text = "";
    String year_text = "";
    String dob;

    String age;

    //functions occur when creating the activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personaldetails);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        statespinner = findViewById(R.id.statespinner);
        categoryspinner = findViewById(R.id.categoryspinner);
        mon = findViewById(R.id.mon);
        dayEditText = findViewById(R.id.editText2);
        yearEditText = findViewById(R.id.editText3);
        //adapter to select the month
        ArrayAdapter<String> monthadapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, monthNAME);
        monthadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mon.setAdapter(monthadapter);
        //adapter to select the state
        ArrayAdapter<String> stateadapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, constants.stateNames);
        stateadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statespinner.setAdapter(stateadapter);
        //adapter to select the category
        ArrayAdapter<String> categoryadapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, categoryName);
        categoryadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categoryspinner.setAdapter(categoryadapter);

        // PersonalDetails2Activity reads "dob" back from this same preferences file.
        sharedPreferences = getSharedPreferences("ShaPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;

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

    //Function to go next
    public void next(View view) {
        // Each part is parsed only when filled in. The typed text must be a plain integer, or
        // parseInt throws.
        categoryValue = categoryspinner.getSelectedItem().toString();
        //If date, month or year is empty, age and dob stay empty
        if (dayEditText.getText().toString().equals("")) {
        } else {
            dateText = Integer.parseInt(dayEditText.getText() + "");
            date_text = dayEditText.getText().toString();
        }
        if (yearEditText.getText().toString().equals("")) {
        } else {
            yearText = Integer.parseInt(yearEditText.getText() + "");
            year_text = yearEditText.getText().toString();
        }
        if (mon.getSelectedItem().toString().equals("Month")) {
        } else {
            monthText = Integer.parseInt(mon.getSelectedItem().toString());
            month_text = mon.getSelectedItem().toString();
        }
        // If any one part is missing, both age and dob become "". Parts that were parsed are then
        // not used.
        if (dayEditText.getText().toString().equals("") || yearEditText.getText().toString().equals("") || mon.getSelectedItem().toString().equals("Month")) {
            age = "";
            dob = "";
        } else {
            // LocalDate throws when the day does not exist in that month, for example day 31 with
            // month 02; the user is then asked for a correct date, and nothing is saved or sent.
            LocalDate birthdate;
            try {
                birthdate = new LocalDate(yearText, monthText, dateText);
            } catch (IllegalFieldValueException e) {
                Toast.makeText(PersonalDetails1Activity.this, "Please enter correct date", Toast.LENGTH_LONG).show();
                return;
            }
            LocalDate now = new LocalDate();
            // Counts only whole years completed. If the birthday is one day ahead of today's day
            // and month, 24 years back gives 23.
            Years ageYears = Years.yearsBetween(birthdate, now);
           // A date in the future (even less than a year ahead, where the whole years are 0) is
           // told to the user, and nothing is saved or sent.
           if (birthdate.isAfter(now)) {
                Toast.makeText(PersonalDetails1Activity.this, "Please enter correct age", Toast.LENGTH_LONG).show();
                return;
            } else
             age = ageYears.getYears() + "";
            // Built from the typed text rather than the parsed ints, so the day keeps any leading
            // zero the user typed. The month always has two digits.
            dob = date_text+"/"+month_text+"/"+year_text;
        }
        // commit() writes before returning, so the next screen can read "dob". An empty dob is
        // stored too.
        editor.putString("dob",dob);
        editor.commit();

        if (age == null || age.equals("2014")) {
            age = "";
        }
        // to check category spinner value
        if (categoryValue.equals("Select Category")) {
            categoryValue = "";
        }
        //to check state spinner value
        stateValue = statespinner.getSelectedItem().toString();
        // The placeholder entry is sent as an empty state.
        if (stateValue.equals("Select State")) {
            stateValue = "";
        }
        Bundle bundle = new Bundle();
        bundle.putString("age", age);
        bundle.putString("state", stateValue);
        bundle.putString("sector", categoryValue);
        // Gender and education come from this screen's own extras. number is not forwarded from
        // here.
        bundle.putString("genderValue", getIntent().getExtras().getString("genderValue"));
        bundle.putString("educationValue", getIntent().getExtras().getString("educationValue"));
        Intent intent = new Intent(PersonalDetails1Activity.this, PersonalDetails2Activity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * month is 0-based as in Calendar (0 = January), unlike the spinner's 1 to 12. The result is
     * the year difference, minus one if this year's birthday is still ahead.
     */
    public int getAge(int year, int month, int day) {
        GregorianCalendar cal = new GregorianCalendar();
        int y, m, d, a;

        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(year, month, day);
        a = y - cal.get(Calendar.YEAR);
        // Example: born in month 5 when the current month is 3 gives one year less than the plain
        // difference.
        if ((m < cal.get(Calendar.MONTH)) || ((m == cal.get(Calendar.MONTH)) && (d < cal.get(Calendar.DAY_OF_MONTH)))) {
            --a;
        }
        return a;
    }

}
