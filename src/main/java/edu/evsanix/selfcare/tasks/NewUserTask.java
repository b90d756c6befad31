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
        // Order: id, first name, last name, birth date, email, password, due date, recruitment
        // date. The id must parse as an int.
        if (strings.length != 8) {
            throw new Exception("Wrong number of params, expected 8 and received " + strings.length);
        }

        int id = Integer.valueOf(strings[0]);
        String firstName = strings[1];
        String lastName = strings[2];
        String birthDate = strings[3];
        String email = strings[4];
        String password = strings[5];
        String dueDate = strings[6];
        String recruitmentDate = strings[7];
        Call<IHSCUser> call = mHSCFetcher.newUser(id, firstName, lastName, birthDate, email, password, dueDate, recruitmentDate);

        try {
            Response<IHSCUser> response = call.execute();
            // As in LoginTask, only a 200 reply stores the new user's id as the account id.
            if (response.isSuccessful() && response.code() == 200) {
                IHSCUser res = response.body();
                mStoreManager.setAccountId(res.getUserId());
            }
            // Any HTTP status is returned as is; null only follows a transport failure recorded in
            // exception.
            return response;
        } catch (IOException e) {
            e.printStackTrace();
            this.exception = e;
            return null;
        }
    }
}
