/*
 * Wraps a Retrofit SelfCareService, built once in the constructor, and turns plain Java arguments
 * into calls on it. Login, sign-up, dated-query and PDF methods pack their arguments into an
 * org.json JSONObject, while update methods serialize model objects with a fresh Gson; both end up
 * as an application/json UTF-8 RequestBody. Most read methods get the supported language from
 * LocaleUtils, upper-case it and pass it along. Each method only builds and returns a Retrofit
 * Call; nothing is sent until the caller executes or enqueues it.
 */
package edu.evsanix.selfcare.network;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import edu.evsanix.selfcare.DebugLog;
import edu.evsanix.selfcare.network.adapters.IgnoreDuplicatesTypeAdapterFactory;
import edu.evsanix.selfcare.network.converters.StringConverterFactory;
import edu.evsanix.selfcare.network.converters.UserResponseSerializer;
import edu.evsanix.selfcare.network.model.ActivityIntensity;
import edu.evsanix.selfcare.network.model.ActivityType;
import edu.evsanix.selfcare.network.model.AppDataResponse;
import edu.evsanix.selfcare.network.model.IHSCActivity;
import edu.evsanix.selfcare.network.model.IHSCActivityUserResponse;
import edu.evsanix.selfcare.network.model.IHSCGoal;
import edu.evsanix.selfcare.network.model.IHSCUser;
import edu.evsanix.selfcare.network.model.NagNotification;
import edu.evsanix.selfcare.network.model.UserResponse;
import edu.evsanix.selfcare.utils.DateUtils;
import edu.evsanix.selfcare.utils.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

@Deprecated
public class NetworkApi {
    /**
     * Set once by the constructor; every request method reaches the server through it via
     * getSelfCareService.
     */
    private SelfCareService mSelfCareService;
    /**
     * camelCase keys written into JSON request bodies, distinct from the snake_case column names
     * of the local database contracts.
     */
    private static final String EMAIL = "email";
    private static final String PASSWORD = "password";
    private static final String FIRST_NAME = "firstName";
    private static final String LAST_NAME = "lastName";
    private static final String BIRTHDAY_MONTH = "birthdayMonth";
    private static final String BIRTHDAY_YEAR = "birthdayYear";
    protected static final String GENDER = "gender";
    private static final String USER_ID = "userId";
    private static final String OBJECT_ID = "objectId";
    private static final String AVATAR_ID = "avatarId";
    private static final String GROUPS = "groups";
    private static final String GROUP_NAME = "group_name";

    /**
     * Key under which getUpdatedAppData and getAllActivityTypesPastDate send their formatted date.
     */
    private final String DATE = "date";
    private final String ID = "ID";
    /**
     * Only the pattern string is taken from DateUtils.LOCAL_DATE_FORMAT; each use builds a new
     * SimpleDateFormat with Locale.US and the default time zone, so other settings on the shared
     * formatter are not carried over and no formatter instance is shared between threads.
     */
    private final String DATE_FORMAT = DateUtils.LOCAL_DATE_FORMAT.toPattern();
    private final String LAST_STEP_COMPLETED = "lastStepCompleted";
    private final String BACK_TRACE = "backTrace";


    /**
     * Builds the HTTP stack: an OkHttp client, a Gson with IgnoreDuplicatesTypeAdapterFactory for
     * the converter, and Retrofit bound to NetworkValues.BASE_URL_PROD. Retrofit asks converter
     * factories in the order they were added and uses the first that accepts a type, and the Gson
     * factory accepts any type, so StringConverterFactory must stay first for Call<String> results
     * such as checkEmail's.
     */
    public NetworkApi() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // HEADERS logs request and response lines with their headers, but not bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // Connect and read each time out after 10 seconds. The logging interceptor runs once per
        // call, while Stetho, added as a network interceptor, sees each network request, including
        // redirects and retries.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new StethoInterceptor())
                .build();

