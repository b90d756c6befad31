package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

/**
 * compare reads only its two arguments, so any instance can serve as a comparator ordering options
 * by orderNumber.
 */
public class QuestionOption implements Comparator<QuestionOption>{

	public QuestionOption(){

	}

	/**
	 * Gson can write null over the "" defaults when the JSON has explicit nulls. Calling this
	 * after parsing restores "" so the getters never return null for these four strings.
	 */
	public void removeNulls(){

		createDate = (createDate == null) ? "" : createDate;
		feedback = (feedback == null) ? "" : feedback;
		label = (label == null) ? "" : label;
		lastModified = (lastModified == null) ? "" : lastModified;
	}

	@Expose
	@SerializedName("blockId")
	public int blockId = -1;

	@Expose
	@SerializedName("createDate")
	public String createDate = "";

	@Expose
	@SerializedName("feedback")
	public String feedback = "";

	/**
	 * Both isDeleted() and getDeleted() read this field.
	 */
	@Expose
	@SerializedName("isDeleted")
	public boolean isDeleted = false;

	@Expose
	@SerializedName("label")
	public String label = "";

	@Expose
	@SerializedName("lastModified")
	public String lastModified = "";

	@Expose
	@SerializedName("likertValue")
	public int likertValue = -1;

	@Expose
	@SerializedName("nextAppFlowStep")
	public int nextAppFlowStep = -1;

	@Expose
	@SerializedName("optionId")
	public int optionId = -1;

	/**
	 * The key is "orderNum". The default -1 sorts before any order from 0 upward.
	 */
	@Expose
	@SerializedName("orderNum")
	public int orderNumber = -1;

	public boolean isDeleted() {
		return isDeleted;
	}
	
	public int getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}

	/**
	 * @return the blockId
	 */
	public int getBlockId() {
		return blockId;
	}

	/**
	 * @param blockId
	 *            the blockId to set
	 */
	public void setBlockId(int blockId) {
		this.blockId = blockId;
	}

	/**
	 * @return the createDate
	 */
	public String getCreateDate() {
		return createDate;
	}

	/**
	 * @param createDate
	 *            the createDate to set
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * @return the feedback
	 */
	public String getFeedback() {
		return feedback;
	}

	/**
	 * @param feedback
	 *            the feedback to set
	 */
	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	/**
	 * @return the isDeleted
	 */
	public boolean getDeleted() {
		return isDeleted;
	}

	/**
	 * @param isDeleted
	 *            the isDeleted to set
	 */
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the lastModified
	 */
	public String getLastModified() {
		return lastModified;
	}

	/**
	 * @param lastModified
	 *            the lastModified to set
	 */
	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * @return the likertValue
	 */
	public int getLikertValue() {
		return likertValue;
	}

	/**
	 * @param likertValue
	 *            the likertValue to set
	 */
	public void setLikertValue(int likertValue) {
		this.likertValue = likertValue;
	}

	/**
	 * @return the nextAppFlowStep
	 */
	public int getNextAppFlowStep() {
		return nextAppFlowStep;
	}

	/**
	 * @param nextAppFlowStep
	 *            the nextAppFlowStep to set
	 */
	public void setNextAppFlowStep(int nextAppFlowStep) {
		this.nextAppFlowStep = nextAppFlowStep;
	}

	/**
	 * @return the optionId
	 */
	public int getOptionId() {
		return optionId;
	}

	/**
	 * @param optionId
	 *            the optionId to set
	 */
	public void setOptionId(int optionId) {
		this.optionId = optionId;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// For example, blockId 5, optionId 12 and label "Yes" give "5:12:Yes".
		return blockId + ":" + optionId + ":" + label;
	}

	@Override
	public int compare(QuestionOption optionA, QuestionOption optionB) {

		// The sort is ascending: orders 3 and 1 give 2, placing A after B. The result is correct
		// only while the difference fits in an int.
		return optionA.orderNumber - optionB.orderNumber;

	}
}
