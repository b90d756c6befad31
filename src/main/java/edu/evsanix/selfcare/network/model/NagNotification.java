/*
 * Carries a notification's server fields (ids, dates and the short, long, yes and no texts)
 * together with local routing values for what the yes and no answers lead to. The static
 * updateNoId and updateYesId map a notification code to the follow-up notification code or the app
 * flow step for each answer. Every code and step they use comes from BaseData.getAppConstantInt,
 * so the mapping depends on those constant values at run time. getNotificationIdentifier builds
 * the Uri that names one notification for one user.
 */
package edu.evsanix.selfcare.network.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import edu.evsanix.selfcare.BaseData;

public class NagNotification {

	public NagNotification(){

	}

	// Notification Identifier Related Constants
	public static final int CLEAR_ON_LAUNCH_CODE = 0;
	
    public void removeNulls(){

    }

	/**
	 * Separate from id below: this reads the JSON key "_id", and both default to -1 when absent.
	 */
	@Expose
	@SerializedName("_id")
	public int _id = -1;

	/*** @return The _id */
	public int get_id() {
		return _id;
	}

	/*** @param _id The _id */
	public void set_id(int _id) {
		this._id = _id;
	}

	@Expose
	@SerializedName("createDate")
	public String createDate;

	/*** @return The createDate */
	public String getCreateDate() {
		return createDate;
	}

	/*** @param createDate The createDate */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	@Expose
	@SerializedName("description")
	public String description;

	/*** @return The description */
	public String getDescription() {
		return description;
	}

	/*** @param description The description */
	public void setDescription(String description) {
		this.description = description;
	}

	@Expose
	@SerializedName("id")
	public int id = -1;

	/*** @return The id */
	public int getId() {
		return id;
	}

	/*** @param id The id */
	public void setId(int id) {
		this.id = id;
	}

	@Expose
	@SerializedName("lastModified")
	public String lastModified;

	/*** @return The lastModified */
	public String getLastModified() {
		return lastModified;
	}

	/*** @param lastModified The lastModified */
	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * The four display texts default to the empty string, while name, description and the dates
	 * default to null.
	 */
	@Expose
	@SerializedName("longText")
	public String longText = "";

	/*** @return The text */
	public String getLongText() {
		return longText;
	}

	/*** @param text The text */
	public void setLongText(String text) {
		this.longText = text;
	}

	@Expose
	@SerializedName("name")
	public String name;

	/*** @return The name */
	public String getName() {
		return name;
	}

	/*** @param name The name */
	public void setName(String name) {
		this.name = name;
	}

	@Expose
	@SerializedName("noText")
	public String noText = "";

	/*** @return The noText */
	public String getNoText() {
		return noText;
	}

	/*** @param noText The noText */
	public void setNoText(String noText) {
		this.noText = noText;
	}

	@Expose
	@SerializedName("shortText")
	public String shortText = "";

	/*** @return The shortText */
	public String getShortText() {
		return shortText;
	}

	/*** @param shortText The shortText */
	public void setShortText(String shortText) {
		this.shortText = shortText;
	}

	@Expose
	@SerializedName("yesText")
	public String yesText = "";

	/*** @return The yesText */
	public String getYesText() {
		return yesText;
	}

	/*** @param yesText The yesText */
	public void setYesText(String yesText) {
		this.yesText = yesText;
	}

	public int appId = -1;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	/**
	 * Defaults to 24 unless set.
	 */
	public int numberOfHours = 24;

	public int getNumberOfHours() {
		return numberOfHours;
	}

	public void setNumberOfHours(int numberOfHours) {
		this.numberOfHours = numberOfHours;
	}

	public int noId = -1;

	public int getNoId() {
		return noId;
	}

	public void setNoId(int noId) {
		this.noId = noId;
	}

	public int yesId = -1;

	public int getYesId() {
		return yesId;
	}

	public void setYesId(int yesId) {
		this.yesId = yesId;
	}

