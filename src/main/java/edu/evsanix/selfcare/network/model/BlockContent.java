/*
 * Gson model of one piece of content in a block: its text, hint, title, type id, table and column
 * strings, dates and four flags. Strings start at "", ints at -1 and booleans at false, and Gson
 * keeps those values when a key is missing. removeNulls, run by AppDataResponse.replaceNulls,
 * turns strings that the JSON set to null back into "". Each flag can be read through both a getX
 * and an isX method that return the same field.
 */
package edu.evsanix.selfcare.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Content of a block, deserialized with Gson.
 */
public class BlockContent {

	@SerializedName("column")
	@Expose
	public String column = "";

	@SerializedName("content")
	@Expose
	public String content = "";

	@SerializedName("contentTypeId")
	@Expose
	public int contentTypeId = -1;

	@SerializedName("createDate")
	@Expose
	public String createDate = "";

	@SerializedName("hint")
	@Expose
	public String hint = "";

	@SerializedName("isDeleted")
	@Expose
	public boolean isDeleted = false;

	@SerializedName("isEditable")
	@Expose
	public boolean isEditable = false;

	@SerializedName("isOptional")
	@Expose
	public boolean isOptional = false;

	@SerializedName("isQuestion")
	@Expose
	public boolean isQuestion = false;

	@SerializedName("lastModified")
	@Expose
	public String lastModified = "";

	@SerializedName("table")
	@Expose
	public String table = "";

	@SerializedName("title")
	@Expose
	public String title = "";

	@SerializedName("blockId")
	@Expose
	public int blockId = -1;

	/**
	 * Bound to the key "_id", not "id", and read through getId and setId.
	 */
	@SerializedName("_id")
	@Expose
	public int Id = -1;

	/**
	 * Not given a default, so it is 0 when the key is absent, unlike the -1 of the other ints
	 * here.
	 */
	@Deprecated
	@SerializedName("nextAppFlowStep")
	@Expose
	public int nextAppFlowStep;

	@Deprecated
	public int getNextAppFlowStep() {
		return nextAppFlowStep;
	}

	@Deprecated
	public void setNextAppFlowStep(int nextAppFlowStep) {
		this.nextAppFlowStep = nextAppFlowStep;
	}

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getContentTypeId() {
		return contentTypeId;
	}

	public void setContentTypeId(int contentTypeId) {
		this.contentTypeId = contentTypeId;
	}

	public String getCreateDate() {
		return this.createDate;
	}

	public void setCreateDate(String cD) {
		this.createDate = cD;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	/**
	 * getDeleted and isDeleted below return the same field; the same holds for the editable,
	 * optional and question pairs.
	 */
	public boolean getDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public boolean getEditable() {
		return isEditable;
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

	public boolean getOptional() {
		return isOptional;
	}

	public void setOptional(boolean isOptional) {
		this.isOptional = isOptional;
	}

	public boolean getQuestion() {
		return isQuestion;
	}

	public void setQuestion(boolean isQuestion) {
		this.isQuestion = isQuestion;
	}

	public String getLastModified() {
		return lastModified;
	}

	public void setLastModified(String lM) {
		this.lastModified = lM;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public boolean isOptional() {
		return isOptional;
	}

	public boolean isQuestion() {
		return isQuestion;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		this.Id = id;
	}

	public int getBlockId() {
		return blockId;
	}

	public void setBlockId(int blockId) {
		this.blockId = blockId;
	}

	/**
	 * Resets each of the seven String fields; the int and boolean fields need no step, since Gson
	 * skips a JSON null for a primitive field and leaves e.g. contentTypeId at -1.
	 */
	public void removeNulls() {
		column = column != null ? column : "";
		content = content != null ? content : "";
		createDate = createDate != null ? createDate : "";
		hint = hint != null ? hint : "";
		lastModified = lastModified != null ? lastModified : "";
		table = table != null ? table : "";
		title = title != null ? title : "";
	}
}
