/*
 * Holds one user record as an immutable value behind the UserModel accessors. The constructor
 * stores twenty values and throws a NullPointerException naming the argument when any of the eight
 * object arguments is null: the seven Strings and the backTrace list. Each accessor returns its
 * field unchanged. toString, equals and hashCode all walk the same twenty fields in declaration
 * order, so two instances are equal exactly when every field matches. The class is package-private
 * and final, so only code in this package can construct it.
 */
package edu.evsanix.selfcare.data.database.mama.model;

import java.util.List;

final class AutoParcel_UserModel extends UserModel {
  private final int id;
  private final int birthdayMonth;
  private final int birthdayYear;
  private final boolean readEula;
  private final int userId;
  private final String firstName;
  private final String lastName;
  private final String email;
  private final int gender;
  private final String password;
  /**
   * Kept as the caller's list instance with no copy taken, so later changes the caller makes to
   * that list show up in backTrace(), equals and hashCode.
   */
  private final List<Integer> backTrace;
  private final int currentCoreArea;
  private final int avatar;
  private final int lastStepCompleted;
  private final int sevenCoreAreasStep;
  private final boolean passwordReset;
  private final String created;
  private final String referral;
  private final String lastModified;
  private final boolean posted;

  /**
   * Primitive arguments are stored with no range check, so zero, negative or out-of-calendar
   * values such as birthdayMonth = 13 are accepted. The null checks run in parameter order, so
   * when both email and referral are null the exception reads "Null email". A String that is
   * present but empty passes.
   */
  AutoParcel_UserModel(
      int id,
      int birthdayMonth,
      int birthdayYear,
      boolean readEula,
      int userId,
      String firstName,
      String lastName,
      String email,
      int gender,
      String password,
      List<Integer> backTrace,
      int currentCoreArea,
      int avatar,
      int lastStepCompleted,
      int sevenCoreAreasStep,
      boolean passwordReset,
      String created,
      String referral,
      String lastModified,
      boolean posted) {
    this.id = id;
    this.birthdayMonth = birthdayMonth;
    this.birthdayYear = birthdayYear;
    this.readEula = readEula;
    this.userId = userId;
    if (firstName == null) {
      throw new NullPointerException("Null firstName");
    }
    this.firstName = firstName;
    if (lastName == null) {
      throw new NullPointerException("Null lastName");
    }
    this.lastName = lastName;
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    this.gender = gender;
    if (password == null) {
      throw new NullPointerException("Null password");
    }
    this.password = password;
    if (backTrace == null) {
      throw new NullPointerException("Null backTrace");
    }
    this.backTrace = backTrace;
    this.currentCoreArea = currentCoreArea;
    this.avatar = avatar;
    this.lastStepCompleted = lastStepCompleted;
    this.sevenCoreAreasStep = sevenCoreAreasStep;
    this.passwordReset = passwordReset;
    if (created == null) {
      throw new NullPointerException("Null created");
    }
    this.created = created;
    if (referral == null) {
      throw new NullPointerException("Null referral");
    }
    this.referral = referral;
    if (lastModified == null) {
      throw new NullPointerException("Null lastModified");
    }
    this.lastModified = lastModified;
    this.posted = posted;
  }

  @Override
   public int id() {
    return id;
  }

  @Override
   public int birthdayMonth() {
    return birthdayMonth;
  }

  @Override
   public int birthdayYear() {
    return birthdayYear;
  }

  @Override
   public boolean readEula() {
    return readEula;
  }

  @Override
   public int userId() {
    return userId;
  }

  @Override
   public String firstName() {
    return firstName;
  }

  @Override
   public String lastName() {
    return lastName;
  }

  @Override
   public String email() {
    return email;
  }

  @Override
   public int gender() {
    return gender;
  }

  @Override
   public String password() {
    return password;
  }

  /**
   * Returns the stored list itself, so a caller that mutates it changes this record's equality and
   * hash as well.
   */
  @Override
   public List<Integer> backTrace() {
    return backTrace;
  }

  @Override
   public int currentCoreArea() {
    return currentCoreArea;
  }

  @Override
   public int avatar() {
    return avatar;
  }

  @Override
   public int lastStepCompleted() {
    return lastStepCompleted;
  }

  @Override
   public int sevenCoreAreasStep() {
    return sevenCoreAreasStep;
  }

  @Override
   public boolean passwordReset() {
    return passwordReset;
  }

