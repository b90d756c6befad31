/*
 * Holds one user activity as an immutable value, with primitive id, activity id, posted flag,
 * intensity and deleted flag, plus a name, two date strings and two nested lists of response and
 * type models. The constructor rejects null for the three Strings and both lists. equals and
 * hashCode include the lists, so a user activity's identity depends on the full contents of its
 * responses and types.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import java.util.List;

final class AutoParcel_UserActivityModel extends UserActivityModel {
  private final long id;
  private final int activityId;
  private final boolean posted;
  private final int intensity;
  private final boolean isDeleted;
  private final String name;
  private final String createDate;
  private final String lastModified;
  private final List<UserActivityResponseModel> activityResponses;
  private final List<ActivityTypesModel> activityTypes;

  AutoParcel_UserActivityModel(
      long id,
      int activityId,
      boolean posted,
      int intensity,
      boolean isDeleted,
      String name,
      String createDate,
      String lastModified,
      List<UserActivityResponseModel> activityResponses,
      List<ActivityTypesModel> activityTypes) {
    // Primitive fields are stored without checks, so zero or negative intensity is accepted as is.
    this.id = id;
    this.activityId = activityId;
    this.posted = posted;
    this.intensity = intensity;
    this.isDeleted = isDeleted;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (createDate == null) {
      throw new NullPointerException("Null createDate");
    }
    this.createDate = createDate;
    if (lastModified == null) {
      throw new NullPointerException("Null lastModified");
    }
    this.lastModified = lastModified;
    // An empty list is accepted; only null is refused.
    if (activityResponses == null) {
      throw new NullPointerException("Null activityResponses");
    }
    // The list reference is stored as given, so if the caller later changes the list, this
    // object's equals, hashCode and toString change with it.
    this.activityResponses = activityResponses;
    if (activityTypes == null) {
      throw new NullPointerException("Null activityTypes");
    }
    this.activityTypes = activityTypes;
  }

  @Override public long id() {
    return id;
  }

  @Override public int activityId() {
    return activityId;
  }

  @Override public boolean posted() {
    return posted;
  }

  @Override public int intensity() {
    return intensity;
  }

  @Override public boolean isDeleted() {
    return isDeleted;
  }

  @Override public String name() {
    return name;
  }

  @Override public String createDate() {
    return createDate;
  }

  @Override public String lastModified() {
    return lastModified;
  }

  @Override public List<UserActivityResponseModel> activityResponses() {
    return activityResponses;
  }

  @Override public List<ActivityTypesModel> activityTypes() {
    return activityTypes;
  }

  /**
   * The nested lists print through List.toString, which in turn calls toString on each response
   * and type model.
   */
  @Override public String toString() {
    return "UserActivityModel{"
        + "id=" + id
        + ", activityId=" + activityId
        + ", posted=" + posted
        + ", intensity=" + intensity
        + ", isDeleted=" + isDeleted
        + ", name=" + name
        + ", createDate=" + createDate
        + ", lastModified=" + lastModified
        + ", activityResponses=" + activityResponses
        + ", activityTypes=" + activityTypes
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any UserActivityModel subclass is compared through its accessors; null or another type
    // returns false.
    if (o instanceof UserActivityModel) {
      UserActivityModel that = (UserActivityModel) o;
      // The list comparisons use List.equals, which requires the same size and equal elements in
      // the same order, so the same responses in a different order are not equal.
      return (this.id == that.id())
           && (this.activityId == that.activityId())
           && (this.posted == that.posted())
           && (this.intensity == that.intensity())
           && (this.isDeleted == that.isDeleted())
           && (this.name.equals(that.name()))
           && (this.createDate.equals(that.createDate()))
           && (this.lastModified.equals(that.lastModified()))
           && (this.activityResponses.equals(that.activityResponses()))
           && (this.activityTypes.equals(that.activityTypes()));
    }
    return false;
  }

  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    h ^= activityId;
    h *= 1000003;
    // posted and isDeleted add 1231 for true and 1237 for false, matching Boolean.hashCode.
    h ^= posted ? 1231 : 1237;
    h *= 1000003;
    h ^= intensity;
    h *= 1000003;
    h ^= isDeleted ? 1231 : 1237;
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= createDate.hashCode();
    h *= 1000003;
    h ^= lastModified.hashCode();
    h *= 1000003;
    // List.hashCode combines each element's hash in order, so reordering responses usually changes
    // this hash, which stays consistent with the order-sensitive equals.
    h ^= activityResponses.hashCode();
    h *= 1000003;
    h ^= activityTypes.hashCode();
    return h;
  }
}
