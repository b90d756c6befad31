/*
 * Moves branching-point data between a database Cursor row, the network BranchingPoint object and
 * ContentValues for writing. Reading goes from a Cursor into an immutable record through column
 * lookups by name, and that record can be turned into a BranchingPoint. The write path runs the
 * other way: a BranchingPoint feeds a Builder that fills one ContentValues, and the local row id
 * is added afterwards. The deleted flag is an int in the database and a boolean on the network
 * object.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import android.content.ContentValues;
import android.database.Cursor;

import edu.evsanix.selfcare.data.database.Db;
import edu.evsanix.selfcare.data.database.mama.model.db.BranchingPointContract;
import edu.evsanix.selfcare.network.model.BranchingPoint;

public abstract class BranchingPointModel implements BranchingPointContract {

  /**
   * Looks up seven columns by name through the Db helpers. The _id column fills the first record
   * field, kept separate from the id column, and the argument order must match the record's
   * constructor.
   */
  public static BranchingPointModel getModel(Cursor cursor) {
    int localId = Db.getInt(cursor, "_id");
    int id = Db.getInt(cursor, "id");
    String label = Db.getString(cursor, "label");
    String description = Db.getString(cursor, "description");
    int isDeleted = Db.getInt(cursor, "is_deleted");
    String createDate = Db.getString(cursor, "create_date");
    String lastModified = Db.getString(cursor, "last_modified");

    return new AutoParcel_BranchingPointModel(localId, id, label, description, isDeleted, createDate, lastModified);
  }

  public static BranchingPoint getNetworkModel(BranchingPointModel model) {
    BranchingPoint networkModel = new BranchingPoint();

    networkModel.setId(model.id());
    networkModel.setCreateDate(model.create_date());
    networkModel.setDescription(model.description());
    networkModel.setLabel(model.label());
    networkModel.setLastModified(model.last_modified());
    // Any nonzero is_deleted becomes true, so 1 and 2 both read as deleted. createBuilder writes
    // back only 1 or 0. The local _id is not copied to the network object.
    networkModel.setDeleted(model.is_deleted() != 0);

    return networkModel;
  }

  /**
   * _id is never set here, so these values carry only data from the BranchingPoint.
   * getContentValues adds the row id separately.
   */
  public static Builder createBuilder(BranchingPoint bp) {
    return new Builder()
        .id(bp.getId())
        .label(bp.getLabel())
        .description(bp.getDescription())
        .isDeleted(bp.isDeleted() ? 1 : 0)
        .create_date(bp.getCreateDate())
        .last_modified(bp.getLastModified());

  }

  public static ContentValues getContentValues(BranchingPoint bp, long branchingPointRowId) {
    ContentValues values = createBuilder(bp).build();
    // Puts _id as a long into the ContentValues that build returned. That ContentValues is the
    // Builder's own instance, so the builder's contents change too.
    values.put("_id", branchingPointRowId);
    return values;
  }

  public abstract int _id();

  public abstract String create_date();

  public abstract String description();

  public abstract int id();

  public abstract int is_deleted();

  public abstract String label();

  public abstract String last_modified();

  /**
   * Collects column values in one ContentValues. Each setter returns this for chaining, and a
   * repeated call for the same key replaces the earlier value.
   */
  public static final class Builder {
    private final ContentValues values = new ContentValues();

    public Builder _id(int _id) {
      values.put("_id", _id);
      return this;
    }

    public Builder id(int id) {
      values.put("id", id);
      return this;
    }

    public Builder label(String label) {
      values.put("label", label);
      return this;
    }

    public Builder description(String description) {
      values.put("description", description);
      return this;
    }

    public Builder isDeleted(int isDeleted) {
      values.put("is_deleted", isDeleted);
      return this;
    }

    public Builder create_date(String create_date) {
      values.put("create_date", create_date);
      return this;
    }

    public Builder last_modified(String last_modified) {
      values.put("last_modified", last_modified);
      return this;
    }

    /**
     * Returns the live ContentValues rather than a copy, so setter calls made after build on the
     * same Builder also change the returned values.
     */
    public ContentValues build() {
      return values;
    }
  }

}
