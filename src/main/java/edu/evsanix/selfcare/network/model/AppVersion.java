package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of CheckVersion: whether this build must be updated, and the message to show.
 */
public class AppVersion {

    @Expose
    @SerializedName("updateRequired")
    private boolean updateRequired = false;

    @Expose
    @SerializedName("updateMessage")
    private String updateMessage = "";

    public boolean getUpdateRequired() {
        return updateRequired;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    @Override
    public String toString() {
        return "AppVersion{updateRequired=" + updateRequired + ", updateMessage='" + updateMessage + "'}";
    }
}
