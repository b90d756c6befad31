package edu.evsanix.selfcare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import edu.evsanix.selfcare.data.database.DbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Each test is a fresh install on a fresh device; helpers drive the screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshProcess() throws Exception {
        // the app keeps its database helper in a static; a new process starts without one
        Field instance = DbHelper.class.getDeclaredField("dbInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // and its content provider opens the database anew
        android.content.ContentProviderClient client = application().getContentResolver()
                .acquireContentProviderClient("edu.evsanix.selfcare");
        Field helper = edu.evsanix.selfcare.network.sync.ContentProviderBase.class.getDeclaredField("dbOpenHelper");
        helper.setAccessible(true);
        helper.set(client.getLocalContentProvider(), null);
        client.close();
    }

    /** The screens the test has opened, oldest first. */
    static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    @After
    public void stopStandIn() throws Exception {
        StandIn.stop();
        OPENED.clear();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** The user leaves the app: every open screen is paused and stopped. */
    static void sendAppToBackground() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop();
        }
    }

    /** The user comes back to the app: the last screen is shown again. */
    static Activity bringAppBack() {
        return OPENED.get(OPENED.size() - 1).start().resume().get();
    }

    static BaseApplication application() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity the manifest declares, as the phone's launcher does. */
    static Activity launch() {
        Intent launch = application().getPackageManager().getLaunchIntentForPackage("edu.evsanix.selfcare");
        org.junit.Assert.assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        return open(SplashScreen.class, launch);
    }

    /** Waits for the screen to start another one and returns that intent. */
    static Intent nextActivity(Activity from) throws InterruptedException {
        StandIn.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the screen the intent names, as the system would. */
    static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return open(type, intent);
    }

    static String dialogMessage() throws InterruptedException {
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The view showing exactly this text on the screen (a button, a row, a label). */
    static TextView withText(Activity activity, String text) {
        TextView found = withText(activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName()
                    + ":\n" + StartApp.texts(activity));
        }
        return found;
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The views of a type on the screen, in layout order. */
    static <T extends View> List<T> views(Activity activity, Class<T> type) {
        List<T> out = new ArrayList<>();
        views(activity.getWindow().getDecorView(), type, out);
        return out;
    }

    private static <T extends View> void views(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** The app is started again on this device: a new process that keeps its store. Returns its first screen. */
    Activity startAgain() throws Exception {
        freshProcess();
        application().data = new BaseData();
        return follow(nextActivity(launch()));
    }

    /** A user the stand-in holds, as if made on another device. */
    static void userOnStandIn(String email, String password) throws Exception {
        StandIn.post("NewUser/EN", "{\"firstName\":\"Sam\",\"lastName\":\"Lee\",\"email\":\"" + email
                + "\",\"password\":\"" + password + "\",\"birthdayMonth\":\"3\",\"birthdayYear\":\"1990\",\"gender\":\"2\"}");
    }

    /** Starts the app on a fresh device (content loaded, tutorial reached) and opens the login screen. */
    static LoginActivity loginScreen() throws Exception {
        nextActivity(launch());
        return open(LoginActivity.class, new Intent(application(), LoginActivity.class));
    }

    /** Logs in through the login screen and opens the screen it leads to. */
    static Activity logIn(String email, String password) throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_button).performClick();
        return follow(nextActivity(login));
    }

    /** Sam, known to an empty stand-in, logged in on a fresh device and past the EULA. */
    static Activity samAtHome() throws Exception {
        StandIn.restartEmpty();
        userOnStandIn("sam@example.org", "secret1");
        return AccountTest.tap(logIn("sam@example.org", "secret1"), "I agree");
    }
}