  @Override
   public String created() {
    return created;
  }

  @Override
   public String referral() {
    return referral;
  }

  @Override
   public String lastModified() {
    return lastModified;
  }

  @Override
   public boolean posted() {
    return posted;
  }

  /**
   * Prints every field as name=value, separated by ", " in declaration order. Strings appear
   * without quotes and the list uses its own toString, so a backTrace holding 3 and 7 prints as
   * "backTrace=[3, 7]".
   */
  @Override
  public String toString() {
    return "UserModel{"
        + "id=" + id
        + ", birthdayMonth=" + birthdayMonth
        + ", birthdayYear=" + birthdayYear
        + ", readEula=" + readEula
        + ", userId=" + userId
        + ", firstName=" + firstName
        + ", lastName=" + lastName
        + ", email=" + email
        + ", gender=" + gender
        + ", password=" + password
        + ", backTrace=" + backTrace
        + ", currentCoreArea=" + currentCoreArea
        + ", avatar=" + avatar
        + ", lastStepCompleted=" + lastStepCompleted
        + ", sevenCoreAreasStep=" + sevenCoreAreasStep
        + ", passwordReset=" + passwordReset
        + ", created=" + created
        + ", referral=" + referral
        + ", lastModified=" + lastModified
        + ", posted=" + posted
        + "}";
  }

  /**
   * Accepts any UserModel, not only this class, and reads the other side through its accessors.
   * Ints and booleans are compared with ==, while Strings and the list use equals, so two
   * backTrace lists with the same numbers in a different order are unequal. The && chain stops at
   * the first field that differs. The fields here are never null, so the equals calls cannot
   * throw. A null returned by the other object's accessor simply gives false.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false rather than throwing.
    if (o instanceof UserModel) {
      UserModel that = (UserModel) o;
      return (this.id == that.id())
           && (this.birthdayMonth == that.birthdayMonth())
           && (this.birthdayYear == that.birthdayYear())
           && (this.readEula == that.readEula())
           && (this.userId == that.userId())
           && (this.firstName.equals(that.firstName()))
           && (this.lastName.equals(that.lastName()))
           && (this.email.equals(that.email()))
           && (this.gender == that.gender())
           && (this.password.equals(that.password()))
           && (this.backTrace.equals(that.backTrace()))
           && (this.currentCoreArea == that.currentCoreArea())
           && (this.avatar == that.avatar())
           && (this.lastStepCompleted == that.lastStepCompleted())
           && (this.sevenCoreAreasStep == that.sevenCoreAreasStep())
           && (this.passwordReset == that.passwordReset())
           && (this.created.equals(that.created()))
           && (this.referral.equals(that.referral()))
           && (this.lastModified.equals(that.lastModified()))
           && (this.posted == that.posted());
    }
    return false;
  }

  /**
   * For each field in equals' order, h is first multiplied by 1000003 and then XORed with that
   * field's hash, so the position of a value matters. For example, with id = 5 the first step
   * gives 1000003 ^ 5 = 1000006. Ints go in directly and Strings and the list through their own
   * hashCode. Multiplication overflow wraps around, which only mixes the bits further. Any two
   * objects that are equal get the same hash because both methods cover the same fields.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id;
    h *= 1000003;
    h ^= birthdayMonth;
    h *= 1000003;
    h ^= birthdayYear;
    h *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same pair Boolean.hashCode uses.
    h ^= readEula ? 1231 : 1237;
    h *= 1000003;
    h ^= userId;
    h *= 1000003;
    h ^= firstName.hashCode();
    h *= 1000003;
    h ^= lastName.hashCode();
    h *= 1000003;
    h ^= email.hashCode();
    h *= 1000003;
    h ^= gender;
    h *= 1000003;
    h ^= password.hashCode();
    h *= 1000003;
    h ^= backTrace.hashCode();
    h *= 1000003;
    h ^= currentCoreArea;
    h *= 1000003;
    h ^= avatar;
    h *= 1000003;
    h ^= lastStepCompleted;
    h *= 1000003;
    h ^= sevenCoreAreasStep;
    h *= 1000003;
    h ^= passwordReset ? 1231 : 1237;
    h *= 1000003;
    h ^= created.hashCode();
    h *= 1000003;
    h ^= referral.hashCode();
    h *= 1000003;
    h ^= lastModified.hashCode();
    h *= 1000003;
    h ^= posted ? 1231 : 1237;
    return h;
  }

}