	/**
	 * Checks the code groups in order and returns at the first match, so if two constants share a
	 * value the earlier group wins. For example, NOTIF_TAKE_A_BREAK gives
	 * NOTIF_GENERAL_24_REMINDER, which also maps to itself. NOTIF_NO_AS_SETUP gives
	 * NOTIF_NO_AS_24_REMINDER.
	 */
	public static int updateNoId(BaseData baseData, int notificationCode) {

		if ((notificationCode == baseData.getAppConstantInt("NOTIF_TAKE_A_BREAK")) ||
				(notificationCode == baseData.getAppConstantInt("NOTIF_GENERAL_24_REMINDER"))) {

			return baseData.getAppConstantInt("NOTIF_GENERAL_24_REMINDER");
		}

		if ((notificationCode == baseData.getAppConstantInt("NOTIF_7_CA_SCORED_NO_GOAL")) ||
				(notificationCode == baseData.getAppConstantInt("NOTIF_CREATE_GOAL_GEN_REMINDER")) ||
				(notificationCode == baseData.getAppConstantInt("NOTIF_DRAFT_GOAL_W_NO_CURRENT"))) {

			return baseData.getAppConstantInt("NOTIF_CREATE_GOAL_GEN_REMINDER");
		}

		if ((notificationCode == baseData.getAppConstantInt("NOTIF_NO_AS_SETUP")) ||
				(notificationCode == baseData.getAppConstantInt("NOTIF_NO_AS_24_REMINDER"))) {

			return baseData.getAppConstantInt("NOTIF_NO_AS_24_REMINDER");
		}

		// For these codes the no answer repeats the same notification, so the code is returned
		// unchanged.
		if ((notificationCode == baseData.getAppConstantInt("NOTIF_AS_PAST_DUE")) ||
				(notificationCode == baseData.getAppConstantInt("NOTIF_7_CA_SATISFACTION_UNSCORED")) ||
				(notificationCode == baseData.getAppConstantInt("NOTIF_GOAL_PAST_DUE")) ||
				(notificationCode == baseData.getAppConstantInt("NOTIF_ARCH_GOAL_START_NEW")) ||
				(notificationCode == baseData.getAppConstantInt("NOTIF_MAINT_GOAL_REMINDER"))){

			return notificationCode;
		}

		// Default
		return -1;

	}

	/**
	 * Maps a code to the flow step opened by a yes answer, and returns -1 for any code not listed,
	 * the same as the yesId default. For example, NOTIF_AS_PAST_DUE gives
	 * ACTION_STEP_REPORT_AND_REFLECT_STEP, and NOTIF_NO_AS_SETUP gives
	 * SINGLE_GOAL_TRACKING_BP_STEP.
	 */
	public static int updateYesId(BaseData baseData, int notificationCode) {

		if ((notificationCode == baseData.getAppConstantInt("NOTIF_AS_CUST_REMINDER")) ||
				(notificationCode == baseData.getAppConstantInt("NOTIF_AS_DUE_IN_24")) ||
				(notificationCode == baseData.getAppConstantInt("NOTIF_NO_AS_SETUP")) ||
				(notificationCode == baseData.getAppConstantInt("NOTIF_GOAL_DUE_IN_72"))) {

			return baseData.getAppConstantInt("SINGLE_GOAL_TRACKING_BP_STEP");
		}

		if (notificationCode == baseData.getAppConstantInt("NOTIF_NO_AS_24_REMINDER")) {

			return baseData.getAppConstantInt("MOVEMENT_CORE_AREA_AS_EX_STEP_ID");
		}

		if ((notificationCode == baseData.getAppConstantInt("NOTIF_AS_DUE_TODAY")) ||
				(notificationCode == baseData.getAppConstantInt("NOTIF_AS_PAST_DUE"))) {

			return baseData.getAppConstantInt("ACTION_STEP_REPORT_AND_REFLECT_STEP");
		}

		if ((notificationCode == baseData.getAppConstantInt("NOTIF_7_CA_SATISFACTION_UNSCORED")) ||
				(notificationCode == baseData.getAppConstantInt("NOTIF_7_CA_SCORED_NO_GOAL")) ||
				(notificationCode == baseData.getAppConstantInt("NOTIF_CREATE_GOAL_GEN_REMINDER"))) {

			return baseData.getAppConstantInt("7_CORE_AREA_HUB_STATE_BP_STEP");
		}

		if ((notificationCode == baseData.getAppConstantInt("NOTIF_GOAL_DUE_TODAY")) ||
				(notificationCode == baseData.getAppConstantInt("NOTIF_GOAL_PAST_DUE"))) {

			return baseData.getAppConstantInt("GOAL_REPORT_AND_REFLECT_STEP");
		}

		if (notificationCode == baseData.getAppConstantInt("NOTIF_ARCH_GOAL_START_NEW")) {

			return baseData.getAppConstantInt("SEVEN_CORE_AREA_FOURTH_STEP_ID");
		}

		if (notificationCode == baseData.getAppConstantInt("NOTIF_MAINT_GOAL_REMINDER")) {

			return baseData.getAppConstantInt("GOAL_TRACKING_STATE_BP_STEP");
		}

		// Default
		return -1;
	}

    /**
     * Builds a Uri with an authority but no scheme. For user 42 and notification 7 it gives
     * "//notifications.example/mobilenotification/42/7". For CLEAR_ON_LAUNCH_CODE (0) the user is
     * left out, giving ".../mobilenotification/0", so that identifier is the same for every user.
     */
    public static Uri getNotificationIdentifier(int currentUserId, int notificationId){

		Uri notificationIdentifier;

		Uri.Builder builder = new Uri.Builder();

		builder.authority("notifications.example").appendPath("mobilenotification");

		if (notificationId == CLEAR_ON_LAUNCH_CODE)
			builder.appendPath("" + notificationId);
		else
			builder.appendPath("" + currentUserId).appendPath("" + notificationId);

		notificationIdentifier = builder.build();

		return notificationIdentifier;

	}

}
