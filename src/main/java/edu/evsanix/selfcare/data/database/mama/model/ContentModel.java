/*
 * Converts block-content records between a network BlockContent, ContentValues for writing, and an
 * immutable AutoParcel model read from a Cursor. createBuilder maps the network fields to column
 * names and turns the question and optional flags into 1 or 0. getContentValues then adds the
 * local _id. getModel reads those columns back in accessor order, and getNetworkModel turns the
 * integer flags back into booleans.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;
import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.ContentDBContract;
import edu.evsanix.selfcare.network.model.BlockContent;

@AutoParcel
public abstract class ContentModel implements ContentDBContract{

    /**
     * Filled from the _id column and passed to the network object as its id, unlike the other
     * builder fields, which come from the network side.
     */
    public abstract int id();
    public abstract int blockId();
    public abstract int contentTypeId();
    public abstract int isQuestion();
    public abstract String title();
    public abstract String content();
    public abstract String hint();
    /**
     * table and column are stored under block_table and block_column, not under their accessor
     * names.
     */
    public abstract String table();
    public abstract String column();
    public abstract String createdDate();
    public abstract String lastModified();
    public abstract int isOptional();

    public static ContentValues getContentValues(BlockContent blockContent, long id){
        ContentValues contentValues = ContentModel.createBuilder(blockContent).build();
        contentValues.put("_id", id);
        return contentValues;
    }



    /**
     * Argument order matches the accessor declarations for the generated constructor; the eleven
     * int and String columns sit side by side, so a misplaced entry compiles but stores data in
     * the wrong field.
     */
    public static ContentModel getModel(Cursor cursor) {
        return new AutoParcel_ContentModel(
                Db.getInt(cursor, "_id"),
                Db.getInt(cursor, "block_id"),
                Db.getInt(cursor, "content_type_id"),
                Db.getInt(cursor, "is_question"),
                Db.getString(cursor, "title"),
                Db.getString(cursor, "content"),
                Db.getString(cursor, "hint"),
                Db.getString(cursor, "block_table"),
                Db.getString(cursor, "block_column"),
                Db.getString(cursor, "create_date"),
                Db.getString(cursor, "last_modified"),
                Db.getInt(cursor, "is_optional")
        );
    }

    /**
     * Copies all twelve fields, including the row id, into a fresh BlockContent.
     */
    public static BlockContent getNetworkModel(ContentModel model){
        BlockContent blockContent = new BlockContent();
        blockContent.setId(model.id());
        blockContent.setContent(model.content());
        blockContent.setHint(model.hint());
        blockContent.setTable(model.table());
        blockContent.setTitle(model.title());
        blockContent.setBlockId(model.blockId());
        blockContent.setColumn(model.column());
        blockContent.setContentTypeId(model.contentTypeId());
        blockContent.setCreateDate(model.createdDate());
        blockContent.setLastModified(model.lastModified());
        // Only the exact value 1 becomes true, so a stored 2 reads back as false; the optional
        // flag uses the same test.
        blockContent.setQuestion(model.isQuestion() == 1);
        blockContent.setOptional(model.isOptional() == 1);
        return blockContent;
    }

    /**
     * Converts each boolean flag to 1 for true or 0 for false, matching what getNetworkModel tests
     * for, so true, false round-trips as 1, 0 and back to true, false.
     */
    public static Builder createBuilder(BlockContent blockContent){
        return new Builder().blockId(blockContent.getBlockId()).title(blockContent.getTitle()).content(blockContent.getContent())
        .hint(blockContent.getHint()).column(blockContent.getColumn()).table(blockContent.getTable()).contentTypeId(blockContent.getContentTypeId())
        .isQuestion((blockContent.getQuestion()==true)?1:0).isOptional((blockContent.getOptional()==true)? 1:0)
        .createDate(blockContent.getCreateDate()).lastModified(blockContent.getLastModified());
    }

    /**
     * Fluent column setters; there is no id setter here, so _id enters only through
     * getContentValues.
     */
    public final static class Builder{
        private final ContentValues values = new ContentValues();

        public Builder blockId(int id){
            values.put("block_id", id);
            return this;
        }

        public Builder title(String title){
            values.put("title", title);
            return this;
        }

        public Builder content(String content){
            values.put("content", content);
            return this;
        }

        public Builder hint(String hint){
            values.put("hint", hint);
            return this;
        }

        /**
         * Column and table are written to block_column and block_table, the names getModel reads
         * back.
         */
        public Builder column(String column){
            values.put("block_column", column);
            return this;
        }

        public Builder table(String table){
            values.put("block_table", table);
            return this;
        }

        public Builder contentTypeId(int contentTypeId){
            values.put("content_type_id", contentTypeId);
            return this;
        }

        public Builder isQuestion(int isQuestion){
            values.put("is_question", isQuestion);
            return this;
        }

        public Builder isOptional(int isOptional){
            values.put("is_optional", isOptional);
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
         * Hands back the builder's own ContentValues, not a copy, so further setter calls alter
         * the returned values.
         */
        public ContentValues build(){
            return values;
        }
    }
}