        // Configure GSON
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new IgnoreDuplicatesTypeAdapterFactory())
                .create();

        // add String converter before the Gson converter
        mSelfCareService = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(NetworkValues.BASE_URL_PROD)
                .build()
                .create(SelfCareService.class);
    }

    private SelfCareService getSelfCareService() {
        return mSelfCareService;
    }

    // USER

    public Call<IHSCUser> userLogin(String email, String password) {
        // With constant keys and String values put does not throw, and a null value removes the
        // key, so a null email or password is simply left out of the body.
        JSONObject json = new JSONObject();
        try {
            json.put(EMAIL, email);
            json.put(PASSWORD, password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getSelfCareService().userLogin(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()));
    }

    /**
     * Builds the same email/password body as userLogin but sends it through the service's
     * resetPassword call, with the reply parsed as an IHSCUser.
     */
    public Call<IHSCUser> resetPassword(String email, String password) {
        JSONObject json = new JSONObject();
        try {
            json.put(EMAIL, email);
            json.put(PASSWORD, password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getSelfCareService().resetPassword(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()));
    }

    /**
     * Only the email is sent; the reply is kept as a generic JsonElement tree instead of a model
     * class.
     */
    public Call<JsonElement> forgotPassword(String email) {
        JSONObject json = new JSONObject();
        try {
            json.put(EMAIL, email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getSelfCareService().forgotPassword(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()));
    }

    /**
     * The String result depends on the converter order set in the constructor.
     */
    public Call<String> checkEmail(String email) {
        JSONObject json = new JSONObject();
        try {
            json.put(EMAIL, email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getSelfCareService().checkEmail(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()));
    }

    /**
     * The sign-up body includes a groups array holding one object with group_name "users". Birth
     * month, birth year and gender are sent as strings and avatarId as a number; for example,
     * avatarId 3 with month "4" gives "avatarId":3 and "birthdayMonth":"4".
     */
    public Call<IHSCUser> newUser(int avatarId, String email, String password, String firstName,
                                  String lastName, String birthdayMonth, String birthdayYear, String gender) {
        JSONObject json = new JSONObject();
        JSONObject groupJson = new JSONObject();
        JSONArray groups = new JSONArray();
        try {
            groupJson.put(GROUP_NAME, "users");
            groups.put(groupJson);
            json.put(EMAIL, email);
            json.put(AVATAR_ID, avatarId);
            json.put(PASSWORD, password);
            json.put(FIRST_NAME, firstName);
            json.put(LAST_NAME, lastName);
            json.put(BIRTHDAY_MONTH, birthdayMonth);
            json.put(BIRTHDAY_YEAR, birthdayYear);
            json.put(GENDER, gender);
            json.put(GROUPS, groups);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getSelfCareService().newUser(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()));
    }

    // DATA
    // query all data

    public Call<AppDataResponse> getAllAppData() {
        // Full download with no body, only the upper-cased language; "en" becomes "EN".
        String language = LocaleUtils.getSupportLanguage();
        return getSelfCareService().getAllAppData(language.toUpperCase());
    }

    // the date goes in the request body
    public Call<AppDataResponse> getUpdatedAppData(Date lastUpdateDate) {
        // Sends the date under "date", formatted with DATE_FORMAT, next to the language;
        // lastUpdateDate must be non-null because it is formatted before any request exists.
        String language = LocaleUtils.getSupportLanguage();
        JSONObject json = new JSONObject();
        try {
            json.put(DATE, new SimpleDateFormat(DATE_FORMAT, Locale.US).format(lastUpdateDate));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getSelfCareService().getUpdatedAppData(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()),
                language.toUpperCase());
    }

    // query all activity types
    public Call<List<ActivityType>> getAllActivityTypes() {
        String language = LocaleUtils.getSupportLanguage();
        return getSelfCareService().getAllActivityTypes(language.toUpperCase());
    }

    // query activity types past a date; the date goes in the request body
    public Call<List<ActivityType>> getAllActivityTypesPastDate(Date lastUpdateDate) {
        // Same dated body as getUpdatedAppData, turned into a RequestBody first and then passed
        // along with the language.
        String language = LocaleUtils.getSupportLanguage();
        JSONObject json = new JSONObject();
        try {
            json.put(DATE, new SimpleDateFormat(DATE_FORMAT, Locale.US).format(lastUpdateDate));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json.toString());

        return getSelfCareService().getAllActivityTypesPastDate(body, language.toUpperCase());
    }

    // query all activity intensities
    public Call<List<ActivityIntensity>> getAllActivityIntensities() {
        // Like getAllActivityTypes, this takes no body and sends only the language.
        String language = LocaleUtils.getSupportLanguage();
        return getSelfCareService().getAllActivityIntensities(language.toUpperCase());
    }

    // query all notifications
    public Call<List<NagNotification>> getNotifications() {
        String language = LocaleUtils.getSupportLanguage();
        return getSelfCareService().getNotifications(language.toUpperCase());
    }

    //  USER PROGRESS
    // query a user's activities from the server
    public Call<List<IHSCActivity>> getUserActivities(int userId) {
        // Language goes first and userId second, matching the parameter order of the service
        // method.
        String language = LocaleUtils.getSupportLanguage();
        return getSelfCareService().getUserActivities(language.toUpperCase(), userId);
    }

    // query a user's goals
    public Call<List<IHSCGoal>> getUserGoals(int userId) {
        // Goals, updated user data and recent responses are requested by userId alone, with no
        // language.
        return getSelfCareService().getUserGoals(userId);
    }

    // query updated user data from the server
    public Call<IHSCUser> getUpdatedUserData(int userId) {
        return getSelfCareService().getUpdatedUserData(userId);
    }

    // query the most recent user responses from the server
    public Call<List<UserResponse>> getMostRecentUserResponses(int userId) {
        return getSelfCareService().getMostRecentUserResponses(userId);
    }

    // update user data on the server
    public Call<IHSCUser> postUpdateUserSettings(IHSCUser user) {
        // Serializes the whole IHSCUser with a default Gson rather than the one configured in the
        // constructor, so names follow the Java fields and null fields are omitted.
        String userJson = new Gson().toJson(user);
        return getSelfCareService().postUpdateUserSettings(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), userJson));
    }

    // post new activities
    public Call<List<IHSCActivity>> postNewActivityData(List<IHSCActivity> activities) {
        // The whole list is sent as one JSON array; an empty list gives [].
        String activityJson = new Gson().toJson(activities);
        return getSelfCareService().postNewActivityData(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), activityJson));
    }

    // update/post user activity responses to the server
    public Call<List<IHSCActivityUserResponse>> postUserActivityResponses(List<IHSCActivityUserResponse> activities) {
        // Same list-to-array serialization as postNewActivityData, using default Gson rules.
        String activityJson = new Gson().toJson(activities);
        return getSelfCareService().postUserActivityResponses(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), activityJson));
    }

    // post updates to the user's responses
    public Call<List<UserResponse>> postUpdateUserResponses(List<UserResponse> userResponses) {
        // Registers UserResponseSerializer so that each UserResponse in the list is written by
        // that serializer instead of field by field; the finished JSON is logged at debug level
        // before it is sent.
        String userResponseJson = new GsonBuilder()
                .registerTypeAdapter(UserResponse.class, new UserResponseSerializer())
                .create()
                .toJson(userResponses);

        Timber.d("Post JSON: " + userResponseJson);

        return getSelfCareService().postUpdateUserResponse(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), userResponseJson));
    }

    // update the user's goals on the server
    public Call<List<IHSCGoal>> postUpdateGoals(List<IHSCGoal> goals) {
        // Goals go up as one JSON array built with default Gson rules.
        String goalJson = new Gson().toJson(goals);
        return getSelfCareService().postUpdateGoals(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), goalJson));
    }

    // query goal PDF from server
    public Call<JSONObject> getGoalPdf(int userId, int objectId) {
        // The body carries userId and objectId as numbers, for example {"userId":12,"objectId":5},
        // and is logged before sending.
        JSONObject json = new JSONObject();
        try {
            json.put(USER_ID, userId);
            json.put(OBJECT_ID, objectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Timber.d("Post JSON: " + json);
        return getSelfCareService().getGoalPdf(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()));
    }

    // query action step PDF from server
    public Call<JSONObject> getActionStepPdf(int userId, int objectId) {
        // Builds the same body as getGoalPdf and differs only in the service call it makes.
        JSONObject json = new JSONObject();
        try {
            json.put(USER_ID, userId);
            json.put(OBJECT_ID, objectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Timber.d("Post JSON: " + json);
        return getSelfCareService().getActionStepPdf(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()));
    }

    // post a debug log to the server
    public Call<DebugLog> postDebugLog(DebugLog debugLog) {
        // The DebugLog is serialized with a default Gson, so its field names become the JSON keys.
        String debugLogJson = new Gson().toJson(debugLog);
        return getSelfCareService().postDebugLog(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), debugLogJson));
    }
}
