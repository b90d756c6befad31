/*
 * Gson model of one app flow: its ids, dates, title, display title, flags and the steps nested in
 * it. Scalar fields start at -1, "" or false, and Gson keeps those values when a key is missing
 * or, for ints and booleans, null, so an id of -1 after parsing shows its key was absent or null
 * unless the JSON itself held -1.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppFlow {

	@SerializedName("_id")
	@Expose
	public int _Id = -1;

	@SerializedName("flowId")
	@Expose
	public int flowId = -1;

	@SerializedName("createDate")
	@Expose
	public String createDate = "";

	@SerializedName("lastModified")
	@Expose
	public String lastModified = "";

	@SerializedName("isDeleted")
	@Expose
	public boolean isDeleted = false;

	@SerializedName("isActive")
	@Expose
	public boolean isActive = false; 

	@SerializedName("appId")
	@Expose
	public int appId = -1;

	@SerializedName("title")
	@Expose
	public String title = "";

	/**
	 * The key "mandatoryStepts" must match the JSON exactly; changing the string here without the
	 * sender changing too leaves the field at -1.
	 */
	@SerializedName("mandatoryStepts")
	@Expose
	public int mandatoryStepts = -1;

	@SerializedName("displayTitle")
	@Expose
	public String displayTitle = "";

	/**
	 * No initializer, so this is null when the key is absent, and AppDataResponse.replaceNulls
	 * does not descend into these nested steps.
	 */
	@SerializedName("appFlowSteps")
	@Expose
	public ArrayList<AppFlowStep> appFlowSteps;

	public int get_Id() {
		return _Id;
	}

	public void set_Id(int _id) {
		this._Id = _id;
	}

	public int getFlowId() {
		return flowId;
	}

	public void setFlowId(int fId) {
		this.flowId = fId;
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

	public boolean getDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public boolean getActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int aId) {
		this.appId = aId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getMandatoryStepts() {
		return mandatoryStepts;
	}

	public void setMandatoryStepts(int disTitle) {
		this.mandatoryStepts = disTitle;
	}

	public String getDisplayTitle() {
		return displayTitle;
	}

	public void setDisplayTitle(String displayTitle) {
		this.displayTitle = displayTitle;
	}

	/**
	 * @return the appFlowSteps
	 */
	public ArrayList<AppFlowStep> getAppFlowSteps() {
		return appFlowSteps;
	}

	/**
	 * @param appFlowSteps the appFlowSteps to set
	 */
	public void setAppFlowSteps(ArrayList<AppFlowStep> appFlowSteps) {
		this.appFlowSteps = appFlowSteps;
	}

	// Nothing to replace for flows.
	public void removeNulls() {
	}
}
