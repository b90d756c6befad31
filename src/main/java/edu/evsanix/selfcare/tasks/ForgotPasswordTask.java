/*
 * Sends a forgot-password request for one email through HSCFetcher and returns the Retrofit
 * response with a JsonElement body. No local store is touched. A transport failure gives null,
 * with the IOException kept in exception.
 */
package edu.evsanix.selfcare.tasks;

import com.google.gson.JsonElement;

import edu.evsanix.selfcare.network.fetchers.HSCFetcher;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

@Deprecated
public class ForgotPasswordTask extends NetworkTask<String, Void, Response<JsonElement>>{
    private HSCFetcher mHSCFetcher;

    public ForgotPasswordTask(HSCFetcher hscFetcher) {
        super();
        this.mHSCFetcher = hscFetcher;
    }

    @Override
    protected Response<JsonElement> doNetworkAction(String... strings) throws Exception {
        if (strings.length != 1) {
            throw new Exception("Wrong number of params");
        }
        // The single parameter is the account email, passed to the request as given.
        String email = strings[0];
        Call<JsonElement> call = mHSCFetcher.forgotPassword(email);

        try {
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();
            this.exception = e;
            return null;
        }
    }
}
