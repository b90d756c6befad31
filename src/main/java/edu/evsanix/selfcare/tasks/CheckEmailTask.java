/*
 * Runs one email check against HSCFetcher synchronously through the NetworkTask flow and returns
 * the raw Retrofit response. The inherited exception field records transport failures.
 */
package edu.evsanix.selfcare.tasks;

import edu.evsanix.selfcare.network.fetchers.HSCFetcher;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

@Deprecated
public class CheckEmailTask extends NetworkTask<String, Void, Response<String>>{
    private HSCFetcher mHSCFetcher;



    public CheckEmailTask(HSCFetcher hscFetcher) {
        super();
        this.mHSCFetcher = hscFetcher;
    }

    @Override
    protected Response<String> doNetworkAction(String... strings) throws Exception {
        if (strings.length != 1) {
            throw new Exception("Wrong number of params");
        }

        String hscEmail = strings[0];
        Call<String> call = mHSCFetcher.checkEmail(hscEmail);
        // An IOException from execute is stored in exception and null is returned, so a null
        // result comes paired with a recorded exception.
        try {
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();
            this.exception = e;
            return null;
        }
    }
}
