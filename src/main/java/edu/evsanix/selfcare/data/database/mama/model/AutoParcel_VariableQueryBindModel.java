/*
 * Holds ten values as an immutable record behind the VariableQueryBindModel accessors: four ints
 * and six Strings. The constructor stores the ints as given and throws a NullPointerException
 * naming the first null String argument. toString, equals and hashCode all walk the same ten
 * fields in declaration order, so instances that agree field by field are interchangeable as map
 * keys or set members.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_VariableQueryBindModel extends VariableQueryBindModel {
  private final int _id;
  private final int id;
  /**
   * Held as a String, unlike the int _id and id, and compared with equals, so values that differ
   * only in case or surrounding spaces do not match.
   */
  private final String query_id;
  private final int order_num;
  private final String parameter_name;
  private final String context_variable_name;
  private final int mob;
  private final String create_date;
  private final String last_modified;
  private final String type;

  /**
   * _id, id, order_num and mob take any int without checks. The six String checks run in parameter
   * order, so if parameter_name and type are both null the message is "Null parameter_name". Empty
   * Strings pass.
   */
  AutoParcel_VariableQueryBindModel(
      int _id,
      int id,
      String query_id,
      int order_num,
      String parameter_name,
      String context_variable_name,
      int mob,
      String create_date,
      String last_modified,
      String type) {
    this._id = _id;
    this.id = id;
    if (query_id == null) {
      throw new NullPointerException("Null query_id");
    }
    this.query_id = query_id;
    this.order_num = order_num;
    if (parameter_name == null) {
      throw new NullPointerException("Null parameter_name");
    }
    this.parameter_name = parameter_name;
    if (context_variable_name == null) {
      throw new NullPointerException("Null context_variable_name");
    }
    this.context_variable_name = context_variable_name;
    this.mob = mob;
    if (create_date == null) {
      throw new NullPointerException("Null create_date");
    }
    this.create_date = create_date;
    if (last_modified == null) {
      throw new NullPointerException("Null last_modified");
    }
    this.last_modified = last_modified;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
  }

  @Override
   public int _id() {
    return _id;
  }

  @Override
   public int id() {
    return id;
  }

  @Override
   public String query_id() {
    return query_id;
  }

  @Override
   public int order_num() {
    return order_num;
  }

  @Override
   public String parameter_name() {
    return parameter_name;
  }

  @Override
   public String context_variable_name() {
    return context_variable_name;
  }

  @Override
   public int mob() {
    return mob;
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
   public String type() {
    return type;
  }

  @Override
  public String toString() {
    return "VariableQueryBindModel{"
        + "_id=" + _id
        + ", id=" + id
        + ", query_id=" + query_id
        + ", order_num=" + order_num
        + ", parameter_name=" + parameter_name
        + ", context_variable_name=" + context_variable_name
        + ", mob=" + mob
        + ", create_date=" + create_date
        + ", last_modified=" + last_modified
        + ", type=" + type
        + "}";
  }

  /**
   * Accepts any VariableQueryBindModel and compares all ten fields through the other object's
   * accessors. This object's Strings are never null, so the equals calls cannot throw, and a null
   * from the other side just yields false.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VariableQueryBindModel) {
      VariableQueryBindModel that = (VariableQueryBindModel) o;
      return (this._id == that._id())
           && (this.id == that.id())
           && (this.query_id.equals(that.query_id()))
           && (this.order_num == that.order_num())
           && (this.parameter_name.equals(that.parameter_name()))
           && (this.context_variable_name.equals(that.context_variable_name()))
           && (this.mob == that.mob())
           && (this.create_date.equals(that.create_date()))
           && (this.last_modified.equals(that.last_modified()))
           && (this.type.equals(that.type()));
    }
    return false;
  }

  /**
   * For each field in equals' order, h is multiplied by 1000003 and then XORed with the field's
   * hash. For example, with _id = 5 the first step gives 1000003 ^ 5 = 1000006, since the low bits
   * 011 XOR 101 make 110. Swapping two field values usually changes the result because each field
   * sits at a different multiplication depth.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= _id;
    h *= 1000003;
    h ^= id;
    h *= 1000003;
    h ^= query_id.hashCode();
    h *= 1000003;
    h ^= order_num;
    h *= 1000003;
    h ^= parameter_name.hashCode();
    h *= 1000003;
    h ^= context_variable_name.hashCode();
    h *= 1000003;
    h ^= mob;
    h *= 1000003;
    h ^= create_date.hashCode();
    h *= 1000003;
    h ^= last_modified.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    return h;
  }

}
