/*
 * Runs the first sign-up step: it checks the name and email fields and shows one combined error
 * message if any are wrong. If the input is acceptable, it stores the trimmed values on the shared
 * user record and sends the email to the CHECK_EMAIL endpoint. The response text decides whether
 * the flow goes on to AccountDetailsActivity or shows an error dialog.
 */
package edu.evsanix.selfcare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.app.NavUtils;

import edu.evsanix.selfcare.utils.StringUtils;

import java.util.ArrayList;

public class AccountCreateActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("AccountCreateActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        super.saveData();
        setContentView(R.layout.create_account_layout);

        Button next_button = findViewById(R.id.create_account_next);
        next_button.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                EditText firstName = (EditText) findViewById(R.id.create_account_first_name);
                EditText lastName = (EditText) findViewById(R.id.create_account_last_name);
                EditText email = (EditText) findViewById(R.id.create_account_email);

                // Each flag is true when its field is exactly empty; these checks use the
                // untrimmed text.
                boolean not_first_name = firstName.getText().toString().equals("");
                boolean not_last_name = lastName.getText().toString().equals("");
                boolean not_email = email.getText().toString().equals("");
                // An empty email usually also fails this check, which is why the empty-email
                // branches are tested before the invalid-email ones.
                boolean not_valid_email = !(StringUtils.isValidEmailAddress(email.getText().toString()));
                String error = "";
                // The combined cases are checked first, so one message covers both problems. For
                // example, an empty last name with an empty email matches here, and the later
                // branches are skipped.
                if((not_first_name || not_last_name) && not_email) {
                    error = getString(R.string.provide_name_email_address);
                }
                else if((not_first_name || not_last_name) && not_valid_email) {
                    error =  getString(R.string.provide_name_valid_email_address);
                } else if(not_first_name || not_last_name) {
                    error = getString(R.string.provide_name);
                } else if(not_email) {
                    error = getString(R.string.provide_email_address);
                } else if(not_valid_email) {
                    error = getString(R.string.provide_valid_email_address);
                }

                // An empty error string means every check passed.
                if(error.equals("")){
                    String emailString = email.getText().toString().trim();
                    // The user fields are written before the email check runs, so they keep the
                    // entered values even when the server rejects the email.
                    application.data.IHSCUser.firstName = firstName.getText().toString().trim();
                    application.data.IHSCUser.lastName = lastName.getText().toString().trim();
                    application.data.IHSCUser.email = emailString;

                    ArrayList<Pair<String, String>> keyValueList = new ArrayList<Pair<String,String>>();
                    keyValueList.add(new Pair<>("email", emailString));
                    PostData putData = new PostData(CHECK_EMAIL, keyValueList){
                        @Override
                        protected void onPostExecute(String response){
                            super.onPostExecute(response);
                            Log.d("AccountCreateActivity", "Response from /CheckEmail" + response);
                            // The switch matches exact response strings, so any change in the
                            // server's wording falls through to the default branch.
                            switch(response){
                                case "Email has not been used.":
                                    Intent intent = new Intent(AccountCreateActivity.this, AccountDetailsActivity.class);
                                    startActivity(intent);
                                    break;
                                case "No internet":
                                    createMessage(getString(R.string.create_account_no_internet), AccountCreateActivity.this);
                                    break;
                                default:

                                    // A response containing the connection-problem text is shown
                                    // as it is; any other unrecognised response is reported as a
                                    // duplicate email.
                                    if(response.contains(getString(R.string.problem_with_connection))) {
                                        createMessage(response, AccountCreateActivity.this);
                                    }
                                    else {  // Report only that the email is not unique
                                        createMessage(getString(R.string.email_not_unique), AccountCreateActivity.this);
                                    }
                            }
                        }
                    };
                    putData.execute();
                } else{
                    createMessage(error, AccountCreateActivity.this);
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
