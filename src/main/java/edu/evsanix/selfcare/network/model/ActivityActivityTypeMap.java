/*
 * Gson model of one row linking an activity to an activity type. It is read from and written to
 * JSON under the keys in its @SerializedName annotations, has plain getters and setters, and does
 * not check or relate the values.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Maps an activity to its activity type.
 */
public class ActivityActivityTypeMap {
	
	/**
	 * The ID maps to the activity
	 */
	@SerializedName("activity_id")
	@Expose
	public int activity_id;
	
	/**
	 * Read from its own key "_activity_id", apart from activity_id; nothing copies one to the
	 * other, and like every field here it stays 0 when its key is absent.
	 */
	@SerializedName("_activity_id")
	@Expose
	public int _activity_id;

	/**
	 * The ID maps to the type of activity
	 */
	@SerializedName("type_id")
	@Expose
	public int type_id;
	@SerializedName("id")
	@Expose
	public int id;

	@SerializedName("_id")
	@Expose
	public int _id;
	
	
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(int activity_id) {
		this.activity_id = activity_id;
	}

	public int get_activity_id() {
		return _activity_id;
	}

	public void set_activity_id(int _activity_id) {
		this._activity_id = _activity_id;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

}
