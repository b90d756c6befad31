/*
 * Reads the user's goal list from StoreManager within the NetworkTask flow, making no network
 * call. It ignores its parameters, so any count is accepted, unlike GetGoalsTask.
 */
package edu.evsanix.selfcare.tasks;

import edu.evsanix.selfcare.data.database.mama.model.GoalModel;
import edu.evsanix.selfcare.data.stores.StoreManager;

import java.util.List;

@Deprecated
public class GetDataTask extends NetworkTask<Void, Void, List<GoalModel>> {
    private StoreManager hscStoreManager;

    public GetDataTask(StoreManager storeManager) {
        super();
        this.hscStoreManager = storeManager;
    }

    @Override
    final protected List<GoalModel> doNetworkAction(Void... params) throws Exception {
        return hscStoreManager.getUserGoalDBModelList();
    }
}
