/*
 * Holds nine values as an immutable record behind the VariableQueryModel accessors: two ints and
 * seven Strings. The constructor stores the ints as given and throws a NullPointerException naming
 * the first null String argument. Here id is a String, while _id stays an int. toString, equals
 * and hashCode all cover the nine fields in declaration order, so equal records always hash alike.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_VariableQueryModel extends VariableQueryModel {
  private final int _id;
  private final String id;
  private final String label;
  private final String mama_query;
  private final String mob_query;
  private final String notes;
  /**
   * Kept as an int and compared by value, so two records whose is_deleted values are different
   * nonzero numbers, such as 1 and 2, are unequal.
   */
  private final int is_deleted;
  private final String create_date;
  private final String last_modified;

  /**
   * The checks run in the order id, label, mama_query, mob_query, notes, create_date,
   * last_modified, and the first null one throws, for example "Null notes". Empty Strings are
   * accepted, and _id and is_deleted accept any int.
   */
  AutoParcel_VariableQueryModel(
      int _id,
      String id,
      String label,
      String mama_query,
      String mob_query,
      String notes,
      int is_deleted,
      String create_date,
      String last_modified) {
    this._id = _id;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (label == null) {
      throw new NullPointerException("Null label");
    }
    this.label = label;
    if (mama_query == null) {
      throw new NullPointerException("Null mama_query");
    }
    this.mama_query = mama_query;
    if (mob_query == null) {
      throw new NullPointerException("Null mob_query");
    }
    this.mob_query = mob_query;
    if (notes == null) {
      throw new NullPointerException("Null notes");
    }
    this.notes = notes;
    this.is_deleted = is_deleted;
    if (create_date == null) {
      throw new NullPointerException("Null create_date");
    }
    this.create_date = create_date;
    if (last_modified == null) {
      throw new NullPointerException("Null last_modified");
    }
    this.last_modified = last_modified;
  }

  @Override
   public int _id() {
    return _id;
  }

  @Override
   public String id() {
    return id;
  }

  @Override
   public String label() {
    return label;
  }

  @Override
   public String mama_query() {
    return mama_query;
  }

  @Override
   public String mob_query() {
    return mob_query;
  }

  @Override
   public String notes() {
    return notes;
  }

  @Override
   public int is_deleted() {
    return is_deleted;
  }

  @Override
   public String create_date() {
    return create_date;
  }

  @Override
   public String last_modified() {
    return last_modified;
  }

  @Override
  public String toString() {
    return "VariableQueryModel{"
        + "_id=" + _id
        + ", id=" + id
        + ", label=" + label
        + ", mama_query=" + mama_query
        + ", mob_query=" + mob_query
        + ", notes=" + notes
        + ", is_deleted=" + is_deleted
        + ", create_date=" + create_date
        + ", last_modified=" + last_modified
        + "}";
  }

  /**
   * Accepts any VariableQueryModel and reads the other side through its accessors. Ints are
   * compared with == and Strings with equals. The chain stops at the first mismatch, and a null
   * from the other side's accessor gives false rather than an exception.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VariableQueryModel) {
      VariableQueryModel that = (VariableQueryModel) o;
      return (this._id == that._id())
           && (this.id.equals(that.id()))
           && (this.label.equals(that.label()))
           && (this.mama_query.equals(that.mama_query()))
           && (this.mob_query.equals(that.mob_query()))
           && (this.notes.equals(that.notes()))
           && (this.is_deleted == that.is_deleted())
           && (this.create_date.equals(that.create_date()))
           && (this.last_modified.equals(that.last_modified()));
    }
    return false;
  }

  /**
   * For each field, in the same order equals uses, h is multiplied by 1000003 and then XORed with
   * that field's hash. For example, is_deleted = 0 leaves h as the plain product at that step,
   * while is_deleted = 1 flips its lowest bit.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= _id;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= label.hashCode();
    h *= 1000003;
    h ^= mama_query.hashCode();
    h *= 1000003;
    h ^= mob_query.hashCode();
    h *= 1000003;
    h ^= notes.hashCode();
    h *= 1000003;
    h ^= is_deleted;
    h *= 1000003;
    h ^= create_date.hashCode();
    h *= 1000003;
    h ^= last_modified.hashCode();
    return h;
  }

}
