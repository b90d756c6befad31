/*
 * Holds one content type record that Gson fills from the JSON keys typeId, label, isDeleted,
 * description, createDate and lastModified, with getters and setters over those fields. The
 * defaults of -1, false and empty text stay in place until a value is parsed or set. removeNulls
 * can be called afterwards to turn null text back into non-null values.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentType {

    @Expose
    @SerializedName("typeId")
    private int typeId = -1;
    @Expose
    @SerializedName("label")
    private String label = "";
    @Expose
    @SerializedName("isDeleted")
    private boolean isDeleted = false;
    @Expose
    @SerializedName("description")
    private String description = "";
    @Expose
    @SerializedName("createDate")
    private String createDate = "";

    @Expose
    @SerializedName("lastModified")
    private String lastModified = "";

    /**
     * Reads the same field as getIsDeleted, boxed to Boolean.
     */
    public Boolean getDeleted() {
        return isDeleted;
    }

    /**
     * Unboxes the argument into the primitive field, so passing null throws NullPointerException;
     * setIsDeleted behaves the same way.
     */
    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public Integer getTypeId() {
        return typeId;
    }

    /**
     * A null argument likewise throws on unboxing into the int field.
     */
    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    // replaces null text fields with a single space
    public void removeNulls() {
        // typeId and isDeleted are primitives and cannot be null, so only the four String fields
        // are checked.
        label = (label == null) ? " " : label;
        description = (description == null) ? " " : description;
        createDate = (createDate == null) ? " " : createDate;
        lastModified = (lastModified == null) ? " " : lastModified;
    }
}
