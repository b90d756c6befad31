/*
 * Base class for the app's screens. On create it wires the bottom navigation, reloads cached app
 * and user data from StoreManager into application.data when memory lacks them, and locks the
 * screen to portrait. Screens move between flow steps through startActivity(intent, lastStep),
 * which keeps the user's back trace and last counted step and then posts user data. The
 * get...FromMama methods pull goals, user state, activities and responses from the web API and
 * merge them into application.data. The post methods send unposted items as hand-built JSON and
 * copy the returned server ids back. Network calls block, so they run inside AsyncTasks.
 */
package edu.evsanix.selfcare;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import edu.evsanix.selfcare.data.stores.StoreManager;
import edu.evsanix.selfcare.network.external.HttpConnection;
import edu.evsanix.selfcare.network.model.ActivityActivityTypeMap;
import edu.evsanix.selfcare.network.model.AppFlowStep;
import edu.evsanix.selfcare.network.model.Avatar;
import edu.evsanix.selfcare.network.model.GoalCommitmentLevel;
import edu.evsanix.selfcare.network.model.GoalStatus;
import edu.evsanix.selfcare.network.model.IHSCActivity;
import edu.evsanix.selfcare.network.model.IHSCActivityUserResponse;
import edu.evsanix.selfcare.network.model.IHSCGoal;
import edu.evsanix.selfcare.network.model.IHSCGoalActionStep;
import edu.evsanix.selfcare.network.model.IHSCUser;
import edu.evsanix.selfcare.network.model.QuestionOption;
import edu.evsanix.selfcare.network.model.UserResponse;
import edu.evsanix.selfcare.utils.DateUtils;
import edu.evsanix.selfcare.utils.JsonUtils;
import edu.evsanix.selfcare.utils.LocaleUtils;

