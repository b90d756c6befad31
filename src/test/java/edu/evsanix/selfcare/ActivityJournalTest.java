/*
 * Drives the activity-tracking and journal screens end to end under Robolectric, and checks both
 * what the screens show and what StandIn has stored. Each test starts from Sam logged in at home.
 * Screens are chained by clicking a view, then waiting for the intent it starts with nextActivity
 * and opening it with follow, so each step depends on the previous screen's click having fired.
 * storedActivity and standInHasMinutes read StandIn's JSON state and wait on it with idleUntil,
 * because posts reach the server after the screen has already moved on. Some tests then simulate a
 * new process or a new device by resetting the database helper, replacing application().data and,
 * for a new device, deleting selfcare.db before logging in again.
 */
package edu.evsanix.selfcare;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J12, J13: tracking activities; the journal. */
public class ActivityJournalTest extends AppTestBase {

    Activity home;

    @Before
    public void loggedIn() throws Exception {
        home = samAtHome();
    }

    /**
     * Scans StandIn's "activities" array in order and returns the first entry whose name matches
     * exactly, or null when none does.
     */
    static JsonObject storedActivity(String name) throws Exception {
        for (JsonElement a : StandIn.state().getAsJsonArray("activities")) {
            if (a.getAsJsonObject().get("name").getAsString().equals(name)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    /** Waits until the stand-in holds this many minutes for the user's response to the activity. */
    static void standInHasMinutes(String name, int minutes) throws InterruptedException {
        // Only a response with userId 1000 and exactly the given minutes counts, so a stored
        // response that still has the old duration keeps the wait going. Any exception raised
        // while reading the JSON is wrapped in an AssertionError.
        StandIn.idleUntil(() -> {
            try {
                JsonObject activity = storedActivity(name);
                for (JsonElement r : activity.getAsJsonArray("userResponses")) {
                    if (r.getAsJsonObject().get("userId").getAsInt() == 1000
                            && r.getAsJsonObject().get("durationMinutes").getAsInt() == minutes) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Opens the list of the user's activities by tapping its label on home, and returns the screen
     * that tap starts.
     */
    static Activity currentActivities(Activity home) throws Exception {
        withText(home, "My activities").performClick();
        return follow(nextActivity(home));
    }

    @Test
    public void aPredefinedActivityIsAddedEditedAndDeleted() throws Exception {
        Activity current = currentActivities(home);
        current.findViewById(R.id.activity_create_button_add).performClick();
        Activity add = follow(nextActivity(current));
        Activity choose = AccountTest.tap(add, application().getString(R.string.choose_from_activity_list));
        // withText throws when the text is absent, so this line asserts that the predefined list
        // also offers other activities besides the one tapped.
        withText(choose, "Gardening");
        Activity predefined = AccountTest.tap(choose, "Walking");
        // Seek bar progress 30 and spinner selection 3 are what appear below as "30 minutes, 3
        // times per week".
        views(predefined, SeekBar.class).get(0).setProgress(30);
        views(predefined, Spinner.class).get(0).setSelection(3);
        current = AccountTest.tap(predefined, application().getString(R.string.next));
        withText(current, "Activity 1: Walking");
        withText(current, "Moderate exercise activity for 30 minutes, 3 times per week");
        // The screen shows the activity before the post completes, so the stored duration is
        // awaited separately.
        standInHasMinutes("Walking", 30);

        predefined = AccountTest.tap(current, "Activity 1: Walking");
        views(predefined, SeekBar.class).get(0).setProgress(45);
        current = AccountTest.tap(predefined, application().getString(R.string.update));
        withText(current, "Moderate exercise activity for 45 minutes, 3 times per week");
        standInHasMinutes("Walking", 45);
        // Counts the responses of user 1000, to check that the update replaced the first response
        // instead of adding a second; with both 30 and 45 kept, the count would be 2.
        int responses = 0;
        for (JsonElement r : storedActivity("Walking").getAsJsonArray("userResponses")) {
            responses += r.getAsJsonObject().get("userId").getAsInt() == 1000 ? 1 : 0;
        }
        assertEquals(1, responses);

        predefined = AccountTest.tap(current, "Activity 1: Walking");
        current = AccountTest.tap(predefined, application().getString(R.string.delete));
        // After the delete, the activity list container has no rows left.
        assertEquals(0, ((android.view.ViewGroup) current.findViewById(R.id.activity_create_activity_list)).getChildCount());

        // opened again, the deleted activity starts empty and is added anew
        current.findViewById(R.id.activity_create_button_add).performClick();
        choose = AccountTest.tap(follow(nextActivity(current)), application().getString(R.string.choose_from_activity_list));
        predefined = AccountTest.tap(choose, "Walking");
        // Progress 0 shows that the re-added activity does not carry over the deleted 45 minutes.
        assertEquals(0, views(predefined, SeekBar.class).get(0).getProgress());
        views(predefined, SeekBar.class).get(0).setProgress(20);
        // Selection 2 with progress 20 produces the "20 minutes, 2 times per week" text checked
        // next.
        views(predefined, Spinner.class).get(0).setSelection(2);
        current = AccountTest.tap(predefined, application().getString(R.string.next));
        withText(current, "Moderate exercise activity for 20 minutes, 2 times per week");
    }

    /** Adds a custom exercise activity of 20 minutes twice a week; returns the list it leads to. */
    static Activity addCustomActivity(Activity current, String name) throws Exception {
        // Fills every field the custom form requires (name, type, intensity, duration and
        // frequency), so that Next passes validation. These are the same values that produce
        // "Vigorous exercise activity for 20 minutes, 2 times per week" in the test below.
        current.findViewById(R.id.activity_create_button_add).performClick();
        Activity custom = AccountTest.tap(follow(nextActivity(current)), application().getString(R.string.add_custom_activity));
        type(custom, R.id.activity_add_custom_name, name);
        withText(custom, "Exercise").performClick();
        views(custom, Spinner.class).get(0).setSelection(3);
        views(custom, SeekBar.class).get(0).setProgress(20);
        views(custom, Spinner.class).get(1).setSelection(2);
        custom.findViewById(R.id.activity_add_custom_next_button).performClick();
        return follow(nextActivity(custom));
    }

    @Test
    public void aCustomActivityNeedsEveryItemAndComesBackOnAFreshDevice() throws Exception {
        Activity current = currentActivities(home);
        current.findViewById(R.id.activity_create_button_add).performClick();
        Activity add = follow(nextActivity(current));
        Activity custom = AccountTest.tap(add, application().getString(R.string.add_custom_activity));
        // Resource names listed in the order the form reports missing fields. Each pass clicks
        // Next with one more field filled, expects the message for the first empty field, then
        // applies the matching fix. For example, pass 0 has no name and expects name_for_activity;
        // after "Yoga" is typed, pass 1 expects select_type.
        String[] errors = {"name_for_activity", "select_type", "select_intensity_error", "select_duration",
                "select_frequency_error"};
        Runnable[] fixes = {
            () -> type(custom, R.id.activity_add_custom_name, "Yoga"),
            () -> withText(custom, "Exercise").performClick(),
            () -> views(custom, Spinner.class).get(0).setSelection(3),
            () -> views(custom, SeekBar.class).get(0).setProgress(20),
            () -> views(custom, Spinner.class).get(1).setSelection(2)};
        for (int i = 0; i < errors.length; i++) {
            // Clears the latest dialog so that dialogMessage waits for this pass's dialog instead
            // of returning the previous pass's message.
            ShadowDialog.reset();
            custom.findViewById(R.id.activity_add_custom_next_button).performClick();
            // getIdentifier turns the resource name into its string id at run time, so the
            // expected text comes from the app's own resources.
            assertEquals(application().getString(application().getResources().getIdentifier(errors[i], "string",
                    "edu.evsanix.selfcare")), dialogMessage());
            fixes[i].run();
        }
        // With all five fixes applied, Next now leads on to the list.
        custom.findViewById(R.id.activity_add_custom_next_button).performClick();
        current = follow(nextActivity(custom));
        withText(current, "Activity 1: Yoga");
        withText(current, "Vigorous exercise activity for 20 minutes, 2 times per week");
        StandIn.idleUntil(() -> {
            try {
                return storedActivity("Yoga") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The stored activity records user 1000 as its creator.
        assertEquals(1000, storedActivity("Yoga").get("createdBy").getAsInt());

        // A new process with empty memory and no local database, so the activity can only come
        // back from StandIn through login.
        freshProcess();
        application().data = new BaseData();
        application().deleteDatabase("selfcare.db");
        Activity again = currentActivities(logIn("sam@example.org", "secret1"));
        withText(again, "Activity 1: Yoga");
    }

    @Test
    public void twoActivitiesMadeOfflineEachKeepTheirOwnRowInTheStore() throws Exception {
        // With the server stopped, both activities are created while offline and exist only in the
        // local store.
        StandIn.stop();
        // The inner call returns the list screen, and the outer call adds the second activity from
        // that list.
        addCustomActivity(addCustomActivity(currentActivities(home), "Pilates"), "Tai chi");
        // A new process that keeps selfcare.db, so the two rows are read back from the local
        // store.
        freshProcess();
        application().data = new BaseData();
        Activity stored = currentActivities(follow(nextActivity(launch())));
        withText(stored, "Activity 1: Pilates");
        // A second row that had replaced the first would make one of these two lookups fail.
        withText(stored, "Activity 2: Tai chi");
    }

    @Test
    public void journalEntriesAreKeptPostedAndComeBack() throws Exception {
        // Moves to the goals tab first, then switches the bottom navigation to the journal item.
        AccountTest.tab(home, R.id.navigation_item_goals);
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.navigation_item_journal);
        Activity months = follow(nextActivity(home));
        assertEquals(0, ((ListView) months.findViewById(R.id.journal_list_list)).getCount());

        months.findViewById(R.id.journal_list_button).performClick();
        Activity entry = follow(nextActivity(months));
        // Saving an entry with no text goes back to the list without adding an entry, as the zero
        // count below confirms.
        entry.findViewById(R.id.journal_entry_button).performClick();
        Activity list = follow(nextActivity(entry));
        assertEquals(0, ((ListView) list.findViewById(R.id.journal_list_list)).getCount());

        list.findViewById(R.id.journal_list_button).performClick();
        entry = follow(nextActivity(list));
        type(entry, R.id.journal_entry_text, "A good day");
        entry.findViewById(R.id.journal_entry_button).performClick();
        list = follow(nextActivity(entry));
        ListView entries = list.findViewById(R.id.journal_list_list);
        assertEquals(1, entries.getCount());
        // as a user who opens the entry again later: its post has come back from the stand-in
        StandIn.idleUntil(() -> application().data.userResponses.get(15001).get(0).posted);
        // performItemClick needs a row view, so the adapter builds row 0 for the click.
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        entry = follow(nextActivity(list));
        assertEquals("A good day", ((android.widget.TextView) entry.findViewById(R.id.journal_entry_text)).getText().toString());
        type(entry, R.id.journal_entry_text, "A very good day");
        entry.findViewById(R.id.journal_entry_button).performClick();
        // Waits until StandIn holds the edited text for the response stored under block 15001.
        StandIn.idleUntil(() -> {
            try {
                JsonObject stored = FlowTest.storedResponse(15001);
                return stored != null && stored.get("responseText").getAsString().equals("A very good day");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // one journal entry, besides the tracking responses the stand-in writes for the steps walked
        int journal = 0;
        // Counts the stored responses with blockId 15001; the count of 1 shows that the edit
        // updated the existing entry instead of posting a second one.
        for (com.google.gson.JsonElement r : StandIn.state().getAsJsonArray("responses")) {
            journal += r.getAsJsonObject().get("blockId").getAsInt() == 15001 ? 1 : 0;
        }
        assertEquals(1, journal);

        // A fresh device: empty memory and no local database, so the entry must be fetched from
        // StandIn after login.
        freshProcess();
        application().data = new BaseData();
        application().deleteDatabase("selfcare.db");
        logIn("sam@example.org", "secret1");
        // as a user who opens the journal once the app has fetched it from the stand-in
        StandIn.idleUntil(() -> !application().data.userResponses.get(15001, new java.util.ArrayList<>()).isEmpty());
        assertEquals("A very good day", application().data.userResponses.get(15001).get(0).responseString);
    }
}
