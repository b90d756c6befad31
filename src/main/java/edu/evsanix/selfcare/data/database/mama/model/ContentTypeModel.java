/*
 * Converts content-type records between a network ContentType, ContentValues for writing, and an
 * immutable AutoParcel model read from a Cursor. createBuilder turns a nullable deleted flag into
 * 1 or 0, and getContentValues adds the local _id. getModel reads the columns back and replaces a
 * missing last_modified with an empty string. getNetworkModel copies the model into a new
 * ContentType and sets the deleted flag through both of its setters.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.ContentTypeDBContract;
import edu.evsanix.selfcare.network.model.ContentType;

@AutoParcel
public abstract class ContentTypeModel implements ContentTypeDBContract{

    /**
     * Read as a long from _id, while the other models read their row keys as int.
     */
    public abstract long id();
    public abstract Integer typeId();
    public abstract String label();
    public abstract String description();
    public abstract Boolean isDeleted();
    public abstract String createDate();
    public abstract String lastModified();

    public static ContentValues getContentValues(ContentType blockContent, long id){
        ContentValues contentValues = ContentTypeModel.createBuilder(blockContent).build();
        contentValues.put("_id", id);
        return contentValues;
    }



    /**
     * Arguments follow the accessor order for the generated constructor: long id, Integer type,
     * three strings, Boolean flag, then two date strings.
     */
    public static ContentTypeModel getModel(Cursor cursor) {
        return new AutoParcel_ContentTypeModel(
                Db.getLong(cursor, "_id"),
                Db.getInt(cursor, "type_id"),
                Db.getString(cursor, "label"),
                Db.getString(cursor, "description"),
                Db.getBoolean(cursor, "is_deleted"),
                Db.getString(cursor, "create_date"),
                (Db.getString(cursor, "last_modified")==null)?"":Db.getString(cursor, "last_modified")
        );
    }

    public static ContentType getNetworkModel(ContentTypeModel model){
        ContentType contentType = new ContentType();
        contentType.setLabel(model.label());
        contentType.setCreateDate(model.createDate());
        contentType.setDescription(model.description());
        contentType.setLastModified(model.lastModified());
        contentType.setTypeId(model.typeId());
        // setDeleted and setIsDeleted both receive the same Boolean from the model.
        contentType.setDeleted(model.isDeleted());
        contentType.setIsDeleted(model.isDeleted());
        return contentType;
    }

    public static Builder createBuilder(ContentType blockContent){
        // Starts at 0, so a null network flag is stored as not deleted; only a non-null true
        // produces 1.
        int isDeleted = 0;
        if(blockContent.getIsDeleted()!=null){
            isDeleted = blockContent.getIsDeleted()==true?1:0;
        }
        return new Builder().typeId(blockContent.getTypeId()).label(blockContent.getLabel()).description(blockContent.getDescription())
                .isDeleted(isDeleted )
                .createDate(blockContent.getCreateDate()).lastModified(blockContent.getLastModified());
    }

    /**
     * Fluent column setters; typeId and isDeleted take primitive int, so createBuilder passes the
     * flag already converted to 1 or 0.
     */
    public final static class Builder{
        private final ContentValues values = new ContentValues();

        public Builder typeId(int typeId){
            values.put("type_id", typeId);
            return this;
        }

        public Builder label(String label){
            values.put("label", label);
            return this;
        }

        public Builder description(String description){
            values.put("description", description);
            return this;
        }

        public Builder isDeleted(int isDeleted){
            values.put("is_deleted", isDeleted);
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

        /**
         * Returns the builder's internal ContentValues itself, so setter calls after build still
         * change it.
         */
        public ContentValues build(){
            return values;
        }
    }
}
