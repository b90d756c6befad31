/*
 * Gson model of one step in an app flow, with its type, owning flow, branching point, next step
 * and order number; it also serves as a Comparator that orders steps by orderNum.
 * branchingPointId, nextStep and orderNum start at -1, while stepId, typeId and appFlow start at 0
 * and the strings at null. Because removeNulls does nothing, titles and dates may be null after
 * parsing.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class AppFlowStep implements Comparator<AppFlowStep> {

	@SerializedName("stepId")
	@Expose
	public int stepId;

	@SerializedName("createDate")
	@Expose
	public String createDate;

	@SerializedName("lastModified")
	@Expose
	public String lastModified;

	@SerializedName("typeId")
	@Expose
	public int typeId;

	@SerializedName("title")
	@Expose
	public String title;

	@SerializedName("isDeleted")
	@Expose
	public boolean isDeleted;
	
	@SerializedName("appFlow")
	@Expose
	public int appFlow;

	@SerializedName("branchingPointId")
	@Expose
	public int branchingPointId = -1;

	@SerializedName("nextStep")
	@Expose
	public int nextStep = -1;

	@SerializedName("orderNum")
	@Expose
	public int orderNum = -1;

	@SerializedName("isMandatory")
	@Expose
	public boolean isMandatory;
	
	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public int getStepId() {
		return stepId;
	}

	public void setStepId(int stepId) {
		this.stepId = stepId;
	}

	public String getCreateDate() {
		return this.createDate;
	}

	public void setCreateDate(String cD) {
		this.createDate = cD;
	}

	public String getLastModified() {
		return this.lastModified;
	}

	public void setLastModified(String lM) {
		this.lastModified = lM;
	}

	public int getNextStep() {
		return nextStep;
	}

	public void setNextStep(int nextStep) {
		this.nextStep = nextStep;
	}

	/**
	 * Accessor names differ from the JSON keys: this pair reads "typeId", getAppFlowId reads
	 * "appFlow", and getOrderNumber reads "orderNum".
	 */
	public int getStepTypeId() {
		return typeId;
	}

	public void setStepTypeId(int stepTypeId) {
		this.typeId = stepTypeId;
	}

	public int getAppFlowId() {
		return appFlow;
	}

	public void setAppFlowId(int appFlowId) {
		this.appFlow = appFlowId;
	}

	public int getBranchingPointId() {
		return branchingPointId;
	}

	public void setBranchingPointId(int bPointId) {
		this.branchingPointId = bPointId;
	}

	public int getOrderNumber() {
		return orderNum;
	}

	public void setOrderNumber(int orderNum) {
		this.orderNum = orderNum;
	}

	public boolean isMandatory() {
		return isMandatory;
	}

	public void setMandatory(boolean isM) {
		this.isMandatory = isM;
	}
	
	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	// Orders steps by their order number.
	@Override
	public int compare(AppFlowStep lhs, AppFlowStep rhs) {
		// Ignores the instance it is called on, so any AppFlowStep, even a new one, can be passed
		// as the comparator; e.g. orderNum 3 against 5 gives -2, so 3 sorts first, and an unset -1
		// sorts before 0.
		return lhs.orderNum - rhs.orderNum;
	}

	// Nothing to replace for steps.
	public void removeNulls() {
	}

}
