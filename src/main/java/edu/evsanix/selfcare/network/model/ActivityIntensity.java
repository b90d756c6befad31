/*
 * Holds one intensity entry as Gson reads it from JSON. The id and isDeleted primitives keep their
 * initial values, and the String fields may later be set to null by JSON or by a setter until
 * removeNulls runs.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model. Missing JSON keys keep the defaults below; removeNulls undoes an explicit null.
 */
public class ActivityIntensity implements Serializable {

    /**
     * -1 means the object has no id yet, because the key was absent or was never set.
     */
    @Expose
    @SerializedName("id")
    public int id = -1;
    @Expose
    @SerializedName("label")
    public String label = "";
    @Expose
    @SerializedName("isDeleted")
    public boolean isDeleted = false;
    @Expose
    @SerializedName("createDate")
    public String createDate = "";
    @Expose
    @SerializedName("lastModified")
    public String lastModified = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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

    /**
     * Only the three String fields can hold null, so only they are reset. id and isDeleted are
     * primitives and are left as they are. For example, a label that arrived as null becomes "",
     * while a label of "x" stays "x".
     */
    public void removeNulls() {
        label = (label == null) ? "" : label;
        createDate = (createDate == null) ? "" : createDate;
        lastModified = (lastModified == null) ? "" : lastModified;
    }
}
