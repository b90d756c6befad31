/*
 * Holds one bundle of app content and lookup data as lists of local models, one list per kind of
 * record, plus an empty flag. The class has no logic of its own. Every field starts null and stays
 * null until its setter is called. Setters store the caller's list reference and getters return it
 * unchanged, so a change made to a list through either side is visible to the other. genders holds
 * the network Gender type directly rather than a local model.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import edu.evsanix.selfcare.network.model.Gender;

import java.util.List;

public class AppDataResponseModel {
    /**
     * Each list is independent, and nothing here checks that the lists agree with one another.
     */
    private List<AppConstantModel> appConstants;
    private List<FlowModel> flows;
    private List<StepTypesModel> stepTypes;
    private List<ContentTypeModel> contentTypes;
    private List<AppFlowStepBlockModel> appFlowStepBlocks;
    private List<StepModel> steps;
    private List<ContentModel> contents;
    private List<QuestionOptionModel> questionOptions;
    private List<NotificationModel> notifications;
    private List<VariableQueryModel> queries;
    private List<VariableQueryBindModel> queryBinds;
    private List<BranchingPointModel> branchingPoints;
    private List<BranchingPointQueryModel> branchingPointQueries;
    private List<ActivityIntensityModel> activityIntensities;
    private List<ActivityTypesModel> activityTypes;
    private List<Gender> genders;
    /**
     * This is a Boolean wrapper, so it is null until set; unboxing it into a boolean in that state
     * throws NullPointerException.
     */
    private Boolean empty;

    /**
     * Returns the stored reference itself, or null if setAppConstants was never called; the same
     * holds for every getter below.
     */
    public List<AppConstantModel> getAppConstants() {
        return appConstants;
    }

    public void setAppConstants(List<AppConstantModel> appConstants) {
        this.appConstants = appConstants;
    }

    public List<FlowModel> getFlows() {
        return flows;
    }

    public void setFlows(List<FlowModel> flows) {
        this.flows = flows;
    }

    public List<StepTypesModel> getStepTypes() {
        return stepTypes;
    }

    public void setStepTypes(List<StepTypesModel> stepTypes) {
        this.stepTypes = stepTypes;
    }

    public List<ContentTypeModel> getContentTypes() {
        return contentTypes;
    }

    public void setContentTypes(List<ContentTypeModel> contentTypes) {
        this.contentTypes = contentTypes;
    }

    public List<AppFlowStepBlockModel> getAppFlowStepBlocks() {
        return appFlowStepBlocks;
    }

    public void setAppFlowStepBlocks(List<AppFlowStepBlockModel> appFlowStepBlocks) {
        this.appFlowStepBlocks = appFlowStepBlocks;
    }

    public List<StepModel> getSteps() {
        return steps;
    }

    public void setSteps(List<StepModel> steps) {
        this.steps = steps;
    }

    public List<ContentModel> getContents() {
        return contents;
    }

    public void setContents(List<ContentModel> contents) {
        this.contents = contents;
    }

    public List<QuestionOptionModel> getQuestionOptions() {
        return questionOptions;
    }

    public void setQuestionOptions(List<QuestionOptionModel> questionOptions) {
        this.questionOptions = questionOptions;
    }

    public List<NotificationModel> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NotificationModel> notifications) {
        this.notifications = notifications;
    }

    /**
     * May return null as well as true or false, so callers must check for null before unboxing.
     */
    public Boolean getEmpty() {
        return empty;
    }

    public void setEmpty(Boolean empty) {
        this.empty = empty;
    }

    public List<VariableQueryModel> getQueries() {
        return queries;
    }

    public void setQueries(List<VariableQueryModel> queries) {
        this.queries = queries;
    }

    public List<VariableQueryBindModel> getQueryBinds() {
        return queryBinds;
    }

    public void setQueryBinds(List<VariableQueryBindModel> queryBinds) {
        this.queryBinds = queryBinds;
    }

    public List<BranchingPointModel> getBranchingPoints() {
        return branchingPoints;
    }

    public void setBranchingPoints(List<BranchingPointModel> branchingPoints) {
        this.branchingPoints = branchingPoints;
    }

    public List<BranchingPointQueryModel> getBranchingPointQueries() {
        return branchingPointQueries;
    }

    public void setBranchingPointQueries(List<BranchingPointQueryModel> branchingPointQueries) {
        this.branchingPointQueries = branchingPointQueries;
    }

    public List<ActivityIntensityModel> getActivityIntensities() {
        return activityIntensities;
    }

    public void setActivityIntensities(List<ActivityIntensityModel> activityIntensities) {
        this.activityIntensities = activityIntensities;
    }

    public List<ActivityTypesModel> getActivityTypes() {
        return activityTypes;
    }

    public void setActivityTypes(List<ActivityTypesModel> activityTypes) {
        this.activityTypes = activityTypes;
    }

    public List<Gender> getGenders() {
        return genders;
    }

    public void setGenders(List<Gender> genders) {
        this.genders = genders;
    }
}
