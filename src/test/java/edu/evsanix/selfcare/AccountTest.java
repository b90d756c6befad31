/*
 * Runs the account screens end to end under Robolectric against StandIn. Each test starts from an
 * empty StandIn, seeds users or data through it, clicks through the activities, and checks both
 * the dialog texts shown and what StandIn ends up storing. tab and tap move from screen to screen,
 * and postsSaved and posted wait for background posts before any assertion reads StandIn's state.
 * storedUser looks up a user in that state, and rows counts rows in the app's local database.
 */
package edu.evsanix.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** J2-J7, J18: getting an account and using it. */
public class AccountTest extends AppTestBase {

    /**
     * Runs before every test, so that users and mails from one test cannot satisfy another test's
     * checks.
     */
    @Before
    public void standIn() throws Exception {
        StandIn.restartEmpty();
    }

    static String string(int id) {
        return application().getString(id);
    }

    /**
     * Scans StandIn's "users" array for an exact email match. It throws AssertionError when none
     * matches, and posted relies on that to keep waiting.
     */
    static JsonObject storedUser(String email) throws Exception {
        for (com.google.gson.JsonElement user : StandIn.state().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("email").getAsString().equals(email)) {
                return user.getAsJsonObject();
            }
        }
        throw new AssertionError("the stand-in holds no " + email);
    }

    /**
     * android.R.id.button3 is the neutral button of a platform AlertDialog, which is the button
     * the dialog's OK sits on.
     */
    static void pressOk() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button3).performClick();
    }

    @Test
    public void tutorialShowsThreePagesAndLeadsToLogin() throws Exception {
        TutorialActivity tutorial = follow(nextActivity(launch()));
        ViewPager pager = tutorial.findViewById(R.id.container);
        assertEquals(3, pager.getAdapter().getCount());
        withText(tutorial, application().getResources().getStringArray(R.array.tutorial_text_array)[0]);
        // the white area holds the page text and one dot a page
        assertEquals(4, ((android.view.ViewGroup) pager.getChildAt(0).findViewById(R.id.white_view)).getChildCount());
        pager.getChildAt(0).findViewById(R.id.tutorial_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextActivity(tutorial).getComponent().getClassName());
    }

    @Test
    public void loginChecksItsFieldsAndThePassword() throws Exception {
        userOnStandIn("sam@example.org", "secret1");
        LoginActivity login = loginScreen();
        // Each row gives email, password and the name of the string resource the dialog should
        // show. The rows cover both fields empty, email empty, password empty, and a wrong
        // password for a known user.
        String[][] cases = {{"", "", "provide_username_and_password"}, {"", "x", "provide_username"},
                {"sam@example.org", "", "provide_password"}, {"sam@example.org", "wrong1", "username_password_mismatch"}};
        for (String[] c : cases) {
            type(login, R.id.login_email, c[0]);
            type(login, R.id.login_password, c[1]);
            login.findViewById(R.id.login_button).performClick();
            assertEquals(c[2], string(application().getResources().getIdentifier(c[2], "string", "edu.evsanix.selfcare")),
                    dialogMessage());
            // Clears the recorded dialogs so the next case reads its own dialog, not the previous
            // one.
            ShadowDialog.reset();
        }
    }

    @Test
    public void loginFetchesTheUsersDataAndOpensTheInitialStep() throws Exception {
        userOnStandIn("sam@example.org", "secret1");
        // The goal is seeded before login, so it can only reach application().data if login
        // fetches the user's data.
        StandIn.post("PostGoalData", "[{\"userId\":1000,\"description\":\"walk daily\",\"status\":1,"
                + "\"achievementGoalDate\":\"2030-01-01\"}]");
        Activity first = logIn("sam@example.org", "secret1");
        assertEquals(100, first.getIntent().getIntExtra("stepId", -1));
        assertEquals("walk daily", application().data.goals.get(0).description);
        withText(first, "I agree");
    }

    @Test
    public void signUpMakesTheAccountOnTheStandIn() throws Exception {
        // The address is registered first so that the first attempt with it is refused with
        // email_not_unique.
        userOnStandIn("taken@example.org", "secret1");
        nextActivity(launch());
        AccountCreateActivity create = follow(new Intent(application(), AccountCreateActivity.class));
        type(create, R.id.create_account_first_name, "Ann");
        type(create, R.id.create_account_last_name, "Moss");
        type(create, R.id.create_account_email, "taken@example.org");
        create.findViewById(R.id.create_account_next).performClick();
        assertEquals(string(R.string.email_not_unique), dialogMessage());
        type(create, R.id.create_account_email, "ann@example.org");
        create.findViewById(R.id.create_account_next).performClick();

        AccountDetailsActivity details = follow(nextActivity(create));
        ((Spinner) details.findViewById(R.id.account_details_month)).setSelection(4);
        ((Spinner) details.findViewById(R.id.account_details_year)).setSelection(10);
        ((Spinner) details.findViewById(R.id.account_details_gender)).setSelection(2);
        details.findViewById(R.id.account_details_next).performClick();

        AccountAvatarActivity avatar = follow(nextActivity(details));
        // Clears the earlier dialogs so dialogMessage reads the one raised by pressing next
        // without an avatar.
        ShadowDialog.reset();
        avatar.findViewById(R.id.account_avatar_next).performClick();
        assertEquals(string(R.string.select_avatar), dialogMessage());
        GridView grid = avatar.findViewById(R.id.account_avatar_grid_view);
        // Picks grid position 5, which the wait below expects as avatarId 5 on StandIn.
        grid.performItemClick(grid.getChildAt(5), 5, 0);
        avatar.findViewById(R.id.account_avatar_next).performClick();

        AccountPasswordActivity password = follow(nextActivity(avatar));
        // The rows test, in order: a repeat that differs, a five-character password, and a '!'
        // that is not alphanumeric. The six-character alphanumeric pair typed after the loop is
        // accepted.
        String[][] cases = {{"abc123", "abc124", "password_same"}, {"abc12", "abc12", "password_legth"},
                {"abc12!", "abc12!", "password_alphanumeric"}};
        for (String[] c : cases) {
            ShadowDialog.reset();
            type(password, R.id.account_password_password, c[0]);
            type(password, R.id.account_password_repeat_password, c[1]);
            password.findViewById(R.id.account_password_next).performClick();
            assertEquals(string(application().getResources().getIdentifier(c[2], "string", "edu.evsanix.selfcare")),
                    dialogMessage());
        }
        type(password, R.id.account_password_password, "abc123");
        type(password, R.id.account_password_repeat_password, "abc123");
        password.findViewById(R.id.account_password_next).performClick();

        AccountConfirmationActivity confirmation = follow(nextActivity(password));
        assertEquals(application().getString(R.string.text_account_created, "ann@example.org"),
                ((TextView) confirmation.findViewById(R.id.account_confirmation_text)).getText().toString());
        confirmation.findViewById(R.id.account_confirmation_button).performClick();
        Activity eula = follow(nextActivity(confirmation));
        withText(eula, "I agree").performClick();
        nextActivity(eula);

        // If storedUser throws AssertionError, the wait ends at once instead of retrying, unlike
        // in posted.
        StandIn.idleUntil(() -> {
            try {
                return storedUser("ann@example.org").get("avatarId").getAsInt() == 5;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JsonObject user = storedUser("ann@example.org");
        assertEquals("Ann", user.get("firstName").getAsString());
        assertEquals("Moss", user.get("lastName").getAsString());
        // Month position 4 is expected to be stored as birthdayMonth 4.
        assertEquals(4, user.get("birthdayMonth").getAsInt());
        // Year position 10 is expected to be stored as 27 years before the current year, so the
        // expected value moves with the clock.
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 27, user.get("birthdayYear").getAsInt());
        assertEquals(2, user.get("gender").getAsInt());
        assertTrue(user.get("readEula").getAsBoolean());
    }

    @Test
    public void forgotPasswordSendsAMailOrSaysTheAddressIsUnknown() throws Exception {
        userOnStandIn("sam@example.org", "secret1");
        nextActivity(launch());
        AccountForgotPassword forgot = follow(new Intent(application(), AccountForgotPassword.class));
        type(forgot, R.id.account_forgot_email, "nobody@example.org");
        forgot.findViewById(R.id.account_forgot_button).performClick();
        // An address StandIn does not know gives forgot_password_error and sends no mail.
        assertEquals(string(R.string.forgot_password_error), dialogMessage());
        ShadowDialog.reset();
        type(forgot, R.id.account_forgot_email, "sam@example.org");
        forgot.findViewById(R.id.account_forgot_button).performClick();
        assertEquals(string(R.string.forgot_password_check_email), dialogMessage());
        pressOk();
        assertEquals(LoginActivity.class.getName(), nextActivity(forgot).getComponent().getClassName());
        // Only the mail for the known address is expected, so it is the first entry in "mails".
        assertTrue(StandIn.state().getAsJsonArray("mails").get(0).getAsJsonObject().get("to").getAsString()
                .equals("sam@example.org"));
    }

    @Test
    public void aTemporaryPasswordMustBeReplacedAtLogin() throws Exception {
        userOnStandIn("sam@example.org", "secret1");
        // After this request StandIn holds a new temporary password for the user, which is read
        // back on the next line to log in with.
        StandIn.post("ForgotPassword/EN", "{\"email\":\"sam@example.org\"}");
        String temporary = storedUser("sam@example.org").get("password").getAsString();
        Activity reset = logIn("sam@example.org", temporary);
        // Logging in with the temporary password must open the password form instead of the app.
        assertEquals(AccountPasswordActivity.class, reset.getClass());
        type(reset, R.id.account_password_password, "newpass1");
        type(reset, R.id.account_password_repeat_password, "newpass1");
        reset.findViewById(R.id.account_password_next).performClick();
        assertEquals(100, nextActivity(reset).getIntExtra("stepId", -1));

        // A fresh LoginActivity checks that the replaced password is the one StandIn now accepts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_email, "sam@example.org");
        type(login, R.id.login_password, "newpass1");
        login.findViewById(R.id.login_button).performClick();
        assertEquals(CustomServerActivity.class.getName(), nextActivity(login).getComponent().getClassName());
    }

    /** Opens a tab of the bottom bar and the screen it leads to. */
    static Activity tab(Activity from, int item) throws Exception {
        ((BottomNavigationView) from.findViewById(R.id.navigation)).setSelectedItemId(item);
        return follow(nextActivity(from));
    }

    /** Taps the text as a finger would: the touch goes to the nearest view under it that handles taps. */
    static Activity tap(Activity screen, String text) throws Exception {
        android.view.View view = withText(screen, text);
        // Climbs through the parents until a view has a click listener. If none has one, it stops
        // at the top view, whose parent is not a View.
        while (!view.hasOnClickListeners() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        // Waiting before the click lets earlier posts finish first. Waiting after it lets the
        // posts the click started finish before the next screen is followed.
        postsSaved();
        view.performClick();
        Intent next = nextActivity(screen);
        postsSaved();
        return follow(next);
    }

    /** Waits, as a user who sees each change saved, until the posts the app has queued so far have run. */
    static void postsSaved() throws InterruptedException {
        AtomicBoolean ran = new AtomicBoolean();
        // SERIAL_EXECUTOR runs its tasks one at a time in the order they were queued. The marker
        // therefore runs only after every task queued before it, and the flag turns true only once
        // those tasks are done.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> ran.set(true));
        StandIn.idleUntil(ran::get);
    }

    @Test
    public void accountSettingsReachTheStandIn() throws Exception {
        userOnStandIn("sam@example.org", "secret1");
        Activity home = tap(logIn("sam@example.org", "secret1"), "I agree");
        Activity account = tab(home, R.id.navigation_text_account);

        Activity avatar = tap(account, "Change avatar");
        GridView grid = views(avatar, GridView.class).get(0);
        // Position 7 is checked later as avatarId 7.
        grid.performItemClick(grid.getChildAt(7), 7, 0);
        account = tap(avatar, "Save");
        posted("sam@example.org", "avatarId", "7");

        Activity gender = tap(account, "Gender");
        views(gender, Spinner.class).get(0).setSelection(2);
        account = tap(gender, "Save");
        // Spinner position 2 on this gender screen is expected to be stored as gender 3, whereas
        // position 2 at sign-up was stored as 2.
        posted("sam@example.org", "gender", "3");

        Activity birth = tap(account, "Birth date");
        views(birth, Spinner.class).get(0).setSelection(10);
        // Position 1985 - 1940 = 45 is expected to give birthdayYear 1985, so position 0 of this
        // spinner stands for 1940.
        views(birth, Spinner.class).get(1).setSelection(1985 - 1940);
        account = tap(birth, "Save");
        // Month position 10 is expected to be stored as birthdayMonth 11.
        posted("sam@example.org", "birthdayMonth", "11");

        Activity email = tap(account, "Email");
        TextView field = views(email, EditText.class).get(0);
        field.setText("not an email");
        // Clicked directly instead of through tap, because an invalid address should only show a
        // dialog and open no new screen.
        withText(email, "Save").performClick();
        assertEquals(string(R.string.provide_valid_email_address), dialogMessage());
        field.setText("sam.lee@example.org");
        account = tap(email, "Save");
        // After the change the user is looked up under the new address, so storedUser fails, and
        // posted retries, until the change arrives.
        posted("sam.lee@example.org", "email", "sam.lee@example.org");

        Activity password = tap(account, "Password");
        List<EditText> fields = views(password, EditText.class);
        fields.get(0).setText("better22");
        fields.get(1).setText("better22");
        account = tap(password, "Save");
        tab(account, R.id.navigation_text_account);
        posted("sam.lee@example.org", "password", "better22");
        JsonObject user = storedUser("sam.lee@example.org");
        assertEquals(7, user.get("avatarId").getAsInt());
        assertEquals(3, user.get("gender").getAsInt());
        assertEquals(11, user.get("birthdayMonth").getAsInt());
        assertEquals(1985, user.get("birthdayYear").getAsInt());
        assertTrue(user.get("readEula").getAsBoolean());
    }

    /** Waits, as a user who sees each change saved would, until the app's post of the account has reached the stand-in. */
    static void posted(String email, String field, String value) throws InterruptedException {
        // Both conditions must hold: the app marks its user as posted, and StandIn stores the
        // expected value. Missing users or fields throw, and the catch turns that into false so
        // polling goes on.
        StandIn.idleUntil(() -> {
            try {
                return application().data.IHSCUser.isPosted()
                        && storedUser(email).get(field).getAsString().equals(value);
            } catch (AssertionError | Exception e) {
                return false;
            }
        });
    }

    static int rows(String table) {
        // Opens the app's selfcare.db read-only. The table name is put straight into the SQL text.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(application().getDatabasePath("selfcare.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            // COUNT(*) always returns exactly one row, so the first row's column 0 is the count,
            // and an empty table gives 0.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void logoutPostsWhatIsLeftAndEmptiesTheDevice() throws Exception {
        userOnStandIn("sam@example.org", "secret1");
        Activity account = tab(tap(logIn("sam@example.org", "secret1"), "I agree"), R.id.navigation_text_account);
        Activity password = tap(account, "Password");
        views(password, EditText.class).get(0).setText("better22");
        views(password, EditText.class).get(1).setText("better22");
        // the connection drops as the new password is saved; the app has not seen it yet
        StandIn.stop();
        account = tap(password, "Save");
        Activity avatar = tap(account, "Change avatar");
        GridView grid = views(avatar, GridView.class).get(0);
        grid.performItemClick(grid.getChildAt(9), 9, 0);
        account = tap(avatar, "Save");

        ShadowDialog.reset();
        withText(account, string(R.string.logout)).performClick();
        // Logging out while StandIn is down shows no_internet_logout first. The positive button is
        // pressed, and the test then carries on.
        assertEquals(string(R.string.no_internet_logout), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();

        // Once StandIn is back, logout must deliver both pending changes (avatar 9 and the new
        // password), then empty the user and user_response tables and set UserId to -1.
        StandIn.start();
        withText(account, string(R.string.logout)).performClick();
        assertEquals(LoginActivity.class.getName(), nextActivity(account).getComponent().getClassName());
        assertEquals(9, storedUser("sam@example.org").get("avatarId").getAsInt());
        assertEquals("better22", storedUser("sam@example.org").get("password").getAsString());
        assertEquals(0, rows("user"));
        assertEquals(0, rows("user_response"));
        assertEquals(-1, application().data.IHSCUser.UserId);
    }
}
