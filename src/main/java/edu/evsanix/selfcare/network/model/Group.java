package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user group as the server lists it, e.g. {"group_name":"users"}.
 */
public class Group implements Serializable {

    @Expose
    @SerializedName("group_name")
    public String groupName = "";
}
