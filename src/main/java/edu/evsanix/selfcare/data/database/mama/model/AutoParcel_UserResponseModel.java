/*
 * Holds one stored response as an immutable value behind the UserResponseModel accessors: fourteen
 * fields, three of them long, seven int, one boolean, three Strings and one list of options. The
 * constructor rejects null for the three Strings and the option list, naming the first null
 * argument. toString, equals and hashCode each cover all fourteen fields in declaration order, so
 * equality extends into the nested UserResponseOptionModel values. The int and long identifier
 * pairs (goalId with _goal_Id, action_step_id with _action_step_id) are stored independently, and
 * nothing here keeps them consistent.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import java.util.List;

final class AutoParcel_UserResponseModel extends UserResponseModel {
  private final long _id;
  private final int responseId;
  private final int blockId;
  private final int goalId;
  private final long _goal_Id;
  private final int action_step_id;
  private final long _action_step_id;
  private final int userId;
  private final int stepId;
  private final boolean posted;
  private final String createDate;
  private final String lastModified;
  private final String responseText;
  /**
   * The caller's list instance is stored as is. Its equals and hashCode delegate to each element,
   * so this record's equality depends on UserResponseOptionModel's own equals and hashCode.
   */
  private final List<UserResponseOptionModel> userResponseOptions;

  /**
   * Null checks run in the order createDate, lastModified, responseText, userResponseOptions, and
   * the exception names the first null one. The long and int identifiers accept any value,
   * including 0 or negative numbers. An empty option list is allowed.
   */
  AutoParcel_UserResponseModel(
      long _id,
      int responseId,
      int blockId,
      int goalId,
      long _goal_Id,
      int action_step_id,
      long _action_step_id,
      int userId,
      int stepId,
      boolean posted,
      String createDate,
      String lastModified,
      String responseText,
      List<UserResponseOptionModel> userResponseOptions) {
    this._id = _id;
    this.responseId = responseId;
    this.blockId = blockId;
    this.goalId = goalId;
    this._goal_Id = _goal_Id;
    this.action_step_id = action_step_id;
    this._action_step_id = _action_step_id;
    this.userId = userId;
    this.stepId = stepId;
    this.posted = posted;
    if (createDate == null) {
      throw new NullPointerException("Null createDate");
    }
    this.createDate = createDate;
    if (lastModified == null) {
      throw new NullPointerException("Null lastModified");
    }
    this.lastModified = lastModified;
    if (responseText == null) {
      throw new NullPointerException("Null responseText");
    }
    this.responseText = responseText;
    if (userResponseOptions == null) {
      throw new NullPointerException("Null userResponseOptions");
    }
    this.userResponseOptions = userResponseOptions;
  }

  @Override
   public long _id() {
    return _id;
  }

  @Override
   public int responseId() {
    return responseId;
  }

  @Override
   public int blockId() {
    return blockId;
  }

  @Override
   public int goalId() {
    return goalId;
  }

  @Override
   public long _goal_Id() {
    return _goal_Id;
  }

  @Override
   public int action_step_id() {
    return action_step_id;
  }

  @Override
   public long _action_step_id() {
    return _action_step_id;
  }

  @Override
   public int userId() {
    return userId;
  }

  @Override
   public int stepId() {
    return stepId;
  }

  @Override
   public boolean posted() {
    return posted;
  }

  @Override
   public String createDate() {
    return createDate;
  }

  @Override
   public String lastModified() {
    return lastModified;
  }

  @Override
   public String responseText() {
    return responseText;
  }

  @Override
   public List<UserResponseOptionModel> userResponseOptions() {
    return userResponseOptions;
  }

  @Override
  public String toString() {
    return "UserResponseModel{"
        + "_id=" + _id
        + ", responseId=" + responseId
        + ", blockId=" + blockId
        + ", goalId=" + goalId
        + ", _goal_Id=" + _goal_Id
        + ", action_step_id=" + action_step_id
        + ", _action_step_id=" + _action_step_id
        + ", userId=" + userId
        + ", stepId=" + stepId
        + ", posted=" + posted
        + ", createDate=" + createDate
        + ", lastModified=" + lastModified
        + ", responseText=" + responseText
        + ", userResponseOptions=" + userResponseOptions
        + "}";
  }

  /**
   * Compares against any UserResponseModel through its accessors. Longs and ints use ==, and
   * Strings and the list use equals. Two responses holding equal options in a different list order
   * are therefore not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserResponseModel) {
      UserResponseModel that = (UserResponseModel) o;
      return (this._id == that._id())
           && (this.responseId == that.responseId())
           && (this.blockId == that.blockId())
           && (this.goalId == that.goalId())
           && (this._goal_Id == that._goal_Id())
           && (this.action_step_id == that.action_step_id())
           && (this._action_step_id == that._action_step_id())
           && (this.userId == that.userId())
           && (this.stepId == that.stepId())
           && (this.posted == that.posted())
           && (this.createDate.equals(that.createDate()))
           && (this.lastModified.equals(that.lastModified()))
           && (this.responseText.equals(that.responseText()))
           && (this.userResponseOptions.equals(that.userResponseOptions()));
    }
    return false;
  }

  /**
   * Follows the same field order as equals: for each field, multiply by 1000003, then XOR in the
   * field's hash. Long fields are narrowed to 32 bits first.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The long is XORed with its own upper 32 bits, and the compound ^= narrows the result back to
    // int, matching Long.hashCode. For example, _id = 4294967297 (2^32 + 1) folds to 0x100000000,
    // whose low 32 bits are 0. It therefore hashes the same as _id = 0, and equals has to tell the
    // two apart.
    h ^= (_id >>> 32) ^ _id;
    h *= 1000003;
    h ^= responseId;
    h *= 1000003;
    h ^= blockId;
    h *= 1000003;
    h ^= goalId;
    h *= 1000003;
    h ^= (_goal_Id >>> 32) ^ _goal_Id;
    h *= 1000003;
    h ^= action_step_id;
    h *= 1000003;
    h ^= (_action_step_id >>> 32) ^ _action_step_id;
    h *= 1000003;
    h ^= userId;
    h *= 1000003;
    h ^= stepId;
    h *= 1000003;
    // posted contributes 1231 when true and 1237 when false.
    h ^= posted ? 1231 : 1237;
    h *= 1000003;
    h ^= createDate.hashCode();
    h *= 1000003;
    h ^= lastModified.hashCode();
    h *= 1000003;
    h ^= responseText.hashCode();
    h *= 1000003;
    h ^= userResponseOptions.hashCode();
    return h;
  }

}
