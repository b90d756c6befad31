/*
 * Holds the top-level JSON reply that Gson deserializes into one list per kind of app entity, plus
 * an empty flag. After parsing, replaceNulls has each entity in the walked lists swap null strings
 * for its defaults in place, and the lists are then read through the getters. Most lists start as
 * empty ArrayLists, so a missing key still leaves something to iterate. appConstants and genders
 * start null, and replaceNulls does not walk them.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Deserializes the top level JSON object which
 * contains the lists of app data entities.
 */
public class AppDataResponse {

	/**
	 * Keeps this empty list when the key is missing from the JSON, because Gson only assigns
	 * fields whose key it finds; the same holds for every list initialised below.
	 */
	@SerializedName("flows")
	@Expose
	private List<AppFlow> flows = new ArrayList<>();

	@SerializedName("stepTypes")
	@Expose
	private List<StepType> stepTypes = new ArrayList<>();

	@SerializedName("appFlowStepBlocks")
	@Expose
	private List<AppFlowStepBlock> appFlowStepBlocks = new ArrayList<>();

	@SerializedName("questionOptions")
	@Expose
	private List<QuestionOption> questionOptions = new ArrayList<>();

	@SerializedName("steps")
	@Expose
	private List<AppFlowStep> steps = new ArrayList<>();

	@SerializedName("contentTypes")
	@Expose
	private List<ContentType> contentTypes = new ArrayList<>();

	@SerializedName("contents")
	@Expose
	private List<BlockContent> contents = new ArrayList<>();

	@SerializedName("notifications")
	@Expose
	private List<NagNotification> notifications = new ArrayList<>();
	
	@SerializedName("branchingPoints")
	@Expose
	private List<BranchingPoint> branchingPoints = new ArrayList<>();

	@SerializedName("branchingPointQueries")
	@Expose
	private List<BranchingPointQuery> branchingPointQueries = new ArrayList<>();

	@SerializedName("queries")
	@Expose
	private List<VariableQuery> queries = new ArrayList<>();

	@SerializedName("queryBinds")
	@Expose
	private List<VariableQueryBind> queryBinds = new ArrayList<>();
	
	@SerializedName("activityIntensities")
	@Expose
	private List<ActivityIntensity> activityIntensities = new ArrayList<>();
	
	@SerializedName("activityTypes")
	@Expose
	private List<ActivityType> activityTypes = new ArrayList<>();
	
	/**
	 * A Boolean rather than a boolean, so it is null when the key is absent or JSON null, and
	 * unboxing that result from getEmpty into a boolean throws NullPointerException.
	 */
	@SerializedName("empty")
	@Expose
	private Boolean empty;

	/**
	 * No initializer, so this and genders are null when their keys are absent; check what their
	 * getters return before iterating it.
	 */
	@SerializedName("appConstants")
	@Expose
	private List<AppConstant> appConstants;
	
	@SerializedName("genders")
	@Expose
	private List<Gender> genders;
	
	
	/**
	 * Getters hand back the held list itself, so adding to or clearing what they return changes
	 * this response.
	 */
	public List<ActivityIntensity> getActivityIntensities() {
		return activityIntensities;
	}

	public List<ActivityType> getActivityTypes() {
		return activityTypes;
	}

	public List<AppConstant> getAppConstants() {
		return appConstants;
	}

	public List<AppFlow> getFlows() {
		return flows;
	}

	public List<StepType> getStepTypes() {
		return stepTypes;
	}

	public List<AppFlowStepBlock> getAppFlowStepBlocks() {
		return appFlowStepBlocks;
	}

	public List<QuestionOption> getQuestionOptions() {
		return questionOptions;
	}

	public List<AppFlowStep> getSteps() {
		return steps;
	}

	public List<ContentType> getContentTypes() {
		return contentTypes;
	}

	public List<BlockContent> getContents() {
		return contents;
	}
	
	public List<NagNotification> getNotifications() {
		return notifications;
	}

	public List<VariableQuery> getQueries() {
		return queries;
	}
	
	public List<VariableQueryBind> getQueryBinds() {
		return queryBinds;
	}
	
	public List<BranchingPoint> getBranchingPoints() {
		return branchingPoints;
	}

	public List<BranchingPointQuery> getBranchingPointQueries() {
		return branchingPointQueries;
	}
	
