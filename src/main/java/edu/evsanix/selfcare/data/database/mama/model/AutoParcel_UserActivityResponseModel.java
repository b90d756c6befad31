/*
 * Holds one user activity response as an immutable value: a long id, five ints (userId,
 * activityId, _activityId, durationMinutes, frequencyPerWeek), a deleted flag, two date strings
 * and a posted flag. Only createDate and lastModified can be null and are refused. equals and
 * hashCode use all ten fields, so equal responses hash alike.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_UserActivityResponseModel extends UserActivityResponseModel {
  private final long id;
  private final int userId;
  private final int activityId;
  private final int _activityId;
  private final int durationMinutes;
  private final int frequencyPerWeek;
  private final boolean isDeleted;
  private final String createDate;
  private final String lastModified;
  private final boolean posted;

  AutoParcel_UserActivityResponseModel(
      long id,
      int userId,
      int activityId,
      int _activityId,
      int durationMinutes,
      int frequencyPerWeek,
      boolean isDeleted,
      String createDate,
      String lastModified,
      boolean posted) {
    // All numeric and boolean fields are primitives and are stored without range checks; zero or
    // negative durations and frequencies are accepted.
    this.id = id;
    this.userId = userId;
    this.activityId = activityId;
    // activityId and _activityId are separate values, stored, compared and hashed independently.
    this._activityId = _activityId;
    this.durationMinutes = durationMinutes;
    this.frequencyPerWeek = frequencyPerWeek;
    this.isDeleted = isDeleted;
    // createDate is checked before lastModified, so if both are null the message names createDate.
    if (createDate == null) {
      throw new NullPointerException("Null createDate");
    }
    this.createDate = createDate;
    if (lastModified == null) {
      throw new NullPointerException("Null lastModified");
    }
    this.lastModified = lastModified;
    this.posted = posted;
  }

  @Override public long id() {
    return id;
  }

  @Override public int userId() {
    return userId;
  }

  @Override public int activityId() {
    return activityId;
  }

  @Override public int _activityId() {
    return _activityId;
  }

  @Override public int durationMinutes() {
    return durationMinutes;
  }

  @Override public int frequencyPerWeek() {
    return frequencyPerWeek;
  }

  @Override public boolean isDeleted() {
    return isDeleted;
  }

  @Override public String createDate() {
    return createDate;
  }

  @Override public String lastModified() {
    return lastModified;
  }

  @Override public boolean posted() {
    return posted;
  }

  @Override public String toString() {
    return "UserActivityResponseModel{"
        + "id=" + id
        + ", userId=" + userId
        + ", activityId=" + activityId
        + ", _activityId=" + _activityId
        + ", durationMinutes=" + durationMinutes
        + ", frequencyPerWeek=" + frequencyPerWeek
        + ", isDeleted=" + isDeleted
        + ", createDate=" + createDate
        + ", lastModified=" + lastModified
        + ", posted=" + posted
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The test is against the UserActivityResponseModel base type, so an equal response from
    // another subclass matches; null returns false.
    if (o instanceof UserActivityResponseModel) {
      UserActivityResponseModel that = (UserActivityResponseModel) o;
      // Every field must match; the eight primitives use == and the two Strings use equals, which
      // cannot fail on null here.
      return (this.id == that.id())
           && (this.userId == that.userId())
           && (this.activityId == that.activityId())
           && (this._activityId == that._activityId())
           && (this.durationMinutes == that.durationMinutes())
           && (this.frequencyPerWeek == that.frequencyPerWeek())
           && (this.isDeleted == that.isDeleted())
           && (this.createDate.equals(that.createDate()))
           && (this.lastModified.equals(that.lastModified()))
           && (this.posted == that.posted());
    }
    return false;
  }

  @Override public int hashCode() {
    // Each field in declaration order is mixed in by multiplying by 1000003 and XOR-ing; the long
    // id is first folded by XOR-ing its high and low 32 bits.
    int h = 1;
    h *= 1000003;
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    h ^= userId;
    h *= 1000003;
    h ^= activityId;
    h *= 1000003;
    h ^= _activityId;
    h *= 1000003;
    h ^= durationMinutes;
    h *= 1000003;
    h ^= frequencyPerWeek;
    h *= 1000003;
    h ^= isDeleted ? 1231 : 1237;
    h *= 1000003;
    h ^= createDate.hashCode();
    h *= 1000003;
    h ^= lastModified.hashCode();
    h *= 1000003;
    // posted is mixed in last as 1231 or 1237, so two responses that differ only in posted still
    // get different hashes.
    h ^= posted ? 1231 : 1237;
    return h;
  }
}
