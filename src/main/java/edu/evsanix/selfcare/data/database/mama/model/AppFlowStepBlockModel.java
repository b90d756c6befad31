/*
 * Maps app-flow step-block rows between a Cursor, an immutable AutoParcel value and the
 * AppFlowStepBlock network object. getModel reads a row, getNetworkModel copies that value
 * outward, and createBuilder with getContentValues turns a network object back into ContentValues
 * for writing. Dates are stored and read as raw strings without DateUtils. The local _id is added
 * only by getContentValues and is not copied to the network object.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.AppFlowStepBlockDBContract;
import edu.evsanix.selfcare.network.model.AppFlowStepBlock;

@AutoParcel
public abstract class AppFlowStepBlockModel implements AppFlowStepBlockDBContract{
    /**
     * Reads the cursor's current row. The four numeric columns come back as int and are boxed into
     * the Integer accessors, so values built here are never null.
     */
    public static AppFlowStepBlockModel getModel(Cursor cursor)
    {
        long _id = Db.getLong(cursor,"_id");
        int step_id = Db.getInt(cursor,"step_id");
        int block_id = Db.getInt(cursor,"block_id");
        int order_num = Db.getInt(cursor, "order_num");
        int next_step = Db.getInt(cursor,"next_step");
        String create_date = Db.getString(cursor,"create_date" );
        String last_modified = Db.getString(cursor, "last_modified");
        return new AutoParcel_AppFlowStepBlockModel(_id,step_id,block_id,order_num,next_step,create_date,last_modified);
    }
    /**
     * Setters take Integer, so a null from the network object is written as an explicit null
     * column value rather than being skipped.
     */
    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder stepId(Integer step_id) {
            values.put("step_id", step_id);
            return this;
        }
        public Builder blockId(Integer block_id) {
            values.put("block_id", block_id);
            return this;
        }
        public Builder orderNum(Integer order_num) {
            values.put("order_num", order_num);
            return this;
        }
        public Builder nextStep(Integer next_step) {
            values.put("next_step", next_step);
            return this;
        }
        public Builder createDate(String create_date) {
            values.put("create_date", create_date);
            return this;
        }
        public Builder lastModified(String last_modified){
            values.put("last_modified", last_modified);
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }
    /**
     * The local id() is not copied. The createdDate() accessor supplies the value the Builder
     * writes as create_date.
     */
    public static AppFlowStepBlock getNetworkModel( AppFlowStepBlockModel model ){
        AppFlowStepBlock networkModel = new AppFlowStepBlock();
        networkModel.setStepId(model.stepId());
        networkModel.setBlockId(model.blockId());
        networkModel.setCreateDate(model.createdDate());
        networkModel.setLastModified(model.lastModified());
        networkModel.setNextStep(model.nextstep());
        networkModel.setOrderNum(model.orderNum());
        return networkModel;
    }
    /**
     * The order of setters in the chain does not matter, since each writes its own key; no _id is
     * set here.
     */
    public static Builder createBuilder(AppFlowStepBlock networkModel) {
        return new Builder()
                .stepId(networkModel.getStepId())
                .blockId(networkModel.getBlockId())
                .orderNum(networkModel.getOrderNum())
                .createDate(networkModel.getCreateDate())
                .nextStep(networkModel.getNextStep())
                .lastModified(networkModel.getLastModified());
    }

    /**
     * Adds the local row key to the builder's values. For example, _id 9 with step id 2 gives _id
     * = 9 and step_id = 2.
     */
    public static ContentValues getContentValues(AppFlowStepBlock networkModel, long _id)
    {
        ContentValues values = createBuilder(networkModel).build();
        values.put("_id", _id);
        return values;
    }

    /**
     * These accessors are Integer, while getModel always passes boxed ints, so null appears only
     * if an instance is built some other way.
     */
    public abstract Integer blockId();

    public abstract String createdDate();

    public abstract long id();

    public abstract String lastModified();

    public abstract Integer nextstep();

    public abstract Integer orderNum();

    public abstract Integer stepId();
}
