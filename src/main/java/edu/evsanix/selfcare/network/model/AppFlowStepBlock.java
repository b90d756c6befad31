/*
 * Gson model of one block within a step: ids, dates, deleted flag, next step and order number,
 * with ints starting at -1 and strings at "".
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppFlowStepBlock {

	@SerializedName("blockId")
	@Expose
	public int blockId = -1;

	@SerializedName("createDate")
	@Expose
	public String createDate = "";

	@SerializedName("lastModified")
	@Expose
	public String lastModified = "";

	@SerializedName("stepId")
	@Expose
	public int stepId = -1;

	@SerializedName("isDeleted")
	@Expose
	public boolean isDeleted = false;

	@SerializedName("nextStep")
	@Expose
	public int nextStep = -1;

	/**
	 * The field is named orderNumber but bound to the key "orderNum"; its accessors are
	 * getOrderNum and setOrderNum.
	 */
	@SerializedName("orderNum")
	@Expose
	public int orderNumber = -1;

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public int getOrderNum() {
		return orderNumber;
	}

	public void setOrderNum(int orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String cD) {
		this.createDate = cD;
	}

	public String getLastModified() {
		return lastModified;
	}

	public void setLastModified(String lM) {
		this.lastModified = lM;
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

	public int getNextStep() {
		return nextStep;
	}

	/**
	 * Takes an Integer that is unboxed into the int field, so passing null throws
	 * NullPointerException.
	 */
	public void setNextStep(Integer nextStep) {
		this.nextStep = nextStep;
	}

	/**
	 * Only the two dates need this: int and boolean fields cannot hold null, and Gson leaves them
	 * at their defaults when the JSON value is null.
	 */
	public void removeNulls() {
		createDate = createDate != null ? createDate : "";
		lastModified = lastModified != null ? lastModified : "";
	}
}
