/*
 * Holds one user answer for an activity: how many minutes and how many times a week. Gson fills
 * the annotated fields, while _activityId and posted have no JSON key and are set locally. The two
 * numeric answers start at -1, which keeps an unanswered value apart from a real 0. There is no
 * removeNulls here, so createDate or lastModified can be null after a JSON null.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One answer to "how long and how often" for an activity. activityId is the server's id of the
 * activity, _activityId its local row id; -1 means not known yet.
 */
public class IHSCActivityUserResponse implements Serializable {

    @Expose
    @SerializedName("userId")
    public int userId = -1;
    /**
     * Refers to the activity's server id, the same value as IHSCActivity.id. -1 means the activity
     * has none yet.
     */
    @Expose
    @SerializedName("activityId")
    public int activityId = -1;
    /**
     * Refers to the activity's local id, the same value as IHSCActivity._id. It has no JSON key.
     */
    public int _activityId = -1;
    /**
     * Read from the JSON key "durationMinutes". It stays -1 if the key is absent.
     */
    @Expose
    @SerializedName("durationMinutes")
    public int durationInMinutes = -1;
    /**
     * Read from the JSON key "frequencyPerWeek". It stays -1 if the key is absent.
     */
    @Expose
    @SerializedName("frequencyPerWeek")
    public int frequencyPerWeek = -1;
    @Expose
    @SerializedName("isDeleted")
    public boolean isDeleted = false;
    /**
     * A local flag with no JSON key, changed only through setPosted or direct field access.
     */
    public boolean posted = false;
    @Expose
    @SerializedName("createDate")
    public String createDate = "";
    @Expose
    @SerializedName("lastModified")
    public String lastModified = "";

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int get_activityId() {
        return _activityId;
    }

    public void set_activityId(int _activityId) {
        this._activityId = _activityId;
    }

    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    public void setDurationInMinutes(int durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    public int getFrequencyPerWeek() {
        return frequencyPerWeek;
    }

    public void setFrequencyPerWeek(int frequencyPerWeek) {
        this.frequencyPerWeek = frequencyPerWeek;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isPosted() {
        return posted;
    }

    public void setPosted(boolean posted) {
        this.posted = posted;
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
}
