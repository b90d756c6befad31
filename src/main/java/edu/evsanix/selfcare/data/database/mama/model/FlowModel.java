/*
 * Converts app-flow records between a network AppFlow, ContentValues for writing, and an immutable
 * AutoParcel model read from a Cursor. createBuilder encodes the active and deleted flags as 1 or
 * 0, and getContentValues adds the local _id. getModel reads the columns back in accessor order.
 * getNetworkModel restores the flags as booleans and copies the row id into the network object.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.FlowDBContract;
import edu.evsanix.selfcare.network.model.AppFlow;

@AutoParcel
public abstract class FlowModel   implements FlowDBContract{

    public abstract int id();
    public abstract int flowId();
    public abstract String title();
    public abstract String displayTitle();
    public abstract String createDate();
    public abstract String lastModified();
    public abstract int isActive();
    /**
     * Reads the is_deleted column despite its accessor name; the builder method of the same name
     * writes that column too.
     */
    public abstract int isDelected();

    /**
     * Adds id under _id; createBuilder never sets that column, so this is the only place the row
     * key enters here.
     */
    public static ContentValues getContentValues(AppFlow blockContent, long id){
        ContentValues contentValues = FlowModel.createBuilder(blockContent).build();
        contentValues.put("_id", id);
        return contentValues;
    }



    /**
     * The arguments match the accessor order for the generated constructor: id, flowId, four
     * strings, isActive, then is_deleted.
     */
    public static FlowModel getModel(Cursor cursor) {
        return new AutoParcel_FlowModel(
                Db.getInt(cursor, "_id"),
                Db.getInt(cursor, "flow_id"),
                Db.getString(cursor, "title"),
                Db.getString(cursor, "display_title"),
                Db.getString(cursor, "create_date"),
                Db.getString(cursor, "last_modified"),
                Db.getInt(cursor, "is_active"),
                Db.getInt(cursor, "is_deleted")
        );
    }

    /**
     * Copies the local row id through set_Id along with the flow fields, then fills the flag
     * fields directly.
     */
    public static AppFlow getNetworkModel(FlowModel model){
        AppFlow blockContent = new AppFlow();
        blockContent.set_Id(model.id());
        blockContent.setFlowId(model.flowId());
        blockContent.setTitle(model.title());
        blockContent.setDisplayTitle(model.displayTitle());
        blockContent.setCreateDate(model.createDate());
        blockContent.setLastModified(model.lastModified());
        // Any non-zero value counts as true, so a stored 2 yields true here, unlike a test that
        // accepts only 1.
        blockContent.isActive = model.isActive()==0?false:true;
        blockContent.isDeleted = model.isDelected()==0?false:true;
        return blockContent;
    }

    /**
     * Encodes getActive and getDeleted as 1 for true and 0 for false, which getNetworkModel
     * decodes back to the same booleans.
     */
    public static Builder createBuilder(AppFlow blockContent){
        return new Builder().flowId(blockContent.getFlowId()).title(blockContent.getTitle())
        .displayTitle(blockContent.getDisplayTitle()).createDate(blockContent.getCreateDate())
                .lastModified(blockContent.getLastModified()).isActive(blockContent.getActive()?1:0)
                .isDelected(blockContent.getDeleted()?1:0);
    }

    /**
     * Fluent column setters; the id setter is not used by createBuilder, since getContentValues
     * supplies _id separately.
     */
    public final static class Builder{
        private final ContentValues values = new ContentValues();

        public Builder id(int id){
            values.put("_id", id);
            return this;
        }

        public Builder flowId(int id){
            values.put("flow_id", id);
            return this;
        }

        public Builder title(String title){
            values.put("title", title);
            return this;
        }

        public Builder displayTitle(String displayTitle){
            values.put("display_title", displayTitle);
            return this;
        }

        public Builder createDate(String createDate){
            values.put("create_date", createDate);
            return this;
        }

        public Builder lastModified(String lastModified){
            values.put("last_modified", lastModified);
            return this;
        }

        public Builder isActive(int  isActive){
            values.put("is_active", isActive);
            return this;
        }

        public Builder isDelected(int isDelected){
            values.put("is_deleted", isDelected);
            return this;
        }

        /**
         * Returns the builder's own ContentValues, not a copy, so further setter calls change the
         * map already returned.
         */
        public ContentValues build(){
            return values;
        }
    }
}
