/*
 * Holds one user's profile and progress for JSON exchange with the server through Gson
 * annotations, and each field is reachable both directly, since it is public, and through its
 * getter and setter. Several fields map to JSON keys that differ from the Java names, such as
 * "id", "gender", "pwReset", "readEula" and "lastStepCompleted". Numeric fields meant to be unset
 * start at -1, and the two lists start empty instead of null.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/*
 * Responsible for packaging user details for serialization to the server.
 */
public class IHSCUser {

	public IHSCUser(){

	}

	/**
	 * Unlike the other ids this one is private and has no initializer, so an unset value is 0
	 * rather than -1.
	 */
	@Expose
	@SerializedName("currentCoreArea")
	private int currentCoreAreaId;

	/**
	 * Written to JSON as "id"; -1 means no id has been assigned yet.
	 */
	@Expose
	@SerializedName("id")
	public int UserId = -1;

	@Expose
	@SerializedName("gender")
	public int genderId = -1;

	@Expose
	@SerializedName("password")
	public String password;

	@Expose
	@SerializedName("firstName")
	public String firstName;

	public int getCurrentCoreAreaId() {
		return currentCoreAreaId;
	}

	public void setCurrentCoreAreaId(int currentCoreAreaId) {
		this.currentCoreAreaId = currentCoreAreaId;
	}

	public int getGenderId() {
		return genderId;
	}

	public void setGenderId(int genderId) {
		this.genderId = genderId;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}


	public int getBirthMonth() {
		return birthMonth;
	}

	public void setBirthMonth(int birthMonth) {
		this.birthMonth = birthMonth;
	}

	public int getBirthYear() {
		return birthYear;
	}

	public void setBirthYear(int birthYear) {
		this.birthYear = birthYear;
	}

	public boolean isPasswordReset() {
		return passwordReset;
	}

	public void setPasswordReset(boolean passwordReset) {
		this.passwordReset = passwordReset;
	}

	public boolean isAcceptedEULA() {
		return acceptedEULA;
	}

	public void setAcceptedEULA(boolean acceptedEULA) {
		this.acceptedEULA = acceptedEULA;
	}

	public int getLastStep() {
		return lastStep;
	}

	public void setLastStep(int lastStep) {
		this.lastStep = lastStep;
	}

	/**
	 * Returns the stored list itself, so changes by the caller show up in this user's serialized
	 * "backTrace".
	 */
	public List<Integer> getBackTrace() {
		return backTrace;
	}

	/**
	 * Replaces the list outright; passing null makes the getter return null instead of the default
	 * empty list.
	 */
	public void setBackTrace(List<Integer> backTrace) {
		this.backTrace = backTrace;
	}

	public int getAvatarId() {
		return avatarId;
	}

	public void setAvatarId(int avatarId) {
		this.avatarId = avatarId;
	}

	public String getReferral() {
		return referral;
	}

	public void setReferral(String referral) {
		this.referral = referral;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getLastModified() {
		return lastModified;
	}

	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	public boolean isTestUser() {
		return testUser;
	}

	public void setTestUser(boolean testUser) {
		this.testUser = testUser;
	}

	public List<Group> getGroups() {
		return groups;
	}

	public void setGroups(List<Group> groups) {
		this.groups = groups;
	}

	public int getSevenCoreAreasStep() {
		return sevenCoreAreasStep;
	}

	public void setSevenCoreAreasStep(int sevenCoreAreasStep) {
		this.sevenCoreAreasStep = sevenCoreAreasStep;
	}

	/**
	 * Stored under the key "birthdayMonth" (and the next field under "birthdayYear"), with -1 when
	 * no birthday was given.
	 */
	@Expose
	@SerializedName("birthdayMonth")
	public int birthMonth = -1;

	@Expose
	@SerializedName("birthdayYear")
	public int birthYear = -1;

	@Expose
	@SerializedName("lastName")
	public String lastName;

	@Expose
	@SerializedName("email")
	public String email;

	/**
	 * Stored under the key "pwReset"; false unless the server or the app sets it.
	 */
	@Expose
	@SerializedName("pwReset")
	public boolean passwordReset;

	@Expose
	@SerializedName("readEula")
	public boolean acceptedEULA;

	@Expose
	@SerializedName("lastStepCompleted")
	public int lastStep;

	/**
	 * Starts as an empty list so code can add step ids without a null check.
	 */
	@Expose
	@SerializedName("backTrace")
	public List<Integer> backTrace = new ArrayList<>();

	@Expose
	@SerializedName("avatarId")
	public int avatarId;

	@Expose
	@SerializedName("referral")
	public String referral;

	@Expose
	@SerializedName("created")
	public String created;

	@Expose
	@SerializedName("lastModified")
	public String lastModified;

	@Expose
	@SerializedName("testUser")
	public boolean testUser;

	/**
	 * Starts as an empty list so a user with no groups gives an empty list rather than null.
	 */
	@Expose
	@SerializedName("groups")
	public List<Group> groups = new ArrayList<>();
	
	/**
	 * -1 when no step has been recorded, which is different from the plain lastStep field that
	 * defaults to 0.
	 */
	@Expose
	@SerializedName("sevenCoreAreasStep")
	public int sevenCoreAreasStep = -1;

	@Expose
	@SerializedName("avatar")
	public Avatar avatar;

	public Avatar getAvatar() {
		return avatar;
	}

	public void setAvatar(Avatar avatar) {
		this.avatar = avatar;
	}

	/**
	 * Sent as "posted"; defaults to false.
	 */
	@Expose
	@SerializedName("posted")
    public boolean posted;

	public boolean isPosted() {
		return posted;
	}

	public void setPosted(boolean posted) {
		this.posted = posted;
	}
}
