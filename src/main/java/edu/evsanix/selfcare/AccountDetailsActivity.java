/*
 * Collects birth month, birth year and gender for sign-up through three spinners, each of which
 * starts with a placeholder entry at position 0. The continue handler rejects any spinner still on
 * its placeholder. Otherwise it writes the values to the shared user record and opens the avatar
 * step.
 */
package edu.evsanix.selfcare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.core.app.NavUtils;

import java.util.Calendar;

public class AccountDetailsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("AccountDetailsActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        super.saveData();
        setContentView(R.layout.account_details_layout);

        //Month Spinner
        final Spinner month_spinner = (Spinner) findViewById(R.id.account_details_month);
        // With the placeholder at index 0, the positions of January to December are 1 to 12, and
        // that position is stored directly as birthMonth.
        String[] months = new String[] {
                getString(R.string.month),
                getString(R.string.january),
                getString(R.string.february),
                getString(R.string.march),
                getString(R.string.april),
                getString(R.string.may),
                getString(R.string.june),
                getString(R.string.july),
                getString(R.string.august),
                getString(R.string.septermber),
                getString(R.string.october),
                getString(R.string.november),
                getString(R.string.december)
        };
        ArrayAdapter month_adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, months);
        month_spinner.setAdapter(month_adapter);

        //Year Spinner
        final Spinner year_spinner = (Spinner) findViewById(R.id.account_details_year);
        // One placeholder plus 100 years, starting 18 years before the current year and going back
        // one year per entry; if the current year is Y, the entries run from Y-18 down to Y-117.
        String[] years = new String[101];
        years[0] = getString(R.string.year);
        int start_year = Calendar.getInstance().get(Calendar.YEAR) - 18;
        for(int i = 1; i < 101; ++i) {
            years[i] = "" + start_year;
            --start_year;
        }
        ArrayAdapter year_adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, years);
        year_spinner.setAdapter(year_adapter);

        // Gender Spinner
        final Spinner gender_spinner = (Spinner) findViewById(R.id.account_details_gender);
        // The selected position is stored as genderId, so this order fixes the ids: 1 male, 2
        // female, 3 transgender, 4 other and 5 prefer not to answer.
        String[] genders = new String[] {
                getResources().getString(R.string.gender),
                getString(R.string.male),
                getString(R.string.female),
                getString(R.string.transgender),
                getString(R.string.other),
                getString(R.string.prefer_not_to_answer)
        };

        final ArrayAdapter gender_adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, genders);
        gender_spinner.setAdapter(gender_adapter);

        Button continue_button = findViewById(R.id.account_details_next);
        continue_button.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                boolean incomplete = false;
                // Position 0 is the placeholder in each spinner, so any of them left there marks
                // the form as incomplete, and one message covers all three.
                if(month_spinner.getSelectedItemPosition() == 0){
                    incomplete = true;
                }
                if(year_spinner.getSelectedItemPosition() == 0){
                    incomplete = true;
                }
                if(gender_spinner.getSelectedItemPosition() == 0){
                    incomplete = true;
                }

                if(!incomplete) {
                    application.data.IHSCUser.birthMonth = month_spinner.getSelectedItemPosition();
                    // The selected item is the year text built above; it is not the placeholder
                    // here, so it parses as a number.
                    application.data.IHSCUser.birthYear = Integer.parseInt((String) year_spinner.getSelectedItem());
                    application.data.IHSCUser.genderId = gender_spinner.getSelectedItemPosition();

                    Intent intent = new Intent(AccountDetailsActivity.this, AccountAvatarActivity.class);
                    startActivity(intent);
                } else{
                    createMessage(getString(R.string.provide_month_year_gender), AccountDetailsActivity.this);
                }
            }
        });
    }

    @Override
    public boolean showActionBar() {
        return true;
    }

    @Override
    public boolean showTakeABreak(){
        return false;
    }

    @Override
    public void onBackPressed() {
        NavUtils.navigateUpFromSameTask(this);
    }

}
