/*
 * Saves a batch of user responses through StoreManager, then queues each row id it gets back under
 * "user_response" via addUpdates. The insert must come first, because the queued ids are the ones
 * it returns.
 */
package edu.evsanix.selfcare.tasks;

import edu.evsanix.selfcare.data.stores.StoreManager;
import edu.evsanix.selfcare.network.model.UserResponse;

import java.util.List;

@Deprecated
public class UserResponseTask extends NetworkTask<List<UserResponse>, Void, Boolean> {
    private StoreManager hscStoreManager;

    public UserResponseTask(StoreManager storeManager) {
        super();
        this.hscStoreManager = storeManager;
    }
    @SafeVarargs
    @Override
    final protected Boolean doNetworkAction(List<UserResponse>... params) throws Exception {
        // Exactly one parameter
        if (params.length != 1) {
            throw new Exception("Wrong number of params, expected 1 and received " + params.length);
        }

        List<UserResponse> response = params[0];
        // If updateUserResponses returns an empty list, nothing is queued and the task still
        // returns true.
        List<Long> insertedIdentifiers = hscStoreManager.updateUserResponses(response);
        for (Long insertedIdentifier : insertedIdentifiers) {
            hscStoreManager.addUpdates("user_response", insertedIdentifier);
        }
        return true;
    }
}
