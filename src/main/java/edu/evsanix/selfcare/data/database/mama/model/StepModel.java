/*
 * Converts an app-flow step between a Cursor row, the immutable AutoParcel StepModel, the
 * AppFlowStep network object and ContentValues for writing. getModel reads a positioned row,
 * getNetworkModel copies all ten properties out, and createBuilder with getContentValues builds
 * the values to store. The model has no property for the row's _id; getContentValues supplies _id
 * separately when writing.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.StepDBContract;
import edu.evsanix.selfcare.network.model.AppFlowStep;

/**
 * AutoParcel builds the constructor from the getters in declaration order, from orderNum through
 * banchingPointID. getModel passes its arguments in that order, which differs from the order it
 * reads the columns in.
 */
@AutoParcel
public abstract class StepModel implements StepDBContract {

     public abstract int orderNum();

     public abstract int nextStep();

     public abstract int stepId();

     public abstract int typeId();

     public abstract int appFlow();

     public abstract String title();

    public abstract String lastModified();

     public abstract String createdDate();

     public abstract boolean isMandatory();

     /**
      * Holds the branching_point_id column, sent through setBranchingPointId.
      */
     public abstract int banchingPointID();


    /**
     * Reads the row at the cursor's current position without moving the cursor. The _id column is
     * not read.
     */
    public static StepModel getModel(Cursor c) {
        int nextStep = Db.getInt(c, "next_step");
        int orderNum = Db.getInt(c, "order_num");
        int stepId = Db.getInt(c, "step_id");
        int typeId = Db.getInt(c, "type_id");
        int appFlow = Db.getInt(c, "app_flow");

        String title = Db.getString(c, "title");
        String lastModified = Db.getString(c, "last_modified");
        String createDate = Db.getString(c, "create_date");

        boolean isMandatory = Db.getBoolean(c, "is_mandatory");

        int banching_point_id = Db.getInt(c, "branching_point_id");

        return new AutoParcel_StepModel(orderNum, nextStep, stepId, typeId, appFlow, title, lastModified, createDate, isMandatory, banching_point_id);
    }

    /**
     * Copies all ten properties into a new AppFlowStep.
     */
    public static AppFlowStep getNetworkModel(StepModel stepModel) {
        AppFlowStep appFlowStep = new AppFlowStep();
        appFlowStep.setStepTypeId(stepModel.typeId());
        appFlowStep.setTitle(stepModel.title());
        appFlowStep.setOrderNumber(stepModel.orderNum());
        appFlowStep.setNextStep(stepModel.nextStep());
        appFlowStep.setCreateDate(stepModel.createdDate());
        appFlowStep.setLastModified(stepModel.lastModified());
        appFlowStep.setAppFlowId(stepModel.appFlow());
        appFlowStep.setBranchingPointId(stepModel.banchingPointID());
        appFlowStep.setMandatory(stepModel.isMandatory());
        appFlowStep.setStepId(stepModel.stepId());


        return appFlowStep;
    }

    /**
     * Converts isMandatory to 1 or 0 and sets no _id.
     */
    public static Builder createBuilder(AppFlowStep appFlowStep) {
        return new Builder().stepId(appFlowStep.getStepId())
                .typeId(appFlowStep.getStepTypeId())
                .appFlow(appFlowStep.getAppFlowId())
                .isMandatory(appFlowStep.isMandatory() ? 1 : 0)
                .title(appFlowStep.getTitle())
                .orderNum(appFlowStep.getOrderNumber())
                .createDate(appFlowStep.getCreateDate())
                .lastModified(appFlowStep.getLastModified())
                .nextStep(appFlowStep.getNextStep())
                .banchingPointID(appFlowStep.getBranchingPointId());

    }

    /**
     * Writes the stepId argument under _id. The step_id column already holds
     * appFlowStep.getStepId() from createBuilder, so the two keys are set from separate sources.
     */
    public static ContentValues getContentValues (AppFlowStep appFlowStep, long stepId) {
        ContentValues contentValues = createBuilder(appFlowStep).build();
        contentValues.put("_id", stepId);
        return contentValues;
    }

    /**
     * Each setter puts one column and returns this, and a repeated call overwrites the earlier
     * value. build() returns the same map, not a copy.
     */
    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder banchingPointID(Integer banchingPointID) {
            values.put("branching_point_id", banchingPointID);
            return this;
        }

        public Builder stepId(Integer stepId) {
            values.put("step_id", stepId);
            return this;
        }

        public Builder typeId(Integer typeId) {
            values.put("type_id", typeId);
            return this;
        }

        public Builder title(String title) {
            values.put("title", title);
            return this;
        }

        public Builder orderNum(Integer orderNum) {
            values.put("order_num", orderNum);
            return this;
        }

        public Builder nextStep(Integer nextStep) {
            values.put("next_step", nextStep);
            return this;
        }

        public Builder appFlow(Integer appFlow) {
            values.put("app_flow", appFlow);
            return this;
        }

        public Builder createDate(String createDate) {
            values.put("create_date", createDate);
            return this;
        }

        /**
         * Expects 1 or 0, as createBuilder passes, so that getModel can read it back through
         * Db.getBoolean.
         */
        public Builder isMandatory(int isMandatory) {
            values.put("is_mandatory", isMandatory);
            return this;
        }

        public Builder lastModified(String lastModified) {
            values.put("last_modified", lastModified);
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }
}
