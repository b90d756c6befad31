/*
 * Robolectric tests that drive server-defined steps from the home screen. Each test starts from
 * the activity samAtHome returns, kept in home, and moves between screens by tapping visible
 * texts. They check the widgets, intents and stepId extras each step produces, then poll the
 * StandIn server's stored JSON state with StandIn.idleUntil until answers, step tracking or debug
 * logs arrive. The static helpers storedResponse, tracked and fill are shared, and
 * ReminderSyncTest also calls storedResponse.
 */
package edu.evsanix.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

/** J9, J20, J24: server-defined steps, their inputs and branches, the bottom bar and Back. */
public class FlowTest extends AppTestBase {

    /**
     * Reassigned before every test by loggedIn, so no test sees screens another test opened.
     */
    Activity home;

    @Before
    public void loggedIn() throws Exception {
        home = samAtHome();
    }

    /**
     * Returns the first stored response whose blockId matches, so later duplicates are ignored, or
     * null when none exists yet; callers poll until it is not null.
     */
    static JsonObject storedResponse(int blockId) throws Exception {
        // StandIn.state() reads and parses the state file on each call, so every call sees what
        // the server has written since the last one.
        for (JsonElement r : StandIn.state().getAsJsonArray("responses")) {
            if (r.getAsJsonObject().get("blockId").getAsInt() == blockId) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void contentBlocksRenderAndAct() throws Exception {
        withText(home, "Welcome Sam");
        Activity page = AccountTest.tap(home, "Content blocks");
        for (String text : new String[]{"All kinds of content", "Body text with bold words.", "A green box",
                "A yellow box", "A gray bar", "A yellow bar", "A heading with an icon", "An edit row"}) {
            withText(page, text);
        }
        // Exactly one video view: a second video block or a missing one fails here.
        assertEquals(1, views(page, android.widget.VideoView.class).size());
        // the image block shows the picture the stand-in serves
        StandIn.idleUntil(() -> views(page, android.widget.ImageView.class).stream()
                .anyMatch(image -> image.getId() == R.id.image_view && image.getDrawable() != null));
        View inside = withText(page, "Text inside the accordion.");
        // The accordion body starts hidden, and each tap on "More" toggles it. The second tap
        // proves it closes again rather than only opening.
        assertEquals(View.GONE, inside.getVisibility());
        withText(page, "More").performClick();
        assertEquals(View.VISIBLE, inside.getVisibility());
        withText(page, "More").performClick();
        assertEquals(View.GONE, inside.getVisibility());

        withText(page, "An external link").performClick();
        // The external link starts an ACTION_VIEW intent for its URL instead of opening an in-app
        // step.
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/", browser.getDataString());

        // The default of -1 makes a missing stepId extra fail the check instead of passing as 0.
        assertEquals(110, AccountTest.tap(page, "Back to home").getIntent().getIntExtra("stepId", -1));
    }

    @Test
    public void answersAreSavedPostedShownAgainAndBranchedOn() throws Exception {
        Activity questions = AccountTest.tap(home, "Questions");
        // Fills one input of each kind: text, option "Walking", spinner position 1 and seek bar
        // 60; the stored values are checked below.
        views(questions, EditText.class).get(0).setText("sleep more");
        withText(questions, "Walking").performClick();
        views(questions, Spinner.class).get(0).setSelection(1);
        views(questions, SeekBar.class).get(0).setProgress(60);
        withText(questions, "Continue").performClick();
        Activity result = AccountTest.tap(questions, "Next");
        // the invisible step 206 runs its query on the device: Walking was chosen, so 204 shows
        assertEquals(206, result.getIntent().getIntExtra("stepId", -1));
        withText(result, "Result A");

        // Posting is asynchronous, so the test waits for block 20201. The lambda wraps the checked
        // exception because BooleanSupplier cannot throw one.
        StandIn.idleUntil(() -> {
            try {
                return storedResponse(20201) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("sleep more", storedResponse(20201).get("responseText").getAsString());
        assertEquals(2020401, storedResponse(20204).getAsJsonArray("options").get(0).getAsJsonObject().get("optionId").getAsInt());
        assertEquals(2020502, storedResponse(20205).getAsJsonArray("options").get(0).getAsJsonObject().get("optionId").getAsInt());
        // With the seek bar at 60, the test expects the server to hold the text "7".
        assertEquals("7", storedResponse(20207).get("responseText").getAsString());

        // Reopening the step from home must show the saved answers again: the same text and
        // spinner position 1.
        Activity again = AccountTest.tap(home, "Questions");
        assertEquals("sleep more", views(again, EditText.class).get(0).getText().toString());
        assertEquals(1, views(again, Spinner.class).get(0).getSelectedItemPosition());
    }

    /** Waits until the stand-in's exploration tracking response lists the step. */
    static void tracked(int step) throws InterruptedException {
        // Block 20802 holds the tracked steps as space-separated ids. Splitting and comparing
        // whole tokens means "110 202" matches step 202 but not step 20.
        StandIn.idleUntil(() -> {
            try {
                JsonObject tracking = storedResponse(20802);
                return tracking != null && java.util.Arrays.asList(tracking.get("responseText").getAsString().split(" "))
                        .contains(String.valueOf(step));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The share of its bar that the fill of the progress bar showing the text covers; the fill is as tall as the bar. */
    static double fill(Activity screen, String text) {
        // The label sits two levels below the bar, and the bar's first child is the fill. For
        // example, a bar 300 px wide with a fill 198 px wide gives 0.66. The height check fails a
        // bar that was never laid out instead of dividing zeros.
        ViewGroup bar = (ViewGroup) withText(screen, text).getParent().getParent();
        View fill = bar.getChildAt(0);
        assertTrue(bar.getHeight() > 0);
        assertEquals(bar.getHeight(), fill.getHeight());
        return (double) fill.getWidth() / bar.getWidth();
    }

    @Test
    public void theProgressBarFillsWithTheMandatoryStepsWalked() throws Exception {
        AccountTest.tap(home, "Content blocks");
        AccountTest.tap(home, "Questions");
        // Waits until 202 is recorded before reading progress, which otherwise could show the
        // state before the visit.
        tracked(202);
        Activity progress = AccountTest.tap(startAgain(), "Progress");
        // Accepts anything from 0.65 to 0.67.
        assertEquals(0.66, fill(progress, "Exploration"), 0.01);
        // Child 1 of the label's row stays hidden while the bar is not full.
        assertEquals(View.GONE, ((ViewGroup) withText(progress, "Exploration").getParent()).getChildAt(1).getVisibility());

        AccountTest.tap(AccountTest.tap(progress, "Home"), "Yes or no");
        tracked(203);
        progress = AccountTest.tap(startAgain(), "Progress");
        // Once 203 is tracked as well, the bar is full and "Completed" appears.
        assertEquals(1.0, fill(progress, "Exploration"), 0.01);
        withText(progress, "Completed");
    }

    @Test
    public void anOptionsOwnNextStepIsFollowed() throws Exception {
        Activity yesNo = AccountTest.tap(home, "Yes or no");
        Activity no = AccountTest.tap(yesNo, "No");
        // Choosing "No" leads to step 205, while the Walking answer in the questions test led to
        // 206.
        assertEquals(205, no.getIntent().getIntExtra("stepId", -1));
        withText(no, "Result B");
    }

    @Test
    public void tabsOpenTheirScreensAndBackReturns() throws Exception {
        // the goals tab opens the invisible step 400, which leads to goal creation while there is none
        withText(AccountTest.tab(home, R.id.navigation_item_goals), "Set a goal for your current core area.");
        // Selecting a bottom-bar item starts its screen; nextActivity checks which class was
        // started.
        com.google.android.material.bottomnavigation.BottomNavigationView bar = home.findViewById(R.id.navigation);
        bar.setSelectedItemId(R.id.navigation_item_journal);
        assertEquals(JournalListActivity.class.getName(), nextActivity(home).getComponent().getClassName());
        bar.setSelectedItemId(R.id.navigation_item_seven_areas);
        assertEquals(SevenCoreAreas.class.getName(), nextActivity(home).getComponent().getClassName());
        Activity account = AccountTest.tab(home, R.id.navigation_text_account);
        assertEquals(120, account.getIntent().getIntExtra("stepId", -1));

        Activity email = AccountTest.tap(account, "Email");
        // Back from the email screen starts step 120 again, the account step it was opened from.
        email.onBackPressed();
        assertEquals(120, nextActivity(email).getIntExtra("stepId", -1));
    }

    @Test
    public void aFailingQueryIsLoggedOnTheStandIn() throws Exception {
        // Points the first_name variable's query at a table named nowhere, so running the step's
        // logic fails and the app logs this to the server.
        application().data.variableQueries.get("first_name").mobQuery = "SELECT first_name FROM nowhere";
        AccountTest.tap(home, "Invisible logic");
        StandIn.idleUntil(() -> {
            try {
                return StandIn.state().getAsJsonArray("debugLogs").size() > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String log = StandIn.state().getAsJsonArray("debugLogs").get(0).getAsJsonObject().get("log").getAsString();
        // Passing the log as the message prints it when the check fails.
        assertTrue(log, log.contains("first_name"));
        assertFalse(log.isEmpty());
    }
}
