/*
 * Accepts exactly one IHSCUser through the NetworkTask flow and reports true once the count
 * matches. Any other count throws an Exception naming the count received.
 */
package edu.evsanix.selfcare.tasks;

import edu.evsanix.selfcare.data.stores.StoreManager;
import edu.evsanix.selfcare.network.model.IHSCUser;

@Deprecated
public class UpdateUserTask extends NetworkTask<IHSCUser, Void, Boolean>{

    private StoreManager mStoreManager;

    public UpdateUserTask(StoreManager storeManager) {
        super();
        this.mStoreManager = storeManager;
    }

    @Override
    protected Boolean doNetworkAction(IHSCUser... user) throws Exception{
        if (user.length != 1) {
            throw new Exception("Wrong number of params, expected 1 and received " + user.length);
        }

        return true;
    }
}
