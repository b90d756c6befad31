/*
 * Writes one AppDataResponse into local storage through StoreManager within the NetworkTask flow,
 * making no network call.
 */
package edu.evsanix.selfcare.tasks;

import edu.evsanix.selfcare.data.stores.StoreManager;
import edu.evsanix.selfcare.network.model.AppDataResponse;

@Deprecated
public class UpdateAllDataTask extends NetworkTask<AppDataResponse, Void, Boolean>{

    private StoreManager mStoreManager;

    public UpdateAllDataTask(StoreManager storeManager) {
        super();
        this.mStoreManager = storeManager;
    }

    @Override
    protected Boolean doNetworkAction(AppDataResponse... appDataResponses) throws Exception {
        if (appDataResponses.length != 1) {
            throw new Exception("Wrong number of params, expected 1 and received " + appDataResponses.length);
        }

        // The result is true once updateAppDataResponse returns. Anything that method throws
        // leaves doNetworkAction instead of producing false.
        AppDataResponse appDataResponse = appDataResponses[0];
        mStoreManager.updateAppDataResponse(appDataResponse);
        return true;
    }
}
