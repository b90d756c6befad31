/*
 * Holds the app's serializable in-memory copy of server content and the user's own data. The
 * server content covers flows, steps, blocks, options, notifications, queries, branching points
 * and lookup tables; the user data covers the profile, goals, responses and activities.
 * processAppData merges an AppDataResponse into the sparse arrays and maps as an incremental
 * update: each record is upserted by its id or, when flagged, removed. Removals cascade from flows
 * to steps, and from steps and blocks to step-block links, through the id lists the private
 * handlers return, so their call order matters. loadUserDataFromStore refills the user-owned
 * fields from a StoreManager. The getList methods flatten the stores into new lists, and the
 * getAppConstant methods read typed values from the constants map.
 */
package edu.evsanix.selfcare;

import android.util.Log;

import edu.evsanix.selfcare.data.database.mama.model.GoalModel;
import edu.evsanix.selfcare.data.database.mama.model.UserActivityModel;
import edu.evsanix.selfcare.data.database.mama.model.UserModel;
import edu.evsanix.selfcare.data.database.mama.model.UserResponseModel;
import edu.evsanix.selfcare.data.stores.StoreManager;
import edu.evsanix.selfcare.network.model.ActivityIntensity;
import edu.evsanix.selfcare.network.model.ActivityType;
import edu.evsanix.selfcare.network.model.AppConstant;
import edu.evsanix.selfcare.network.model.AppDataResponse;
import edu.evsanix.selfcare.network.model.AppFlow;
import edu.evsanix.selfcare.network.model.AppFlowStep;
import edu.evsanix.selfcare.network.model.AppFlowStepBlock;
import edu.evsanix.selfcare.network.model.BlockContent;
import edu.evsanix.selfcare.network.model.BranchingPoint;
import edu.evsanix.selfcare.network.model.BranchingPointQuery;
import edu.evsanix.selfcare.network.model.ContentType;
import edu.evsanix.selfcare.network.model.Gender;
import edu.evsanix.selfcare.network.model.IHSCActivity;
import edu.evsanix.selfcare.network.model.IHSCGoal;
import edu.evsanix.selfcare.network.model.IHSCUser;
import edu.evsanix.selfcare.network.model.NagNotification;
import edu.evsanix.selfcare.network.model.QuestionOption;
import edu.evsanix.selfcare.network.model.StepType;
import edu.evsanix.selfcare.network.model.UserResponse;
import edu.evsanix.selfcare.network.model.VariableQuery;
import edu.evsanix.selfcare.network.model.VariableQueryBind;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseData implements Serializable {
    public boolean updated = false;  //updated means the data is updated from the server, true => new data
    /**
     * Starts true and is cleared only by loadUserDataFromStore once a stored user is found.
     */
    public boolean firstTime = true;
    public String lastUpdatedDate;

    //'updated' data from app data response
    public IHSCUser IHSCUser = new IHSCUser();
    public SerializableSparseArray<AppFlow> appFlows = new SerializableSparseArray<>();    //<flowId, appFlow>
    public SerializableSparseArray<List<AppFlowStepBlock>> appFlowStepBlocks = new SerializableSparseArray<>();  //<stepId, appFlowStepBlocks>
    public SerializableSparseArray<List<AppFlowStep>> appFlowStepsByFlowId = new SerializableSparseArray<>();   //<flowId, appFlowSteps>
    public SerializableSparseArray<AppFlowStep> appFlowStepsByStepId = new SerializableSparseArray<>();    //<stepId, appFlowStep>
    public SerializableSparseArray<BlockContent> blockContents = new SerializableSparseArray<>();  //<blockId, blocks>
    public SerializableSparseArray<List<QuestionOption>> questionOptions = new SerializableSparseArray<>();   //<blockId, questionOptions>
    public SerializableSparseArray<List<UserResponse>> userResponses = new SerializableSparseArray<>();    //<blockId, userResponse>
    /**
     * Rebuilt wholesale from the store in loadUserDataFromStore; processAppData never touches it,
     * nor goals or IHSCUser.
     */
    public ArrayList<IHSCActivity> activities = new ArrayList<>();
    public SerializableSparseArray<ActivityType> activityType = new SerializableSparseArray<>();
    public SerializableSparseArray<ActivityIntensity> activityIntensity = new SerializableSparseArray<>();
    public ArrayList<IHSCGoal> goals = new ArrayList<>();
    /**
     * Keyed by constant name; getAppConstantValue, getAppConstantInt and getAppConstantIntList all
     * read through this map.
     */
    public Map<String, AppConstant> appConstants = new HashMap<>();
    public SerializableSparseArray<NagNotification> notifications = new SerializableSparseArray<>();
    public Map<String, VariableQuery> variableQueries = new HashMap<>();
    /**
     * Keyed by query id; only binds with the mob flag set are stored here, and each list is
     * upserted by bind id.
     */
    public Map<String, List<VariableQueryBind>> variableQueryBinds = new HashMap<>();
    public SerializableSparseArray<BranchingPoint> branchingPoints = new SerializableSparseArray<>();
    /**
     * Keyed by branching point id; entries are appended on every update and never replaced, so a
     * list can grow across updates.
     */
    public SerializableSparseArray<List<BranchingPointQuery>> branchingPointQuery = new SerializableSparseArray<>();
    public SerializableSparseArray<StepType> stepTypes = new SerializableSparseArray<>();
    public SerializableSparseArray<ContentType> contentTypes = new SerializableSparseArray<>();
    public NoInternet noInternet = NoInternet.HAVE_INTERNET;
    public long breakTime = 0;
    public SerializableSparseArray<Gender> genders = new SerializableSparseArray<>();

    /**
     * Package-private, so instances can only be created from within this package.
     */
    BaseData() {}

    /**
     * Copies values by index into a new list, so the caller can change the list without altering
     * the sparse array; the other sparse-array getters below work the same way.
     */
    public List<ActivityType> getListActivityType() {
        List<ActivityType> list = new ArrayList<>();
        int size = activityType.size();
        for (int i = 0; i < size; i++) {
            list.add(activityType.valueAt(i));
        }
        return list;
    }

    public List<AppFlow> getListAppFlow() {
        List<AppFlow> list = new ArrayList<>();
        int size = appFlows.size();
        for (int i = 0; i < size; i++) {
            list.add(appFlows.valueAt(i));
        }
        return list;
    }

    public List<ActivityIntensity> getListActivityIntensity() {
        List<ActivityIntensity> list = new ArrayList<>();
        int size = activityIntensity.size();
        for (int i = 0; i < size; i++) {
            list.add(activityIntensity.valueAt(i));
        }
        return list;
    }

    public List<BlockContent> getListBlockContent() {
        List<BlockContent> list = new ArrayList<>();
        int size = blockContents.size();
        for (int i = 0; i < size; i++) {
            list.add(blockContents.valueAt(i));
        }
        return list;
    }

    public List<NagNotification> getListNotification() {
        List<NagNotification> list = new ArrayList<>();
        int size = notifications.size();
        for (int i = 0; i < size; i++) {
            list.add(notifications.valueAt(i));
        }
        return list;
    }

    public List<VariableQuery> getListVariableQuery() {
        List<VariableQuery> list = new ArrayList<>();
        // Iteration order of a HashMap is unspecified, so the returned order is not stable between
        // runs.
        for (Map.Entry<String, VariableQuery> entry : variableQueries.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    public List<VariableQueryBind> getListVariableQueryBind() {
        List<VariableQueryBind> list = new ArrayList<>();
        for (Map.Entry<String, List<VariableQueryBind>> entry : variableQueryBinds.entrySet()) {
            // A new set per query id drops repeats within one query's list by equals and hashCode,
            // but the same bind stored under two query ids still appears twice; order follows
            // HashSet iteration.
            Set<VariableQueryBind> set = new HashSet<>();
            set.addAll(entry.getValue());
            list.addAll(set);
        }
        return list;
    }

    public List<BranchingPoint> getListBranchingPoint() {
        List<BranchingPoint> list = new ArrayList<>();
        int size = branchingPoints.size();
        for (int i = 0; i < size; i++) {
            list.add(branchingPoints.valueAt(i));
        }
        return list;
    }

    public List<BranchingPointQuery> getListBranchingPointQuery() {
        List<BranchingPointQuery> list = new ArrayList<>();
        int size = branchingPointQuery.size();
        for (int i = 0; i < size; i++) {
            // Deduplicates per branching point, which matters because getBranchingPointQuery
            // appends a resent query instead of replacing it.
            Set<BranchingPointQuery> set = new HashSet<>();
            set.addAll(branchingPointQuery.valueAt(i));
            list.addAll(set);
        }
        return list;
    }

    public List<QuestionOption> getListQuestionOption() {
        List<QuestionOption> list = new ArrayList<>();
        // One set spans all blocks, so an option that is equal under equals and appears in several
        // block lists is returned once, unlike the per-key sets in getListBranchingPointQuery.
        Set<QuestionOption> set = new HashSet<>();
        int size = questionOptions.size();
        for (int i = 0; i < size; i++) {
            set.addAll(questionOptions.valueAt(i));
        }
        list.addAll(set);
        return list;
    }

    public List<AppFlowStepBlock> getListAppFlowStepBlock() {
        List<AppFlowStepBlock> list = new ArrayList<>();
        Set<AppFlowStepBlock> set = new HashSet<>();
        int size = appFlowStepBlocks.size();
        for (int i = 0; i < size; i++) {
            set.addAll(appFlowStepBlocks.valueAt(i));
        }
        list.addAll(set);
        return list;
    }

    public List<AppFlowStep> getListAppFlowStep() {
        List<AppFlowStep> list = new ArrayList<>();
        // Reads the step-id index rather than appFlowStepsByFlowId, so each step appears once even
        // though both indexes hold it.
        int size = appFlowStepsByStepId.size();
        for (int i = 0; i < size; i++) {
            list.add(appFlowStepsByStepId.valueAt(i));
        }
        return list;
    }

    public List<UserResponse> getListUserResponses() {
        List<UserResponse> list = new ArrayList<>();
        // As with options, one set spans all blocks, so equal responses stored under different
        // block ids collapse to one.
        Set<UserResponse> set = new HashSet<>();
        int size = userResponses.size();
        for (int i = 0; i < size; i++) {
            set.addAll(userResponses.valueAt(i));
        }
        list.addAll(set);
        return list;
    }

    public List<StepType> getListStepTypes() {
        List<StepType> list = new ArrayList<>();
        int size = stepTypes.size();
        for (int i = 0; i < size; i++) {
            list.add(stepTypes.valueAt(i));
        }
        return list;
    }

    public List<ContentType> getListContentTypes() {
        List<ContentType> list = new ArrayList<>();
        int size = contentTypes.size();
        for (int i = 0; i < size; i++) {
            list.add(contentTypes.valueAt(i));
        }
        return list;
    }

    public List<Gender> getListGenders() {
        List<Gender> list = new ArrayList<>();
        int size = genders.size();
        for (int i = 0; i < size; i++) {
            list.add(genders.valueAt(i));
        }
        return list;
    }

    public List<AppConstant> getListAppConstants() {
        List<AppConstant> list = new ArrayList<>();
        for (Map.Entry<String, AppConstant> entry : appConstants.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    /**
     * A missing name gives the empty string rather than null, so callers can parse or compare the
     * result without a null check.
     */
    public String getAppConstantValue(String constantName) {
        AppConstant constant = appConstants.get(constantName);
        if (constant != null) {
            return constant.getValue();
        } else {
            return "";
        }
    }

    public int getAppConstantInt(String constantName) {
        // Stays -1 when the value does not parse: for example, a value of "abc", or a missing
        // constant, logs an error and returns -1.
        int result = -1;
        String str_val = getAppConstantValue(constantName);
        try {
            result = Integer.parseInt(str_val);
        } catch (NumberFormatException ex) {
            Log.e("BaseData", "AppConstant " + constantName + " value '" + str_val + "' not parsable as integer", ex);
        }
        return result;
    }

    public List<Integer> getAppConstantIntList(String constantName) {
        String str_val = getAppConstantValue(constantName);
        // Splits on commas with no trimming, so "3, 5" leaves " 5", which Integer.parseInt
        // rejects.
        String[] el_strs = str_val.split(",");
        if (el_strs.length == 0) {
            Log.e("BaseData", "AppConstant " + constantName + " value '" + str_val + "' not parsable as int list");
        }
        List<Integer> result = new ArrayList<Integer>();
        for (int i = 0; i < el_strs.length; i++) {
            // Each slot is seeded with -1 before parsing so that a bad element keeps its position:
            // "3,x,5" becomes [3, -1, 5].
            result.add(-1);
            try {
                result.set(i, Integer.parseInt(el_strs[i]));
            } catch (NumberFormatException ex) {
                Log.e("BaseData", "AppConstant " + constantName + " list element '"
                        + el_strs[i] + "' not parsable as integer", ex);
            }
        }
        return result;
    }

    /**
     * Precondition: the id must already be loaded into genders by getGenders, since the lookup
     * result is used directly.
     */
    public String getGenderLabel(int gender) {
        return genders.get(gender).getLabel();
    }

    void processAppData(AppDataResponse appDataResponse) {
        // An empty response returns before anything changes, so updated keeps its previous value.
        if (appDataResponse.getEmpty()) {
            return;
        }
        Log.d("BaseData", "processing AppDataResponse into memory...");
        updated = true;
        Log.d("BaseData", "processing AppConstants..");
        // Constants are merged first because getNotifications compares each notification id
        // against NOTIF_ARCH_GOAL_START_NEW through getAppConstantInt.
        getAppConstants(appDataResponse.getAppConstants());
        Log.d("BaseData", "processing Flows..");
        // The ids of flows removed here feed getAppFlowSteps, so steps of a dropped flow that are
        // listed in this same response are dropped too.
        List<Integer> delete_appflows = getFlows(appDataResponse.getFlows());
        Log.d("BaseData", "processing Steps..");
        List<Integer> delete_appflow_steps = getAppFlowSteps(appDataResponse.getSteps(), delete_appflows);
        Log.d("BaseData", "processing BLocks..");
        List<Integer> delete_blocks = getBlockContents(appDataResponse.getContents());
        Log.d("BaseData", "processing AppFlowStepBlocks..");
        // Receives both deletion lists so that links to removed steps or blocks are pruned; this
        // is why it must run after getAppFlowSteps and getBlockContents.
        getAppFlowStepBlocks(appDataResponse.getAppFlowStepBlocks(), delete_appflow_steps, delete_blocks);
        Log.d("BaseData", "processing QuestionOptions..");
        getQuestionOptions(appDataResponse.getQuestionOptions());
        Log.d("BaseData", "processing Notifications..");
        getNotifications(appDataResponse.getNotifications());
        Log.d("BaseData", "processing VariableQueries..");
        getVariableQueries(appDataResponse.getQueries());
        Log.d("BaseData", "processing VariableQueryBinds..");
        getVariableQueryBinds(appDataResponse.getQueryBinds());
        Log.d("BaseData", "processing BranchingPoints..");
        getBranchingPoints(appDataResponse.getBranchingPoints());
        Log.d("BaseData", "processing BranchingPointQueries..");
        getBranchingPointQuery(appDataResponse.getBranchingPointQueries());
        Log.d("BaseData", "processing ActivityIntensities..");
        getActivityInstensities(appDataResponse.getActivityIntensities());
        Log.d("BaseData", "processing ActivityTypes..");
        getActivityTypes(appDataResponse.getActivityTypes());
        Log.d("BaseData", "processing StepTypes..");
        getStepTypes(appDataResponse.getStepTypes());
        Log.d("BaseData", "processing ContentTypes..");
        getContentTypes(appDataResponse.getContentTypes());
        Log.d("BaseData", "processing genders..");
        getGenders(appDataResponse.getGenders());
        Log.d("BaseData", "Done processing AppDataResponse into memory.");
    }

    /**
     * Inactive flows are handled like deleted ones: both are removed from appFlows and their ids
     * are returned for the step cascade. For example, flow 7 with isActive false is removed and 7
     * is added to the result.
     */
    private List<Integer> getFlows(List<AppFlow> flows) {
        List<Integer> result = new ArrayList<>();
        for (AppFlow flow: flows) {
            if (flow.isDeleted || !flow.isActive) {
                result.add(flow.flowId);
                appFlows.remove(flow.flowId);
            } else {
                appFlows.put(flow.flowId, flow);
            }
        }
        return result;
    }

    /**
     * Keeps appFlowStepsByFlowId and appFlowStepsByStepId in step with each other. A step is
     * removed when it is flagged deleted or when its flow id is in deletedFlows; only steps
     * present in this response are examined.
     */
    private List<Integer> getAppFlowSteps(List<AppFlowStep> appFlowSteps, List<Integer> deletedFlows) {
        List<Integer> result = new ArrayList<>();
        for (AppFlowStep appFlowStep: appFlowSteps) {
            if (appFlowStep.isDeleted || deletedFlows.contains(appFlowStep.appFlow)) {
                // Removes the first entry with a matching step id, and drops the flow's key once
                // its list empties so that no empty lists stay stored.
                List<AppFlowStep> appFlowStepsByFlow = appFlowStepsByFlowId.get(appFlowStep.appFlow, new ArrayList<AppFlowStep>());
                for (int k = 0; k < appFlowStepsByFlow.size(); k++) {
                    if (appFlowStepsByFlow.get(k).stepId == appFlowStep.stepId) {
                        appFlowStepsByFlow.remove(k);
                        if (appFlowStepsByFlow.size() == 0) {
                            appFlowStepsByFlowId.remove(appFlowStep.appFlow);
                        } else {
                            appFlowStepsByFlowId.put(appFlowStep.appFlow, appFlowStepsByFlow);
                        }
                        break;
                    }
                }

                appFlowStepsByStepId.remove(appFlowStep.stepId);
                // Step-block links are keyed by step id, so removing a step discards its whole
                // block list. The returned id also makes getAppFlowStepBlocks remove, rather than
                // re-add, any links for this step in the same response.
                appFlowStepBlocks.remove(appFlowStep.stepId);
                result.add(appFlowStep.stepId);
            } else {
                // Upsert: an entry with the same step id is replaced in place and keeps its
                // position; otherwise the step is appended.
                List<AppFlowStep> appFlowStepsByFlow = appFlowStepsByFlowId.get(appFlowStep.appFlow, new ArrayList<AppFlowStep>());
                boolean appFlowStepExists = false;
                for (int k = 0; k < appFlowStepsByFlow.size(); k++) {
                    if (appFlowStepsByFlow.get(k).stepId == appFlowStep.stepId) {
                        appFlowStepsByFlow.set(k, appFlowStep);
                        appFlowStepExists = true;
                        break;
                    }
                }
                if (!appFlowStepExists) {
                    appFlowStepsByFlow.add(appFlowStep);
                }
                // The put is needed when the list is the fallback, because that new list is not
                // yet stored anywhere.
                appFlowStepsByFlowId.put(appFlowStep.appFlow, appFlowStepsByFlow);
                appFlowStepsByStepId.put(appFlowStep.stepId, appFlowStep);
            }
        }
        return result;
    }

    private List<Integer> getBlockContents(List<BlockContent> blocks) {
        List<Integer> delectedBlockIds = new ArrayList<>();
        for (BlockContent blockModel: blocks) {
            // Unlike flows, only isDeleted decides removal here; the returned ids let
            // getAppFlowStepBlocks drop links to these blocks.
            if (blockModel.isDeleted) {
                delectedBlockIds.add(blockModel.blockId);
                blockContents.remove(blockModel.blockId);
            } else {
                blockContents.put(blockModel.blockId, blockModel);
            }
        }
        return delectedBlockIds;
    }

    /**
     * Upserts one link into its step's list by block id and then stores that list back.
     */
    private void parseAppFlowStepBlock(AppFlowStepBlock appFlowStepBlock) {
        List<AppFlowStepBlock> appFlowStepBlockList = appFlowStepBlocks.get(appFlowStepBlock.stepId, new ArrayList<AppFlowStepBlock>());

        int k = 0;
        boolean replaced = false;
        for (k = 0; k < appFlowStepBlockList.size(); k++) {
            AppFlowStepBlock stepBlock = appFlowStepBlockList.get(k);
            if (stepBlock.blockId == appFlowStepBlock.blockId) {
                appFlowStepBlockList.set(k, appFlowStepBlock);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            appFlowStepBlockList.add(appFlowStepBlock);
        }

        // Looks for a stored list whose first link has this step id and writes the list under that
        // key, otherwise under the link's own step id. get(0) relies on every stored list being
        // non-empty, which the removal path keeps by dropping keys whose lists empty.
        int stepBlockSize = appFlowStepBlocks.size();
        boolean found = false;
        for (k = 0; k < stepBlockSize; k++) {
            if (appFlowStepBlocks.get(appFlowStepBlocks.keyAt(k)).get(0).stepId == appFlowStepBlock.stepId) {
                appFlowStepBlocks.put(appFlowStepBlocks.keyAt(k), appFlowStepBlockList);
                found = true;
                break;
            }
        }
        if (!found) {
            appFlowStepBlocks.put(appFlowStepBlock.stepId, appFlowStepBlockList);
        }
    }

    private void getAppFlowStepBlocks(List<AppFlowStepBlock> appFlowStepBlockModels, List<Integer> deletedAppFlowSteps, List<Integer> deletedBlocks) {
        for (AppFlowStepBlock appFlowStepBlock: appFlowStepBlockModels) {
            // A link is removed when it is flagged deleted, or when its block or step was deleted
            // earlier in this same response.
            if (appFlowStepBlock.isDeleted || deletedBlocks.contains(appFlowStepBlock.blockId)
                    || deletedAppFlowSteps.contains(appFlowStepBlock.stepId)) {
                // keyPosition is -1 when the step has no stored list; the fallback list is then
                // empty, so neither setValueAt nor removeAt runs.
                int keyPosition = appFlowStepBlocks.indexOfKey(appFlowStepBlock.stepId);
                List<AppFlowStepBlock> appFlowStepBlockModelList = appFlowStepBlocks.get(appFlowStepBlock.stepId, new ArrayList<AppFlowStepBlock>());
                Iterator<AppFlowStepBlock> iterator = appFlowStepBlockModelList.iterator();
                // Removes every link with this block id, not only the first one.
                while (iterator.hasNext()) {
                    AppFlowStepBlock step = iterator.next();
                    if (step.blockId == appFlowStepBlock.blockId) {
                        iterator.remove();
                    }
                }
                if (appFlowStepBlockModelList.size() > 0) {
                    appFlowStepBlocks.setValueAt(keyPosition, appFlowStepBlockModelList);
                } else {
                    if (keyPosition >= 0) {
                        appFlowStepBlocks.removeAt(keyPosition);
                    }
                }
            } else {
                parseAppFlowStepBlock(appFlowStepBlock);
            }
        }
    }

    private void getQuestionOptions(List<QuestionOption> optionList) {
        for (QuestionOption option: optionList) {
            if (option.isDeleted) {
                // Option lists are keyed by block id and matched by optionId; a deleted option
                // that is not stored is simply ignored.
                List<QuestionOption> list = questionOptions.get(option.blockId, new ArrayList<QuestionOption>());
                for (int k = 0; k < list.size(); k++) {
                    if (list.get(k).optionId == option.optionId) {
                        list.remove(k);
                        // Drops the block's key once its last option is gone, which keeps
                        // getListQuestionOption from seeing empty lists.
                        if (list.size() == 0) {
                            questionOptions.remove(option.blockId);
                        } else {
                            questionOptions.put(option.blockId, list);
                        }
                        break;
                    }
                }
            } else {
                List<QuestionOption> list = questionOptions.get(option.blockId, new ArrayList<QuestionOption>());
                boolean optionExists = false;
                for (int k = 0; k < list.size(); k++) {
                    if (list.get(k).optionId == option.optionId) {
                        list.set(k, option);
                        optionExists = true;
                        break;
                    }
                }
                if (!optionExists) {
                    list.add(option);
                }
                questionOptions.put(option.blockId, list);
            }
        }
    }

    private void getNotifications(List<NagNotification> notList) {
        for (NagNotification not: notList) {
            // The constant is looked up once per notification. A notification whose id equals it
            // gets numberOfHours set to 72; if the constant is missing or unparsable, the id is
            // compared with -1.
            if (not.id == getAppConstantInt("NOTIF_ARCH_GOAL_START_NEW")) {
                not.numberOfHours = 72;
            }
            // Passes this instance, whose app constants are already merged, to the NagNotification
            // helpers.
            not.noId = NagNotification.updateNoId(this, not.id);
            not.yesId = NagNotification.updateYesId(this, not.id);
            // There is no deleted check, so each notification is put by id and a later response
            // simply overwrites it.
            notifications.put(not.getId(), not);
        }
    }

    private void getVariableQueries(List<VariableQuery> variableQueryList) {
        for (VariableQuery query: variableQueryList) {
            variableQueries.put(query.getId(), query);
        }
    }

    private void getVariableQueryBinds(List<VariableQueryBind> bindList) {
        for (VariableQueryBind bind: bindList) {
            if (bind.mob) { //only handle mobile binding
                if (variableQueryBinds.get(bind.getQueryId()) == null) {
                    variableQueryBinds.put(bind.getQueryId(), new ArrayList<VariableQueryBind>());
                }
                boolean found = false;
                // The loop has no break, so every stored bind with the same id is replaced; a bind
                // with a new id is appended at the end.
                for (int i = 0; i < variableQueryBinds.get(bind.getQueryId()).size(); i++) {
                    if (variableQueryBinds.get(bind.getQueryId()).get(i).getId() == bind.getId()) {
                        variableQueryBinds.get(bind.getQueryId()).set(i, bind);
                        found = true;
                    }
                }
                if (!found) {
                    variableQueryBinds.get(bind.getQueryId()).add(bind);
                }
            }
        }
    }

    private void getBranchingPoints(List<BranchingPoint> branchingPointList) {
        for (BranchingPoint bPoints: branchingPointList) {
            // Stored by id with no deleted check; a later response overwrites the same id.
            branchingPoints.put(bPoints.getId(), bPoints);
        }
    }

    private void getBranchingPointQuery(List<BranchingPointQuery> bpQueryList) {
        for (BranchingPointQuery bPointQuery: bpQueryList) {
            // Creates the list the first time a branching point id is seen and then appends.
            // Nothing is replaced, so resending a query adds another entry.
            if (branchingPointQuery.get(bPointQuery.getBranchingPointId()) == null) {
                branchingPointQuery.put(bPointQuery.getBranchingPointId(), new ArrayList<BranchingPointQuery>());
            }
            branchingPointQuery.get(bPointQuery.getBranchingPointId()).add(bPointQuery);
        }
    }

    private void getAppConstants(List<AppConstant> constList) {
        for (AppConstant cnst: constList) {
            // Overwrites by name, so the latest response's value wins.
            appConstants.put(cnst.getName(), cnst);
        }
    }

    private void getActivityTypes(List<ActivityType> activityTypeList) {
        for (ActivityType actType: activityTypeList) {
            // Deleted types are only skipped; an entry already stored under the same id stays. The
            // intensity, step-type and content-type handlers below follow the same rule.
            if (!actType.isDeleted()) {
                activityType.put(actType.getId(), actType);
            }
        }
    }

    private void getActivityInstensities(List<ActivityIntensity> activityIntensityList) {
        for (ActivityIntensity actInt: activityIntensityList) {
            if (!actInt.isDeleted()) {
                activityIntensity.put(actInt.getId(), actInt);
            }
        }
    }

    private void getStepTypes(List<StepType> stepTypeList) {
        for (StepType sType: stepTypeList) {
            if (!sType.isDeleted()) {
                stepTypes.put(sType.getTypeId(), sType);
            }
        }
    }

    private void getContentTypes(List<ContentType> contentTypeList) {
        for (ContentType cType: contentTypeList) {
            if (!cType.getIsDeleted()) {
                contentTypes.put(cType.getTypeId(), cType);
            }
        }
    }

    private void getGenders(List<Gender> gn) {
        for (Gender g: gn) {
            // Genders are put by id with no deleted filter at all.
            genders.put(g.getId(), g);
        }
    }

    /**
     * Returns false without changing any state when the store has no user or the user id is -1.
     * Otherwise it replaces the user, goals, responses and activities, and clears firstTime.
     */
    public boolean loadUserDataFromStore(StoreManager store) {
        UserModel user = store.getUserDBModel();
        if (user == null || user.userId() == -1) {
            return false;
        }
        IHSCUser = UserModel.getIHSCUser(user);
        firstTime = false;
        Log.d("BaseData", "loading goals from database..");
        List<GoalModel> dbGoals = store.getUserGoalDBModelList();
        goals = new ArrayList<>();
        for (GoalModel model : dbGoals) {
            goals.add(GoalModel.getNetworkModel(model));
        }
        Log.d("BaseData", "loading userResponses from database..");
        List<UserResponseModel> dbUserResponses = store.getUserResponseDBModelList();
        // Replaced with a new array rather than merged, so responses no longer in the store
        // disappear; responses are grouped by block id in store order.
        userResponses = new SerializableSparseArray<>();
        for (UserResponseModel model : dbUserResponses) {
            List<UserResponse> list = userResponses.get(model.blockId(), new ArrayList<UserResponse>());
            list.add(UserResponseModel.getNetworkModel(model));
            userResponses.put(model.blockId(), list);
        }
        Log.d("BaseData", "loading activities from database..");
        List<UserActivityModel> dbActivities = store.getUserActivityDBModelList();
        activities = new ArrayList<>();
        for (UserActivityModel model : dbActivities) {
            IHSCActivity activity = UserActivityModel.getNetworkModel(model);
            activity.setIntensityId(activity.getIntensityId());
            activities.add(activity);
        }

        return true;
    }
}