import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses decide through showActionBar and showTakeABreak whether the toolbar stays visible and
 * whether the break menu appears. The application field is only set in onCreate, so any method
 * here that reads application.data needs onCreate to have run first.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Intent extra and JSON key names. The JSON builders below concatenate these strings directly
     * as field names, so changing a value changes what the server receives.
     */
    public final static String BACK_TRACE = "backTrace";
    public final static String LAST_STEP_COMPLETED = "lastStepCompleted";
    public final static String USER_ID = "userId";

    /**
     * Holds the same text as BACK_TRACE.
     */
    public static final String CURRENT = "backTrace";
    
    /**
     * Base URL of the web API, read from the system property selfcare.apiUrl with a built-in
     * fallback. Every endpoint path below is appended to it with plain concatenation, so it must
     * end with a slash.
     */
    public static final String apiUrl = System.getProperty("selfcare.apiUrl", "https://api.example/MAMA/");
    public static final String appName = "IHSC2";
    /**
     * Upper-cased language code from LocaleUtils, computed once when the class loads.
     * FORGOT_PASSWORD, NEW_USER and the PDF paths bake it in, so a later language change does not
     * alter them. getUserActivitiesFromMama instead asks LocaleUtils again on each call.
     */
    public static final String LANGUAGE = LocaleUtils.getSupportLanguage().toUpperCase();
    
    @Deprecated
    public static final String GET_ALL_ACTIVITY_TYPES =
    		"GetAllActivityTypes";
    @Deprecated
    public static final String GET_ALL_ACTIVITY_INTENSITIES =
    		"GetAllActivityIntensities";
    @Deprecated
    public static final String POST_UPDATED_ACTIVITY_DATA =
    		"PostUpdatedActivityData";
    
    /**
     * Endpoint paths take the form appAPI/IHSC2/Action, with the language code appended for some.
     * Example: CHECK_EMAIL is appAPI/IHSC2/CheckEmail, and NEW_USER with language EN is
     * appAPI/IHSC2/NewUser/EN.
     */
    public static final String CHECK_EMAIL = String.format("appAPI/%s/CheckEmail", appName);
    public static final String FORGOT_PASSWORD =
    		String.format("appAPI/%s/ForgotPassword/%s", appName, LANGUAGE);
    public static final String GET_ALL_APP_DATA = String.format("appAPI/%s/GetAllAppData", appName);
    /**
     * Paths ending in a slash expect the caller to append more path parts. getUserGoalsFromMama
     * appends IHSCUser.UserId, giving for example appAPI/IHSC2/GetAllGoals/ForUser/42.
     */
    public static final String GET_ALL_GOALS_FOR_USER =
    		String.format("appAPI/%s/GetAllGoals/ForUser/", appName);
    public static final String GET_MOST_RECENT_USER_RESPONSES =
    		String.format("appAPI/%s/GetMostRecentUserResponses/ForUser/", appName);
    /**
     * Points at GetUpdatedUserData/ForUser/. getLastStepsCompletedFromMama appends the user id and
     * reads the reply as a whole user object.
     */
    public static final String GET_LAST_STEPS_COMPLETED_FOR_USER =
    		String.format("appAPI/%s/GetUpdatedUserData/ForUser/", appName);
    public static final String LOGIN = String.format("appAPI/%s/Login", appName);
    public static final String NEW_USER = String.format("appAPI/%s/NewUser/%s", appName, LANGUAGE);
    public static final String POST_GOAL_DATA =
    		String.format("appAPI/%s/PostGoalData", appName);
    public static final String POST_NEW_ACTIVITY_DATA =
    		String.format("appAPI/%s/PostNewActivityData", appName);
    public static final String POST_USER_RESPONSES =
    		String.format("appAPI/%s/PostUserResponses", appName);
    public static final String RESET_PASSWORD = String.format("appAPI/%s/ResetPassword", appName);
    public static final String UPDATE_USER_SETTINGS =
    		String.format("appAPI/%s/UpdateUserSettings", appName);
    // appAPI/$appName$/CheckVersion
    public static final String CHECK_VERSION = String.format("appAPI/%s/CheckVersion", appName);
    /**
     * Target of postDebugLog, which forwards messages received on the local "debugLog" broadcast.
     */
    protected static final String DEBUG_LOG = String.format("appAPI/%s/DebugLog", appName);
    /**
     * getUserActivitiesFromMama appends the language code, a slash and the user id, for example
     * .../GetAllActivities/ForUser/EN/42.
     */
    public static final String GET_ALL_ACTIVITIES_FOR_USER =
    		String.format("appAPI/%s/GetAllActivities/ForUser/", appName);
    public static final String GET_ALL_APP_DATA_PAST_DATE =
            String.format("appAPI/%s/GetUpdatedAppData",appName);
    public static final String GET_ACTION_STEP_PDF = String.format("appAPI/%s/GetActionStepPDF/%s", appName, LANGUAGE);
    public static final String GET_GOAL_PDF = String.format("appAPI/%s/GetGoalPDF/%s", appName, LANGUAGE);
    /**
     * getUserResponsesByStepIdBlockIdUserId completes it as stepId/blockId/userId, for example
     * GetUserResponse/12/3/42.
     */
    public static final String GET_USER_RESPONSE = String.format("appAPI/%s/GetUserResponse/", appName);

    /**
     * Receives the object built by postBackTrace, which holds id, lastStepCompleted, backTrace,
     * currentCoreArea and readEula.
     */
    public static final String POST_LAST_STEPS_COMPLETED =
            String.format("appAPI/%s/PostLastStepsCompleted", appName);
    public static final String POST_USER_CORE_AREA_UPDATE =
    		String.format("appAPI/%s/PostUserCoreAreaUpdate", appName);
    public static final String POST_USER_EULA_UPDATE = String.format("appAPI/%s/PostUserEulaUpdate",
            appName);
    // User table keys

    public final static String PASSWORD = "password";
    /**
     * Account and goal field names. postAccountUpdate and createGoalJSON write them as JSON keys.
     */
    public final static String FIRST_NAME = "firstName";
    public final static String LAST_NAME = "lastName";
    public final static String EMAIL = "email";
    public final static String BIRTHDAY_MONTH = "birthdayMonth";
    public final static String BIRTHDAY_YEAR = "birthdayYear";
    public final static String GENDER = "gender";
    public final static String MONTH = "month";
    public final static String YEAR = "year";
    public final static String CURRENT_CORE_AREA = "currentCoreArea";
    public final static String CONTINGENCY_PLAN = "contingencyPlan";
    public final static String CONTINGENCY_PLAN_B = "contingencyPlanB";
    public final static String CORE_AREA = "coreArea";
    public final static String ACHIEVEMENT_GOAL_DATE = "achievementGoalDate";
    public final static String CONFIDENCE = "confidence";
    public final static String ENCOURAGEMENT_DATE = "encouragementDate";
    public final static String DUE_DATE = "dueDate";
    public final static String STATUS = "status";
    public final static String IMPORTANCE = "importance";
    public final static String REPORT_RESPONSE = "reportResponse";
    //object keys
    public final static String A = "a";
    public final static String A_HREF = "a href";
    /**
     * Passed as the source name to Drawable.createFromStream in DownloadImage.
     */
    public final static String SRC_NAME = "src name";
    public final static String CONTENT = "content";

    public final static String MODIFIED_DATE = "modifiedDate";
    public final static String CREATE_DATE = "createDate";
    public final static String IS_DELETED = "isDeleted";
    public final static String CREATED_BY = "createdBy";
    public final static String ID = "id";
    public final static String NAME = "name";
    public final static String NO_ID = "noId";
    public final static String YES_ID = "yesId";
    public final static String LOCALIZATION_ID = "localizationId";
    public final static String SHORT_TEXT = "shortText";
    public final static String LONG_TEXT = "longText";
    public final static String NO_TEXT = "noText";
    public final static String YES_TEXT = "yesText";
    public final static String DESCRIPTION_START = "descriptionStart";
    public final static String SPECIFIC_WHAT = "specificWhat";
    public final static String SPECIFIC_WHOM = "specificWhom";
    public final static String SPECIFIC_OTHER = "specificOther";
    public final static String SPECIFIC_WHEN= "specificWhen";
    public final static String SPECIFIC_WHERE = "specificWhere";
    public final static String DESCRIPTION = "description";
    public final static String SPECIFIC = "specific";

    public final static String MEASURABLE = "measurable";
    public final static String MEASURABLE_HOW = "measurableHow";
    public final static String MEASURABLE_DISTANCE = "measurableDistance";
    public final static String MEASURABLE_FREQUENCY = "measurableFrequency";
    public final static String MEASURABLE_AMOUNT = "measurableAmount";
    public final static String MEASURABLE_OTHER = "measurableOther";
    public final static String ACHIEVABLE = "achievable";
    public final static String RELEVANT = "relevant";

    public final static String TIMELY = "timely";

    public final static String COMMITMENT_LEVEL = "commitmentLevel";
    public static final String ACTIVITY = "activity";
    public static final String ACTIVITY_ID = "activityId";
    public static final String NOTIFICATION_ID = "notificationId";

    public static final String FLOW_ID = "flowId";
    public static final String FIRST_LEVEL = "firstLevel";
    public static final String ERROR = "ERROR";
    public static final String GROUPS = "groups";
    /**
     * Ready-made JSON array text. Given to createQuery as the GROUPS value, it is inserted raw
     * because it starts with '[', which gives "groups":[{"group_name":"users"}].
     */
    public static final String GROUP_NAME_USERS = "[{\"group_name\":\"users\"}]";
    public static final String LABEL = "label";
    public static final String TITLE = "title";

    public static final String REVIEWING_ACTIVITIES = "reviewingActivities";
    public static final String PASSWORD_RESET = "passwordReset";

    public static final String NEXT_STEP = "nextStep";
    public static final String ORDER_NUM = "orderNum";
    public static final String SPLASH = "splash";
    public static final String PW_RESET = "pwReset";

    public static final String RESPONSE_ID = "responseId";
    public static final String RESPONSE_TEXT = "responseText";
    public static final String DURATION_MINUTES = "durationMinutes";
    public static final String FREQUENCY_PER_WEEK = "frequencyPerWeek";
    public static final String LAST_MODIFIED = "lastModified";
    public static final String TYPE_ID = "typeId";
    public static final String ACTIVITY_TYPES = "activityTypes";
    public static final String INTENSITY = "intensity";
    public static final String GOAL_ID = "goalId";
    public static final String GOAL_ACTION_STEP_ID = "goalActionStepId";
    public static final String BLOCK_ID = "blockId";
    public static final String STEP_ID = "stepId";
    public static final String USER_RESPONSES = "userResponses";
    public static final String ACTION_STEPS = "actionSteps";
    public static final String OPTION_ID = "optionId";
    public static final String OPTIONS = "options";
    public static final String _ACTION_STEP_ID = "_actionStepId";
    public static final String _GOAL_ID = "_goalId";
    public static final String JOURNAL_ENTRY = "journalEntry";
    public static final String ACTION_STEP_ID = "actionStepId";
    public static final String DATE = "date";
    /**
     * Sentinel returned by postData, GetData and PostData when HttpConnection reports a connection
     * error. It is not JSON, so callers must compare against it with equals before parsing a
     * reply.
     */
    public static final String NO_INTERNET = "No internet";
    
    

    /**
     * Placeholders in %%name%% form. replaceStringContent strips the tags and resolves the inner
     * name through DynamicBranchingLogic.
     */
    public static final String CURRENT_CORE_AREA_SATISFACTION_1 = "%%current_area_satisfaction-1%%";
    public static final String CURRENT_ACTION_DATE = "%%current_action_date%%";
    public static final String CURRENT_ACTION_SPECIFICS = "%%current_action_specifics%%";
    public static final String CURRENT_ACTION_DRAFT = "%%current_action_draft%%";
    public static final String CURRENT_ACTION_BACKUP = "%%current_action_backup%%";


    /**
     * Navigation drawer and its toggle. Both stay null unless a subclass sets them, and the
     * home-button and configuration handlers check for that before using them.
     */
    DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * Only onOptionsItemSelected flips this flag, so it records home-button toggles rather than
     * the drawer's actual state.
     */
    boolean drawerOpen;

    BaseApplication application;
    SensorManager mSensorManager;
    Sensor mAccelerometer;
    /**
     * Step id of the screen being launched. startActivity(intent, lastStep) overwrites it.
     * saveData reads it to decide whether to clear the back trace, and the question-selection
     * helpers read it to pick the best response.
     */
    int stepId;
    int flowId;
    /**
     * Built in onCreate over the content resolver and the app preferences. Every load and save of
     * cached data in this class goes through it.
     */
    StoreManager mStoreManager;
    /**
     * Bottom navigation found in the current layout, or null when the layout has no
     * R.id.navigation view.
     */
    public BottomNavigationView bNav;


    /**
     * Looks the view up again at call time, so it must run after the layout is set. With no
     * navigation view it does nothing.
     */
    public void hideNavBar(){
        bNav = findViewById(R.id.navigation);
        if(bNav != null) {
            bNav.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the navigation view at call time, so nothing is wired if no layout with
     * R.id.navigation is set yet. Calling it again after setContentView attaches the listener
     * then.
     */
    public void setupNavBar(){
        bNav = findViewById(R.id.navigation);
        if(bNav != null) {
            bNav.setOnNavigationItemSelectedListener(
                    new BottomNavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(MenuItem item) {
                            // Each tab opens its screen through a handler that uses a step id from
                            // the app constants. Returning true lets the tab show as selected, and
                            // unknown item ids return false.
                            switch (item.getItemId()) {
                                case R.id.navigation_item_goals:
                                    goalsNavBarClickHandler();
                                    return true;
                                case R.id.navigation_item_journal:
                                    journalNavBarClickHandler();
                                    return true;
                                case R.id.navigation_item_seven_areas:
                                    coreAreaNavBarClickHandler();
                                    return true;
                                case R.id.navigation_text_account:

                                    userNavBarClickHandler();
                                    return true;
                            }
                            return false;
                        }
                    });
        }
    }

    /**
     * Order matters here: application must be set before setupNavBar and the StoreManager, and
     * cached data must be loaded before showMessageOnNoNetworkConnection reads
     * application.data.noInternet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.d("BaseActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        // Frame 3 of the current stack is taken as the method that called this onCreate. Its class
        // name is logged and decides below whether the no-network message is shown.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        StackTraceElement calledMethod = stackTraceElements[3];
        Log.d("BaseActivity", "Loading: " + calledMethod.getClassName() + ":" +
        calledMethod.getMethodName());
        application = (BaseApplication) getApplication();
        setupNavBar();
        mStoreManager = new StoreManager(getApplicationContext().getContentResolver(), application.getAppSharedPreferences());
        checkAndLoadBaseAndUserData();
        // The splash screen is excluded by comparing the fully qualified class name as a string,
        // so renaming or moving SplashScreen would make the no-internet dialog appear there again.
        if(!calledMethod.getClassName().equals("edu.evsanix.selfcare.SplashScreen")) {
            showMessageOnNoNetworkConnection();
        }

        // get toolbar
        ActionBar toolbar = getSupportActionBar();
        // Only hides the toolbar. A subclass returning true keeps whatever visibility its theme
        // gives.
        if (toolbar != null && !showActionBar()) {
            toolbar.hide();
        }

        // set orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // make sure keyboard is closed at every activity
        View viewFocus = getCurrentFocus();
        // Closes any soft keyboard left open from the previous screen. The step is skipped when no
        // view has focus.
        if (viewFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(viewFocus.getWindowToken(), 0);
        }
        // Listens for local "debugLog" broadcasts for the whole life of this activity. onDestroy
        // unregisters the same receiver, so each create has a matching removal.
        LocalBroadcastManager.getInstance(this).registerReceiver(errorMessageHandler,
                new IntentFilter("debugLog"));
        // Looks up the default accelerometer. getDefaultSensor returns null on devices without
        // one.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mAccelerometer = mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

    }
    /**
     * Fills application.data from the local store only for the parts memory lacks: base app data
     * first, then user data. This lets a restarted process rebuild its state without the network.
     * Each part is skipped when already present, so calling this from every screen's onCreate
     * costs little once data is loaded.
     */
    public void checkAndLoadBaseAndUserData() {
        if (application.hasNoBaseData()) {
            long startTime = System.currentTimeMillis();
            mStoreManager.loadData();
            // processAppData runs only when the store reports a successful load. Otherwise memory
            // stays empty and hasNoBaseData is still true for the next screen, which tries again.
            if(mStoreManager.isDataLoaded()){
                // Re-set the application object from data in the database.
                application.data.processAppData(mStoreManager.getAppDataResponse());
                logTime("loadingBaseDataFromDB mMamaStoreManager.loadData() + application.data.processAppData()",
                        (System.currentTimeMillis() - startTime));
            }
        }

        // load user from storage
        if (application.hasNoUserData()) {
            Log.d("BaseActivity", "loading user from database..");
            long startTime = System.currentTimeMillis();
            // loadUserDataFromStore reports whether a stored user was found. A false result is
            // only logged, and memory keeps whatever user object it had.
            boolean isDataLoaded = application.data.loadUserDataFromStore(mStoreManager);
            if(isDataLoaded) {
                logTime("loadingUserDataFromDB", (System.currentTimeMillis() - startTime));
            }
            else
            {
                Log.d("BaseActivity","User data id not available in database.");
            }

        }


    }

    /**
     * This intent carries no STEP_ID extra, so startActivity(intent, lastStep) pushes nothing onto
     * the back trace. It then writes the constant as the STEP_ID of the screen to show. The
     * journal tab below works the same way.
     */
    public void coreAreaNavBarClickHandler(){
        Intent intent = new Intent(this, SevenCoreAreas.class);
        startActivity(intent, application.data.getAppConstantInt("7_CORE_AREA_HUB_STATE_BP_STEP"));
    }
    public void journalNavBarClickHandler(){
        Intent intent = new Intent(this, JournalListActivity.class);
        startActivity(intent, application.data.getAppConstantInt("JOURNAL_LIST_STEP_ID"));
    }
    /**
     * Puts the same step id in the extra and in lastStep, so the step is pushed onto the back
     * trace before the screen opens, unlike the core area and journal tabs.
     */
    public void goalsNavBarClickHandler(){
        Intent intent = new Intent(this, CustomServerActivity.class);
        intent.putExtra(STEP_ID,
                application.data.getAppConstantInt("GOAL_TRACKING_STATE_BP_STEP"));
        startActivity(intent, application.data.getAppConstantInt("GOAL_TRACKING_STATE_BP_STEP"));

    }
    /**
     * Same pattern as the goals tab, using the ACCOUNT_SETTINGS_STEP constant.
     */
    public void userNavBarClickHandler(){
        Intent intent = new Intent(this, CustomServerActivity.class);
        intent.putExtra(STEP_ID,
                application.data.getAppConstantInt("ACCOUNT_SETTINGS_STEP"));
        startActivity(intent,application.data.getAppConstantInt("ACCOUNT_SETTINGS_STEP"));


    }
    /**
     * Inflates the break menu only for subclasses whose showTakeABreak returns true, and forces
     * each item into the action bar instead of the overflow. Returning true shows the menu even
     * when it is empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showTakeABreak()) {
            getMenuInflater().inflate(R.menu.menu_break, menu);

            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
        return true;
    }

    // ===================================
    // Action Bar Event Listeners
    // ===================================
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {



        // With a drawer, the home button toggles it after closing the keyboard. Without one, home
        // acts like back, which steps through the back trace.
        if (item.getItemId() == android.R.id.home && mDrawerLayout != null) {
			View viewFocus = getCurrentFocus();
			if (viewFocus != null) {
				InputMethodManager inputMethodManager = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(viewFocus.getWindowToken(), 0);
			}
            // Flipped before it is tested, so the first tap after creation opens the drawer.
            drawerOpen = !drawerOpen;
            if (drawerOpen) {
                mDrawerLayout.openDrawer(GravityCompat.START);
                
            } else {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                
            }
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_break) {
            // take a break
            Intent intent = new Intent(this, CustomServerActivity.class);
            // The break screen is started with the plain startActivity. It is therefore not pushed
            // onto the back trace, lastStep is left alone, and no user data is posted.
            intent.putExtra(STEP_ID,
            application.data.getAppConstantInt("TAKE_A_BREAK_STEP_ID"));
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Subclass hook read in onCreate. Returning false hides the support action bar.
     */
    public abstract boolean showActionBar();

    /**
     * Subclass hook read by onCreateOptionsMenu to decide whether the break item is inflated.
     */
    public abstract boolean showTakeABreak();

    /**
     * Passes configuration changes to the drawer toggle so its indicator matches the new
     * configuration. It does nothing without a drawer.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }


    /**
     * Plain launch with no back-trace or posting work. startActivity(intent, lastStep) finishes by
     * calling this.
     */
    @Override
    public void startActivity(Intent intentToStart) {
        super.startActivity(intentToStart);
    }

    /**
     * Replaces system back. With an empty back trace it sends the user to the home screen in a new
     * task, leaving this activity in place. Otherwise it removes the newest step and opens
     * CustomServerActivity on that step.
     */
    @Override
    public void onBackPressed() {
        if (application.data.IHSCUser.backTrace.size() == 0) {
            Intent goofrevirme = new Intent("android.intent.action.MAIN");
            goofrevirme.addCategory("android.intent.category.HOME");
            goofrevirme.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goofrevirme);
        } else {
            Intent intent = new Intent(this, CustomServerActivity.class);

            // Index 0 holds the newest entry because startActivity(intent, lastStep) inserts at
            // the front. Example: trace [7, 5, 3] opens step 7 and leaves [5, 3].
            int backStep = application.data.IHSCUser.backTrace.remove(0);

            intent.putExtra(STEP_ID, backStep);
            intent.putExtra(SPLASH, true);
            startActivity(intent);

        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStart() {

        super.onStart();

    }
    @Override
    public void onPause() {
        if (!LifeCycleHandler.isApplicationInForeground()) {
            long breakTime = application.data.breakTime;
            SystemClock.elapsedRealtime();
        }

        super.onPause();
    }

    @Override
    public void onStop() {

        super.onStop();
        
        if (!LifeCycleHandler.isApplicationVisible()) {
            long breakTime = application.data.breakTime;
            SystemClock.elapsedRealtime();
        }
    }

    /**
     * Builds the body with createQuery and sends it on the calling thread through the String
     * overload.
     */
    public String postData(String action, List<Pair<String, String>> body) {
    	return postData(action, createQuery(body));
    }
    
    /**
     * Sends body to apiUrl + action on the calling thread. It returns the reply with bare JSON
     * nulls turned into empty strings, or NO_INTERNET when HttpConnection flags a connection
     * error. Callers such as postGoalDataAndUserResponses test for NO_INTERNET before parsing.
     */
    public String postData(String action, String body) {
        String sUrl = apiUrl + action;
        
        long startTime = System.currentTimeMillis();

        Log.d(BaseActivity.class.getSimpleName(), "Post: " + sUrl);

        HttpConnection mConnection = new HttpConnection(application, sUrl, body);

        // connect blocks until the reply arrives. postAllUserData therefore calls the posting
        // methods from AsyncTask background work.
        String response = mConnection.connect();

        Log.d("BaseActivity.PostData", "ResponseCode:" + mConnection.getResponseCode() + " Response: ");

        if(mConnection.hasConnectionError())
        {
        	return NO_INTERNET;
        }
        
        // Rewriting nulls makes later getString calls on org.json objects yield "" instead of the
        // text "null". Example: {"name":null} becomes {"name":""}.
        String processedResponse = replaceNulls(response);
        
        logTime("PostData.InBackground() " + sUrl, System.currentTimeMillis() - startTime);

        return processedResponse;
    }
    
    /**
     * Writes base data and then user data to the store, timing each part separately. Afterwards,
     * when the current stepId is listed in the CLEAR_BACK_TRACE constant, the back trace is
     * emptied. The clearing comes after the save, so the stored copy keeps the old trace until the
     * next save.
     */
    public void saveData() {
        Log.d("BaseActivity","BaseActivity.saveData()");
        long startTime = System.currentTimeMillis();

        if(application.data != null) {
            mStoreManager.saveBaseData(application);
            logTime("BaseActivity.saveData()" + " - basedata semi-transactional",
                    (System.currentTimeMillis() - startTime));

            long userDataStartTime = System.currentTimeMillis();
            mStoreManager.saveBaseUserData(application);
            logTime("BaseActivity.saveData()" + " - userdata transactional",
                    (System.currentTimeMillis() - userDataStartTime));
        }


        // Skipped while no app constants are loaded, so the CLEAR_BACK_TRACE list is only read
        // once base data exists.
        if (!application.data.appConstants.isEmpty()) {
        	List<Integer> steps = application.data.getAppConstantIntList("CLEAR_BACK_TRACE");
        	if (steps.contains(stepId)) {
        		clearBackTrace();
        	}
        }
    }

    /**
	 * @param params
	 * @return JSON query
	 */
	public String createQuery(List<Pair<String, String>> params) {
		// The object is built by hand, so an empty list gives "{}".
		String query = "{";
		Pair<String, String> item;
		// Builds a JSON object by hand from name/value pairs. Newlines in values become "<br>"
		// first. The groups value, whose converted text starts with '[' or '{', is inserted raw as
		// nested JSON, so it must already be valid JSON; any other value, such as a name or
		// password starting with a bracket, is sent as a string. A null value becomes "".
		// Example: ("a", "x\ny"), ("groups", "[1,2]") gives {"a":"x<br>y","groups":[1,2]}.
		for (int i = 0; i < params.size(); i++) {
            // A comma goes before every pair except the first.
            if (i > 0) {
                query += ",";
            }
             item = params.get(i);
            //workaround to allow the nested list of groups to be processed
            //by the assumption that it will begin with a curly brace or square bracket {,
            if (replaceNewLines(item.second).isEmpty()) {
                query += "\"" + escapeJson(item.first) + "\":\"" + escapeJson(replaceNewLines(item.second)) + "\"";
            } else if (item.first.equals(GROUPS) && (replaceNewLines(item.second).charAt(0) == '['
                    || replaceNewLines(item.second).charAt(0) == '{')) {
                query += "\"" + escapeJson(item.first) + "\":" + replaceNewLines(item.second);
            } else {
                query += "\"" + escapeJson(item.first) + "\":\"" + escapeJson(replaceNewLines(item.second)) + "\"";
            }
        }
		query += "}";

		return query;
	}

    /**
     * Central navigation step. It pushes the intent's own STEP_ID onto the back trace unless that
     * step already heads it. It records lastStep as the user's last step unless the step or its
     * flow is excluded, then overwrites STEP_ID with lastStep, launches, and posts all user data.
     * Example: trace [5], extra 8 and lastStep 8 give trace [8, 5] and an intent with STEP_ID 8.
     */
    public void startActivity(Intent intent, int lastStep) {

        stepId = intent.getIntExtra(STEP_ID, 0);
        // 0 is getIntExtra's default, so an intent without STEP_ID adds nothing to the trace.
        if (stepId != 0) {
            if (application.data.IHSCUser.backTrace == null) {
                application.data.IHSCUser.backTrace = new ArrayList<>();
            }
            if (application.data.IHSCUser.backTrace.size() == 0) {
                application.data.IHSCUser.backTrace.add(stepId);
            } else {
                // The Integer taken from the list is unboxed for the comparison with the int, so
                // ids compare by value. An equal head prevents pushing the same step twice in a
                // row.
                if (application.data.IHSCUser.backTrace.get(0) != stepId) {
                    application.data.IHSCUser.backTrace.add(0, stepId);
                }
            }

        }


        // A step listed in LAST_STEPS_NOT_TO_BE_COUNTED, or a step whose flow is listed in
        // LAST_FLOWS_NOT_TO_BE_COUNTED, still opens but leaves IHSCUser.lastStep unchanged.
        List<Integer> lastStepsNotToBeCounted = application.data
                .getAppConstantIntList("LAST_STEPS_NOT_TO_BE_COUNTED");
        boolean countAsFullStep = true;
        for (Integer item : lastStepsNotToBeCounted) {
            if (lastStep == item) {
                countAsFullStep = false;
            }
        }
        // A step id missing from appFlowStepsByStepId skips the flow check, so only the step list
        // decides.
        AppFlowStep appFlowStep = application.data.appFlowStepsByStepId.get(
                lastStep);
        if (appFlowStep != null) {
            int lastFlow = appFlowStep.appFlow;
            List<Integer> lastFlowsNotToBeCounted = application.data
                    .getAppConstantIntList("LAST_FLOWS_NOT_TO_BE_COUNTED");
            for (Integer item : lastFlowsNotToBeCounted) {
                if (lastFlow == item) {
                    countAsFullStep = false;
                }
            }
        }
        if (countAsFullStep) {
        	
            application.data.IHSCUser.lastStep = lastStep;
        }
        // The extra is replaced after the back trace was updated, so the trace saw the old value
        // and the new screen sees lastStep.
        intent.putExtra(STEP_ID, lastStep);
        stepId = lastStep;
        startActivity(intent);
        // Posting starts after the launch and runs in AsyncTasks, so navigation does not wait for
        // the network.
        postAllUserData();
    }








    /**
     * @param activity - when a task defined on Activity is used.
     */
    protected String getAllUserDataFromMama(Activity activity) {

            getUserGoalsFromMama();
            getLastStepsCompletedFromMama();
            getUserActivitiesFromMama();

            getUserResponsesFromMama(activity);

        return "";
    }

    /**
     * Downloads the user's goals and merges them into memory. A goal whose server goalId is
     * unknown locally is added with _goalId -1. A known goal is rebuilt only when the server's
     * modifiedDate is later. The method returns quietly for user id -1 or an empty or unparseable
     * reply. A JSONException ends the loop, and goals already handled stay in memory.
     */
    public void getUserGoalsFromMama() {
        if (application.data.IHSCUser.UserId == -1) {
            return;
        }
        Log.d("BaseActivity", "Getting user goals from MAMA");
        try {
            String sURL = apiUrl;

            sURL += GET_ALL_GOALS_FOR_USER + application.data.IHSCUser.UserId;

            HttpConnection mConnection = new HttpConnection(application, sURL);
            String response = mConnection.connect();

            Log.d("BaseActivity.PostData", "ResponseCode:"
                    + mConnection.getResponseCode() + " Response: "
                    + response);
            JSONArray jsonArray = tryParseJSONArray(response);
            if(jsonArray == null) {
                return;
            }

            int goalsProcessed = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                boolean update = false;
                IHSCGoal mGoal = new IHSCGoal();
                JSONObject jsonObjectGoal = jsonArray.getJSONObject(i);
                
                // Entries whose goalId is null or not an integer are skipped. A missing goalId key
                // makes get throw, which ends the loop through the catch.
                if(jsonObjectGoal.get("goalId") instanceof Integer) {

                    int currentItemGoalId = jsonObjectGoal.getInt("goalId");
                    String modifiedDate = jsonObjectGoal.getString("modifiedDate");
                    long _goalId = -1;
                    // Linear search of the in-memory goals by server id. The first match decides,
                    // and its local _goalId is carried into the rebuilt goal.
                    for (int index =0;index<application.data.goals.size();index++){
                        if(application.data.goals.get(index).goalId == currentItemGoalId){
                            _goalId = application.data.goals.get(index).get_goalId();
                            long newDate = DateUtils.convertStringDateToMilliseconds(modifiedDate);
                            long oldDate = DateUtils.convertStringDateToMilliseconds(application.data.goals.get(index).modifiedDate);
                            // An equal or older server date leaves the local goal untouched, so
                            // local edits with a newer or equal modifiedDate survive the download.
                            if(newDate > oldDate){

                                Log.d("BaseActivity","Updating goal from MAMA " + currentItemGoalId);
                                update = true;
                                break;
                            }
                            else{
                                break;
                            }

                        }
                    }

                    // _goalId -1 means no local match, so the goal is new to this device.
                    if (_goalId == -1 || update) {

                        boolean isDeleted = false;
                        if(jsonObjectGoal.get("isDeleted") instanceof Boolean) {
                            isDeleted = jsonObjectGoal.getBoolean("isDeleted");
                        }
                        // Marked posted because it came from the server, so createGoalJSON skips
                        // it while the flag stays true.
                        mGoal.posted = true;
                        mGoal.isDeleted = isDeleted;
                        mGoal._goalId = _goalId;
                        mGoal.goalId = currentItemGoalId;
                        mGoal.userId = jsonObjectGoal.getInt("userId");
                        mGoal.createDate = jsonObjectGoal
                                .getString("createDate");
                        mGoal.modifiedDate = modifiedDate;

                        mGoal.description = jsonObjectGoal.getString("description");
                        mGoal.specific = jsonObjectGoal.getString("specific");
                        if(jsonObjectGoal.get("measurable") instanceof Boolean) {
                            mGoal.measurable = jsonObjectGoal.getBoolean("measurable");
                        }
                        mGoal.measurableHow = jsonObjectGoal
                                .getString("measurableHow");
                        if(jsonObjectGoal.get("achievable") instanceof Boolean) {
                            mGoal.achievable = jsonObjectGoal.getBoolean("achievable");
                        }
                        if(jsonObjectGoal.get("relevant") instanceof Boolean) {
                            mGoal.relevant = jsonObjectGoal.getBoolean("relevant");
                        }
                        if(jsonObjectGoal.get("importance") instanceof Integer) {
                            mGoal.important = jsonObjectGoal.getInt("importance");
                        }
                        if(jsonObjectGoal.get("timely") instanceof Boolean) {
                            mGoal.timely = jsonObjectGoal.getBoolean("timely");
                        }
                        if(jsonObjectGoal.get("achievementGoalDate") instanceof String) {
                            mGoal.achievementGoalDate = jsonObjectGoal
                                    .getString("achievementGoalDate");
                        }
                        if(jsonObjectGoal.get("confidence") instanceof Integer) {

                            mGoal.confidence = jsonObjectGoal.getInt("confidence");
                        }
                        if(jsonObjectGoal.get("status") instanceof Integer) {
                           
                            // status and commitmentLevel travel as enum ordinals and are read back
                            // by index into values(). The order of the GoalStatus and
                            // GoalCommitmentLevel constants must therefore match the server's
                            // numbers.
                            mGoal.Goalstatus = GoalStatus.values()[jsonObjectGoal.getInt("status")];
                        }
                        if(jsonObjectGoal.get("coreArea") instanceof Integer) {
                                            mGoal.coreArea = jsonObjectGoal.getInt("coreArea");
                        }
                        if(jsonObjectGoal.get("commitmentLevel") instanceof Integer) {
                            mGoal.commitmentLevel = GoalCommitmentLevel.values()[jsonObjectGoal.getInt("commitmentLevel")];
                        }
                        // These text fields use getString, which throws when a key is absent and
                        // so ends the whole download loop through the catch below.
                        mGoal.descriptionStart = jsonObjectGoal.getString("descriptionStart");
                        mGoal.specificWhat =jsonObjectGoal.getString("specificWhat");
                        mGoal.specificWhen =jsonObjectGoal.getString("specificWhen");
                        mGoal.specificWhere =jsonObjectGoal.getString("specificWhere");
                        mGoal.specificWhom =jsonObjectGoal.getString("specificWhom");
                        mGoal.specificOther =jsonObjectGoal.getString("specificOther");
                        mGoal.measurableDistance = jsonObjectGoal.getString("measurableDistance");
                        mGoal.measurableFrequency =jsonObjectGoal.getString("measurableFrequency");
                        mGoal.measurableAmount =jsonObjectGoal.getString("measurableAmount");
                        mGoal.measurableOther=jsonObjectGoal.getString("measurableOther");



                        // action steps
                        mGoal.actionSteps = getIHSCGoalActionStep(jsonObjectGoal
                                .getJSONArray("actionSteps"));
                        
                        

                        // ready to save goal
                        mGoal.saveToMemory(application);
                        goalsProcessed++;

                    }
                }

            }

            Log.d("BaseActivity", goalsProcessed + " goals saved to memory.");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Converts the server's action step array into objects and skips entries marked deleted.
     * Optional fields are copied only when they carry the expected JSON type, so a null leaves the
     * object's default. Ids, description, specific and the two dates are required and throw when
     * absent, which aborts the whole goal download.
     */
    private List<IHSCGoalActionStep> getIHSCGoalActionStep(JSONArray actionStepsJSON)
            throws JSONException {
        List<IHSCGoalActionStep> actionSteps = new ArrayList();
        for (int j = 0; j < actionStepsJSON.length(); j++) {
            JSONObject stepObj = actionStepsJSON.getJSONObject(j);
            if(stepObj.get("isDeleted") instanceof Boolean) {
                boolean isDeleted = stepObj.getBoolean("isDeleted");
                if(isDeleted){
                    continue;
                }
            }
            IHSCGoalActionStep step = new IHSCGoalActionStep();
            step.goalActionStepId = stepObj.getInt("goalActionStepId");
            step.goalId = stepObj.getInt("goalId");
            step.userId = stepObj.getInt("userId");

            step.description = stepObj.getString("description");
            step.specific = stepObj.getString("specific");


            if(stepObj.get("measurable") instanceof Boolean) {
                step.measurable = stepObj.getBoolean("measurable");
            }
            if(stepObj.get("achievable") instanceof Boolean) {
                step.achievable = stepObj.getBoolean("achievable");
            }
            if(stepObj.get("relevant") instanceof Boolean) {
                step.relevant = stepObj.getBoolean("relevant");
            }
            if(stepObj.get("timely") instanceof Boolean) {
                step.timely = stepObj.getBoolean("timely");
            }
            if(stepObj.get("status") instanceof Integer) {

                step.status = GoalStatus.values()[stepObj.getInt("status")];
            }
            if(stepObj.get("dueDate") instanceof String) {
                step.dueDate = stepObj.getString("dueDate");
            }
            if(stepObj.get("encouragementDate") instanceof String) {
                step.encouragementDate = stepObj.getString("encouragementDate");
            }
            if(stepObj.get("contingencyPlan") instanceof String) {
                step.contingencyPlan = stepObj.getString("contingencyPlan");
            }
            if(stepObj.get("contingencyPlanB") instanceof String) {
                step.contingencyPlanB = stepObj.getString("contingencyPlanB");
            }
            if(stepObj.get("reportResponse") instanceof String) {
                step.reportResponse = stepObj.getString("reportResponse");
            }
            step.createDate = stepObj.getString("createDate");
            step.modifiedDate = stepObj.getString("modifiedDate");

            actionSteps.add(step);
        }
        return actionSteps;
    }

    /**
     * Replaces application.data.IHSCUser with the user object the server returns. Only the local
     * passwordReset flag is carried over explicitly. currentCoreArea falls back to 0 and the
     * avatar to index 0 when they are not integers. The call is skipped for user ids -1 and 0, and
     * returns on an empty or unparseable reply.
     */
    public void getLastStepsCompletedFromMama() {
        if (application.data.IHSCUser.UserId == -1
                || application.data.IHSCUser.UserId == 0) {
            return;
        }
        Log.d("BaseActivity", "Getting lastStepsCompleted from MAMA");
        String sURL = apiUrl;

        sURL += GET_LAST_STEPS_COMPLETED_FOR_USER + application.data.IHSCUser.UserId;

        HttpConnection mConnection = new HttpConnection(application, sURL);
        String response = mConnection.connect();

        Log.d("GetLastStepsCompleted", "ResponseCode:"
                + mConnection.getResponseCode() + " Response: "
                + response);
        JSONObject json = tryParseJSON(response);
        if(json == null){
            return;
        }
        boolean passwordReset = application.data.IHSCUser.passwordReset;
        // JsonUtils.fromJson maps the reply's fields onto a fresh IHSCUser. The old object is
        // dropped at the end, so only passwordReset is copied from it.
        IHSCUser mMamaUser = (IHSCUser) JsonUtils.fromJson(json.toString(), IHSCUser.class);
        mMamaUser.setPasswordReset(passwordReset);
        try{
            if(json.get("currentCoreArea") instanceof Integer) {
                mMamaUser.setCurrentCoreAreaId(json.getInt(BaseActivity.CURRENT_CORE_AREA));
            }
            else
            {
                mMamaUser.setCurrentCoreAreaId(0);
            }
        }
        catch(JSONException e)
        {
        }
        try {
            int avatarId = 0;
            if(json.get("avatarId") instanceof Integer) {
                avatarId = json.getInt("avatarId");
            }
            // The avatar is picked by ordinal, so the order of the Avatar constants must follow
            // the server's avatar ids.
            mMamaUser.setAvatar(Avatar.values()[avatarId]);
        }
        catch(JSONException e)
        {
        }
        application.data.IHSCUser = mMamaUser;
    }
    /**
     * Downloads the user's activities and replaces application.data.activities with them, dropping
     * deleted activities. Unlike goals and responses, nothing is merged: after a parseable reply,
     * only the server's activities remain in memory.
     */
    public void getUserActivitiesFromMama() {
        if (application.data.IHSCUser.UserId == -1) {
            return;
        }
        Log.d("BaseActivity", "Getting user activities from MAMA");
        try {
            String sURL = apiUrl;
            sURL += GET_ALL_ACTIVITIES_FOR_USER + LocaleUtils.getSupportLanguage().toUpperCase() + "/" + application.data.IHSCUser.UserId;
            HttpConnection mConnection = new HttpConnection(application, sURL);
            String response = mConnection.connect();
            Log.d("GetAllActivities", "ResponseCode:"
                    + mConnection.getResponseCode() + " Response: " + response);

            JSONArray jsonArray = tryParseJSONArray(response);
            if(jsonArray == null) {
                return;
            }
            // The list is reset only after the reply parsed, so an empty or failed download keeps
            // the old activities.
            application.data.activities = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectActivity = jsonArray.getJSONObject(i);
                if(jsonObjectActivity.get("isDeleted") instanceof Boolean) {
                    boolean isDeleted = jsonObjectActivity.getBoolean("isDeleted");
                    if(isDeleted){
                        continue;
                    }
                }
                IHSCActivity activity = new IHSCActivity();
                activity.id = -1;
                if(jsonObjectActivity.get("id") instanceof Integer) {

                    activity.id = jsonObjectActivity.getInt("id");
                }
                if(jsonObjectActivity.get("createdBy") instanceof Integer) {
                    activity.userId = jsonObjectActivity.getInt("createdBy");
                }
                activity.name = jsonObjectActivity.getString("name");
                activity.localizationId = "";
                if(jsonObjectActivity.getString("localizationId") != null) {
                    activity.localizationId = jsonObjectActivity.getString(
                            "localizationId");
                }

                activity.createDate = "";
                if(jsonObjectActivity.getString("createDate") != null) {
                    activity.createDate = jsonObjectActivity.getString(
                            "createDate");
                }

                activity.lastModified = "";
                if(jsonObjectActivity.getString("lastModified") != null) {
                    activity.lastModified = jsonObjectActivity.getString(
                            "lastModified");
                }

                if(jsonObjectActivity.get("isDeleted") instanceof Boolean) {
                    activity.isDeleted = jsonObjectActivity.getBoolean("isDeleted");
                }
                activity.intensityId = -1;
                if(jsonObjectActivity.get("intensity") instanceof Integer) {
                    activity.intensityId = jsonObjectActivity.getInt("intensity");
                }


                JSONArray jArrayTypes = jsonObjectActivity
                        .getJSONArray("activityTypes");
                int numTypes = jArrayTypes.length();
                int typeId = -1;
                // Types are resolved only when base data holds activity types. Each non-deleted
                // entry is looked up in application.data.activityType by its id, and a non-integer
                // id is looked up as -1.
                if (numTypes > 0 && application.data.activityType.size() > 0) {

                    for (int k = 0; k < numTypes; k++) {
                        JSONObject jObjectType = jArrayTypes.getJSONObject(k);

                        if(jObjectType.get("isDeleted") instanceof Boolean) {
                            boolean isDeleted = jObjectType.getBoolean("isDeleted");
                            if(isDeleted){
                                continue;
                            }
                        }
                        if(jObjectType.get("id") instanceof Integer) {
                            typeId = jObjectType.getInt("id");
                        } else{
                            typeId = -1;
                        }
                        activity.activityTypes.add(application.data.activityType.get(typeId));
                        ActivityActivityTypeMap activityActivityTypeMap = new ActivityActivityTypeMap();
                        activityActivityTypeMap.type_id = typeId;
                        activityActivityTypeMap.activity_id= activity.id;
                        

                    }
                }



                // User activity responses
                activity.userActivityResponses = new ArrayList<>();
                JSONArray jArrayUserActivityResponses = jsonObjectActivity.
				                getJSONArray("userResponses");

                // Every response is kept and marked posted. Non-integer numbers become -1, and an
                // isDeleted that is not a boolean counts as deleted.
                for(int j = 0; j< jArrayUserActivityResponses.length(); j++)
                {
                    IHSCActivityUserResponse userActivityResponse = new IHSCActivityUserResponse();
                    userActivityResponse.posted =true;
                    JSONObject jObjectUserActivityResponse = jArrayUserActivityResponses.getJSONObject(j);
                    userActivityResponse.durationInMinutes = -1;
                    if(jObjectUserActivityResponse
                            .get(BaseActivity.DURATION_MINUTES) instanceof Integer) {
                        userActivityResponse.durationInMinutes = jObjectUserActivityResponse
                                .getInt(
                                BaseActivity.DURATION_MINUTES);
                    }

                    userActivityResponse.frequencyPerWeek = -1;
                    if(jObjectUserActivityResponse
                            .get(BaseActivity.FREQUENCY_PER_WEEK)  instanceof Integer) {
                        userActivityResponse.frequencyPerWeek = jObjectUserActivityResponse
                                .getInt(
                                BaseActivity.FREQUENCY_PER_WEEK);
                    }

                    userActivityResponse.createDate = "";
                    if(jObjectUserActivityResponse.get(BaseActivity.CREATE_DATE) != null) {
                        userActivityResponse.createDate = jObjectUserActivityResponse
                                .getString(
                                        BaseActivity.CREATE_DATE);
                    }

                    userActivityResponse.lastModified = "";
                    if(jObjectUserActivityResponse.get(BaseActivity.LAST_MODIFIED) != null) {
                        userActivityResponse.lastModified = jObjectUserActivityResponse
                                .getString(
                                        BaseActivity.LAST_MODIFIED);
                    }

                    userActivityResponse.activityId = -1;
                    if(jObjectUserActivityResponse
                            .get(BaseActivity.ACTIVITY_ID)  instanceof Integer) {
                        userActivityResponse.activityId = jObjectUserActivityResponse
                                .getInt(
                                BaseActivity.ACTIVITY_ID);
                    }


                    userActivityResponse.userId = -1;
                    if(jObjectUserActivityResponse
                            .get(BaseActivity.USER_ID)  instanceof Integer) {
                        userActivityResponse.userId = jObjectUserActivityResponse
                                .getInt(
                                BaseActivity.USER_ID);
                    }

                    if(jObjectUserActivityResponse
				                    .get(BaseActivity.IS_DELETED)  instanceof Boolean) {
                        userActivityResponse.isDeleted = jObjectUserActivityResponse.getBoolean(
                                BaseActivity.IS_DELETED);
                    }
                    else
                    {
                        userActivityResponse.isDeleted = true;

                    }
					            // Only live responses set the activity's frequency and duration,
					            // so with several live responses the last one in the array wins.
					            if (!userActivityResponse.isDeleted) {
                                        activity.frequency = jObjectUserActivityResponse.getInt(BaseActivity.FREQUENCY_PER_WEEK);
                                        activity.duration = jObjectUserActivityResponse.getInt(BaseActivity.DURATION_MINUTES);
					            }
                    
                    
                    activity.userActivityResponses.add(userActivityResponse);
                }
                activity.posted = true;
                application.data.activities.add(activity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Merges the server's most recent responses into application.data.userResponses, block by
     * block, skipping journal entries. It then loads journal responses and saves user data, goals
     * and responses to the store. A response matches an existing one by id, or by step together
     * with goal and action step. A later lastModified replaces the local response while keeping
     * its local ids.
     */
    public void getUserResponsesFromMama( Activity activity) {

    
        if (application.data.IHSCUser.UserId == -1) {
            return;

        }
        Log.d("BaseActivity", "Getting user responses from MAMA");
        try {
            String sURL = apiUrl;
            sURL += GET_MOST_RECENT_USER_RESPONSES + application.data.IHSCUser.UserId;

            HttpConnection mConnection = new HttpConnection(application, sURL);
            String response = mConnection.connect();

            Log.d("GetUserResponses", "ResponseCode:"
                    + mConnection.getResponseCode() + " Response: "
                    + response);
            JSONArray jsonArray = tryParseJSONArray(response);
            if(jsonArray == null) {
                return;
            }

            int responses=0;
            for (int i = 0; i < jsonArray.length(); i++) {
                boolean update = false;
                boolean present = false;
                JSONObject jsonObjectUserResponse = jsonArray.getJSONObject(i);
                UserResponse userResponse = (UserResponse) JsonUtils.fromJson(jsonObjectUserResponse.toString(), UserResponse.class);
                // Journal entries from the journal step and block are left to
                // getJournalResponsesFromMAMA, which matches them by createDate instead.
                if(userResponse.blockId == application.data.getAppConstantInt("JOURNAL_LIST_BLOCK_ID") &&
                        userResponse.stepId == application.data.getAppConstantInt("JOURNAL_LIST_STEP_ID")) {
                    // Should be handled by the JOURNAL callback.
                }
                else {
                    userResponse.posted= true;

                    jsonObjectUserResponse.getJSONArray(BaseActivity.OPTIONS);
                    // get with a default returns a new list for a block not seen yet. The put
                    // below stores it only when something was added or replaced.
                    List<UserResponse> questionResponses  = application.data.userResponses.get(userResponse.getBlockId(), new ArrayList<UserResponse>());
                    for (int index = 0; index < questionResponses.size(); index++) {
                        // && binds tighter than ||, so this reads: same id, or same step with
                        // matching goal and action step. An incoming -1 matches any value.
                        // Example: an incoming response with goalId -1 and the same stepId matches
                        // a local one for any goal.
                        if (questionResponses.get(index).getId() == userResponse.getId() || userResponse.getStepId() == questionResponses.get(index).getStepId()
                                && (userResponse.getGoalId() == -1 || userResponse.getGoalId() ==
                                questionResponses.get(index).getGoalId())
                                && (userResponse.getActionStepId() == -1 || userResponse.getActionStepId() ==
                                questionResponses.get(index).getActionStepId())) {
                            present = true;
                            long newDate = DateUtils.convertStringDateToMilliseconds(userResponse.getLastModified());
                            long oldDate = DateUtils.convertStringDateToMilliseconds(questionResponses.get(index).getLastModified());
                            // A server copy that is not newer stops the search and keeps the local
                            // response, so unposted local edits survive.
                            if (newDate <= oldDate) {
                                update = false;
                                break;
                            }
                            else {

                                Log.d("BaseActivity", "Updating goal from MAMA " + userResponse.getId());
                                update = true;
                                // The local ids are copied into the replacement so it stays linked
                                // to the same local records.
                                userResponse.set_id(questionResponses.get(index).get_id());
                                userResponse.set_goalId(questionResponses.get(index).get_goalId());
                                userResponse.set_action_step_id(questionResponses.get(index).get_action_step_id());
                                questionResponses.set(index,userResponse);
                                break;
                            }
                        }
                    }
                    if(!present){
                        questionResponses.add(userResponse);
                    }
                    if (!present || update) {

                        application.data.userResponses.put(userResponse.getBlockId(), questionResponses);
                    }
                    else
                    {
                        // Unchanged responses are not counted.
                        continue;
                    }

                    responses++;
                }
            }
            Log.d("BaseActivity", "Processed "+responses+" user responses");

            // Journal responses are fetched after the main merge, so both sets are in memory
            // before the store saves below.
            getJournalResponsesFromMAMA(activity);


            long startTime = System.currentTimeMillis();
            mStoreManager.saveBaseUserData(application);
            logTime("StoreManager.saveBaseUserData", (System.currentTimeMillis() - startTime));

            startTime = System.currentTimeMillis();
            mStoreManager.saveGoalDataAndUserResponses(application);
            logTime("StoreManager.saveGoalDataAndUserResponses", (System.currentTimeMillis()-startTime));


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Fetches the journal list's responses using the JOURNAL_LIST step and block constants.
     */
    public void getJournalResponsesFromMAMA(Activity activity) {

        getUserResponsesByStepIdBlockIdUserId(activity,application.data.getAppConstantInt
                        ("JOURNAL_LIST_STEP_ID"),
                application.data.getAppConstantInt("JOURNAL_LIST_BLOCK_ID"));

    }
    /**
     * Downloads every response for one step and block and merges it into that block's list,
     * matching entries by createDate rather than id. A matching server entry with a later
     * lastModified replaces the local one and keeps its _id. An unparseable date keeps the local
     * entry. Unmatched entries are appended. Example: a local entry and a server entry created at
     * the same time T, where the server's modification time is later, leads to the server entry
     * replacing the local one.
     */
    public void getUserResponsesByStepIdBlockIdUserId(Activity activity, Integer stepId,
                                                      Integer blockId) {

        if (application.data.IHSCUser.UserId == -1) {
            return;

        }
        Log.d("BaseActivity", "Getting user responses from MAMA by stepId"+ stepId +", blockId "+blockId
        +", userId "+application.data.IHSCUser.UserId);
        try {
            String sURL = apiUrl;
            sURL += GET_USER_RESPONSE + stepId+ "/" + blockId + "/" + application.data
                    .IHSCUser.UserId;

            HttpConnection mConnection = new HttpConnection(application, sURL);
            String response = mConnection.connect();

            Log.d("GetJournalResponses", "ResponseCode:"
                    + mConnection.getResponseCode() + " Response: "
                    + response);
            JSONArray jsonArray = tryParseJSONArray(response);
            if(jsonArray == null) {
                return;
            }

            // userResponses may still be null when no responses were loaded yet, so the sparse
            // array is created on demand.
            if (application.data.userResponses == null) {
                application.data.userResponses = new SerializableSparseArray<>();
            }
            SerializableSparseArray<List<UserResponse>> userResponsesSparse = application.data.userResponses;
            List<UserResponse> responses = userResponsesSparse.get(blockId, new ArrayList<UserResponse>());
            int responsesProcessed = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                boolean alreadyHasUserResponse = false;

                JSONObject jsonObjectUserResponses = jsonArray.getJSONObject(i);
                UserResponse response2 = (UserResponse) JsonUtils.fromJson(jsonObjectUserResponses.toString(), UserResponse.class);

                response2.setPosted(true);


                DateFormat format = DateUtils.LOCAL_TIMESTAMP_FORMAT;

                for (int j = 0; j < responses.size(); j++) {
                    if (responses.get(j).createDate.equals(response2.createDate)) {
                        try {
                            Date date1 = format.parse(responses.get(j).lastModified);
                            Date date2 = format.parse(response2.lastModified);
                            if (date2.after(date1)) {
                                response2.set_id(responses.get(j).get_id());
                                responses.set(j, response2);
                            }
                            alreadyHasUserResponse = true;
                        } catch (Exception ex) {
                            alreadyHasUserResponse = true;
                        }
                        break;
                    }
                }
                if (!alreadyHasUserResponse) {
                    responses.add(response2);
                }
                // Counts every entry read, including matches that changed nothing.
                responsesProcessed++;
            }
            userResponsesSparse.put(blockId, responses);
            Log.d("BaseActivity", "processed " + responsesProcessed
                    + " journal entry responses");



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses -1 for goal and action step, which getQuestionSelections passes on unchanged to
     * getBestUserResponse.
     */
    public String getQuestionSelections(int blockId) {
        return getQuestionSelections(blockId, -1, -1);
    }

    /**
     * Finds the best response for the current stepId and this block via
     * UserResponse.getBestUserResponse, then joins the labels of its chosen options in the
     * response's option order. Example: options [3, 1], labelled Walk for 3 and Swim for 1, give
     * "Walk, Swim". An option id with no matching QuestionOption adds nothing.
     */
    public String getQuestionSelections(int blockId, long goalId, long actionStepId) {
        UserResponse bestResponse = UserResponse.getBestUserResponse(application, stepId, blockId, goalId,
                actionStepId);


        String selections = "";
        for (int optionId : bestResponse.getOptions()) {

            List<QuestionOption> allOptions = application.data.questionOptions.get(blockId, new ArrayList<>());
            for (QuestionOption option : allOptions) {
                if (option.optionId == optionId) {
                    if (selections.length() > 0) {
                        selections += ", ";

                    }
                    selections += option.label;
                }
            }
        }
        return selections;
    }

    /**
     * Returns the first option id of the best response that exists among the block's question
     * options, or -1 when none does.
     */
    public int getQuestionSelectionOptionId(int blockId, long goalId, long actionStepId) {
        UserResponse md = UserResponse.getBestUserResponse(application, stepId, blockId, goalId, actionStepId);

        for (int optionId : md.getOptions()) {
            List<QuestionOption> allOptions = application.data.questionOptions.get(blockId, new ArrayList<QuestionOption>());
            for (int i = 0; i < allOptions.size(); i++) {
                if (allOptions.get(i).optionId == optionId) {
                    return optionId;
                }
            }
        }
        return -1;
    }

    /**
     * When the app last saw a network connection, this starts four AsyncTasks: back trace,
     * account, custom activities, and goals with responses. AsyncTask.execute queues them on the
     * serial executor, so they run one after another in this order. Otherwise it only starts a new
     * connectivity check, and the data waits for a later call.
     */
    public void postAllUserData() {
        Log.d("BaseActivity", "postAllUserData()");
        if(application.hadNetworkConnection()) {
            Log.d("BaseActivity", "posting backtrace..");
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {

                    postBackTrace();

                    return null;
                }
            }.execute();


            Log.d("BaseActivity", "posting account updates..");
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {

                    postAccountUpdate();

                    return null;
                }
            }.execute();

            Log.d("BaseActivity", "posting activities..");
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {

                    postCustomActivity();

                    return null;
                }
            }.execute();

            Log.d("BaseActivity", "posting goal data and userResponses..");
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {

                    // The null activity is only handed on to postUserResponses, which does not
                    // read it.
                    postGoalDataAndUserResponses(null);

                    return null;
                }
            }.execute();
        }
        else {
            Log.d("BaseActivity", "Did not attempt to post user responses because no connection");
            application.checkNetworkConnectionAsync();
        }

    }

    /**
     * Background wrapper that returns application.checkNetworkConnection's result.
     */
    class CheckNetworkConnectionAsyncTask extends AsyncTask<Void, String, Boolean> {
        @Override
        public Boolean doInBackground(Void... params) {
            return application.checkNetworkConnection();

        }
    }

    /**
     * Unit of work owned by an AsyncTaskPool. A random UUID gives each instance its own identity
     * in the pool's HashSet. onPostExecute reports back so the pool can tell when its set is
     * empty. setParentAsyncTask must be called before the task finishes, which addSubTask does.
     */
    public class AsyncSubTask extends AsyncTask<Void, Void, Void> {
        AsyncTaskPool parentAsyncTask;
        String uuid;

        AsyncSubTask(){
            uuid = UUID.randomUUID().toString();
        }

        public void setParentAsyncTask(AsyncTaskPool parentAsyncTask) {
            this.parentAsyncTask = parentAsyncTask;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            parentAsyncTask.onSubTaskComplete(this);
        }


        /**
         * Equality and hashing follow the uuid, so removing from the pool's set matches only this
         * exact subtask.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof AsyncSubTask) {
                return uuid.equals(((AsyncSubTask) o).uuid);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return uuid.hashCode();
        }
    }

    /**
     * Runs its own doInBackground, which is meant to register subtasks. Then, in onPostExecute on
     * the main thread, it executes each registered subtask and calls onAllSubTasksComplete once
     * the set has emptied. With no subtasks registered, the completion hook fires straight from
     * onPostExecute.
     */
    abstract class AsyncTaskPool extends AsyncTask<Void, Void, Void> {
        private Set<AsyncSubTask> subTaskSet = new HashSet<>();

        public void addSubTask(AsyncSubTask subTask) {
            subTask.setParentAsyncTask(this);
            subTaskSet.add(subTask);
        }

        public void onPostExecute(Void v) {
            // foreach subtask in subTasks, execute it
            for (AsyncSubTask aSubTaskSet : subTaskSet) {
                // Each subtask's onPostExecute runs in a later main-thread message, after this
                // loop ends, so removals from the set cannot disturb this iteration.
                aSubTaskSet.execute();
            }
            // Covers the empty pool. With subtasks pending, completion waits for their callbacks.
            checkSubTaskCompletions();
        }

        /**
         * Called from each subtask's onPostExecute. The removal that empties the set triggers
         * onAllSubTasksComplete.
         */
        private void onSubTaskComplete(AsyncSubTask subTask) {
            subTaskSet.remove(subTask);
            checkSubTaskCompletions();
        }

        private void checkSubTaskCompletions() {
            // check whether all subtasks have finished
            if (subTaskSet.size() == 0) {
                onAllSubTasksComplete();
            }
        }

        public abstract void onAllSubTasksComplete();

    }


    /**
     * Pooled version of postAllUserData. Its background step only registers the four posting
     * subtasks, which run after onPostExecute. Subclasses supply onAllSubTasksComplete to act once
     * all four have finished.
     */
    public abstract class PostAllUserDataAsyncPool extends AsyncTaskPool {
        @Override
        public Void doInBackground(Void... params) {
            //add some subtasks

            Log.d("BaseActivity", "PostAllUserDataAsyncPool.doInBackground()");
            Log.d("BaseActivity", "posting backtrace..");
            addSubTask(new AsyncSubTask() {

                @Override
                public Void doInBackground(Void... params) {

                    postBackTrace();

                    return null;
                }
            });


            Log.d("BaseActivity", "posting account updates..");
            addSubTask(new AsyncSubTask() {

                @Override
                public Void doInBackground(Void... params) {

                    postAccountUpdate();

                    return null;
                }
            });

            Log.d("BaseActivity", "posting activities..");
            addSubTask(new AsyncSubTask() {

                @Override
                public Void doInBackground(Void... params) {

                    postCustomActivity();

                    return null;
                }
            });

            Log.d("BaseActivity", "posting goal data and userResponses..");
            addSubTask(new AsyncSubTask() {
                @Override
                public Void doInBackground(Void... params) {

                    postGoalDataAndUserResponses(null);

                    return null;
                }
            });

            return null;
        }
    }
    /**
     * Receives the "debugLog" broadcasts registered in onCreate and forwards the DebugLog stored
     * under the "log" extra to the server.
     */
    private BroadcastReceiver errorMessageHandler = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog log = (DebugLog) intent.getSerializableExtra("log");
            postDebugLog(log);
        }
    };
    /**
     * Builds a JSON body with the user id, the current local timestamp and the escaped log text,
     * then sends it asynchronously with PostData. Example: user 42 and the text a"b give
     * {"userId":42, "createDate":"<timestamp>", "log":"a\"b"}.
     */
    private void postDebugLog(DebugLog log){
        DateFormat sdf = DateUtils.LOCAL_TIMESTAMP_FORMAT;
        String dateText = sdf.format(new Date());
        String debugJson = "{"
                + "\"userId\":" + application.data.IHSCUser.UserId
                + ", \"createDate\":\"" + dateText
                + "\", \"log\":\"" + escapeJson(log.log) + "\"}";
        PostData post = new PostData(DEBUG_LOG, debugJson)
        {
            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                if(!response.isEmpty() && !response.equals(NO_INTERNET)) {
                }
            }
        };
        Log.d("BaseActivity", "posting debug log: " + debugJson);
        post.execute();
    }

    /**
     * Posts every unposted, non-deleted goal. It then maps the local _goalId and _actionStepId
     * values to the server ids in the reply, stores those ids on goals, action steps and
     * responses, and finally posts the user responses. The reply is matched to the sent list by
     * position. On NO_INTERNET nothing further runs, and with no goals to send, responses are
     * posted directly.
     */
    protected void postGoalDataAndUserResponses(Activity activity) {
        String goalJSON = createGoalJSON();


        if (!goalJSON.equals("[]")){
            String response = postData(POST_GOAL_DATA, goalJSON);

            long startTime = System.currentTimeMillis();
            Log.d("BaseActivity","Processing posted goals: "+response);
            if(response.equals(BaseActivity.NO_INTERNET)) {
                return;
            }
            try {
                JSONArray results = new JSONArray(response);
                // The sent JSON is parsed again so the local ids can be read in the same order as
                // the reply.
                JSONArray sentGoals = new JSONArray(goalJSON);
                Map<Long, Integer> goalIdMappings = new HashMap<Long,Integer>();
                Map<Long, Integer> actionStepIdMappings = new HashMap<Long,Integer>();
                for (int i = 0; i < results.length(); i++) {
                    JSONObject sentGoal = sentGoals.getJSONObject(i);
                    JSONObject resultGoal = results.getJSONObject(i);

                    goalIdMappings.put(sentGoal.getLong("_goalId"), resultGoal.getInt("goalId"));

                    JSONArray sentActionSteps = sentGoal.getJSONArray
                            ("actionSteps");
                    JSONArray resultsActionSteps = resultGoal.getJSONArray
                            ("actionSteps");
                    // Action steps are paired by index too. createGoalJSON omits deleted steps, so
                    // the reply must follow that filtered order.
                    for (int j = 0; j < resultsActionSteps.length(); j++) {
                    actionStepIdMappings.put(sentActionSteps.getJSONObject(j).
                            getLong("_actionStepId"),
                  resultsActionSteps.getJSONObject(j).getInt
                    ("goalActionStepId"));
                    }
                }

                // Every in-memory goal is checked, including ones outside this batch. Their
                // lookups return null and leave them untouched.
                for (int j = 0; j < application.data.goals.size(); j++) {
                    Integer goalId = goalIdMappings.get(application.data.goals.get
                            (j).get_goalId());
                    if(goalId != null) {
                        application.data.goals.get(j).setGoalId(goalId);
                        application.data.goals.get(j).setPosted(true);
                    }
                    for (int k = 0; k < application.data.goals.get
                            (j).getActionSteps().size(); k++) {
                        // Action steps take their parent's new server goal id. Each step's own
                        // server id is looked up by its local _id, the same value createGoalJSON
                        // sent as _actionStepId.
                        if(goalId != null) {
                            application.data.goals.get(j).getActionSteps().get
                                    (k).setGoalId(goalId);
                        }
                        Integer actionStepId = actionStepIdMappings.get(
                                application.data.goals.get(j)
                                        .getActionSteps().get(k).get_id());
                        if(actionStepId != null) {
                            application.data.goals.get(j)
                                    .getActionSteps().get(k).setGoalActionStepId
                                    (actionStepId);
                        }
                    }
                }


            // After the goal post, responses that point at a local goal or action step but have no
            // server id yet get the server id from the mappings above. A local id that is not in
            // this batch's mappings leaves the response's server id as it is.
            for (int i=0;i<application.data.userResponses.size();i++) {
                for (int j=0;j<application.data.userResponses.valueAt(i)
                    .size();j++) {
                    if(application.data.userResponses.valueAt(i).get(j).get_goalId()
                       != -1 &&
                       application.data.userResponses.valueAt(i).get(j).getGoalId()
                       == -1){
                       Integer goalId = goalIdMappings.get(application.data.userResponses.valueAt(i)
                                .get(j).get_goalId());
                    if (goalId != null) application.data.userResponses.valueAt(i).get(j).setGoalId(goalId);
                }
                    if(application.data.userResponses.valueAt(i).get(j)
                       .get_action_step_id() != -1 &&
                       application.data.userResponses.valueAt(i)
                               .get(j).getActionStepId() == -1) {
                        Integer actionStepId = actionStepIdMappings.get(application
                                                .data.userResponses
                                                .valueAt(i).get(j)
                                                .get_action_step_id());
                    if (actionStepId != null) application.data.userResponses.valueAt(i)
                            .get(j).setActionStepId(actionStepId);
                }
                }

             }

                            // Responses are posted only after their ids were filled in, so they
                            // reach the server with goal and action step ids. A JSONException
                            // above skips this call.
                            postUserResponses(activity);


            } catch (JSONException e) {

                e.printStackTrace();
                Log.e("BaseActivity",e.getMessage());
                Log.e("BaseActivity","/PostGoalData response: "+response);
            }
            logTime("PostData.onPostExecute()", System.currentTimeMillis() - startTime);

        }
        else{
            Log.d("BaseActivity", "No Goals to post.");
            postUserResponses(activity);
        }

    }

    /**
     * Sends every unposted response from all blocks as one JSON array, then marks the returned
     * ones posted and stores their server ids. The reply is matched back by content. Journal
     * entries match by createDate; others match by step, response text, goal and action step,
     * where a local -1 matches any. The activity argument is not read.
     */
    public void postUserResponses(Activity activity) {
        StringBuilder userResponsesString = new StringBuilder();

        userResponsesString.append("[");
        for (int i = 0; i < application.data.userResponses.size(); i++) {

            List<UserResponse> mUserResponses = application
                    .data.userResponses.valueAt(i);

            for (int j = 0; j < mUserResponses.size(); j++) {
                UserResponse mUserResponse = mUserResponses.get(j);

                if (!mUserResponse.posted) {
                    // The opening bracket already gives length 1, so a comma is added only before
                    // the second and later items.
                    if (userResponsesString.length() > 1) {
                        userResponsesString.append(",");
                    }
                    userResponsesString
                            .append(createUserResponseString(mUserResponse));
                }
            }
        }


            userResponsesString.append("]");

            // A length of 2 means only "[]", so there is nothing to send.
            if(userResponsesString.length() > 2) {
                String result = postData(POST_USER_RESPONSES,
                        userResponsesString.toString());
                long startTime = System.currentTimeMillis();

                Log.d("BaseActivity", "Processing posted userResponses: "+result);
                if (result.equals(BaseActivity.NO_INTERNET)) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        int stepId = jsonObj.getInt(BaseActivity.STEP_ID);
                        int blockId = jsonObj.getInt(BaseActivity.BLOCK_ID);
                        int actionStepId = jsonObj.getInt(BaseActivity.ACTION_STEP_ID);

                        int goalId = jsonObj.getInt(BaseActivity.GOAL_ID);
                        int id = jsonObj.getInt(BaseActivity.ID);
                        String createDate = jsonObj.getString(BaseActivity.CREATE_DATE);
                        String responseText = jsonObj.getString(BaseActivity.RESPONSE_TEXT);
                        // Gets the list for the reply's block, or an empty list when the block is
                        // unknown locally. The put below then stores that list under the block.
                        List<UserResponse> userResponses = application.data.userResponses.get(blockId, new ArrayList<UserResponse>());
                        if (blockId == application.data.getAppConstantInt("JOURNAL_LIST_BLOCK_ID")
                                && stepId == application.data.getAppConstantInt("JOURNAL_LIST_STEP_ID")) {
                            for (int j = 0; j < userResponses.size(); j++) {
                                UserResponse userResponse = userResponses.get(j);
                                if (userResponse.createDate.equals(createDate)) {
                                    userResponse.posted = true;
                                    userResponse.id = id;
                                    userResponses.set(j, userResponse);
                                    break;
                                }
                            }
                        }
                        else {
                            for (int j = 0; j < userResponses.size(); j++) {
                                UserResponse userResponse = userResponses.get(j);
                                // The first match wins, so two unposted responses with equal step
                                // and text in one block receive ids in reply order.
                                if (userResponse.stepId == stepId && userResponse.responseString.equals(responseText)
                                        && (userResponse.goalId == -1 || userResponse.goalId == goalId)
                                        && (userResponse.actionStepId == -1 || userResponse.actionStepId == actionStepId)) {
                                    userResponse.posted = true;
                                    userResponse.id = id;
                                    userResponses.set(j, userResponse);
                                    break;
                                }
                            }
                        }

                        application.data.userResponses.put(blockId, userResponses);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                logTime("PostData.onPostExecute()", System.currentTimeMillis() - startTime);
            }
            else{
                Log.d("BaseActivity","No UserResponses to post.");
            }


        }

    /**
     * Posts new or changed custom activities. For each activity in the reply, it finds the local
     * activity with the same name, stores the server id on it, and marks it and all its user
     * responses posted with that id. Names act as the key, so of two local activities sharing a
     * name, only the first is updated.
     */
    public void postCustomActivity(){
        String activity = createCustomActivityJSON();
        if (!activity.equals("[]")) {

            String activityResponse = postData(BaseActivity.POST_NEW_ACTIVITY_DATA,
 activity);
            Log.d("BaseActivity","ActivityResponse: "+activityResponse);
            JSONArray results = null;
            try {
                // A NO_INTERNET reply is not JSON, so parsing throws, and the catch leaves every
                // activity unposted for a later call.
                results = new JSONArray(activityResponse);
                for (int i = 0; i < results.length(); i++) {
                    JSONObject jsonObjectActivity = results.getJSONObject(i);
                    int activityId = -1;
                    // A reply entry without an integer id stores -1, which makes
                    // createCustomActivityJSON treat the activity as new again.
                    if(jsonObjectActivity.get("id") instanceof Integer) {

                        activityId = jsonObjectActivity.getInt("id");
                    }
                     String name = jsonObjectActivity.getString("name");
                    for(int j = 0;j < application.data.activities.size();j++){

                        if(application.data.activities.get(j).name.equals(name)){
                            IHSCActivity activity2 = application.data.activities.get(j);
                            activity2.id = activityId;
                            activity2.posted = true;
                            for (int k=0; k < activity2.userActivityResponses.size();
                                 k++) {
                                activity2.userActivityResponses.get(k).setPosted
									                (true);
                                activity2
                                        .userActivityResponses.get(k).setActivityId(activityId);
                            }
                            application.data.activities.set(j,activity2);
                            break;
                        }

                    }


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
            Log.d("BaseActivity","No Activities to post.");
        }

    }

    /**
     * Marks the EULA accepted in memory and in the store first, then sends it asynchronously, so
     * readEula is always "true" here. The local flag stays set even if the send fails, and
     * postBackTrace also sends it as readEula.
     */
    public void postEulaUpdate() {
        application.data.IHSCUser.acceptedEULA = true;

            mStoreManager.updateUser(application);


        List<Pair<String, String>> postQuery = new ArrayList<Pair<String, String>>();
        postQuery.add(new Pair<String, String>(ID, application.data.IHSCUser.UserId + ""));
        postQuery.add(new Pair<String, String>("readEula", application.data
			                .IHSCUser.acceptedEULA + ""));
        PostData post = new PostData(POST_USER_EULA_UPDATE, postQuery) {
            @Override
            public void onPostExecute(String response) {
                super.onPostExecute(response);
            }
        };
        post.execute();
    }


    /**
     * Sends the account fields as a flat JSON object built by createQuery. It runs on the calling
     * thread, so postAllUserData calls it from background work.
     */
    public void postAccountUpdate() {

        // Only post when the account changes have not been posted yet.
        if (!application.data.IHSCUser.isPosted()) {
            List<Pair<String, String>> postQuery = new ArrayList<>();

            postQuery.add(new Pair<String, String>(USER_ID, application.data.IHSCUser.UserId + ""));
            // The password is cleared after each reply other than NO_INTERNET, so it is sent only
            // while a change is pending.
            if (!application.data.IHSCUser.password.isEmpty()) {
                postQuery.add(new Pair<String, String>(PASSWORD, application.data.IHSCUser.password));
            }
            postQuery.add(new Pair<String, String>(FIRST_NAME, application.data.IHSCUser.firstName));
            postQuery.add(new Pair<String, String>(LAST_NAME, application.data.IHSCUser.lastName));
            postQuery.add(new Pair<String, String>(EMAIL, application.data.IHSCUser.email));
            postQuery.add(new Pair<String, String>("birthdayMonth",
                    application.data.IHSCUser.birthMonth + ""));
            postQuery.add(new Pair<String, String>("birthdayYear",
                    application.data.IHSCUser.birthYear + ""));
            postQuery.add(new Pair<String, String>("gender", application.data.IHSCUser.getGenderId()
                    + ""));
            postQuery.add(new Pair<String, String>("avatar", application.data.IHSCUser.avatarId + ""));
            String userResponse = postData(BaseActivity.UPDATE_USER_SETTINGS, postQuery);
            // Only NO_INTERNET keeps the account, and its password, for a later post; any other
            // response, including an error body, clears the password and marks it posted.
            if (userResponse.equals(NO_INTERNET)) {
                application.data.IHSCUser.setPosted(false);
            } else {
                application.data.IHSCUser.setPassword("");
                application.data.IHSCUser.setPosted(true);
            }
        } else {
            Log.d("BaseActivity","Account information not flagged to post.");
        }


    }


    /**
     * Sends the user's back trace, last counted step, current core area and EULA flag as one JSON
     * object. Example: user 42, lastStep 9, trace [8, 5], core area 3 and an accepted EULA give
     * {"id":42, "lastStepCompleted":9, "backTrace":[8,5], "currentCoreArea":3, "readEula":true}.
     * Skipped for user id -1. The reply is only parsed so that a JSONException can be logged.
     */
    public void postBackTrace() {
        if (application.data.IHSCUser.UserId == -1) {
            Log.d("BaseActivity","BackTrace not posted because no user.");
            return;
        }
        String backTraceJSON = "[";

        for (int i = 0; i < application.data.IHSCUser.backTrace.size(); i++) {
            if (i != 0) {
                backTraceJSON += ",";
            }
            backTraceJSON += String.valueOf(application.data.IHSCUser.backTrace.get(i));
        }


        backTraceJSON += "]";


        String postJson = "{\"id\":"
                + application.data.IHSCUser.UserId
                + ", \"lastStepCompleted\":" + application.data.IHSCUser.lastStep
                + ", \"backTrace\":" + backTraceJSON + ", \"currentCoreArea\":"
                + application.data.IHSCUser.getCurrentCoreAreaId()
                + ", \"readEula\":"
                + application.data.IHSCUser.acceptedEULA + "}";
        String result = postData(BaseActivity.POST_LAST_STEPS_COMPLETED,
                postJson);
        if(!result.isEmpty() && !result.equals(NO_INTERNET)) {
            try {
                new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a JSON array of the activities that need sending: those without a server id (id -1)
     * and those with at least one unposted user response. Known activities carry their id. Each
     * sent activity lists only its unposted responses and all its type ids. Returns "[]" when
     * nothing qualifies, which postCustomActivity treats as nothing to send.
     */
    public String createCustomActivityJSON(){
        StringBuilder activityJson = new StringBuilder("[");

        for(int i = 0; i <application.data.activities.size();i++){

            StringBuilder activitiesStringBuilder;

            IHSCActivity mActivity = application.data.activities.get(i);
            activitiesStringBuilder=new StringBuilder("{");
            boolean containsNew = false;
            if(mActivity.id == -1) {
                containsNew = true;
            }
            else {
                activitiesStringBuilder                 .append("\"").append(BaseActivity.ID)
                        .append("\":").append(mActivity.id).append(",");
             }


            StringBuilder userResponseJSONBuilder = new StringBuilder();


            for ( IHSCActivityUserResponse  userResponse:
            mActivity
                    .userActivityResponses) {
                if(!userResponse.posted) {
                    // The builder starts empty, so a comma goes before each response after the
                    // first.
                    if(userResponseJSONBuilder
                            .length()>1){
                        userResponseJSONBuilder.append(",");
                    }
                    userResponseJSONBuilder.append("{\"")
                            .append(BaseActivity.USER_ID).append
							                ("\":").append(application.data.IHSCUser.UserId)
				                    .append(",\"")
						                .append(BaseActivity.ACTIVITY_ID)
                            .append("\":").append
                            (userResponse.activityId).append(",\"")
                            .append(BaseActivity.DURATION_MINUTES)
                            .append("\":").append(userResponse
				            .durationInMinutes)

						                .append(",\"").append(BaseActivity.FREQUENCY_PER_WEEK)
                            .append("\":").append(userResponse
				            .frequencyPerWeek)
						                .append(",\"").append(BaseActivity.IS_DELETED)
						                .append("\":").append(userResponse.isDeleted)
				                    .append("}");


                    // an unposted response means the activity has to be sent
                        containsNew = true;
                }
            }
  			// An activity with a known id and no unposted responses is left out, and its partly
  			// built object with the id prefix is discarded.
  			if(containsNew) {
                activitiesStringBuilder                 .append("\"").append(BaseActivity.NAME)
                        .append("\":\"").append(escapeJson(mActivity.name))
                        .append("\",\"")
                        .append(BaseActivity.CREATED_BY).append("\":")
                        .append(application.data.IHSCUser.UserId)
                        .append(",\"")
                        .append(BaseActivity.IS_DELETED).append("\":")
                        .append(mActivity.isDeleted);

                // Intensity -1 means none, and the key is left out.
                if (mActivity.intensityId != -1) {
                    activitiesStringBuilder                 .append(",\"")
                            .append(BaseActivity.INTENSITY).append("\":").append(mActivity.intensityId);

                }
                activitiesStringBuilder
                        .append(",\"")
                        .append(BaseActivity.USER_RESPONSES)
                        .append("\":[").append(userResponseJSONBuilder)
                        .append("]");


                activitiesStringBuilder
                        .append(",\"")
                        .append(BaseActivity.ACTIVITY_TYPES)
                        .append("\":[");

                for (int j = 0; j < mActivity.activityTypes.size(); j++) {
                    if (j > 0) {
                        activitiesStringBuilder.append(",");
                    }
                    activitiesStringBuilder
                            .append("{\"").
                            append(BaseActivity.ID).
                            append("\":").
                            append(mActivity.activityTypes.get(j).id).
                            append("}");
                }
  				activitiesStringBuilder.append("]}");

                if(activityJson.length() > 1) {
                    activityJson.append(",");

                }
                activityJson.append(activitiesStringBuilder);
            }
        }

        activityJson.append("]");
        return activityJson.toString();
    }

    /**
     * Builds the POST_GOAL_DATA array from goals that are neither deleted nor posted. Each object
     * carries the local _goalId so the reply can be mapped back, the server goalId once known, the
     * JSON-escaped goal texts, and a nested array of non-deleted action steps with their own
     * _actionStepId. Returns "[]" when no goal qualifies.
     */
    private String createGoalJSON() {
        StringBuilder goalsJSON = new StringBuilder("[");

        for (int i = 0; i < application.data.goals
                .size(); i++) {
            IHSCGoal mGoal = application.data.goals.get(i);

            if (!mGoal.isDeleted && !mGoal.isPosted()) {

                if (goalsJSON.length() > 1) {
                    goalsJSON.append(",");
                }

                goalsJSON.append("{");



                    goalsJSON.append("\"").append(BaseActivity._GOAL_ID)
                            .append("\":")
                        .append(mGoal._goalId)
                        .append(",");
                    // goalId -1 marks a goal the server has not numbered yet, and the key is
                    // omitted.
                    if (mGoal.goalId != -1) {
                        goalsJSON.append("\"").append(BaseActivity.GOAL_ID)
                                .append("\":")
                                .append(mGoal.goalId)
                                .append(",");
                    }

                // Dates, including achievementGoalDate, are inserted without escaping, so they
                // must not contain quotes or backslashes.
                goalsJSON.append("\"").append(BaseActivity.CREATE_DATE)
                        .append("\":\"")
                        .append(mGoal.createDate)
                        .append("\",");

                 goalsJSON.append("\"").append(BaseActivity.MODIFIED_DATE)
                        .append("\":\"")
                        .append(mGoal.modifiedDate)
                        .append("\",");

                // Newlines are removed from descriptionStart before escaping, while the other
                // texts keep theirs as \n escapes.
                goalsJSON.append("\"").append(BaseActivity.DESCRIPTION_START)
                        .append(
				                "\":\"")
						            .append(escapeJson(mGoal.descriptionStart.replace("\n",""))).append("\",");
                goalsJSON.append("\"").append(BaseActivity.DESCRIPTION)
                        .append(
				                "\":\"")
									        .append(escapeJson(mGoal.description)).append("\",");
                goalsJSON.append("\"").append(BaseActivity.SPECIFIC)
                        .append("\":\"")
                        .append(escapeJson(mGoal.specific))
                        .append("\",");

                goalsJSON.append("\"").append(BaseActivity.SPECIFIC_WHAT)
                        .append(
				                "\":\"")
						            .append(escapeJson(mGoal.specificWhat))
                            .append("\",");

                goalsJSON.append("\"").append(BaseActivity.SPECIFIC_WHEN)
                        .append(
				                "\":\"")
						            .append(escapeJson(mGoal.specificWhen)).append(
				                "\",");

                goalsJSON.append("\"").append(BaseActivity.SPECIFIC_WHERE)
                        .append(
				                "\":\"")
						            .append(escapeJson(mGoal.specificWhere)).append(
				                "\",");

                goalsJSON.append("\"").append(BaseActivity.SPECIFIC_WHOM)
                        .append(
				                "\":\"")
						            .append(escapeJson(mGoal.specificWhom)).append(
				                "\",");

                goalsJSON.append("\"").append(BaseActivity.SPECIFIC_OTHER)
                        .append(
				                "\":\"")
						            .append(escapeJson(mGoal.specificOther)).append(
				                "\",");

                goalsJSON.append("\"").append(BaseActivity.MEASURABLE)
                        .append(
				                "\":")
			.append(mGoal.measurable)
				                    .append(",");


                goalsJSON.append("\"").append(BaseActivity.MEASURABLE_HOW
                        	)
                        .append(
                                "\":\"")
                        .append(escapeJson(mGoal
					            .measurableHow))
                               .append(
                                       "\",");

                goalsJSON.append("\"").append(BaseActivity.MEASURABLE_DISTANCE)
                        .append(
                                "\":\"")
                        .append(escapeJson(mGoal
                                .measurableDistance))
                        .append(
                                "\",");

                goalsJSON.append("\"").append(BaseActivity.MEASURABLE_FREQUENCY)
                        .append(
                                "\":\"")
                        .append(escapeJson(mGoal
                                .measurableFrequency))
					            .append(
                                "\",");

                goalsJSON.append("\"").append(BaseActivity.MEASURABLE_AMOUNT)
                        .append(
                                "\":\"")
                        .append(escapeJson(mGoal
                                .measurableAmount))
                        .append(
                                "\",");

                goalsJSON.append("\"").append(BaseActivity.MEASURABLE_OTHER)
                        .append(
                                "\":\"")
                        .append(escapeJson(mGoal
                                .measurableOther))
                        .append(
                                "\",");

                goalsJSON.append("\"").append(BaseActivity.ACHIEVABLE)
                        .append(
				                "\":").append(mGoal.achievable)
                    .append(
                        ",");

                goalsJSON.append("\"").append(BaseActivity.RELEVANT)
                        .append(
                                "\":").append(mGoal.relevant)
                        .append(
                                ",");

                goalsJSON.append("\"").append(BaseActivity.IMPORTANCE)
                        .append(
                                "\":").append(mGoal.important)
                        .append(
                                ",");

                goalsJSON.append("\"").append(BaseActivity.TIMELY)
                        .append("\":")
                        .append(mGoal.timely)
                        .append(",");

                goalsJSON.append("\"").append(BaseActivity.ACHIEVEMENT_GOAL_DATE)
                        .append(
                                "\":\"")
                        .append(mGoal
					            .achievementGoalDate)
					            .append(
                                "\",");

                // isDeleted is always written as false, since deleted goals were filtered out
                // above.
                goalsJSON.append("\"").append(BaseActivity.IS_DELETED)
                        .append(
                                "\":").append(false)
                        .append(
                                ",");

                goalsJSON.append("\"").append(BaseActivity.CONFIDENCE)
                        .append("\":")
                        .append(mGoal.confidence)
                        .append(",");

                goalsJSON.append("\"").append(BaseActivity.STATUS)
                        .append("\":")
                        .append(mGoal.Goalstatus.ordinal())
                        .append(",");

                // Core areas of 0 or below are replaced by the fixed value 4.
                if(mGoal.coreArea <=0 ) {
                    goalsJSON.append("\"").append(BaseActivity.CORE_AREA)
                        .append("\":")
                        .append(4)
                        .append(",");
                }
                else{
                    goalsJSON.append("\"").append(BaseActivity.CORE_AREA)
                            .append("\":")
                            .append(mGoal.coreArea)
                            .append(",");
                }
  				goalsJSON.append("\"").append(BaseActivity.COMMITMENT_LEVEL)
                        .append("\":");
                // NONE is sent as JSON null, and other levels are sent as their ordinal.
                if(mGoal.commitmentLevel != GoalCommitmentLevel.NONE) {
                    goalsJSON.append(mGoal.commitmentLevel.ordinal());

                }else{
                    goalsJSON.append("null");
                }
          		goalsJSON.append(",");

                // SAVING ACTION STEPS
                goalsJSON.append("\"").append(BaseActivity.ACTION_STEPS)
				            .append(
                                "\":[");
                // first tracks commas because deleted steps are skipped, so the loop index cannot
                // tell whether a step was already written.
                boolean first = true;
                for (int j = 0; j < mGoal.actionSteps
                        .size(); j++) {
                    IHSCGoalActionStep step = mGoal.actionSteps
                            .get(j);

                    if (!step.isDeleted) {
                        if (!first) {
                            goalsJSON.append(",");
                        } else {
                            first = false;
                        }

                        goalsJSON.append(
                                "{");



                        goalsJSON.append("\"").append(BaseActivity._ACTION_STEP_ID)
                                .append("\":").append(step.get_id()).append(",");

                        if (step.goalActionStepId != -1) {
                            goalsJSON.append("\"").append(BaseActivity.GOAL_ACTION_STEP_ID)
                                    .append("\":")
                                    .append(
                                            step.goalActionStepId).append(
                                    ",");

                        }

                        goalsJSON.append(
                                "\"")
                                .append(BaseActivity.USER_ID)
                                .append("\":")
                                .append(application.data.IHSCUser.UserId)
                                .append(
                                ",");

                        goalsJSON.append(
                                "\"")
                                .append(BaseActivity.DESCRIPTION).append("\":\"")
                                .append(escapeJson(step.description))
                                .append("\",");

                        goalsJSON.append(
                                "\"")
                                .append(BaseActivity.SPECIFIC).append("\":\"")
                                .append(escapeJson(step.specific))
                                .append("\",");

                        goalsJSON.append(
                                        "\"")
                                .append(BaseActivity.MEASURABLE)
                                .append("\":").append(step.measurable).append(",");


                        goalsJSON.append(
                                        "\"")
                                .append(BaseActivity.ACHIEVABLE).append("\":")
                                .append(step.achievable)
                                .append(
                                        ",");
                        goalsJSON.append(
				                "\"").append(BaseActivity.RELEVANT).append(
				                "\":").append(
                                step.relevant)
                                .append(
                                        ",");

                        goalsJSON.append(
                                "\"")
                                .append(BaseActivity.TIMELY).append("\":")
                                .append(step.timely)
                                .append(
                                        ",");

                         goalsJSON.append(
				                "\"").append(BaseActivity.STATUS).append(
				                "\":")
						            .append(step.status.ordinal())
                                .append(",");
                        goalsJSON.append(
                                        "\"")
                                .append(BaseActivity.DUE_DATE)
                                .append(
                                        "\":\"")
                                .append(step.dueDate).append(
                                        "\",");

                         // the field is only posted when it is not empty
                        if(!step.encouragementDate.isEmpty()) {
                            goalsJSON.append(
                                    "\"")
                                    .append(BaseActivity.ENCOURAGEMENT_DATE)
                                    .append(
                                            "\":\"")
                                    .append(step.encouragementDate).append(
                                    "\",");


                        }

                        goalsJSON.append("\"").append("contingencyPlan").append("\":\"")
                                .append(escapeJson(step.contingencyPlan)).append("\",");

                        goalsJSON.append("\"").append("contingencyPlanB").append("\":\"")
                                .append(escapeJson(step.contingencyPlanB)).append("\",");

                        goalsJSON.append("\"").append(BaseActivity.REPORT_RESPONSE).append("\":\"")
                                .append(escapeJson(step.reportResponse)).append("\",");

                        goalsJSON.append(
                                "\"")
                                .append(BaseActivity.CREATE_DATE)
                                .append("\":\"")
                                .append(
                                        step.createDate)
                                .append(
                                        "\",");
                        goalsJSON.append(
                                "\"")
                                .append(BaseActivity.MODIFIED_DATE)
                                .append("\":\"")
                                .append(
                                        step.modifiedDate)
                                .append(
                                        "\",");
                        goalsJSON.append(
                                "\"")
                                .append(BaseActivity.IS_DELETED)
                                .append("\":").append(step.isDeleted).append(
                                ",");

                        // goalId closes the step object without a trailing comma. It is the
                        // parent's server id, or -1 for a goal not yet numbered.
                        goalsJSON.append("\"").append(BaseActivity.GOAL_ID).append("\":").append
                                (mGoal.goalId);
                        goalsJSON.append("}");


                    }

                }

                goalsJSON
                        .append("],");
                // The user id closes the goal object after its action step array.
                goalsJSON.append("\"").append(BaseActivity.USER_ID).append("\":")   .append(application.data.IHSCUser.UserId)
                        .append("}");
            }
        }
        goalsJSON
                .append("]");

        return goalsJSON.toString();
    }
    /**
     * Serializes one response as a JSON object. It holds the dates, user, step, block, escaped
     * text, goal and action step ids, the server id when known, and the chosen option ids.
     * Example: options [3, 5] give "options":[{"optionId":3},{"optionId":5}].
     */
    private String createUserResponseString(UserResponse mUserResponse) {
        StringBuilder ms = new StringBuilder();

        ms.append("{\"")
                .append(BaseActivity.CREATE_DATE).append("\":\"")
                .append(
                        mUserResponse.createDate)
                .append("\",\"")
                .append(BaseActivity.LAST_MODIFIED)
                .append("\":\"")
			            .append(
                        mUserResponse.lastModified)
			            .append(
                        "\",\"")
                .append(BaseActivity.USER_ID)
                .append("\":")
                .append(application.data.IHSCUser.UserId)
						        .append(
                        ",\"")
						            .append(BaseActivity.STEP_ID).append("\":")
						            .append(mUserResponse.stepId)
						            .append(
                        ",\"")
						            .append(BaseActivity.BLOCK_ID).append("\":")
						            .append(mUserResponse.blockId)
						            .append(
                        ",\"")
						            .append(BaseActivity.RESPONSE_TEXT)
						            .append(
                        "\":\"")
						            .append(escapeJson(mUserResponse.responseString))
						            .append(
                        "\",\"")
						            .append(BaseActivity.GOAL_ID).append("\":")
						            .append(mUserResponse.goalId)
						            .append(
                        ",\"")
						            .append(BaseActivity.ACTION_STEP_ID).append("\":")
						            .append(mUserResponse.actionStepId)
						            .append(
                        ",\"");

        // The previous append already opened the next key's quote, so both branches continue
        // straight after it. id -1 marks a response the server has not numbered, and the key is
        // left out.
        if(mUserResponse.id !=-1) {
            ms.append(BaseActivity.ID).append("\":").append(mUserResponse.id)
                    .append(",\"");
        }
            ms.append(BaseActivity.OPTIONS)
            .append("\":")
            .append("[");

        for (int i = 0; i < mUserResponse
                .getOptions().size(); i++) {
            if (i != 0) {
                ms.append(",");
            }
            ms
                    .append("{\"")
                    .append(BaseActivity.OPTION_ID)
                    .append("\":")
                    .append(mUserResponse
                            .getOptions().get(i))
                    .append("}");
        }

        ms.append("]}");
        return ms.toString();
    }

    /**
     * Shows a plain OK dialog on the UI thread. It does nothing when the given activity is already
     * finishing, because a dialog cannot be shown on a finishing activity.
     */
    public void createMessage(String message, final Activity activity) {
        if(activity.isFinishing()){
            return;
        }else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setMessage(message);
                    alertDialogBuilder.setNeutralButton(android.R.string.ok, null);
                    AlertDialog noInternetAlertDialog = alertDialogBuilder.create();
                    noInternetAlertDialog.show();
                }
            });
        }
    }
    /**
     * Variant with a click handler. It neither checks isFinishing nor switches threads, so it must
     * be called on the UI thread with a live activity.
     */
    public void createMessage(String message, final Activity activity, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setNeutralButton(android.R.string.ok, onClickListener);
        AlertDialog noInternetAlertDialog = alertDialogBuilder.create();
        noInternetAlertDialog.show();
    }
    /**
     * Splits milliseconds into minutes, seconds and remaining milliseconds for a debug log line.
     * Example: 125250 gives 2m5s250ms.
     */
    public static void logTime(String process, long milliseconds) {
        long time = milliseconds % 1000;
        long totalSeconds = milliseconds / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        Log.d("BaseActivity", "PROCESS_DURATION:" + minutes + "m"
                + seconds + "s" + time + "ms " + process);
    }
	/**
	 * Next id handed out by generateViewId, starting at 1.
	 */
	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    /**
     * Replaces each %%name%% placeholder in str with the value DynamicBranchingLogic resolves for
     * name. The first pass walks the text tag by tag and resolves each new name once into
     * valueMap. The second pass substitutes every entry of that map. Text without %% comes back
     * unchanged, and an opening %% with no closing one returns the original string.
     */
    public static String replaceStringContent(BaseApplication application, String str) {
        String VARIABLE_OPEN_TAG = "%%";
        String VARIABLE_CLOSE_TAG = "%%";

        if (!str.contains(VARIABLE_OPEN_TAG)) {
            return str;
        }

        boolean loopRunning = true;
        String remainingString = str;

        DynamicBranchingLogic dynamicBranchingLogic = new DynamicBranchingLogic(application);

        while (loopRunning) {

            // Open and close tags are the same "%%", so tags pair up in order. Example: "a %%x%% b
            // %%y%%" resolves x, then y, then stops.
            if (remainingString.contains(VARIABLE_OPEN_TAG)) {
                // lose everything to the left
                String strRhsOfOpenTag = remainingString.substring(remainingString.indexOf(VARIABLE_OPEN_TAG) + VARIABLE_OPEN_TAG.length(), remainingString.length());
                if (!strRhsOfOpenTag.contains(VARIABLE_CLOSE_TAG)) {
                    // that's an error, return the original string!
                    return str;
                }

                // extract the variable
                String varName = strRhsOfOpenTag.substring(0, strRhsOfOpenTag.indexOf(VARIABLE_CLOSE_TAG));
                // remove it from remainingString
                if (strRhsOfOpenTag.length() == varName.length() + VARIABLE_CLOSE_TAG.length()) {
                    // nothing left in the string
                    remainingString = "";
                } else {
                    // Only the text after the closing tag is searched next, so text between pairs
                    // is never read as a name.
                    String strRhsOfCloseTag = strRhsOfOpenTag.substring(strRhsOfOpenTag.indexOf(VARIABLE_CLOSE_TAG) + VARIABLE_CLOSE_TAG.length(), strRhsOfOpenTag.length());
                    // continue with the rest of the string
                    remainingString = strRhsOfCloseTag;
                }
                // don't refetch if it already exists
                if (!dynamicBranchingLogic.valueMap.containsKey(varName)) {
                    dynamicBranchingLogic.resolveDynamicQuery(varName);
                }

            } else {
                loopRunning = false;
            }
        }

        // data structure is filled, now write response to string.
        for (Map.Entry<String, String> entry : dynamicBranchingLogic.valueMap.entrySet()) {

            // replaceAll treats the tag plus key as a regular expression. The value is quoted, so
            // a '$' or '\' in a resolved value is copied literally.
            str = str.replaceAll(VARIABLE_OPEN_TAG + entry.getKey() + VARIABLE_CLOSE_TAG, Matcher.quoteReplacement(entry.getValue()));

        }

        return str;
    }
    /**
     * Uses the platform's View.generateViewId from API 17 on and the local counter below on older
     * versions.
     */
    public void generateId(View v) {
        if (Build.VERSION.SDK_INT < 17) {
            v.setId(generateViewId());
        } else {
            v.setId(View.generateViewId());
        }
    }
    /**
     * Returns the next id from 1 to 0x00FFFFFF, wrapping back to 1. The cap keeps ids clear of
     * resource ids, whose top byte is nonzero. The compare-and-set loop means two callers never
     * receive the same value from one counter state.
     */
    public static int generateViewId() {
        while (true) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            // If another thread changed the counter since the read, the loop retries with the new
            // value.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
    /**
     * Loads a Drawable from url in the background. Any failure returns null and skips the timing
     * log.
     */
    class DownloadImage extends AsyncTask<Void, Void, Drawable> {
        final String url;

        DownloadImage(String url) {
            this.url = url;

        }

        @Override
        public Drawable doInBackground(Void... params) {

            Log.d("BaseActivity", "DownloadImage.doInBackground()");
            long startTime = System.currentTimeMillis();
            Drawable d = null;
            try {
                URL nURL = new URL(url);
                // try-with-resources closes the stream after decoding, even when decoding fails.
                try (InputStream is = (InputStream) nURL.getContent()) {
                    d = Drawable.createFromStream(is, SRC_NAME);
                }
            } catch (Exception e) {
                return null;
            }
            logTime("DownloadImage.doInBackground() " + url, (System.currentTimeMillis() - startTime));

            return d;
        }
    }

	/**
	 * Body-less counterpart of PostData. It fetches apiUrl + action and stores and returns the
	 * reply text. It returns NO_INTERNET on a connection error, or "" when connect gives null.
	 * Unlike postData, JSON nulls in the reply are not rewritten.
	 */
	class GetData extends AsyncTask<Void, String, String> {
		String response;
		final String url;

		GetData(String action) {
			this.url = apiUrl + action;
			this.response = "";
		}

		@Override
		public String doInBackground(Void... params) {
			Log.d("BaseActivity", "GetData.doInBackground()");
			long startTime = System.currentTimeMillis();

			HttpConnection mConnection = new HttpConnection(application, url);
			String response = mConnection.connect();

			if(mConnection.hasConnectionError())
			{
				this.response = NO_INTERNET;
				return NO_INTERNET;
			}

			if (response != null) {
				this.response = response;
			}

			logTime("GetData.doInBackground() " + url + " finished in ", System.currentTimeMillis()
									- startTime);

			return this.response;
		}

	}

    /**
     * Every JSON null outside a string becomes a pair of quotes. Example: {"a":null} becomes
     * {"a":""}. String values are kept as they are, so "nullify" stays "nullify".
     */
    public static String replaceNulls(String s) {
        // The first alternative consumes whole string literals, escapes included, so a null inside
        // quotes is never matched on its own. Non-null matches are written back through
        // quoteReplacement, so '$' and '\' in them survive appendReplacement.
        Matcher matcher = Pattern.compile("\"[^\"\\\\]*+(?:\\\\.[^\"\\\\]*+)*+\"|\\bnull\\b").matcher(s);
        StringBuffer replaced = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(replaced, matcher.group().equals("null") ? "\"\"" : Matcher.quoteReplacement(matcher.group()));
        }
        matcher.appendTail(replaced);
        return replaced.toString();
    }

    /**
     * Turns line breaks into "<br>" for server text. A null input becomes "" through the caught
     * NullPointerException, which createQuery relies on for null values.
     */
    public static String replaceNewLines(String s) {
        try{
            return s.replace("\n", "<br>");
        }
        catch(NullPointerException exception)
        {
            return "";
        }
    }

    /**
     * Escapes s for use inside a JSON string by quoting it with JSONObject.quote and dropping the
     * two outer quotes. A null becomes the text "null" through String.valueOf. Example: He said
     * "hi" becomes He said \"hi\".
     */
    private static String escapeJson(String s) {
        String quoted = JSONObject.quote(String.valueOf(s));
        return quoted.substring(1, quoted.length() - 1);
    }

	/**
	 * Asynchronous send to apiUrl + action, with a body built by createQuery or passed as ready
	 * text. doInBackground hands the reply, with nulls replaced, or NO_INTERNET to onPostExecute,
	 * which callers override to handle it.
	 */
	class PostData extends AsyncTask<Void, Void, String> {
		final String url;
		int responseCode;
		String response;
		String query;

		/**
		 * Used on its own, this constructor leaves query null.
		 */
		PostData(String action) {
			this.url = apiUrl + action;
			this.responseCode = -1;
			this.response = null;
		}

        PostData(String action, List<Pair<String, String>> body) {
            this(action);
            this.query = createQuery(body);
        }

        PostData(String action, String query) {
            this(action);
            this.query = query;
        }

		@Override
		public String doInBackground(Void... params) {

			long startTime = System.currentTimeMillis();

		    Log.d(BaseActivity.class.getSimpleName(), "Post: " + url);

            HttpConnection mConnection = new HttpConnection(application, url, query);


            String response = mConnection.connect();


            // Stored so overriding code can read the HTTP status after the request.
            this.responseCode = mConnection.getResponseCode();

		    Log.d("BaseActivity.PostData", "ResponseCode:" + responseCode + " Response: " + this.response);

            if(mConnection.hasConnectionError())
		    {
		    	this.response = NO_INTERNET;
		    	return NO_INTERNET;
		    }

            this.response = replaceNulls(response);

			logTime("PostData.InBackground() " + url, System.currentTimeMillis() - startTime);

			return this.response;
		}
	}
    
    /**
     * Replaces the trace with a new empty list, so the next onBackPressed goes to the home screen.
     */
    public void clearBackTrace() {
    	application.data.IHSCUser.backTrace = new ArrayList<Integer>();
    }
    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(errorMessageHandler);
        super.onDestroy();
    }

    /**
     * These toolbar helpers act on the support action bar, so they need a theme or toolbar that
     * provides one.
     */
    protected void disableBackButtonAtToolBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}
	protected void disableTextAtToolBar() {
		getSupportActionBar().setTitle("");
	}
	protected void enableBackButtonAtToolBar() {
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
}
	/**
	 * setDisplayOptions replaces all display flags with custom-view only, so the standard title
	 * and home button stop showing. The given text goes into an inflated action_bar layout
	 * instead.
	 */
	protected void setTitletoActionBar(String title){
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflater = LayoutInflater.from(this);
		// The content view is passed only to supply layout parameters; the view is not attached
		// there because setCustomView attaches it.
		View customView = inflater.inflate(R.layout.action_bar, (ViewGroup)
						findViewById(android.R.id.content), false);
		TextView viewTitle = (TextView) customView.findViewById(R.id.tvTitle);
		viewTitle.setText(title);
		actionBar.setCustomView(customView);

	}
    protected void hideActionBar(){
		getSupportActionBar().hide();
	}
    protected void setBackgroundDrawableActionBar(ColorDrawable colorDrawable){
		getSupportActionBar().setBackgroundDrawable(colorDrawable);
	}

    /**
     * Shows the no-internet dialog once per SHOW_MESSAGE state. The state then moves to
     * MESSAGE_SHOWN and a new connectivity check starts, so later screens skip the dialog until
     * the state is set back to SHOW_MESSAGE.
     */
    protected void showMessageOnNoNetworkConnection() {
        if (application.data.noInternet == NoInternet.SHOW_MESSAGE) {
            createMessage(getString(R.string.no_internet), this);
            application.data.noInternet = NoInternet.MESSAGE_SHOWN;
            application.checkNetworkConnectionAsync();

        }
    }
    /**
     * Returns null for an empty reply or text that is not a JSON object, so callers can return
     * early. Parse errors are logged together with the reply.
     */
    private JSONObject tryParseJSON(String response) {
        JSONObject jsonArray = null;
        try {
            if(!response.isEmpty()) {
                jsonArray = new JSONObject(response);
            }
        } catch (JSONException e) {
            Log.e(BaseActivity.class.getSimpleName(),"Error parsing jsonArray: " + response);
        }
        return jsonArray;
    }
    /**
     * Array counterpart of tryParseJSON. A reply that is a JSON object, such as an error body,
     * also yields null.
     */
    private JSONArray tryParseJSONArray(String response) {
        JSONArray jsonArray = null;
        try {
            if(!response.isEmpty()) {
                jsonArray = new JSONArray(response);
            }
        } catch (JSONException e) {
            Log.e(BaseActivity.class.getSimpleName(),"Error parsing jsonArray: " + response);
        }
        return jsonArray;
    }
}
