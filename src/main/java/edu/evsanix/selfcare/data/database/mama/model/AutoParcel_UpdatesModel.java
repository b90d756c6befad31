/*
 * Holds one update record as an immutable value: two longs, id and updateId, plus updateTable and
 * createDate strings, both rejected if null. equals and hashCode use all four fields.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_UpdatesModel extends UpdatesModel {
  private final long id;
  private final long updateId;
  private final String updateTable;
  private final String createDate;

  AutoParcel_UpdatesModel(
      long id,
      long updateId,
      String updateTable,
      String createDate) {
    // Both long ids are primitives and are stored without checks; only the two Strings can be null
    // and are refused.
    this.id = id;
    this.updateId = updateId;
    if (updateTable == null) {
      throw new NullPointerException("Null updateTable");
    }
    this.updateTable = updateTable;
    if (createDate == null) {
      throw new NullPointerException("Null createDate");
    }
    this.createDate = createDate;
  }

  @Override public long id() {
    return id;
  }

  @Override public long updateId() {
    return updateId;
  }

  @Override public String updateTable() {
    return updateTable;
  }

  @Override public String createDate() {
    return createDate;
  }

  @Override public String toString() {
    return "UpdatesModel{"
        + "id=" + id
        + ", updateId=" + updateId
        + ", updateTable=" + updateTable
        + ", createDate=" + createDate
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UpdatesModel) {
      UpdatesModel that = (UpdatesModel) o;
      // Returns true only when every field matches, for this class or any other UpdatesModel
      // subclass.
      return (this.id == that.id())
           && (this.updateId == that.updateId())
           && (this.updateTable.equals(that.updateTable()))
           && (this.createDate.equals(that.createDate()));
    }
    return false;
  }

  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    // Both longs are folded to 32 bits by XOR-ing their high and low halves before mixing, for
    // example updateId 0x200000003 becomes 1.
    h ^= (int) ((updateId >>> 32) ^ updateId);
    h *= 1000003;
    h ^= updateTable.hashCode();
    h *= 1000003;
    h ^= createDate.hashCode();
    return h;
  }
}
