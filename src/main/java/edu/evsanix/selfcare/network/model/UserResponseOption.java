/*
 * Holds one selected option of a user answer. It links back to the answer through both an int
 * responseId and a long _responseId, which mirror UserResponse's id and _id, and it uses -1 for
 * unset values.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponseOption {

    @Expose
    @SerializedName("responseId")
    public int responseId = -1;

    @Expose
    @SerializedName("_responseId")
    public long _responseId = -1L;

    @Expose
    @SerializedName("optionId")
    public int optionId = -1;

    /**
     * The no-argument constructor leaves all three fields at -1.
     */
    public UserResponseOption(){
    }

    /**
     * The option id comes first, followed by the two response ids, in the same order as the call
     * in UserResponse.setOptions.
     */
    public UserResponseOption(int optionId, int responseId, long _responseId){
        this._responseId = _responseId;
        this.optionId = optionId;
        this.responseId = responseId;
    }

    public long get_responseId() {
        return _responseId;
    }

    public void set_responseId(long _responseId) {
        this._responseId = _responseId;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public int getResponseId() {
        return responseId;
    }

    public void setResponseId(int responseId) {
        this.responseId = responseId;
    }
}
