/*
 * Loads the user's goal list from StoreManager within the NetworkTask flow. It is the same read as
 * GetDataTask, but it insists the task be started with no parameters.
 */
package edu.evsanix.selfcare.tasks;

import edu.evsanix.selfcare.data.database.mama.model.GoalModel;
import edu.evsanix.selfcare.data.stores.StoreManager;

import java.util.List;

@Deprecated
public class GetGoalsTask extends NetworkTask<Void, Void, List<GoalModel>> {
    private StoreManager hscStoreManager;

    public GetGoalsTask(StoreManager storeManager) {
        super();
        this.hscStoreManager = storeManager;
    }

    @Override
    protected final List<GoalModel> doNetworkAction(Void... params) throws Exception {
        // Even a single null Void makes the length 1, so that call throws.
        if (params.length != 0) {
            throw new Exception("Wrong number of params, expected 0 and received " + params.length);
        }
        return hscStoreManager.getUserGoalDBModelList();
    }

}
