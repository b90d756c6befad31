/*
 * Asks the server through HSCFetcher to set a new password for an email. When the server answers
 * 200, it copies the new password into the local store. The local account id comes from
 * StoreManager, where LoginTask or NewUserTask stored it, not from the email passed in. The local
 * update therefore targets whichever account is currently stored.
 */
package edu.evsanix.selfcare.tasks;

import edu.evsanix.selfcare.data.stores.StoreManager;
import edu.evsanix.selfcare.network.fetchers.HSCFetcher;
import edu.evsanix.selfcare.network.model.IHSCUser;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

@Deprecated
public class ResetPasswordTask extends NetworkTask<String, Void, Response<IHSCUser>> {

    private StoreManager mStoreManager;
    private HSCFetcher mHSCFetcher;

    public ResetPasswordTask(StoreManager storeManager, HSCFetcher hscFetcher) {
        super();
        this.mStoreManager = storeManager;
        this.mHSCFetcher = hscFetcher;
    }

    @Override
    protected Response<IHSCUser> doNetworkAction(String... strings) throws Exception {

        // Expects the account email, then the new password.
        if (strings.length != 2) {
            throw new Exception("Wrong number of params, expected 2 and received " + strings.length);
        }

        String email = strings[0];
        String password = strings[1];
        Call<IHSCUser> call = mHSCFetcher.resetPassword(email, password);

        try {
            Response<IHSCUser> response = call.execute();
            // On any other status, or on an IOException, the locally stored password is left
            // unchanged.
            if (response.isSuccessful() && response.code() == 200) {
                int id = mStoreManager.getAccountId();
                mStoreManager.updateUserPassword(id, password);
            }
            return response;
        } catch (IOException e) {
            e.printStackTrace();
            this.exception = e;
            return null;
        }
    }
}
