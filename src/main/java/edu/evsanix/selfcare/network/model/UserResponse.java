/*
 * Models one user answer to a step: its text, the options chosen, its step, block, goal and
 * action-step identifiers, and its create and last-modified dates. Answers are held in memory in
 * app.data.userResponses, one list per block id, and are written out through StoreManager.
 * saveUserResponseToMemoryAndDB finds an earlier answer in that list, takes its ids and create
 * date, stamps a new last-modified date, calls the store, and then replaces or appends the answer
 * in the list. getBestUserResponse reads the same per-block list. When a rescoring step has no
 * answer, it falls back to the answer for the matching scoring step.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import edu.evsanix.selfcare.BaseApplication;
import edu.evsanix.selfcare.data.stores.StoreManager;
import edu.evsanix.selfcare.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserResponse implements Serializable {

    @Expose
    @SerializedName("responseText")
    public String responseString;

    /**
     * Starts as an empty list, so getOptions on a new object returns an empty list rather than
     * failing.
     */
    @Expose
    @SerializedName("options")
    public List<UserResponseOption> userResponsesOptions = new ArrayList<>();

    /**
     * The value -1 marks an unset identifier here and in the other id fields.
     */
    @Expose
    @SerializedName("stepId")
    public int stepId = -1;

    @Expose
    @SerializedName("blockId")
    public int blockId = -1;

    @Expose
    @SerializedName("id")
    public int id = -1;

    @Expose
    @SerializedName("_id")
    public long _id = -1L;

    @Expose
    @SerializedName("userId")
    public int userId = -1;

    @Expose
    @SerializedName("goalId")
    public int goalId = -1;

    @Expose
    @SerializedName("actionStepId")
    public int actionStepId = -1;

    /**
     * In lookups, -1L in this field or _action_step_id on the query side matches any stored value.
     */
    @Expose
    @SerializedName("_goalId")
    public long _goalId = -1L;

    @Expose
    @SerializedName("_action_step_id")
    public long _action_step_id = -1L;

    public boolean posted = false;

    /**
     * This is set once when the object is built. On save it is replaced by the create date of a
     * matching stored answer, if there is one.
     */
    @Expose
    @SerializedName("createDate")
    public String createDate = DateUtils.getTodayDateLong();

    /**
     * Field initializers run in order, so a new object starts with lastModified equal to
     * createDate.
     */
    @Expose
    @SerializedName("lastModified")
    public String lastModified = createDate;


    /**
     * Saves an answer and returns the same object, now carrying the ids and create date of any
     * earlier answer it replaces. The store call comes before the memory update.
     */
    public static UserResponse saveUserResponseToMemoryAndDB(BaseApplication app, StoreManager store, UserResponse response){
        int found = -1;

        // The default empty list is not stored in the map until the put at the end of this method.
        List<UserResponse> responses = app.data.userResponses.get(response.blockId, new ArrayList<UserResponse>());

        response.setPosted(false);

        //find response if exists in memory
        if (response.stepId == app.data.getAppConstantInt("JOURNAL_LIST_STEP_ID")
                && response.blockId == app.data.getAppConstantInt("JOURNAL_LIST_BLOCK_ID")){
            //for journal response use step and create date
            for(int i=0; i < responses.size(); i++){
                // Journal entries match on step and create date, so one step can hold many journal
                // answers, one per create date.
                if(responses.get(i).stepId == response.stepId
                        && responses.get(i).createDate.equals(response.createDate)) {
                    found = i;
                    break;
                }
            }
        }else {
            //for general response use step, goal and action step
            for(int i=0; i < responses.size(); i++){
                // For other steps, a -1L goal or action step on the incoming answer acts as a
                // wildcard. For example, an answer with stepId 5 and _goalId -1 matches a stored
                // answer with stepId 5 and _goalId 12, and the first such match in list order
                // wins.
                if(responses.get(i).stepId == response.stepId
                        && (response._goalId == -1L || responses.get(i).get_goalId() == response._goalId)
                        && (response._action_step_id == -1L || responses.get(i).get_action_step_id() == response._action_step_id)) {
                    found = i;
                    break;
                }
            }
        }

        //if responses exist (replace id, _id and create date from existing response)
        if(found != -1){
            // Copying id, _id and createDate gives the saved object the identity and original
            // creation date of the answer it replaces.
            response.setId(responses.get(found).getId());
            response.set_id(responses.get(found).get_id());
            response.setCreateDate(responses.get(found).getCreateDate());
        }

        //set Date
        response.setLastModified(DateUtils.getTodayDateLong());

        //save into database
        store.saveUserResponseWithOptions(app, response);

        // save or replace in memory
        if(found != -1){
            // The stored object is replaced by the incoming one, so any fields that only the old
            // object held are dropped.
            responses.set(found, response);
        }else{
            responses.add(response);
        }
        // Putting the list back is needed when it was the new default list; when the list already
        // existed, this put stores the same list again.
        app.data.userResponses.put(response.getBlockId(), responses);

        return response;
    }

    /**
     * With both ids set to -1L, this returns the first answer for the step in that block, whatever
     * its goal or action step.
     */
    public static UserResponse getBestUserResponse(BaseApplication app, int step, int block) {
        return getBestUserResponse(app, step, block, -1L, -1L);
    }

    /**
     * Looks for an exact match first. If none is found and the step is one of the seven rescoring
     * step constants, it returns the first answer for the paired scoring step in the same block,
     * ignoring goalId and actionId.
     */
    public static UserResponse getBestUserResponse(BaseApplication app, int step, int block, long goalId, long actionId) {
        List<UserResponse> responses = app.data.userResponses.get(block, new ArrayList<UserResponse>());

        UserResponse response = getResponseByStepGoalAndActionStep(step, goalId, actionId, responses);
        if (response != null) {
            return response;
        }

        //no response found try to find a score response
        if (step == app.data.getAppConstantInt("ENVIRONMENT_CORE_AREA_RESCORING_STEP_ID")){

            // In the fallback, the goal and action ids are replaced by -1L, so any answer to the
            // scoring step qualifies.
            return getResponseByStepGoalAndActionStep(app.data.getAppConstantInt("ENVIRONMENT_CORE_AREA_SCORING_STEP_ID"), -1L, -1L, responses);

        }else if (step == app.data.getAppConstantInt("SLEEP_CORE_AREA_RESCORING_STEP_ID")){

            return getResponseByStepGoalAndActionStep(app.data.getAppConstantInt("SLEEP_CORE_AREA_SCORING_STEP_ID"), -1L, -1L, responses);

        }else if (step == app.data.getAppConstantInt("SPIRITUALITY_CORE_AREA_RESCORING_STEP_ID")){

            return getResponseByStepGoalAndActionStep(app.data.getAppConstantInt("SPIRITUALITY_CORE_AREA_SCORING_STEP_ID"), -1L, -1L, responses);

        }else if (step == app.data.getAppConstantInt("MOVEMENT_CORE_AREA_RESCORING_STEP_ID")){

            return getResponseByStepGoalAndActionStep(app.data.getAppConstantInt("MOVEMENT_CORE_AREA_SCORING_STEP_ID"), -1L, -1L, responses);

        }else if (step == app.data.getAppConstantInt("NUTRITION_CORE_AREA_RESCORING_STEP_ID")){

            return getResponseByStepGoalAndActionStep(app.data.getAppConstantInt("NUTRITION_CORE_AREA_SCORING_STEP_ID"), -1L, -1L, responses);

        }else if (step == app.data.getAppConstantInt("RELATIONSHIPS_CORE_AREA_RESCORING_STEP_ID")){

            return getResponseByStepGoalAndActionStep(app.data.getAppConstantInt("RELATIONSHIPS_CORE_AREA_SCORING_STEP_ID"), -1L, -1L, responses);

        }else if (step == app.data.getAppConstantInt("RESILIENCE_CORE_AREA_RESCORING_STEP_ID")){

            return getResponseByStepGoalAndActionStep(app.data.getAppConstantInt("RESILIENCE_CORE_AREA_SCORING_STEP_ID"), -1L, -1L, responses);

        }

        // Reached only when the step is not a rescoring step. Fallback lookups return their own
        // result directly, which may also be null.
        return null;
    }

    /**
     * Scans the list in order and returns the first answer whose step matches, treating -1L for
     * goalId or actionId as matching anything. Returns null when nothing matches or the list is
     * empty.
     */
    private static  UserResponse getResponseByStepGoalAndActionStep(int step, long goalId, long actionId, List<UserResponse> responses) {

        for(int i=0; i < responses.size(); i++){
            if(responses.get(i).stepId == step
                    && (goalId == -1L || responses.get(i).get_goalId() == goalId)
                    && (actionId == -1L || responses.get(i).get_action_step_id() == actionId)) {
                return responses.get(i);
            }
        }

        return null;

    }

    public long get_goalId() {
        return _goalId;
    }

    public void set_goalId(long _goalId) {
        this._goalId = _goalId;
    }

    public long get_action_step_id() {
        return _action_step_id;
    }

    public void set_action_step_id(long _action_step_id) {
        this._action_step_id = _action_step_id;
    }

    /**
     * Returns a new list holding only the option ids, in stored order.
     */
    public List<Integer> getOptions() {
        List<Integer> list = new ArrayList<>();
        for(UserResponseOption opt: userResponsesOptions){
            list.add(opt.getOptionId());
        }
        return list;
    }

    /**
     * Each new option copies this response's id and _id at call time, so setId and set_id must run
     * first. Ids copied later by save do not reach options that already exist.
     */
    public void setOptions(List<Integer> options) {
        List<UserResponseOption> list = new ArrayList<>();
        for (Integer opt: options) {
            list.add(new UserResponseOption(opt, id, _id));
        }
        userResponsesOptions = list;
    }

    public boolean isPosted() {
        return posted;
    }

    public void setPosted(boolean posted) {
        this.posted = posted;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStepId() {
        return stepId;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

    public int getBlockId() {
        return blockId;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public int getGoalId() {
        return goalId;
    }

    public void setGoalId(int goalId) {
        this.goalId = goalId;
    }

    public int getActionStepId() {
        return actionStepId;
    }

    public void setActionStepId(int actionStepId) {
        this.actionStepId = actionStepId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }
}
