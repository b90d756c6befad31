/*
 * Holds one chosen option of a response as an immutable value of two long and two int fields.
 * Every field is primitive, so the constructor makes no null checks. equals accepts any
 * UserResponseOptionModel and compares all four fields with ==. hashCode mixes the same four
 * fields in the same order, folding each long to 32 bits by XORing its upper and lower halves.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_UserResponseOptionModel extends UserResponseOptionModel {
  private final long _id;
  private final int response_id;
  private final long _response_id;
  private final int option_id;

  AutoParcel_UserResponseOptionModel(
      long _id,
      int response_id,
      long _response_id,
      int option_id) {
    this._id = _id;
    this.response_id = response_id;
    this._response_id = _response_id;
    this.option_id = option_id;
  }

  @Override
   public long _id() {
    return _id;
  }

  @Override
   public int response_id() {
    return response_id;
  }

  @Override
   public long _response_id() {
    return _response_id;
  }

  @Override
   public int option_id() {
    return option_id;
  }

  @Override
  public String toString() {
    return "UserResponseOptionModel{"
        + "_id=" + _id
        + ", response_id=" + response_id
        + ", _response_id=" + _response_id
        + ", option_id=" + option_id
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserResponseOptionModel) {
      UserResponseOptionModel that = (UserResponseOptionModel) o;
      return (this._id == that._id())
           && (this.response_id == that.response_id())
           && (this._response_id == that._response_id())
           && (this.option_id == that.option_id());
    }
    return false;
  }

  /**
   * Equal objects yield equal hashes because both methods use the same four fields. The reverse
   * does not hold: different ids can fold to the same value, so collisions are settled by equals.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (_id >>> 32) ^ _id;
    h *= 1000003;
    h ^= response_id;
    h *= 1000003;
    h ^= (_response_id >>> 32) ^ _response_id;
    h *= 1000003;
    h ^= option_id;
    return h;
  }

}
