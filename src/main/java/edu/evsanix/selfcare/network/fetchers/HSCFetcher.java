/*
 * Thin wrappers that turn HSC account and user-data operations into Retrofit calls on NetworkApi.
 * Methods taking a Callback enqueue the call at once, so the request runs asynchronously and its
 * result or failure arrives through that callback. Overloads returning a Call leave execution to
 * the caller, who may run it synchronously with execute() or later with enqueue(). No method
 * changes arguments or results; request shape and parsing come from NetworkApi and its converters.
 */
package edu.evsanix.selfcare.network.fetchers;

import android.content.Context;

import com.google.gson.JsonElement;

import edu.evsanix.selfcare.network.NetworkApi;
import edu.evsanix.selfcare.network.model.IHSCActivity;
import edu.evsanix.selfcare.network.model.IHSCActivityUserResponse;
import edu.evsanix.selfcare.network.model.IHSCGoal;
import edu.evsanix.selfcare.network.model.IHSCUser;
import edu.evsanix.selfcare.network.model.UserResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Interactions with the HSC web server.
 * Almost automated with retrofit.
 */
@Deprecated
public class HSCFetcher {

    private final Context mContext;
    private final NetworkApi mNetworkApi;

    public HSCFetcher(Context context, NetworkApi networkApi) {
        // Only the application context is kept, so a fetcher that outlives an Activity does not
        // hold on to it.
        mContext = context.getApplicationContext();
        mNetworkApi = networkApi;
    }

    /**
     * Enqueues immediately; by default Retrofit on Android delivers the callback on the main
     * thread, and a non-2xx reply still reaches onResponse rather than onFailure.
     */
    public void userLogin(Callback<IHSCUser> callback, String username, String password) {
        Call<IHSCUser> call = mNetworkApi.userLogin(username, password);
        call.enqueue(callback);
    }

    /**
     * Returns an unexecuted Call; a Retrofit Call can run only once, so use clone() to retry it.
     */
    public Call<IHSCUser> userLogin(String username, String password) {
        return mNetworkApi.userLogin(username, password);
    }

    public Call<IHSCUser> resetPassword(String email, String newPassword) {
        return mNetworkApi.resetPassword(email, newPassword);
    }

    public Call<JsonElement> forgotPassword(String username) {
        return mNetworkApi.forgotPassword(username);
    }

    public Call<String> checkEmail(String username) {
        return mNetworkApi.checkEmail(username);
    }

    /**
     * Arguments are passed in this order to NetworkApi.newUser, so their positions must match that
     * declaration; the birthday month and year are sent as strings.
     */
    public Call<IHSCUser> newUser(int avatarId, String email, String password, String firstName, String lastName, String birthdayMonth, String birthdayYear, String gender) {
        return mNetworkApi.newUser(avatarId, email, password, firstName, lastName, birthdayMonth, birthdayYear, gender);
    }

    public void getUserActivities(Callback<List<IHSCActivity>> callback, int userId) {
        Call<List<IHSCActivity>> call = mNetworkApi.getUserActivities(userId);
        call.enqueue(callback);
    }

    public void getUserGoals(Callback<List<IHSCGoal>> callback, int userId) {
        Call<List<IHSCGoal>> call = mNetworkApi.getUserGoals(userId);
        call.enqueue(callback);
    }

    public void getUpdatedUserData(Callback<IHSCUser> callback, int userId) {
        Call<IHSCUser> call = mNetworkApi.getUpdatedUserData(userId);
        call.enqueue(callback);
    }

    /**
     * Maps to NetworkApi.getMostRecentUserResponses, even though this method's name is shorter.
     */
    public void getUserRecentResponses(Callback<List<UserResponse>> callback, int userId) {
        Call<List<UserResponse>> call = mNetworkApi.getMostRecentUserResponses(userId);
        call.enqueue(callback);
    }

    public void postUpdateUserSettings(Callback<IHSCUser> callback, IHSCUser user) {
        Call<IHSCUser> call = mNetworkApi.postUpdateUserSettings(user);
        call.enqueue(callback);
    }

    public void postNewActivityData(Callback<List<IHSCActivity>> callback, List<IHSCActivity> activities) {
        Call<List<IHSCActivity>> call = mNetworkApi.postNewActivityData(activities);
        call.enqueue(callback);
    }

    public void postUserActivityResponses(Callback<List<IHSCActivityUserResponse>> callback, List<IHSCActivityUserResponse> responses) {
        Call<List<IHSCActivityUserResponse>> call = mNetworkApi.postUserActivityResponses(responses);
        call.enqueue(callback);
    }

    /**
     * Sends the same request as the Call-returning overload below; this one enqueues, while the
     * other lets the caller execute it synchronously.
     */
    public void postUpdateUserResponses(Callback<List<UserResponse>> callback, List<UserResponse> responses) {
        Call<List<UserResponse>> call = mNetworkApi.postUpdateUserResponses(responses);
        call.enqueue(callback);
    }

    public Call<List<UserResponse>> postUpdateUserResponses(List<UserResponse> responses) {
        return mNetworkApi.postUpdateUserResponses(responses);
    }

    public void postUpdateGoals(Callback<List<IHSCGoal>> callback, List<IHSCGoal> goals) {
        Call<List<IHSCGoal>> call = mNetworkApi.postUpdateGoals(goals);
        call.enqueue(callback);
    }
}
