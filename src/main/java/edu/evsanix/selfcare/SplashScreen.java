/*
 * Runs the launch sequence. It shows the version, loads the last update date from shared
 * preferences, then asks the server whether this version must be updated. If no update is needed
 * and no base data is stored, it downloads all app data. Otherwise it first uploads stored user
 * data, or flushes goal data when there is none, then fetches app data changed since the last
 * update date, followed by the user's data. Successful loads end in postExecute, which opens the
 * tutorial, the initial decision step or login. A required update or a failed full download shows
 * a dialog whose button moves the task to the back.
 */
package edu.evsanix.selfcare;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.evsanix.selfcare.network.adapters.IgnoreDuplicatesTypeAdapterFactory;
import edu.evsanix.selfcare.network.model.AppDataResponse;
import edu.evsanix.selfcare.network.model.AppVersion;
import edu.evsanix.selfcare.utils.JsonUtils;
import edu.evsanix.selfcare.utils.LocaleUtils;

import java.util.ArrayList;

public class SplashScreen extends BaseActivity {

    /**
     * Name of the private shared preferences file, and the key inside it that holds the last
     * update date read at start into application.data.
     */
    public static final String PREFERENCES_FILE_NAME = "edu.evsanix.ihsc.selfcaretool.PREFERENCE_FILE_KEY";
    public static final String last_updated_date = "last_updated_date";

