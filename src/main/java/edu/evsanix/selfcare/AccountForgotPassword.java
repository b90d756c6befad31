/*
 * Sends a password-reset request for the typed email to the FORGOT_PASSWORD endpoint and reports
 * the outcome in a dialog. The window ignores touches and shows a progress bar while the request
 * is out, and every path in the response handler restores both. Only a 200 response gives the
 * dialog whose button leads back to LoginActivity.
 */
package edu.evsanix.selfcare;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.app.NavUtils;

import java.util.ArrayList;

public class AccountForgotPassword extends BaseActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("AccountForgotPassword", "onCreate()");
        super.onCreate(savedInstanceState);
        super.saveData();
        setContentView(R.layout.account_forgot_password);

        Button submitButton = (Button) findViewById(R.id.account_forgot_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //disable touch events and show progress bar
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                findViewById(R.id.forgot_password_progress_bar).setVisibility(View.VISIBLE);

                EditText emailTextView = (EditText) findViewById(R.id.account_forgot_email);
                // The email is sent exactly as typed, with no trimming or format check on this
                // screen.
                String email = emailTextView.getText().toString();

                ArrayList<Pair<String, String>> keyValueList = new ArrayList<>();
                keyValueList.add(new Pair<>("email", email));
                PostData putData = new PostData(FORGOT_PASSWORD, keyValueList){
                    @Override
                    protected void onPostExecute(String result){
                        super.onPostExecute(result);
                        // The progress bar is hidden and touch is restored before the result is
                        // examined, so every outcome leaves the screen usable again.
                        findViewById(R.id.forgot_password_progress_bar).setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // The "No internet" result is checked first, before the status code is
                        // read.
                        if(result.equals("No internet")){
                            createMessage(getString(R.string.no_internet_forgot_password), AccountForgotPassword.this);
                        } else{
                            // A 429 status gets its own too-many-requests message; any other
                            // status that is not 200 gets the general error.
                            if(responseCode == 429){
                                createMessage(getString(R.string.forgot_password_too_many_error), AccountForgotPassword.this);

                            } else if(responseCode != 200){
                                createMessage(getString(R.string.forgot_password_error), AccountForgotPassword.this);
                            }else{
                                // This listener runs when the dialog button is pressed, so the
                                // user reads the check-your-email notice before being sent to the
                                // login screen.
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(AccountForgotPassword.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                };
                                createMessage(getString(R.string.forgot_password_check_email), AccountForgotPassword.this, dialogClickListener);
                            }
                        }
                    }
                };
                putData.execute();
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
