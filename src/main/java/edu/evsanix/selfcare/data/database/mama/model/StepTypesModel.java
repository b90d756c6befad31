/*
 * Converts step type records between three forms: a database row read through a Cursor, an
 * immutable AutoParcel value, and the StepType network object. getModel reads one row into the
 * value. getNetworkModel copies the value out to a StepType. createBuilder or getContentValues
 * turn a StepType into ContentValues for writing back. Column names appear as literals in both the
 * reading and the writing path, so a renamed column has to change in both places.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import auto.parcel.AutoParcel;

import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.StepTypesDBContract;
import edu.evsanix.selfcare.network.model.StepType;

/**
 * {@link AutoParcel} class for Step Types
 * allows for easy mapping between {@link Cursor} and network models
 */
@SuppressWarnings("unused")
@AutoParcel
public abstract class StepTypesModel implements StepTypesDBContract {

    public abstract long id();
    
    /**
     * Boxed, but getModel always supplies a value here, because the column is read as an int and
     * then autoboxed.
     */
    public abstract Integer typeId();

    public abstract String label();

    public abstract String description();

    public abstract String template();

    /**
     * Read back through Db.getBoolean from the is_deleted column, which the Builder fills with 1
     * or 0.
     */
    public abstract Boolean isDeleted();

    public abstract String createDate();

    public abstract String lastModified();
    
    
    /**
     * Reads the row at the cursor's current position without moving the cursor, so the caller must
     * position it first. The constructor arguments follow the declaration order of the abstract
     * accessors above.
     */
    public static StepTypesModel getModel(Cursor cursor) {

        // id
        long id = Db.getLong(cursor, "_id");

        // type id
        int typeId = Db.getInt(cursor, "type_id");

        // label
        String label = Db.getString(cursor, "label");

        // description
        String description = Db.getString(cursor, "description");

        // template
        String template = Db.getString(cursor, "template");

        // is deleted
        boolean isDeleted = Db.getBoolean(cursor, "is_deleted");

        // create date
        String createDate = Db.getString(cursor, "create_date");

        // last modified
        String lastModified = Db.getString(cursor, "last_modified");

        // create model
        return new AutoParcel_StepTypesModel(id, typeId, label, description, template, isDeleted, createDate, lastModified);
    }


    /**
     * Copies every field except id onto a new StepType, so the local row key never reaches the
     * network object.
     */
    public static StepType getNetworkModel(StepTypesModel model) {

        // create network model
        StepType stepType = new StepType();

        // set values
        stepType.setTypeId(model.typeId());
        stepType.setCreateDate(model.createDate());
        stepType.setDescription(model.description());
        stepType.setLabel(model.label());
        stepType.setLastModified(model.lastModified());
        stepType.setTemplate(model.template());
        stepType.setDeleted(model.isDeleted());

        // return model
        return stepType;
    }


    /**
     * The deleted flag becomes 1 or 0 here because the Builder's isDeleted takes an int. No _id is
     * written, so the result holds only the seven step columns.
     */
    public static Builder createBuilder(StepType stepType) {
        return new Builder()
                .typeId(stepType.getTypeId())
                .label(stepType.getLabel())
                .description(stepType.getDescription())
                .template(stepType.getTemplate())
                .isDeleted(stepType.isDeleted() ? 1 : 0)
                .createDate(stepType.getCreateDate())
                .lastModified(stepType.getLastModified());
    }
    
    
    /**
     * Adds _id on top of the builder's values. For example, id 7 yields the seven step columns
     * plus _id = 7.
     */
    public static ContentValues getContentValues(StepType stepType, long id) {
        ContentValues values = createBuilder(stepType).build();
        values.put("_id", id);
        return values;
    }


    /* Builder for the step types content values */
    public static final class Builder {

        /* Content values */
        private final ContentValues values;

        /* Constructor - Set initial values */
        public Builder() {
            // Each Builder owns one ContentValues, and build() hands out this same instance, so
            // setters called after build() still change the values already returned.
            values = new ContentValues();
        }

        /* Set the step type values */
        public Builder typeId(int tId) {
            values.put("type_id", tId);
            return this;
        }

        public Builder label(String l) {
            values.put("label", l);
            return this;
        }

        public Builder description(String d) {
            values.put("description", d);
            return this;
        }

        public Builder template(String t) {
            values.put("template", t);
            return this;
        }

        public Builder isDeleted(int i) {
            values.put("is_deleted", i);
            return this;
        }

        public Builder createDate(String cd) {
            values.put("create_date", cd);
            return this;
        }

        public Builder lastModified(String lM) {
            values.put("last_modified", lM);
            return this;
        }

        /* Build the content values */
        public ContentValues build() {
            return values;
        }
    }
}
