/*
 * Shows the closing screen of account creation, with a message built from the email on the shared
 * user record. Its button hands off to CustomServerActivity at the initial decision step, and Back
 * is redirected to the login screen.
 */
package edu.evsanix.selfcare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AccountConfirmationActivity extends BaseActivity {

   @Override
    public void onCreate(Bundle savedInstanceState) {
       Log.d("AccountConfirmation", "onCreate()");
       super.onCreate(savedInstanceState);
       super.saveData();
       // Display message
       setContentView(R.layout.account_confirmation_activity);

       TextView accountConfirmationText = (TextView) findViewById(R.id.account_confirmation_text);
       // The user's email is formatted into the account-created string resource.
       String text = getString(R.string.text_account_created, application.data.IHSCUser.email);
       accountConfirmationText.setText(text);

        // Back to IHSC Application Button
        Button okButton = (Button) findViewById(R.id.account_confirmation_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AccountConfirmationActivity.this, CustomServerActivity.class);
                // The step is passed both as an intent extra and in the inherited stepId field,
                // both from the same app constant.
                intent.putExtra("stepId", application.data.getAppConstantInt("INITIAL_DECISION_STEP"));
                stepId = application.data.getAppConstantInt("INITIAL_DECISION_STEP");
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean showActionBar() {
        return false;
    }

    @Override
    public boolean showTakeABreak(){
        return false;
    }

    @Override
    public void onBackPressed() {
        //Don't allow user to go back on this activity
        Intent intent = new Intent(AccountConfirmationActivity.this, LoginActivity.class);
        startActivity(intent);
    }
}
