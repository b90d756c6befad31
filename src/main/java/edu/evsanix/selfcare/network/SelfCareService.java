/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit generates an implementation
 * in which each method returns a Call that has not yet run. Its URL is the annotation path
 * resolved against the Retrofit instance's base URL, with each {placeholder} filled from the
 * matching @Path argument. Request bodies are ready-made RequestBody objects that the caller
 * builds. The caller must execute or enqueue each Call, and the converters registered on that
 * Retrofit instance turn the response into the declared type.
 */
package edu.evsanix.selfcare.network;

import com.google.gson.JsonElement;

import edu.evsanix.selfcare.DebugLog;
import edu.evsanix.selfcare.network.model.ActivityIntensity;
import edu.evsanix.selfcare.network.model.ActivityType;
import edu.evsanix.selfcare.network.model.AppDataResponse;
import edu.evsanix.selfcare.network.model.IHSCActivity;
import edu.evsanix.selfcare.network.model.IHSCActivityUserResponse;
import edu.evsanix.selfcare.network.model.IHSCGoal;
import edu.evsanix.selfcare.network.model.IHSCUser;
import edu.evsanix.selfcare.network.model.NagNotification;
import edu.evsanix.selfcare.network.model.UserResponse;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * This (deprecated) interface allows us to make network requests to all IHSC APIs
 */
@Deprecated
public interface SelfCareService {

    /* USER DATA */
    @Headers("Content-type: application/json")
    @POST("MAMA/appAPI/IHSC2/Login")
    Call<IHSCUser> userLogin(@Body RequestBody credentials);

    /**
     * The caller serializes the new user's JSON into the RequestBody, because Retrofit sends a
     * RequestBody as is. The created user comes back as an IHSCUser.
     */
    @Headers("Content-type: application/json")
    @POST("MAMA/appAPI/IHSC2/NewUser")
    Call<IHSCUser> newUser(@Body RequestBody newUser);

    /**
     * The reply is declared as a bare String, so a converter that can produce a String from the
     * response body must be registered.
     */
    @Headers("Content-type: application/json")
    @POST("MAMA/appAPI/IHSC2/CheckEmail")
    Call<String> checkEmail(@Body RequestBody email);

    /**
     * The reply is kept as an untyped Gson tree, so the caller must check its shape before reading
     * fields.
     */
    @Headers("Content-type: application/json")
    @POST("MAMA/appAPI/IHSC2/ForgotPassword")
    Call<JsonElement> forgotPassword(@Body RequestBody email);

    /* User Data */
    @GET("MAMA/appAPI/IHSC2/GetUpdatedUserData/ForUser/{userId}")
    Call<IHSCUser> getUpdatedUserData(@Path("userId") int userId);

    /**
     * Like login, this returns the full user object rather than a status, so the caller can
     * replace its stored user with the result.
     */
    @Headers("Content-type: application/json")
    @POST("MAMA/appAPI/IHSC2/ResetPassword")
    Call<IHSCUser> resetPassword(@Body RequestBody newPassword);

    /**
     * This uses the MAMA/IHSC path prefix instead of MAMA/appAPI/IHSC2, as do the notification and
     * activity endpoints below.
     */
    @Headers("Content-type: application/json")
    @POST("MAMA/IHSC/UpdateUserSettings")
    Call<IHSCUser> postUpdateUserSettings(@Body RequestBody newUserData);

    /* App data */
    @GET("MAMA/appAPI/IHSC2/GetAllAppData/{locale}/")
    Call<AppDataResponse> getAllAppData(@Path("locale") String locale);

    /**
     * The timestamps go in the body and the locale fills the path. Unlike getAllAppData, this path
     * has no trailing slash.
     */
    @Headers("Content-type: application/json")
    @POST("MAMA/appAPI/IHSC2/GetUpdatedAppData/{locale}")
    Call<AppDataResponse> getUpdatedAppData(@Body RequestBody updatedTimestamps, @Path("locale") String locale);

    /* Action step content */
    @POST("MAMA/appAPI/IHSC2/GetActionStepPDF/")
    Call<JSONObject> getActionStepPdf(@Body RequestBody pdfRequest);

    /**
     * There is no Content-type header here, so the request's type comes from the media type the
     * caller gave the RequestBody. The reply must be convertible to org.json's JSONObject, which
     * needs a matching converter.
     */
    @POST("MAMA/appAPI/IHSC2/GetGoalPDF/")
    Call<JSONObject> getGoalPdf(@Body RequestBody pdfRequest);

    /* Activities data */
    @GET("MAMA/IHSC/GetAllNotifications/{locale}")
    Call<List<NagNotification>> getNotifications(@Path("locale") String locale);

    @GET("MAMA/IHSC/GetAllActivityIntensities/{locale}")
    Call<List<ActivityIntensity>> getAllActivityIntensities(@Path("locale") String locale);

    @GET("MAMA/IHSC/GetAllActivityTypes/{locale}")
    Call<List<ActivityType>> getAllActivityTypes(@Path("locale") String locale);

    /**
     * This combines a caller-built body with a locale path segment, in the same way as
     * getUpdatedAppData.
     */
    @Headers("Content-type: application/json")
    @POST("MAMA/IHSC/GetActivityTypesPastDate/ForLang/{locale}")
    Call<List<ActivityType>> getAllActivityTypesPastDate(@Body RequestBody updatedTimestamps, @Path("locale") String locale);

    /**
     * The whole list is posted in one request, and the reply is parsed as a list rather than a
     * single record.
     */
    @Headers("Content-type: application/json")
    @POST("MAMA/IHSC/PostUpdatedActivityData")
    Call<List<IHSCActivityUserResponse>> postUserActivityResponses(@Body RequestBody responses);

    @Headers("Content-type: application/json")
    @POST("MAMA/IHSC/PostNewActivityData")
    Call<List<IHSCActivity>> postNewActivityData(@Body RequestBody activities);

    /* User Activities data */
    @GET("MAMA/appAPI/IHSC2/GetAllActivities/ForUser/{locale}/{userId}")
    Call<List<IHSCActivity>> getUserActivities(@Path("locale") String locale, @Path("userId") int userId);

    /* User Goal data */
    @GET("MAMA/appAPI/IHSC2/GetAllGoals/ForUser/{userId}")
    Call<List<IHSCGoal>> getUserGoals(@Path("userId") int userId);

    @Headers("Content-type: application/json")
    @POST("MAMA/appAPI/IHSC2/PostGoalData")
    Call<List<IHSCGoal>> postUpdateGoals(@Body RequestBody goals);

    /**
     * As with the PDF requests, no Content-type header is set, so the RequestBody's own media type
     * is sent.
     */
    @POST("MAMA/appAPI/IHSC2/DebugLog")
    Call<DebugLog> postDebugLog(@Body RequestBody debugLog);

    // Get the user's most recent responses
    @GET("MAMA/appAPI/IHSC2/GetMostRecentUserResponses/ForUser/{userId}")
    Call<List<UserResponse>> getMostRecentUserResponses(@Path("userId") int userId);

    // Create a user response
    @Headers("Content-type: application/json")
    @POST("MAMA/appAPI/IHSC2/PostUserResponses")
    Call<List<UserResponse>> postUpdateUserResponse(@Body RequestBody responses);
}
