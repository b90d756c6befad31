/*
 * Converts a question option between a Cursor row, the immutable AutoParcel QuestionOptionModel,
 * the QuestionOption network object and ContentValues for writing. getModel reads a positioned
 * cursor row, getNetworkModel copies the option out for sending, and createBuilder together with
 * getContentValues produces the values to store. The is_deleted flag is written as 1 or 0 and read
 * back as a Boolean. The property linkert_value is kept in the likert_value column.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.QuestionOptionDBContract;
import edu.evsanix.selfcare.network.model.QuestionOption;

/**
 * The generated constructor takes the properties in the order the getters are declared, from id
 * through linkert_value, and getModel follows that order.
 */
@AutoParcel
public abstract class QuestionOptionModel implements QuestionOptionDBContract {

    /**
     * Read as a long from _id, unlike the other numeric columns, which are read as ints.
     */
    public abstract long id();

    public abstract String label();

    public abstract Integer optionId();

    public abstract String feedback();

    public abstract Integer orderNum();

    public abstract Integer blockId();

    /**
     * Stored in the next_step column.
     */
    public abstract Integer nextAppFlowStep();

    public abstract String createDate();

    public abstract String lastModified();

    public abstract Boolean isDeleted();

    /**
     * Maps to the likert_value column and to the network object's likertValue field.
     */
    public abstract Integer linkert_value();


    /**
     * Reads the row at the cursor's current position without moving the cursor.
     */
    public static QuestionOptionModel getModel(Cursor c) {

        long id = Db.getLong(c, "_id");

        int optionId = Db.getInt(c, "option_id");
        int orderNum = Db.getInt(c, "order_num");
        int blockId = Db.getInt(c, "block_id");
        int nextAppFlowStep = Db.getInt(c, "next_step");

        String label = Db.getString(c, "label");
        String feedback = Db.getString(c, "feedback");
        String createdDate = Db.getString(c, "create_date");
        String lastModified = Db.getString(c, "last_modified");

        Boolean isDeleted = Db.getBoolean(c, "is_deleted");

        Integer linkert_value = Db.getInt(c, "likert_value");

        return new AutoParcel_QuestionOptionModel(id, label, optionId, feedback, orderNum, blockId, nextAppFlowStep, createdDate, lastModified, isDeleted, linkert_value);

    }

    /**
     * Copies ten of the eleven properties into a new QuestionOption. The local id() is not carried
     * over.
     */
    public static QuestionOption getNetworkModel(QuestionOptionModel questionOptionModel) {
        QuestionOption questionOption = new QuestionOption();

        questionOption.setBlockId(questionOptionModel.blockId());
        questionOption.setCreateDate(questionOptionModel.createDate());
        questionOption.setFeedback(questionOptionModel.feedback());
        questionOption.setLabel(questionOptionModel.label());
        questionOption.setDeleted(questionOptionModel.isDeleted());
        questionOption.setLikertValue(questionOptionModel.linkert_value());
        questionOption.setLastModified(questionOptionModel.lastModified());
        questionOption.setNextAppFlowStep(questionOptionModel.nextAppFlowStep());
        questionOption.setOptionId(questionOptionModel.optionId());
        questionOption.setOrderNumber(questionOptionModel.orderNum());

        return questionOption;
    }

    /**
     * Converts the deleted flag to 1 or 0 and leaves _id unset. getContentValues adds _id when
     * needed.
     */
    public static Builder createBuilder(QuestionOption questionOption) {
        return new Builder()
                .optionId(questionOption.getOptionId())
                .orderNum(questionOption.getOrderNumber())
                .blockId(questionOption.getBlockId())
                .nextAppFlowStep(questionOption.getNextAppFlowStep())
                .label(questionOption.getLabel())
                .feedback(questionOption.getFeedback())
                .createdDate(questionOption.getCreateDate())
                .lastModified((questionOption.getLastModified()))
                .linkert_value(questionOption.getLikertValue())
                .isDeleted(questionOption.isDeleted() ? 1 : 0);
    }

    /**
     * Takes the builder's values and adds questionId under _id. build() returns the builder's own
     * map, so the key goes straight into it.
     */
    public static ContentValues getContentValues(QuestionOption questionOption, long questionId) {
        ContentValues contentValues = createBuilder(questionOption).build();
        contentValues.put("_id", questionId);
        return contentValues;
    }

    /**
     * Each setter puts one column and returns this for chaining, and a repeated call overwrites
     * the earlier value.
     */
    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder optionId(Integer optionId) {
            values.put("option_id", optionId);
            return this;
        }

        public Builder orderNum(Integer orderNum) {
            values.put("order_num", orderNum);
            return this;
        }

        public Builder blockId(Integer blockId) {
            values.put("block_id", blockId);
            return this;
        }

        public Builder nextAppFlowStep(Integer nextAppFlowStep) {
            values.put("next_step", nextAppFlowStep);
            return this;
        }

        public Builder label(String label) {
            values.put("label", label);
            return this;
        }

        public Builder feedback(String feedback) {
            values.put("feedback", feedback);
            return this;
        }

        public Builder createdDate(String createdDate) {
            values.put("create_date", createdDate);
            return this;
        }

        public Builder lastModified(String lastModified) {
            values.put("last_modified", lastModified);
            return this;
        }

        public Builder linkert_value(Integer linkert_value) {
            values.put("likert_value", linkert_value);
            return this;
        }

        public Builder isDeleted(Integer isDeleted) {
            values.put("is_deleted", isDeleted);
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }
}
