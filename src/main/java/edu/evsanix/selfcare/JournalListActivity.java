/*
 * Shows journal entries in two levels within one activity class. Entries are read from the user
 * responses stored under the journal block id and sorted by createDate, oldest first. With
 * firstLevel true (the default), it lists each distinct "month year" once; tapping one starts a
 * new instance with firstLevel false and the chosen month and year as extras. That second level
 * lists only the entries of that month, titled by date and time, and tapping one opens
 * JournalEntryActivity with the entry attached. Both levels show newest first, because items are
 * inserted at the front while walking the oldest-first list.
 */
package edu.evsanix.selfcare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import edu.evsanix.selfcare.network.model.UserResponse;
import edu.evsanix.selfcare.utils.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class JournalListActivity extends BaseActivity {

    protected static final String JOURNAL_ENTRY = "journalEntry";
    boolean firstLevel;
    String month;
    String year;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("JournalListActivity","onCreate()");
        setContentView(R.layout.journal_list_layout);
        super.onCreate(savedInstanceState);
        super.saveData();

        Intent intent = getIntent();
        // A missing extra means the first level, so any launch without extras shows the month
        // overview.
        firstLevel = intent.getBooleanExtra("firstLevel", true);
        if (!firstLevel) {
            // Second level list - filtered by month
            month = intent.getStringExtra("month");
            year = intent.getStringExtra("year");
        }

        // The step id is fixed to the journal list constant, the same id JournalEntryActivity
        // pushes onto the back trace.
        stepId = application.data.getAppConstantInt("JOURNAL_LIST_STEP_ID");

        loadData();
        Button button = (Button) findViewById(R.id.journal_list_button);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent entryIntent = new Intent(JournalListActivity.this, JournalEntryActivity.class);
                startActivity(entryIntent,application.data.getAppConstantInt("JOURNAL_LIST_STEP_ID"));
            }
        });



        setTitletoActionBar(getString(R.string.journal_entries));

        // Only the month-filtered level gets a toolbar back button; the first level leaves through
        // the normal back handling.
        if(!firstLevel)
            enableBackButtonAtToolBar();
    }

    private void loadData() {
        List journalEntries = this.getCreateDateOrderedJournalEntries();
        if (firstLevel) {
            // Use a list to hold unique month + " " + year
            ArrayList<String> monthYearList = new ArrayList<>();
            for (Object journalEntry : journalEntries) {
                UserResponse entry = (UserResponse) journalEntry;
                Calendar calendar = DateUtils.convertMillisecondsToCalendar(DateUtils.convertStringDateToMilliseconds(entry.createDate));
                String monthYearItem = DateUtils.getMonth(calendar) + " " + DateUtils.getYear(calendar);
                // The contains check keeps each month once; inserting at index 0 while walking
                // oldest to newest leaves the latest month at the top, e.g. entries in months A,
                // A, B give the list "B", "A".
                if (!monthYearList.contains(monthYearItem)) {
                    // Add the elements so it is sorted from latest to earliest date
                    monthYearList.add(0, monthYearItem);
                }
            }
            ListView list = (ListView) findViewById(R.id.journal_list_list);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.text_view, monthYearList.toArray(new String[0]));
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the second child of the row layout as the TextView holding the label,
                    // then splits it at the first space, so "<month> <year>" gives the month
                    // before the space and the year after it.
                    String tag = (String)((TextView) ((LinearLayout) view).getChildAt(1)).getText();
                    // extract the month - tag contains <month> + " " + <year>
                    String itemMonth = tag.substring(0, tag.indexOf(' '));
                    String itemYear = tag.substring(tag.indexOf(' ') + 1);
                    Intent intent = new Intent(JournalListActivity.this, JournalListActivity.class);
                    intent.putExtra("firstLevel", false);
                    intent.putExtra("month", itemMonth);
                    intent.putExtra("year", itemYear);
                    startActivity(intent);
                }
            });
        } else {
            // Second level
            List<String> titles = new ArrayList<>();
            // List titles must match journalEntries for index access in onItemListener
            final List<UserResponse> journalEntriesForDate = new ArrayList<>();
            DateFormat fmt = DateUtils.LOCAL_TIMESTAMP_FORMAT;
            // Check for journal entries that match the list selection
            for (Object journalEntry : journalEntries) {
                // Get month and year of the entry
                Date entryDate = null;
                UserResponse entry = (UserResponse) journalEntry;
                try {
                     entryDate = fmt.parse(entry.createDate);
                } catch (ParseException e) {
                    Log.e("JournalListActivity",e.getMessage());
                }
                Calendar calendar = DateUtils.convertMillisecondsToCalendar(entryDate.getTime());
                String entryMonth = DateUtils.getMonth(calendar);
                String entryYear = DateUtils.getYear(calendar);
                // Only entries whose month and year strings equal the extras passed from the first
                // level are shown.
                if (entryMonth.equals(this.month) && entryYear.equals(this.year)) {
                    // Add the elements so it is sorted from latest to earliest date
                    titles.add(0, getJournalEntryTitle(entry));
                    journalEntriesForDate.add(0, entry);
                }
            }
            // Display the matching items
            ListView list = (ListView) findViewById(R.id.journal_list_list);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.text_view, titles.toArray(new String[0]));
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(JournalListActivity.this, JournalEntryActivity.class);
                    // Passes the entry under the key JournalEntryActivity checks, so it opens in
                    // edit mode rather than as a new entry.
                    intent.putExtra(JOURNAL_ENTRY, (UserResponse) journalEntriesForDate.get(position));
                    startActivity(intent,application.data.getAppConstantInt("JOURNAL_LIST_STEP_ID"));
                }
            });

        }
    }

    /**
     * Builds "<month> <day>, <year> <hour>:<minutes> <AM|PM>" on a 12-hour clock; for example hour
     * 0 and minute 5 in the afternoon becomes "12:05 PM".
     */
    public String getJournalEntryTitle(UserResponse journalEntry) {
        // Find entry title
        StringBuilder journalTitle = new StringBuilder();
        // Get month, day, and year
        Calendar calendar = DateUtils.convertMillisecondsToCalendar(DateUtils.convertStringDateToMilliseconds(journalEntry.createDate));
         String JournalMonth = DateUtils.getMonth(calendar);
        String JournalYear = DateUtils.getYear(calendar);
        String JournalDay = DateUtils.getDay(calendar);
        // Get time: hour, minutes, and AM/PM
        String hour = calendar.get(Calendar.HOUR) + ""; // HOUR is from 0-11
        if (hour.equals("0"))
            hour = "12"; // convert 0 to 12
        int minutesValue = calendar.get(Calendar.MINUTE);
        // Pads single-digit minutes, so 7 shows as "07".
        String minutes = minutesValue < 10 ? "0" + minutesValue : "" + minutesValue;
        int timeAmPmValue = calendar.get(Calendar.AM_PM);
        String timeAmPm = timeAmPmValue == Calendar.AM ? "AM" : "PM";

        journalTitle.append(JournalMonth).append(" ").append(JournalDay).append(", ")
                    .append(JournalYear).append(" ")
                    .append(hour).append(":").append(minutes).append(" ")
                    .append(timeAmPm);
        return journalTitle.toString();
    }

    /**
     * Sorts the list returned for the journal block id in place by createDate, ascending; when no
     * list is stored, an empty new list is sorted and returned.
     */
    private List getCreateDateOrderedJournalEntries() {
        List journalEntries = application.data.userResponses.get(application.data.getAppConstantInt("JOURNAL_LIST_BLOCK_ID"), new ArrayList());

        Collections.sort(journalEntries, new Comparator<UserResponse>() {
            DateFormat dateFormat = DateUtils.LOCAL_TIMESTAMP_FORMAT;
            public int compare(UserResponse r1, UserResponse r2) {
                Date result1 = null;
                Date result2 = null;
                try {
                    result1 = dateFormat.parse(r1.createDate);
                } catch (ParseException e) {
                }
                try {
                    result2 = dateFormat.parse(r2.createDate);
                } catch (ParseException e) {
                }
                // When either date fails to parse, compare returns -1 at once and r1 is ordered
                // first.
                if(result1 == null)
                {
                    return -1;
                }
                if(result2 == null)
                {
                    return -1;
                }
                return result1.compareTo(result2);
            }
        });

        return journalEntries;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reloads when the user returns, e.g. from the editor, so a saved or changed entry
        // appears.
        loadData();
    }

    @Override
    public void onBackPressed() {
        // At the second level, back starts a fresh first-level list instead of going back through
        // the activity stack.
        if (firstLevel) {
            super.onBackPressed();
        } else {
            // Return to the first level of filtered journal entries
            Intent intent = new Intent(this, JournalListActivity.class);
            intent.putExtra("firstLevel", true);
            startActivity(intent);
        }
    }

    public boolean showActionBar(){
        return true;
    }

    @Override
    public boolean showTakeABreak(){return false;}
}
