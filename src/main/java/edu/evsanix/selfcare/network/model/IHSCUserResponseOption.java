package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * All fields are Integer, so each stays null when its key is absent. Callers that unbox a getter
 * into int throw on null. Default Gson leaves null fields out of the JSON it writes.
 */
public class IHSCUserResponseOption {

	public IHSCUserResponseOption(){

	}

	@Expose
	@SerializedName("localResponseId")
	Integer localResponseId;

	@Expose
	@SerializedName("responseId")
	Integer responseId;

	@Expose
	@SerializedName("optionId")
	Integer optionId;

	/**
	 * @return the responseId
	 */
	public Integer getResponseId() {
		return responseId;
	}

	/**
	 * @param responseId the responseId to set
	 */
	public void setResponseId(Integer responseId) {
		this.responseId = responseId;
	}

	/**
	 * @return the localResponseId
	 */
	public Integer getLocalResponseId() {
		return localResponseId;
	}

	/**
	 * @param localResponseId the localResponseId to set
	 */
	public void setLocalResponseId(Integer localResponseId) {
		this.localResponseId = localResponseId;
	}

	/**
	 * @return the optionId
	 */
	public Integer getOptionId() {
		return optionId;
	}

	/**
	 * @param optionId the optionId to set
	 */
	public void setOptionId(Integer optionId) {
		this.optionId = optionId;
	}

}