    /**
     * Half of white_view's measured width, refreshed on each window focus change and passed to the
     * tutorial. It stays 0 if routing happens before the first focus change.
     */
    private int whiteViewWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("SplashScreen", "onCreate");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_layout);

        // show the version number
        TextView version = (TextView) findViewById(R.id.app_version);
        version.setText("v" + getFormattedVersion());

        // A missing preference yields an empty date, which getNewData sends to the server
        // unchanged.
        String date = application.getApplicationContext().getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE).getString(last_updated_date, "");
        application.data.lastUpdatedDate = date;

        // Check version
        new CheckVersion() {

            @Override
            public void postExecuteSuccess() {
                // With no base data stored, a full download is needed; otherwise user data is
                // synced first and only changes are fetched.
                if (application.hasNoBaseData()) {
                    Log.d("SplashScreen", "No data in database, calling API..");
                    new GetAllAppData().execute();

                }
                else {
                    Log.d("SplashScreen", "Data previously loaded from database.");
                    // An exception while starting the sync is only logged, so this branch then
                    // opens no next screen.
                    try {
                        SplashScreen.this.syncUserData();
                    }
                    catch (Exception e) {
                        Log.e("SplashSreen", e.getMessage());
                        e.printStackTrace();
                    }

                }
            }

            // Nothing more happens on a required update; the dialog shown by CheckVersion is the
            // only response.
            @Override
            public void postExecuteUpdateRequired() {
            }
        }.execute();
    }

    /**
     * Splits the version plus build text on runs of non-digits. "1.3.0(0)" yields 1, 3, 0 and 0,
     * used as the major, minor, release and build values; split drops the trailing empty piece
     * after the closing bracket.
     */
    public static String[] getVersionNumbers() {
        String buildNumber = "0";
        String version = "1.3.0";
        return (version + "(" + buildNumber + ")").split("[\\D]+");
    }

    /**
     * Needs at least four tokens; with the values above it returns "1.3.0(0)", which the splash
     * screen shows after a "v".
     */
    public static String getFormattedVersion() {
        StringBuilder sb = new StringBuilder();
        String[] tokens = getVersionNumbers();

        sb.append(tokens[0]).append(".");
        sb.append(tokens[1]).append(".");
        sb.append(tokens[2]).append("(");
        sb.append(tokens[3]).append(")");

        return sb.toString();
    }

    private void syncUserData() {

        // Without user data, stored goal data and responses are flushed before fetching changes.
        // With user data, everything is uploaded first, and the change fetch starts only after
        // every upload sub-task completes.
        if (application.hasNoUserData()) {
            Log.d("SplashScreen", "User data not available.");
            mStoreManager.flushGoalDataAndUserResponses();
            getNewData();

        }
        else {
            Log.d("SplashScreen", "posting all user data to mama..");
            new PostAllUserDataAsyncPool() {
                @Override
                public void onAllSubTasksComplete() {
                    getNewData();
                };
            }.execute();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        whiteViewWidth = (int) ((RelativeLayout) findViewById(R.id.white_view)).getMeasuredWidth() / 2;
    }

    public class GetAllAppData extends GetData {

        /**
         * Requests the full app data for the supported language, upper-cased in the path.
         */
        GetAllAppData() {
            super(GET_ALL_APP_DATA + "/" + LocaleUtils.getSupportLanguage().toUpperCase());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The "No internet" and "ERROR" results each show a dialog whose button moves the task
            // to the back; neither goes on to the next screen.
            if (result.equals("No internet")) {
                DialogInterface.OnClickListener yesLoadListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SplashScreen.this.moveTaskToBack(true);
                    }
                };
                createMessage(getString(R.string.first_time_no_internet), SplashScreen.this, yesLoadListener);
            }
            else if (result.equals("ERROR")) {
                DialogInterface.OnClickListener yesLoadListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SplashScreen.this.moveTaskToBack(true);
                    }
                };
                createMessage(getString(R.string.problems_loading_data), SplashScreen.this, yesLoadListener);
            }
            // Normal Processing of data
            else {
                long timeBefore = System.currentTimeMillis();
                // Parsing, null replacement and processing all run inside onPostExecute, and their
                // duration is logged before routing on.
                AppDataResponse response = JsonUtils.fromJson(result, AppDataResponse.class, new IgnoreDuplicatesTypeAdapterFactory());
                response.replaceNulls();
                application.data.processAppData(response);

                BaseActivity.logTime("AppData processed", System.currentTimeMillis() - timeBefore);
                Log.d("SplashScreen", "/GetAllAppData processed");
                SplashScreen.this.postExecute();
            }
        }

    };

    public void getNewData() {

        // Sends a fixed id of "1" and the stored last update date, asking for app data changed
        // after that date.
        ArrayList<Pair<String, String>> data = new ArrayList<Pair<String, String>>();
        data.add(new Pair<String, String>("id", "1"));
        data.add(new Pair<String, String>("date", application.data.lastUpdatedDate));

        String path = GET_ALL_APP_DATA_PAST_DATE + "/" + LocaleUtils.getSupportLanguage().toUpperCase();
        new PostData(path, data) {

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A 200 response is applied only when it is not flagged empty. A non-200 response
                // shows an error dialog only for the two sentinel results. Either way the user
                // data fetch below still runs and then routes on.
                if (responseCode == 200) {
                    AppDataResponse response = JsonUtils.fromJson(result, AppDataResponse.class, new IgnoreDuplicatesTypeAdapterFactory());
                    response.replaceNulls();
                    if (!response.getEmpty()) {
                        Log.d("SplashScreen", "/GetUpdatedAppData response not empty, processing..");
                        application.data.processAppData(response);
                    }
                    else {
                        Log.d("SplashScreen", "/GetUpdatedAppData response is empty, skipping processing");
                    }
                }
                else {
                    Log.d("SplashScreen", "/GetUpdatedAppData returned non-200 code: " + responseCode);
                    if (result.equals("ERROR") || result.equals("No internet")) {
                        DialogInterface.OnClickListener yesLoadListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SplashScreen.this.moveTaskToBack(true);
                            }
                        };
                        createMessage(getString(R.string.problems_loading_data), SplashScreen.this, yesLoadListener);
                    }
                }
                // The user data download runs in doInBackground. Its returned string is ignored,
                // and postExecute runs once it finishes.
                new AsyncTask<Void, String, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return getAllUserDataFromMama(SplashScreen.this);
                    }

                    @Override
                    protected void onPostExecute(String response) {
                        SplashScreen.this.postExecute();

                    }
                }.execute();

            }
        }.execute();
    }

    @Override
    public boolean showActionBar() {
        return false;
    }

    @Override
    public boolean showTakeABreak() {
        return false;
    }

    /**
     * Order matters: the first-time flag opens the tutorial even for a known user. Otherwise a
     * user whose id is not -1 goes to the initial decision step, and anyone else goes to login.
     * Each intent carries splash=true.
     */
    protected void postExecute() {

        Intent i = null;
        if (application.data.firstTime) {
            i = new Intent(this, TutorialActivity.class);
            i.putExtra("whiteViewWidth", whiteViewWidth);
            i.putExtra("splash", true);
            startActivity(i);

        }
        else if (application.data.IHSCUser != null && application.data.IHSCUser.UserId != -1) {
            i = new Intent(this, CustomServerActivity.class);
            i.putExtra("stepId", (application.data.getAppConstantInt("INITIAL_DECISION_STEP")));
            i.putExtra("splash", true);
            startActivity(i);
        }
        else {
            i = new Intent(this, LoginActivity.class);
            i.putExtra("splash", true);
            startActivity(i);
        }

    }

    /**
     * Subclasses decide what follows the check: postExecuteSuccess when launch can continue,
     * postExecuteUpdateRequired after the update dialog is shown.
     */
    public abstract class CheckVersion extends PostData {

        CheckVersion() {
            // Sets the inherited query from the platform code and the four version tokens, so it
            // relies on getVersionNumbers returning at least four.
            super(BaseActivity.CHECK_VERSION + "/" + LocaleUtils.getSupportLanguage().toUpperCase());

            String[] tokens = getVersionNumbers();

            ArrayList<Pair<String, String>> data = new ArrayList<Pair<String, String>>();

            data.add(new Pair<String, String>("platform", "A")); // Android
            data.add(new Pair<String, String>("major", tokens[0]));
            data.add(new Pair<String, String>("minor", tokens[1]));
            data.add(new Pair<String, String>("release", tokens[2]));
            data.add(new Pair<String, String>("build", tokens[3]));

            query = createQuery(data);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("SplashScreen", "CheckVersion code " + responseCode + " response " + result);

            // Only a 200 response that is not the offline result is parsed. Offline, non-200 and
            // update-not-required results all fall through to postExecuteSuccess, so launch
            // continues without a confirmed version check.
            if (!result.equals("No internet") && responseCode == 200) {
                AppVersion version = JsonUtils.fromJson(result, AppVersion.class, new IgnoreDuplicatesTypeAdapterFactory());
                if (version.getUpdateRequired()) {
                    Log.d("SplashScreen", "/CheckVersion update required " + version.toString());
                    DialogInterface.OnClickListener yesLoadListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SplashScreen.this.moveTaskToBack(true);
                        }
                    };
                    String message = "";
                    // A non-empty server message is shown; a null or empty one falls back to the
                    // default string.
                    if (version.getUpdateMessage() != null && !version.getUpdateMessage().isEmpty()) {
                        message = version.getUpdateMessage();
                    }
                    else {
                        message = getString(R.string.update_required_default);
                    }
                    createMessage(message, SplashScreen.this, yesLoadListener);

                    // Returning here keeps postExecuteSuccess from running after the update
                    // dialog.
                    postExecuteUpdateRequired();
                    return;
                }
                else {
                    Log.d("SplashScreen", "/CheckVersion update not required.");
                }
            }
            postExecuteSuccess();
        }

        public abstract void postExecuteSuccess();

        public abstract void postExecuteUpdateRequired();
    }

}
