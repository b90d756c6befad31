/*
 * Collects a new password twice, checks it, then either registers a new account or resets an
 * existing account's password, depending on the "passwordReset" intent extra. The click handler
 * writes the accepted password into the shared user in application.data and sends name/value pairs
 * through a PostData request. That request's onPostExecute branches on the result string: known
 * failure strings show a message, anything else moves on. After account creation the returned id
 * is stored on the shared user and a background task fetches the user's activities before the
 * confirmation screen opens.
 */
package edu.evsanix.selfcare;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.app.NavUtils;

import edu.evsanix.selfcare.network.model.IHSCUser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountPasswordActivity extends BaseActivity {
    /**
     * Read once in onCreate from the intent extra, defaulting to false; true selects the reset
     * request over account creation and changes the button text and the visible hints.
     */
    boolean passwordReset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("AccountPasswordActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        super.saveData();
        setContentView(R.layout.account_password_layout);
        passwordReset = getIntent().getBooleanExtra("passwordReset", false);

        Button nextButton = findViewById(R.id.account_password_next);
        // In reset mode the button reads as a reset action, the reset note is shown and the "last
        // step" note is removed from the layout.
        if (passwordReset) {
            nextButton.setText(R.string.reset_your_password);
            findViewById(R.id.account_password_reset).setVisibility(View.VISIBLE);
            findViewById(R.id.account_password_last_step).setVisibility(View.GONE);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = ((EditText) findViewById(R.id.account_password_password)).getText().toString();
                String repeatPassword = ((EditText) findViewById(R.id.account_password_repeat_password)).getText().toString();

                // An empty message means every check passed. The checks run in order and only the
                // first failure is reported: "abc" typed twice gives the length message, while
                // "abc!de" typed twice passes the length check (6) but fails the
                // letters-and-digits pattern.
                String message = "";
                if (password.equals("") || repeatPassword.equals("")) {
                    message = getString(R.string.password_blank);
                } else if (!password.equals(repeatPassword)) {
                    message = getString(R.string.password_same);
                } else if (password.length() < 6) {
                    message = getString(R.string.password_legth);
                } else if (!password.matches("[A-Za-z0-9]+")) {
                    message = getString(R.string.password_alphanumeric);
                }

                //create the account
                if ((message.equals("") && !passwordReset)) {
                    // The password is stored on the shared user before the request is sent, so it
                    // stays there even when the server call fails.
                    application.data.IHSCUser.password = password;
                    final IHSCUser user = application.data.IHSCUser;
                    //put the data in pairs
                    ArrayList<Pair<String, String>> data = new ArrayList<>();
                    data.add(new Pair<>("password", user.password));
                    data.add(new Pair<>("firstName", user.firstName));
                    data.add(new Pair<>("lastName", user.lastName));
                    data.add(new Pair<>("email", user.email));
                    // Birth month and gender are turned into text by concatenation with an empty
                    // string and birth year by String.valueOf, since every pair carries String
                    // values.
                    data.add(new Pair<>("birthdayMonth", "" + user.birthMonth));
                    data.add(new Pair<>("birthdayYear", String.valueOf(user.birthYear)));
                    data.add(new Pair<>("gender", "" + user.genderId));

                    //the new account belongs to the "users" group
                    data.add(new Pair<>("groups", "[{\"group_name\":\"users\"}]"));
                    PostData postData = new PostData(NEW_USER, data) {
                        protected void onPostExecute(String result) {
                            super.onPostExecute(result);
                            // The result is compared with the literal "No internet" and with the
                            // localized error string; any other value is parsed as a JSON object.
                            if (result.equals("No internet")) {
                                createMessage(getString(R.string.create_account_internet_error), AccountPasswordActivity.this);
                            } else if (result.equals(getString(R.string.error))) {
                                createMessage(getString(R.string.create_account_error), AccountPasswordActivity.this);
                            } else {
                                //Save the account id
                                JSONObject object = null;
                                try {
                                    object = new JSONObject(result);
                                    // id stays -1 when "id" holds something other than an Integer,
                                    // such as the string "42". A missing key or unparsable body
                                    // throws JSONException, which is caught before the assignment,
                                    // so UserId keeps its earlier value.
                                    int id = -1;
                                    if (object.get("id") instanceof Integer)
                                        id = object.getInt("id");
                                    application.data.IHSCUser.UserId = id;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Starts whether or not an id was read, and runs alongside the
                                // navigation below rather than before it.
                                new PostLoginMAMASetup().execute();

                                Intent next = new Intent(AccountPasswordActivity.this, AccountConfirmationActivity.class);
                                startActivity(next);
                            }
                        }
                    };
                    postData.execute();
                } else if (message.equals("")) {
                    //reset password
                    application.data.IHSCUser.password = password;
                    final IHSCUser user = application.data.IHSCUser;
                    //put the data in pairs
                    ArrayList<Pair<String, String>> data = new ArrayList<>();
                    // A reset sends only the email and the new password; the email comes from the
                    // shared user, so an earlier screen must have set it.
                    data.add(new Pair<>("email", user.email));
                    data.add(new Pair<>("password", user.password));
                    PostData postData = new PostData(RESET_PASSWORD, data) {
                        protected void onPostExecute(String result) {
                            super.onPostExecute(result);
                            if (result.equals("No internet")) {
                                // Unlike account creation, both failure strings show the same
                                // generic error text here.
                                createMessage(getString(R.string.error), AccountPasswordActivity.this);
                            } else if (result.equals(getString(R.string.error))) {
                                createMessage(getString(R.string.error), AccountPasswordActivity.this);
                            } else {
                                Intent next = new Intent(AccountPasswordActivity.this, CustomServerActivity.class);
                                // After a successful reset the flow restarts at the step named by
                                // the INITIAL_DECISION_STEP app constant, passed as the "stepId"
                                // extra.
                                next.putExtra("stepId", application.data.getAppConstantInt("INITIAL_DECISION_STEP"));
                                startActivity(next);
                            }
                        }
                    };
                    postData.execute();
                } else {
                    createMessage(message, AccountPasswordActivity.this);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back navigates up to this screen's declared parent activity instead of just finishing.
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public boolean showTakeABreak() {
        return false;
    }

    @Override
    public boolean showActionBar() {
        return true;
    }

    /**
     * Calls getUserActivitiesFromMama off the main thread; it returns null because no result is
     * used and onPostExecute is not overridden.
     */
    private class PostLoginMAMASetup extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... object) {
            getUserActivitiesFromMama();
            return null;
        }
    }
}
