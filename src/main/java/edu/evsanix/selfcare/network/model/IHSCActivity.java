/*
 * Holds one activity together with its types and the user's answers for it. Gson fills the
 * annotated fields from JSON, and the fields without annotations (_id, duration, frequency,
 * posted) are left for local code to set. The two list setters store copies of the lists, while
 * getUserActivityResponses hands out the live list.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An activity, from the catalog (userId <= 0) or the user's own. id stays -1 until the server
 * gives one; intensityId -1 means no intensity. _id, duration, frequency and posted are local.
 */
public class IHSCActivity implements Serializable {

    /**
     * Read from the JSON key "id". It stays -1 until the server has given one, independent of _id.
     */
    @Expose
    @SerializedName("id")
    public int id = -1;
    public int _id = -1;
    /**
     * Read from the JSON key "createdBy", not "userId".
     */
    @Expose
    @SerializedName("createdBy")
    public int userId = -1;
    @Expose
    @SerializedName("name")
    public String name = "";
    @Expose
    @SerializedName("localizationId")
    public String localizationId = "";
    @Expose
    @SerializedName("createDate")
    public String createDate = "";
    @Expose
    @SerializedName("lastModified")
    public String lastModified = "";
    @Expose
    @SerializedName("isDeleted")
    public boolean isDeleted = false;
    /**
     * Read from the JSON key "intensity". -1 stands for no intensity.
     */
    @Expose
    @SerializedName("intensity")
    public int intensityId = -1;
    public int duration = 0;
    public int frequency = 0;
    /**
     * A local flag with no JSON key. It is changed only through setPosted or direct field access.
     */
    public boolean posted = false;
    @Expose
    @SerializedName("activityTypes")
    public ArrayList<ActivityType> activityTypes = new ArrayList<>();
    @Expose
    @SerializedName("userResponses")
    public ArrayList<IHSCActivityUserResponse> userActivityResponses = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIntensityId() {
        return intensityId;
    }

    public void setIntensityId(int intensityId) {
        this.intensityId = intensityId;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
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

    public boolean isPosted() {
        return posted;
    }

    public void setPosted(boolean posted) {
        this.posted = posted;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach this object. A
     * null argument throws NullPointerException from the ArrayList constructor.
     */
    public void setActivityTypes(List<ActivityType> activityTypes) {
        this.activityTypes = new ArrayList<>(activityTypes);
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this
     * activity.
     */
    public ArrayList<IHSCActivityUserResponse> getUserActivityResponses() {
        return userActivityResponses;
    }

    public void setUserActivityResponses(List<IHSCActivityUserResponse> userActivityResponses) {
        this.userActivityResponses = new ArrayList<>(userActivityResponses);
    }
}
