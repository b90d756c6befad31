/*
 * Gson-mapped record that links a parameterName and a contextVariableName to a query id. It also
 * carries an order number, a type string, a mob flag and create and last-modified dates. Strings
 * start as "" and numbers as -1. removeNulls restores "" for any string that deserialization set
 * to null, so callers can use the strings without null checks.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VariableQueryBind {

    @Expose
    @SerializedName("contextVariableName")
    public String contextVariableName = "";

    @Expose
    @SerializedName("createDate")
    public String createDate = "";

    @Expose
    @SerializedName("id")
    public int id = -1;

    /**
     * The JSON key lastModified maps to this snake_case field, which is read through
     * getLast_modified.
     */
    @Expose
    @SerializedName("lastModified")
    public String last_modified = "";

    @Expose
    @SerializedName("mob")
    public boolean mob = false;

    /**
     * The value -1 stays when the JSON has no orderNum.
     */
    @Expose
    @SerializedName("orderNum")
    public int orderNum = -1;

    @Expose
    @SerializedName("parameterName")
    public String parameterName = "";

    /**
     * Although the other ids are ints, this value is held as a String.
     */
    @Expose
    @SerializedName("queryId")
    public String queryId = "";

    @Expose
    @SerializedName("type")
    public String type = "";


    public String getContextVariableName() {
        return contextVariableName;
    }

    public void setContextVariableName(String contextVariableName) {
        this.contextVariableName = contextVariableName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public boolean isMob() {
        return mob;
    }

    public void setMob(boolean mob) {
        this.mob = mob;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Field initializers supply "" at construction, but an explicit JSON null can overwrite them
     * during deserialization. This resets each of the six String fields to "" in that case and
     * leaves the int and boolean fields unchanged. For example, a JSON type of null becomes ""
     * after this call.
     */
    public void removeNulls() {
        contextVariableName = contextVariableName == null ? "" : contextVariableName;
        createDate = createDate == null ? "" : createDate;
        last_modified = last_modified == null ? "" : last_modified;
        parameterName = parameterName == null ? "" : parameterName;
        queryId = queryId == null ? "" : queryId;
        type = type == null ? "" : type;
    }
}
