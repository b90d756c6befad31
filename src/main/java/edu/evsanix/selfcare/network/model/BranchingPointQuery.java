/*
 * Gson model of one query entry attached to a branching point, with its order number, query id and
 * dates; removeNulls turns null strings back into "" after parsing.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BranchingPointQuery {

	@SerializedName("branchingPointId")
	@Expose
	public int branchingPointId = -1;

	@SerializedName("createDate")
	@Expose
	public String createDate = "";

	@SerializedName("orderNum")
	@Expose
	public int orderNum = -1;

	/**
	 * Held as a String, unlike the other ids in these models; Gson's string reading also accepts a
	 * JSON number, so "queryId": 7 becomes "7".
	 */
	@SerializedName("queryId")
	@Expose
	public String queryId = "";

	@SerializedName("lastModified")
	@Expose
	public String lastModified = "";

	public int getBranchingPointId() {
		return branchingPointId;
	}

	/**
	 * 
	 * @param branchingPointId
	 *            the branchingPointId to set
	 */
	public void setBranchingPointId(int branchingPointId) {
		this.branchingPointId = branchingPointId;
	}

	public String getCreateDate() {
		return createDate;
	}

	/**
	 * 
	 * @param createDate
	 *            the createDate to set
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getOrderNum() {
		return orderNum;
	}

	/**
	 * 
	 * @param orderNum
	 *            the orderNum to set
	 */
	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public String getQueryId() {
		return queryId;
	}

	/**
	 * 
	 * @param queryId
	 *            the queryId to set
	 */
	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}

	public String getLastModified() {
		return lastModified;
	}

	/**
	 * 
	 * @param lastModified
	 *            the lastModified to set
	 */
	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * Covers the three String fields; branchingPointId and orderNum keep -1 when the JSON value is
	 * null or absent, because Gson does not assign null to a primitive field.
	 */
	public void removeNulls() {
		createDate = createDate != null ? createDate : "";
		queryId = queryId != null ? queryId : "";
		lastModified = lastModified != null ? lastModified : "";
	}
}
