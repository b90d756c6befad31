/*
 * Holds one step type entry from JSON through Gson. The fields are private primitives and Strings,
 * but the typeId and isDeleted accessors take and return boxed values. The String fields include a
 * template text next to the label and description.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model. Missing JSON keys keep the defaults below; removeNulls undoes an explicit null.
 */
public class StepType implements Serializable {

    /**
     * Read from the JSON key "typeId", not "id". It stays -1 when that key is absent.
     */
    @Expose
    @SerializedName("typeId")
    private int typeId = -1;
    @Expose
    @SerializedName("label")
    private String label = "";
    @Expose
    @SerializedName("description")
    private String description = "";
    @Expose
    @SerializedName("template")
    private String template = "";
    @Expose
    @SerializedName("isDeleted")
    private boolean isDeleted = false;
    @Expose
    @SerializedName("createDate")
    private String createDate = "";
    @Expose
    @SerializedName("lastModified")
    private String lastModified = "";

    /**
     * Autoboxes the int field, so this never returns null.
     */
    public Integer getTypeId() {
        return typeId;
    }

    /**
     * Unboxes into the int field, so passing null throws NullPointerException.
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * The Boolean is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setDeleted(Boolean deleted) {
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
     * Sets each of the five String fields to "" if it is null. For example, a template of null
     * becomes "", and a description of "d" stays "d". typeId and isDeleted are primitives and are
     * not touched.
     */
    public void removeNulls() {
        label = (label == null) ? "" : label;
        description = (description == null) ? "" : description;
        template = (template == null) ? "" : template;
        createDate = (createDate == null) ? "" : createDate;
        lastModified = (lastModified == null) ? "" : lastModified;
    }
}
