/*
 * Logs a user in through HSCFetcher. On a 200 response, it stores the returned user id as the
 * current account in StoreManager before handing back the full response. Other statuses are
 * returned untouched for the caller to inspect. An IOException gives null with exception set.
 */
package edu.evsanix.selfcare.tasks;

import edu.evsanix.selfcare.data.stores.StoreManager;
import edu.evsanix.selfcare.network.fetchers.HSCFetcher;
import edu.evsanix.selfcare.network.model.IHSCUser;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

@Deprecated
public class LoginTask extends NetworkTask<String, Void, Response<IHSCUser>> {
    private StoreManager mStoreManager;
    private HSCFetcher mHSCFetcher;

    public LoginTask(StoreManager storeManager, HSCFetcher hscFetcher) {
        super();
        this.mStoreManager = storeManager;
        this.mHSCFetcher = hscFetcher;
    }

    @Override
    protected Response<IHSCUser> doNetworkAction(String... strings) throws Exception {
        if (strings.length != 2) {
            throw new Exception("Wrong number of params");
        }

        // The parameters are the username, then the password, in that order.
        String username = strings[0];
        String password = strings[1];

        Call<IHSCUser> call = mHSCFetcher.userLogin(username, password);

        try {
            Response<IHSCUser> response = call.execute();
            if (response.isSuccessful() && response.code() == 200) {
                IHSCUser res = response.body();
                // Saving the id here is what lets ResetPasswordTask later read it back through
                // getAccountId.
                mStoreManager.setAccountId(res.getUserId());
            }
            return response;
        } catch (IOException e) {
            e.printStackTrace();
            this.exception = e;
            return null;
        }
    }
}
