/*
 * Converts branching-point query records between a network BranchingPointQuery, Android
 * ContentValues for writing, and an immutable AutoParcel model read from a Cursor. createBuilder
 * copies the network fields into column-keyed values, and getContentValues adds the local _id.
 * getModel reads the same column names back, and getNetworkModel rebuilds the network object from
 * a model.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.BranchingPointQueryContract;
import edu.evsanix.selfcare.network.model.BranchingPointQuery;

@AutoParcel
public abstract class    BranchingPointQueryModel  implements BranchingPointQueryContract{

    /**
     * Row key read from the _id column; createBuilder does not take it from the network object.
     */
    public abstract int _id();
    public abstract int    branchingPointId();
    public abstract String    queryId();
    public abstract int    orderNum();
    public abstract String createDate();
    public abstract String last_modified();

    /**
     * Adds id under _id next to the five copied columns, so id 7 yields a row whose _id is 7.
     */
    public static ContentValues getContentValues(BranchingPointQuery blockContent, long id){
        ContentValues contentValues = BranchingPointQueryModel.createBuilder(blockContent).build();
        contentValues.put("_id", id);
        return contentValues;
    }


    /**
     * Arguments must follow the declaration order of the abstract accessors, which the generated
     * constructor expects; swapping two same-typed entries such as create_date and last_modified
     * would compile but store the wrong values.
     */
    public static BranchingPointQueryModel getModel(Cursor cursor) {
        return new AutoParcel_BranchingPointQueryModel(
                Db.getInt(cursor, "_id"),
                Db.getInt(cursor, "branching_point_id"),
                Db.getString(cursor, "query_id"),
                Db.getInt(cursor, "order_num"),
                Db.getString(cursor, "create_date"),
                Db.getString(cursor, "last_modified")
        );
    }

    /**
     * Copies every field except _id, so the network object carries no local row key.
     */
    public static BranchingPointQuery getNetworkModel(BranchingPointQueryModel model){
        BranchingPointQuery branchingPointQuery = new BranchingPointQuery();
        branchingPointQuery.setBranchingPointId(model.branchingPointId());
        branchingPointQuery.setCreateDate(model.createDate());
        branchingPointQuery.setLastModified(model.last_modified());
        branchingPointQuery.setOrderNum(model.orderNum());
        branchingPointQuery.setQueryId(model.queryId());
        return branchingPointQuery;
    }

    public static Builder createBuilder(BranchingPointQuery blockContent){
        return new Builder().branchingPointId(blockContent.getBranchingPointId()).queryId(blockContent.getQueryId())
        .orderNum(blockContent.getOrderNum()).last_modified(blockContent.getLastModified()).createDate(blockContent.getCreateDate());
    }

    /**
     * Each setter writes one column and returns this for chaining; the column names must match the
     * ones getModel reads.
     */
    public final static class Builder{
        private final ContentValues values = new ContentValues();

        public Builder id(int id) {
            values.put("_id", id);
            return this;
        }

        public Builder branchingPointId(int id){
            values.put("branching_point_id", id);
            return this;
        }

        public Builder queryId(String queryId){
            values.put("query_id", queryId);
            return this;
        }

        public Builder orderNum(int order){
            values.put("order_num", order);
            return this;
        }

        public Builder createDate(String createDate){
            values.put("create_date", createDate);
            return this;
        }

        public Builder last_modified(String last_modified) {
            values.put("last_modified", last_modified);
            return this;
        }

        /**
         * Returns the builder's own ContentValues rather than a copy, so later setter calls on the
         * same builder change values already returned.
         */
        public ContentValues build(){
            return values;
        }
    }
}
