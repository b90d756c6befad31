/*
 * Gson-mapped record for a labelled query, holding two query strings, notes, create and
 * last-modified dates, and deleted and clone flags, each exposed through a getter and setter. No
 * field has an initializer, so any String field missing from the JSON stays null, and the booleans
 * default to false.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VariableQuery {

    @Expose
    @SerializedName("createDate")
    public String createDate;

    /**
     * The id is kept as a String here, unlike the int ids of the other models.
     */
    @Expose
    @SerializedName("id")
    public String id;

    /**
     * The accessors for this flag are isDeleted and setDeleted, not names built from isIsDeleted.
     */
    @Expose
    @SerializedName("isDeleted")
    public boolean isDeleted;

    @Expose
    @SerializedName("keepOriginalOnClone")
    public boolean keepOriginalOnClone;

    @Expose
    @SerializedName("label")
    public String label;

    /**
     * The JSON key lastModified is stored in a field named modifiedDate, so getModifiedDate and
     * setModifiedDate carry that value.
     */
    @Expose
    @SerializedName("lastModified")
    public String modifiedDate;

    @Expose
    @SerializedName("mamaQuery")
    public String mamaQuery;

    @Expose
    @SerializedName("mobQuery")
    public String mobQuery;

    @Expose
    @SerializedName("notes")
    public String notes;

    /**
     * The body is empty, so calling this changes no field and leaves null strings as they are.
     */
    public void removeNulls() {

    }


    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isKeepOriginalOnClone() {
        return keepOriginalOnClone;
    }

    public void setKeepOriginalOnClone(boolean keepOriginalOnClone) {
        this.keepOriginalOnClone = keepOriginalOnClone;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getMamaQuery() {
        return mamaQuery;
    }

    public void setMamaQuery(String mamaQuery) {
        this.mamaQuery = mamaQuery;
    }

    public String getMobQuery() {
        return mobQuery;
    }

    public void setMobQuery(String mobQuery) {
        this.mobQuery = mobQuery;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
