/*
 * Edits one journal entry: it opens an entry passed in the intent under "journalEntry", or a blank
 * entry dated now when there is none, and shows its text and creation date. The save button, the
 * hardware back key and the toolbar home button all run saveEntry, which stores non-empty text,
 * posts user data and then calls goBack. goBack opens the month-filtered JournalListActivity for
 * the entry's month and year and finishes this screen. The step and block ids stored on the entry
 * come from app constants, so the list screen can find the entry again by block id.
 */
package edu.evsanix.selfcare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import edu.evsanix.selfcare.network.model.UserResponse;
import edu.evsanix.selfcare.utils.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class JournalEntryActivity extends BaseActivity {

    UserResponse journalEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("JournalEntryActivity","onCreate()");
        setContentView(R.layout.journal_entry_layout);
        super.onCreate(savedInstanceState);
        super.saveData();

        Intent intent = getIntent();
        // An existing entry keeps its createDate, so editing it later never moves it to another
        // month in the list.
        if(intent.hasExtra("journalEntry"))
        {
            // if existing
            journalEntry = (UserResponse) intent.getSerializableExtra("journalEntry");
        }
        else
        {
            // if new
            journalEntry = new UserResponse();
            journalEntry.responseString = "";
            journalEntry.createDate = DateUtils.getTodayDateLong();
        }

        EditText editText = (EditText) findViewById(R.id.journal_entry_text);
        editText.setText(journalEntry.responseString);
        // Puts the cursor after the last character so typing continues the existing text.
        editText.setSelection(journalEntry.responseString.length());

        Button button = (Button) findViewById(R.id.journal_entry_button);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveEntry();
            }
        });

        // The title uses the full month name, two-digit day and four-digit year; if createDate
        // does not parse, the stack trace is printed and the title is left unset.
        try {
            String dateText = journalEntry.createDate;
            DateFormat dateFormat = DateUtils.LOCAL_TIMESTAMP_FORMAT;
            Date date = dateFormat.parse(journalEntry.createDate);

            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
            setTitletoActionBar(dateTimeFormat.format(date.getTime()));
        }catch (ParseException e) {
            e.printStackTrace();
        }



        enableBackButtonAtToolBar();
    }
    

    /**
     * Every exit path from this screen goes through here, so an entry is saved whenever the user
     * leaves with some text typed.
     */
    private void saveEntry()
    {
        // add the journal list step to the back trace unless it is the current step, the newest
        // entry at the front
        boolean isCurrentStep = (application.data.IHSCUser.backTrace.size() > 0)
                && (application.data.IHSCUser.backTrace.get(0) == stepId);
        // The journal list step id is pushed to the front of the back trace only when the front is
        // not the current step id; an empty back trace always gets the push.
        if(!isCurrentStep) {
            application.data.IHSCUser.backTrace.add(0, application.data.getAppConstantInt("JOURNAL_LIST_STEP_ID"));
        }


        EditText editText = (EditText) findViewById(R.id.journal_entry_text);

        // Empty text skips the save but still posts and navigates back, so a new blank entry is
        // never stored.
        if(!editText.getText().toString().equals(""))
        {
            journalEntry.responseString = editText.getText().toString();

            String todayTimeString = DateUtils.LOCAL_TIMESTAMP_FORMAT.format(new Date());

            // if existing? save (update)
            // if new? save insert)
            journalEntry.lastModified = todayTimeString;
            // Marks the entry as not yet sent, for postAllUserData to pick up.
            journalEntry.posted = false;

            journalEntry.stepId = application.data.getAppConstantInt("JOURNAL_LIST_STEP_ID");
            journalEntry.blockId = application.data.getAppConstantInt("JOURNAL_LIST_BLOCK_ID");

            UserResponse.saveUserResponseToMemoryAndDB(application,mStoreManager, journalEntry);
        }
        postAllUserData();
        goBack();
    }

    @Override
    public void onBackPressed() {
        saveEntry();
    }
    
    private void goBack() {
        // Get the entry date
        Date entryDate = null;
        DateFormat fmt = DateUtils.LOCAL_TIMESTAMP_FORMAT;
        try {
            entryDate = fmt.parse(journalEntry.createDate);
        } catch (ParseException e) {
            Log.e("JournalEntryActivity",e.getMessage());
        }
        Calendar calendar = DateUtils.convertMillisecondsToCalendar(entryDate.getTime());
        
        String month = DateUtils.getMonth(calendar);
        String year = DateUtils.getYear(calendar);

        // Display second level list - filtered by month
        Intent intent = new Intent(this, JournalListActivity.class);
        intent.putExtra("firstLevel", false);
        intent.putExtra("month", month);
        intent.putExtra("year", year);

        startActivity(intent);        
        // Finishing removes this editor from the back stack, so back from the list does not reopen
        // it.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            saveEntry();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean showActionBar(){
        return true;
    }

    @Override
    public boolean showTakeABreak(){return false;}
}
