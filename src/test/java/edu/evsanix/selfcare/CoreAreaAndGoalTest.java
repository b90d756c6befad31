/*
 * Drives the seven core-area screens and the goal flow from Sam at home. It checks area images,
 * navigation visibility, the goals in application().data and what StandIn stores. The static
 * helpers each return the screen they end on, so tests and other test classes can chain them.
 * makeGoal taps buttons by their exact labels. Checks against StandIn wait with idleUntil because
 * posts arrive after the screen changes. The last test resets the process and deletes the database
 * to see the goal come back on login.
 */
package edu.evsanix.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.gson.JsonObject;

import edu.evsanix.selfcare.network.model.GoalStatus;
import edu.evsanix.selfcare.network.model.IHSCGoal;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** J10, J11: rating the seven core areas; goals with action steps. */
public class CoreAreaAndGoalTest extends AppTestBase {

    Activity home;

    @Before
    public void loggedIn() throws Exception {
        home = samAtHome();
    }

    /**
     * The order matters: index i pairs with stepId 511 + i in rateAllSevenAreas, with sleep at
     * index 0 and nutrition at index 6.
     */
    static final int[] AREA_VIEWS = {R.id.core_area_selection_sleep, R.id.core_area_selection_resilience,
            R.id.core_area_selection_environment, R.id.core_area_selection_movement,
            R.id.core_area_selection_relationship, R.id.core_area_selection_spirituality,
            R.id.core_area_selection_nutrition};

    /**
     * Returns the resource id the ImageView's drawable was created from, so tests can compare it
     * with R.drawable ids.
     */
    static int imageOf(Activity screen, int view) {
        return shadowOf(((ImageView) screen.findViewById(view)).getDrawable()).getCreatedFromResId();
    }

    /** Rates each of the seven areas 3 through its scoring step; returns the seven-areas screen. */
    static Activity rateAllSevenAreas(Activity areas) throws Exception {
        for (int area = 0; area < 7; area++) {
            areas.findViewById(AREA_VIEWS[area]).performClick();
            Activity scoring = follow(nextActivity(areas));
            // For example, the movement area at index 3 must open step 514.
            assertEquals(511 + area, scoring.getIntent().getIntExtra("stepId", -1));
            // Progress 20 is the rating that yields the _3 images checked in
            // ratingAllSevenAreasOpensTheHub.
            views(scoring, SeekBar.class).get(0).setProgress(20);
            Activity hub = AccountTest.tap(scoring, "Save");
            // Save leads to a hub screen that starts the areas screen again; the next pass
            // continues from that new screen.
            areas = follow(nextActivity(hub));
        }
        return areas;
    }

