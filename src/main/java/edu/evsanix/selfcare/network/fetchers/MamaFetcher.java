/*
 * Wraps MAMA app-data requests from NetworkApi: reference lists such as activity types,
 * intensities and notifications, updates fetched past a given date, and PDF requests. The list and
 * app-data methods enqueue at once and report through the supplied Callback, while the PDF methods
 * return an unexecuted Call for the caller to run.
 */
package edu.evsanix.selfcare.network.fetchers;

import android.content.Context;

import edu.evsanix.selfcare.network.NetworkApi;
import edu.evsanix.selfcare.network.model.ActivityIntensity;
import edu.evsanix.selfcare.network.model.ActivityType;
import edu.evsanix.selfcare.network.model.AppDataResponse;
import edu.evsanix.selfcare.network.model.NagNotification;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Interactions with the MAMA server.
 * Automated using retrofit.
 */
@Deprecated
public class MamaFetcher {

    private final Context mContext;
    private final NetworkApi mNetworkApi;

    public MamaFetcher(Context context, NetworkApi networkApi) {
        mContext = context.getApplicationContext();
        mNetworkApi = networkApi;
    }

    public void getAllAppData(Callback<AppDataResponse> callback) {
        Call<AppDataResponse> call = mNetworkApi.getAllAppData();
        call.enqueue(callback);
    }

    /**
     * The Date is passed straight to NetworkApi; how it is formatted on the wire depends on that
     * interface and the Retrofit converter, and a null Date is not checked here.
     */
    public void getAllAppDataUpdate(Callback<AppDataResponse> callback, Date last) {
        Call<AppDataResponse> call = mNetworkApi.getUpdatedAppData(last);
        call.enqueue(callback);
    }

    public void getAllActivityTypes(Callback<List<ActivityType>> callback) {
        Call<List<ActivityType>> call = mNetworkApi.getAllActivityTypes();
        call.enqueue(callback);
    }

    public void getAllActivityTypesPastDate(Callback<List<ActivityType>> callback, Date last) {
        Call<List<ActivityType>> call = mNetworkApi.getAllActivityTypesPastDate(last);
        call.enqueue(callback);
    }

    public void getAllActivityIntensities(Callback<List<ActivityIntensity>> callback) {
        Call<List<ActivityIntensity>> call = mNetworkApi.getAllActivityIntensities();
        call.enqueue(callback);
    }

    public void getNotifications(Callback<List<NagNotification>> callback) {
        Call<List<NagNotification>> call = mNetworkApi.getNotifications();
        call.enqueue(callback);
    }

    /**
     * The reply is typed as org.json JSONObject, so the Retrofit instance needs a converter that
     * can produce that type; the caller must execute or enqueue the Call.
     */
    public Call<JSONObject> getGoalPdf(int userId, int goalId) {
        return mNetworkApi.getGoalPdf(userId, goalId);
    }

    public Call<JSONObject> getActionStepPdf(int userId, int actionId) {
        return mNetworkApi.getActionStepPdf(userId, actionId);
    }
}
