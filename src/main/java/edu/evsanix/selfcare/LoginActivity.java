/*
 * Runs the login screen. It checks that email and password are both filled in, posts them to the
 * login endpoint in the background and, on success, builds a user object from the JSON reply and
 * stores it in the shared application data. After the user is stored, getAllUserDataFromMama runs,
 * then postExecute picks the next screen from that stored user. A failed post or bad JSON shows a
 * message, and the progress bar is hidden again only for the "ERROR" result. Links on the screen
 * open account creation, the forgot-password screen or an explanatory dialog.
 */
package edu.evsanix.selfcare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import edu.evsanix.selfcare.network.model.IHSCUser;
import edu.evsanix.selfcare.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @Override
    public boolean showTakeABreak() {
        return false;
    }

    @Override
    public boolean showActionBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("LoginActivity", "onCreate()");

        super.onCreate(savedInstanceState);

        saveData();

        setContentView(R.layout.login_layout);

        // Clearing firstTime here means any later check of the flag sees that the login screen has
        // already been reached.
        application.data.firstTime = false;

        TextView createAccount = findViewById(R.id.login_create_account);
        StringUtils.underlineText(createAccount);
        createAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, AccountCreateActivity.class);
                startActivity(intent);
            }
        });

        TextView whyCreate = findViewById(R.id.login_why);
        StringUtils.underlineText(whyCreate);
        whyCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);

                builder.setMessage(R.string.why_create_account_response);

                // A neutral OK button with a null listener only dismisses the dialog.
                builder.setNeutralButton(android.R.string.ok, null);
                builder.create();
                builder.show();
            }
        });

        TextView forgotPassword = findViewById(R.id.login_forgot_password);
        StringUtils.underlineText(forgotPassword);
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, AccountForgotPassword.class);
                startActivity(intent);
            }
        });

        Button loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read when the button is pressed, so the text as it stands at
                // that moment is what gets checked and sent.
                String email = ((EditText) findViewById(R.id.login_email)).getText().toString();
                String password = ((EditText) findViewById(R.id.login_password)).getText().toString();

                // Only the exact empty string counts as missing; a field holding only spaces
                // passes and is posted as it is.
                boolean missingEmail = email.equals("");
                boolean missingPassword = password.equals("");

                String invalidElements = "";

                // When both fields are filled, invalidElements stays empty, and that is the signal
                // below to start the post. Otherwise it holds the message naming what is missing;
                // for example, only the password empty gives provide_password.
                if (!missingEmail && !missingPassword) {
                } else if (missingEmail && missingPassword) {
                    invalidElements = getString(R.string.provide_username_and_password);
                } else if (missingEmail) {
                    invalidElements = getString(R.string.provide_username);
                } else {
                    invalidElements = getString(R.string.provide_password);
                }

                if (invalidElements.equals("")) {
                    // The bar stays visible on success while the next screen starts; onPostExecute
                    // hides it only when the result is "ERROR".
                    findViewById(R.id.login_progress_bar).setVisibility(View.VISIBLE);

                    // The fields go to the LOGIN endpoint as name/value pairs under the keys email
                    // and password.
                    List<Pair<String, String>> postVars = new ArrayList<Pair<String, String>>();
                    postVars.add(new Pair<String, String>("email", email));
                    postVars.add(new Pair<String, String>("password", password));
                    PostData postData = new PostData(BaseActivity.LOGIN, postVars) {

                        @Override
                        public String doInBackground(Void... params) {
                            // The checks below read response after the superclass request has run.
                            super.doInBackground(params);

                            // A null, empty or literal "ERROR" reply is reported as a wrong email
                            // or password. The null test comes first, so the equals and isEmpty
                            // calls never run on null.
                            if (response == null || response.equals("ERROR") || response.isEmpty()) {
                                createMessage(getString(R.string.username_password_mismatch), LoginActivity.this);

                                return "ERROR";
                            }

                            if (response.equals("No internet")) {
                                createMessage(getString(R.string.no_internet_login), LoginActivity.this);

                                return "ERROR";
                            }

                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                IHSCUser ihscUser = new IHSCUser();
                                // JSONObject.get throws JSONException when the key is absent,
                                // which ends in the catch below as a mismatch message. A present
                                // but non-integer id, such as JSON null or a string, gives -1.
                                if (jsonObject.get("id") instanceof Integer) {
                                    ihscUser.UserId = (int) jsonObject.getInt("id");
                                } else {
                                    ihscUser.UserId = -1;
                                }
                                // getString throws when a key is absent, so first name, last name
                                // and email are all required for the login to succeed.
                                ihscUser.firstName = jsonObject.getString("firstName");
                                ihscUser.lastName = jsonObject.getString("lastName");
                                ihscUser.email = jsonObject.getString("email");
                                try {
                                    // Gender arrives as text and is parsed: "2" gives 2, while "x"
                                    // gives -1 through NumberFormatException. An absent gender key
                                    // still throws JSONException to the outer catch.
                                    ihscUser.setGenderId(Integer.parseInt(jsonObject.getString("gender")));
                                } catch (NullPointerException nullpo) {
                                    ihscUser.setGenderId(-1);
                                } catch (NumberFormatException numberFormatNullpo) {
                                    ihscUser.setGenderId(-1);
                                }
                                // A birth month that is present but not an integer falls back to
                                // 1, and a birth year likewise falls back to 0.
                                if (jsonObject.get("birthdayMonth") instanceof Integer) {
                                    ihscUser.birthMonth = (int) jsonObject.getInt("birthdayMonth");
                                } else {
                                    ihscUser.birthMonth = 1;
                                }
                                if (jsonObject.get("birthdayYear") instanceof Integer) {
                                    ihscUser.birthYear = (int) jsonObject.getInt("birthdayYear");
                                } else {
                                    ihscUser.birthYear = 0;
                                }
                                // Each flag defaults to false, and only a real JSON boolean
                                // overrides it; the string "true" leaves it false.
                                ihscUser.passwordReset = false;
                                if (jsonObject.get("pwReset") instanceof Boolean) {
                                    ihscUser.passwordReset = (boolean) ((Boolean) jsonObject.getBoolean("pwReset"));
                                }
                                ihscUser.acceptedEULA = false;
                                if (jsonObject.get("readEula") instanceof Boolean) {
                                    ihscUser.acceptedEULA = (boolean) ((Boolean) jsonObject.getBoolean("readEula"));
                                }
                                // The current core area defaults to 0 unless the reply holds an
                                // integer for it.
                                ihscUser.setCurrentCoreAreaId(0);
                                if (jsonObject.get("currentCoreArea") instanceof Integer) {
                                    ihscUser.setCurrentCoreAreaId((int) jsonObject.getInt("currentCoreArea"));
                                }

                                // The user must be stored before postExecute runs, because
                                // postExecute reads passwordReset from application.data.IHSCUser.
                                application.data.IHSCUser = ihscUser;

                                getAllUserDataFromMama(LoginActivity.this);

                                LoginActivity.this.postExecute();

                                // An empty string marks success, so onPostExecute leaves the
                                // progress bar showing.
                                return "";
                            } catch (JSONException e) {
                                e.printStackTrace();

                                createMessage(getString(R.string.username_password_mismatch), LoginActivity.this);

                                return "ERROR";
                            }
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);

                            // s is never null here, because every path in doInBackground returns
                            // either "" or "ERROR".
                            if (s.equals("ERROR")) {
                                findViewById(R.id.login_progress_bar).setVisibility(View.GONE);
                            }
                        }
                    };
                    postData.execute();
                } else {
                    // Shows which field is missing, and nothing is posted.
                    createMessage(invalidElements, LoginActivity.this);
                }
            }


        });
    }

    // Adds a button that deliberately crashes the app, for testing crash handling.
    private void addCrashButton() {
        LinearLayout linearLayout = new LinearLayout(this);
        Button crashButton = new Button(this);
        crashButton.setText("RunTimeException!");
        crashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                throw new RuntimeException("This is a forced RuntimeException to manually crash the app.");
            }
        });
        linearLayout.addView(crashButton);
        // addContentView adds the row on top of the existing content view instead of replacing the
        // layout.
        addContentView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Must run after the login reply has been parsed. A pending password reset opens the password
     * screen with the passwordReset extra set to true. Otherwise the step screen opens at the
     * INITIAL_DECISION_STEP app constant, which is passed both as the stepId extra and to the
     * startActivity overload that takes a step id.
     */
    protected void postExecute() {
        if (application.data.IHSCUser.passwordReset) {
            Intent resetPasswordIntent = new Intent(LoginActivity.this, AccountPasswordActivity.class);
            resetPasswordIntent.putExtra("passwordReset", true);
            startActivity(resetPasswordIntent);
        } else {
            Intent intent = new Intent(LoginActivity.this, CustomServerActivity.class);
            intent.putExtra("stepId", application.data.getAppConstantInt("INITIAL_DECISION_STEP"));
            startActivity(intent, application.data.getAppConstantInt("INITIAL_DECISION_STEP"));
        }

    }
}