    @Test
    public void ratingAllSevenAreasOpensTheHub() throws Exception {
        AccountTest.tab(home, R.id.navigation_item_goals);
        com.google.android.material.bottomnavigation.BottomNavigationView bar = home.findViewById(R.id.navigation);
        bar.setSelectedItemId(R.id.navigation_item_seven_areas);
        Activity areas = follow(nextActivity(home));
        assertEquals(R.drawable.sleep, imageOf(areas, R.id.core_area_selection_sleep));
        // The navigation bar stays hidden until every area is rated, and becomes visible after
        // rating.
        assertEquals(View.INVISIBLE, areas.findViewById(R.id.navigation).getVisibility());

        areas = rateAllSevenAreas(areas);
        assertEquals(R.drawable.sleep_3, imageOf(areas, R.id.core_area_selection_sleep));
        assertEquals(R.drawable.nutrition_3, imageOf(areas, R.id.core_area_selection_nutrition));
        assertEquals(View.VISIBLE, areas.findViewById(R.id.navigation).getVisibility());
        assertEquals(View.VISIBLE, areas.findViewById(R.id.core_area_selection_heart_center).getVisibility());
        assertEquals(View.VISIBLE, areas.findViewById(R.id.core_area_third).getVisibility());

        // with every area rated, a tap opens the area's own page and becomes the current area
        areas.findViewById(R.id.core_area_selection_relationship).performClick();
        withText(follow(nextActivity(areas)), "Work on this core area.");
        StandIn.idleUntil(() -> {
            try {
                // Relationship, at index 4 of AREA_VIEWS, is stored as currentCoreArea 5.
                return AccountTest.storedUser("sam@example.org").get("currentCoreArea").getAsInt() == 5;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Goes through the goal flow; returns the goal-tracking page. */
    static Activity makeGoal(Activity home) throws Exception {
        return makeGoal(AccountTest.tab(home, R.id.navigation_item_goals), "walk every day");
    }

    /** Goes through the goal flow from the create page; returns the goal-tracking page. */
    static Activity makeGoal(Activity create, String what) throws Exception {
        withText(create, "I want to").performClick();
        // The first text field on the create page takes the goal text.
        views(create, EditText.class).get(0).setText(what);
        withText(create, "I'm ready").performClick();
        Activity specific = AccountTest.tap(create, "Next");
        List<EditText> fields = views(specific, EditText.class);
        // Fills every field with numbered text, so the helper works however many fields the page
        // shows.
        for (int i = 0; i < fields.size(); i++) {
            fields.get(i).setText("specific " + i);
        }
        Activity measurable = AccountTest.tap(specific, "Next");
        fields = views(measurable, EditText.class);
        for (int i = 0; i < fields.size(); i++) {
            fields.get(i).setText("measure " + i);
        }
        Activity scores = AccountTest.tap(measurable, "Yes");
        views(scores, SeekBar.class).get(0).setProgress(70);
        views(scores, SeekBar.class).get(1).setProgress(60);
        Activity tracking = AccountTest.tap(scores, "Next");
        // Asserts that the tracking page shows the goal text before returning it.
        withText(tracking, what);
        return tracking;
    }

    /** Adds an action step due in the given number of days; returns the goal-tracking page. */
    static Activity addActionStep(Activity tracking, String what, int dueInDays) throws Exception {
        Activity step = AccountTest.tap(tracking, "Add an action step");
        List<EditText> fields = views(step, EditText.class);
        // The four fields are filled in layout order: the step itself, then three planning
        // answers.
        fields.get(0).setText(what);
        fields.get(1).setText("leave at eight");
        fields.get(2).setText("take the bus");
        fields.get(3).setText("walk at lunch");
        // dueInDays 0 means the step is due today.
        java.util.Calendar due = java.util.Calendar.getInstance();
        due.add(java.util.Calendar.DAY_OF_MONTH, dueInDays);
        views(step, android.widget.DatePicker.class).get(0).updateDate(due.get(java.util.Calendar.YEAR),
                due.get(java.util.Calendar.MONTH), due.get(java.util.Calendar.DAY_OF_MONTH));
        // The reminder and summary pages are passed with their default values.
        Activity reminder = AccountTest.tap(step, "Next");
        Activity summary = AccountTest.tap(reminder, "Next");
        return AccountTest.tap(summary, "Done");
    }

    static Activity makeGoalWithActionStep(Activity home) throws Exception {
        return addActionStep(makeGoal(home), "walk to work", 0);
    }

    static JsonObject storedGoal() throws Exception {
        // Reads the first goal StandIn holds; the callers make at most two goals for Sam.
        return StandIn.state().getAsJsonArray("goals").get(0).getAsJsonObject();
    }

    @Test
    public void theGoalPageCountsTheActiveActionSteps() throws Exception {
        // the goal page's bars follow the exploration steps the stand-in has tracked
        AccountTest.tap(home, "Content blocks");
        FlowTest.tracked(201);
        // startAgain reopens the app in a new process that keeps its store, and the goal is then
        // made from the screen it shows.
        Activity tracking = makeGoalWithActionStep(startAgain());
        // Called only for its lookup, which fails when this label is missing.
        FlowTest.fill(tracking, "1 action step active");
        // the step is due today: its bar is full
        assertEquals(1.0, FlowTest.fill(tracking, "walk to work"), 0.01);

        // a second step is added beside the first
        tracking = addActionStep(tracking, "map a lunch route", 4);
        withText(tracking, "walk to work");
        withText(tracking, "map a lunch route");
        FlowTest.fill(tracking, "2 action steps active");
        // Both steps must reach StandIn under the same goal.
        StandIn.idleUntil(() -> {
            try {
                return storedGoal().getAsJsonArray("actionSteps").size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void eachCoreAreaHasItsOwnGoal() throws Exception {
        Activity areas = AccountTest.tab(home, R.id.navigation_item_seven_areas);
        areas.findViewById(R.id.core_area_selection_movement).performClick();
        Activity scoring = follow(nextActivity(areas));
        // The goals tab reached from a scoring screen leads into the goal flow for that area.
        Activity tracking = makeGoal(AccountTest.tab(scoring, R.id.navigation_item_goals), "stretch in the morning");

        // another area's goals tab opens the create page, and its goal joins the first
        areas = AccountTest.tab(tracking, R.id.navigation_item_seven_areas);
        areas.findViewById(R.id.core_area_selection_sleep).performClick();
        scoring = follow(nextActivity(areas));
        Activity create = AccountTest.tab(scoring, R.id.navigation_item_goals);
        withText(create, "Set a goal for your current core area.");
        tracking = makeGoal(create, "sleep by eleven");
        withText(tracking, "stretch in the morning");
        // The second area's goal is stored beside the first, so StandIn ends up holding two goals.
        StandIn.idleUntil(() -> {
            try {
                return StandIn.state().getAsJsonArray("goals").size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aGoalWithAnActionStepIsTrackedAndReported() throws Exception {
        Activity tracking = makeGoalWithActionStep(home);
        // Read from memory right after the flow, before anything is confirmed by StandIn.
        IHSCGoal goal = application().data.goals.get(0);
        assertEquals(GoalStatus.CURRENT, goal.Goalstatus);
        assertEquals(8, goal.important);
        withText(tracking, "walk to work");

        StandIn.idleUntil(() -> {
            try {
                return StandIn.state().getAsJsonArray("goals").size() == 1
                        && storedGoal().getAsJsonArray("actionSteps").size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("walk every day", storedGoal().get("description").getAsString());
        // The local goal has taken the id StandIn assigned to it.
        assertEquals(storedGoal().get("goalId").getAsInt(), application().data.goals.get(0).goalId);
        // The action step has also been given an id by the server.
        assertNotEquals(-1, application().data.goals.get(0).actionSteps.get(0).goalActionStepId);

        // the step is due today, so its bar leads straight to the report; the bar lies under its text
        ((android.view.ViewGroup) withText(tracking, "walk to work").getParent().getParent()).getChildAt(0).performClick();
        Activity report = follow(nextActivity(tracking));
        views(report, EditText.class).get(0).setText("went well");
        tracking = AccountTest.tap(report, "Done");
        // Reporting on the step marks it completed in memory.
        assertEquals(GoalStatus.COMPLETED, application().data.goals.get(0).actionSteps.get(0).status);
        assertEquals(1.0, FlowTest.fill(tracking, "walk to work"), 0.01);

        Activity reportGoal = AccountTest.tap(tracking, "Report on my goal");
        Activity achieved = AccountTest.tap(reportGoal, "I achieved it");
        assertEquals(GoalStatus.COMPLETED, application().data.goals.get(0).Goalstatus);
        // the logic step sets the status as the page opens; the user's next tap posts it
        AccountTest.tab(achieved, R.id.navigation_item_goals);
        StandIn.idleUntil(() -> {
            try {
                return storedGoal().get("status").getAsInt() == GoalStatus.COMPLETED.ordinal();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // on a fresh device the goal and its step come back from the stand-in
        freshProcess();
        application().data = new BaseData();
        application().deleteDatabase("selfcare.db");
        // On a fresh device with no local database, logging in brings the goal, its status and the
        // step's report back from StandIn.
        logIn("sam@example.org", "secret1");
        IHSCGoal back = application().data.goals.get(0);
        assertEquals("walk every day", back.description);
        assertEquals(GoalStatus.COMPLETED, back.Goalstatus);
        assertEquals("went well", back.actionSteps.get(0).reportResponse);
    }
}