	public Boolean getEmpty() {
		return empty;
	}
	
	public List<Gender> getGenders() {
		return genders;
	}

	/**
	 * Setters take the list as given, including null; a null in any list walked by replaceNulls
	 * makes that call throw.
	 */
	public void setFlows(List<AppFlow> flows) {
		this.flows = flows;
	}

	public void setStepTypes(List<StepType> stepTypes) {
		this.stepTypes = stepTypes;
	}

	public void setAppFlowStepBlocks(List<AppFlowStepBlock> appFlowStepBlocks) {
		this.appFlowStepBlocks = appFlowStepBlocks;
	}

	public void setQuestionOptions(List<QuestionOption> questionOptions) {
		this.questionOptions = questionOptions;
	}

	public void setSteps(List<AppFlowStep> steps) {
		this.steps = steps;
	}

	public void setContentTypes(List<ContentType> contentTypes) {
		this.contentTypes = contentTypes;
	}

	public void setContents(List<BlockContent> contents) {
		this.contents = contents;
	}
	
	public void setNotifications(List<NagNotification> notifications) {
		this.notifications = notifications;
	}
	
	public void setEmpty(Boolean empty) {
		this.empty = empty;
	}
	
	public void setQueries(List<VariableQuery> queries) {
		this.queries = queries;
	}
	
	public void setQueryBinds(List<VariableQueryBind> queryBinds) {
		this.queryBinds = queryBinds;
	}
	
	public void setBranchingPoints(List<BranchingPoint> branchingPoints) {
		this.branchingPoints = branchingPoints;
	}

	public void setBranchingPointQueries(List<BranchingPointQuery> branchingPointQueries) {
		this.branchingPointQueries  = branchingPointQueries;
	}

	public void setActivityIntensities(List<ActivityIntensity> activityIntensities) {
		this.activityIntensities = activityIntensities;
	}

	public void setActivityTypes(List<ActivityType> activityTypes) {
		this.activityTypes = activityTypes;
	}

	public void setAppConstants(List<AppConstant> appConstants) {
		this.appConstants = appConstants;
	}

	public void setGenders(List<Gender> genders) {
		this.genders = genders;
	}

	/**
	 * Replaces null values in every contained entity with their defaults.
	 */
	public void replaceNulls() {
		// Every list walked below must be non-null, or this throws NullPointerException and the
		// later lists are never reached. An empty list is fine. A list whose key is absent keeps
		// its empty default; Gson sets it null only for an explicit null. Entities are changed in
		// place, so call this after deserializing and
		// before reading their string fields.
		for (AppFlow aF : flows) {
			// AppFlow.removeNulls has no statements, and the appFlowSteps nested inside each flow
			// are not visited by this method at all.
			aF.removeNulls();
		}

		for (StepType sT : stepTypes) {
			sT.removeNulls();
		}

		// Resets only createDate and lastModified of each block to "" when null; its int fields
		// keep what Gson gave them.
		for (AppFlowStepBlock sB : appFlowStepBlocks) {
			sB.removeNulls();
		}

		for (QuestionOption qO : questionOptions) {
			qO.removeNulls();
		}

		// AppFlowStep.removeNulls has no statements either, so step titles and dates that were
		// null or absent in the JSON stay null.
		for (AppFlowStep sTep : steps) {
			sTep.removeNulls();
		}

		for (ContentType cT : contentTypes) {
			cT.removeNulls();
		}

		// Resets the seven string fields of each content, e.g. a hint sent as JSON null becomes
		// "", so getHint does not return null afterwards.
		for (BlockContent bC : contents) {
			bC.removeNulls();
		}
		
		for (NagNotification nN : notifications) {
			nN.removeNulls();
		}
		
		for (VariableQuery vQ : queries) {
			vQ.removeNulls();
		}
		
		for (VariableQueryBind vQb : queryBinds) {
			vQb.removeNulls();
		}
		
		for (BranchingPoint bP : branchingPoints) {
			bP.removeNulls();
		}
		
		// Resets createDate, queryId and lastModified; queryId is a string in that model.
		for (BranchingPointQuery bPQ : branchingPointQueries) {
			bPQ.removeNulls();
		}

		for (ActivityIntensity aI : activityIntensities) {
			aI.removeNulls();
		}

		for (ActivityType aT : activityTypes) {
			aT.removeNulls();
		}

	}

}
