/*
 * Registers a new account through HSCFetcher from eight string parameters. When the server answers
 * 200, it records the new user's id in StoreManager as the current account, just as LoginTask does
 * after a login. The raw response is returned whatever its status, so the caller decides how to
 * treat a rejection. Only an IOException from the call is caught, leaving null and the exception
 * in the inherited field.
 */
package edu.evsanix.selfcare.tasks;

import edu.evsanix.selfcare.data.stores.StoreManager;
import edu.evsanix.selfcare.network.fetchers.HSCFetcher;
import edu.evsanix.selfcare.network.model.IHSCUser;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

@Deprecated
public class NewUserTask extends NetworkTask<String, Void, Response<IHSCUser>>{
    private StoreManager mStoreManager;
    private HSCFetcher mHSCFetcher;

    public NewUserTask(StoreManager storeManager, HSCFetcher hscFetcher) {
        super();
        this.mStoreManager = storeManager;
        this.mHSCFetcher = hscFetcher;
    }

    @Override
    protected Response<IHSCUser> doNetworkAction(String... strings) throws Exception {
        // Order: avatar id, email, password, first name, last name, birthday month, birthday
        // year, gender. The avatar id must parse as an int.
        if (strings.length != 8) {
            throw new Exception("Wrong number of params, expected 8 and received " + strings.length);
        }

        // A value like "abc" throws NumberFormatException. The catch below handles only
        // IOException, so this exception leaves doNetworkAction.
        int avatarId = Integer.valueOf(strings[0]);
        String email = strings[1];
        String password = strings[2];
        String firstName = strings[3];
        String lastName = strings[4];
        // The birthday month and year stay strings and are sent exactly as given, with no check
        // here.
        String birthdayMonth = strings[5];
        String birthdayYear = strings[6];
        String gender = strings[7];
        Call<IHSCUser> call = mHSCFetcher.newUser(avatarId, email, password, firstName, lastName, birthdayMonth, birthdayYear, gender);

        try {
            Response<IHSCUser> response = call.execute();
            if (response.isSuccessful() && response.code() == 200) {
                IHSCUser res = response.body();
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
