/*
 * Holds one question option as an immutable value: a numeric id, a label, an option id, feedback
 * text, an order number, a block id, a next step number, two date strings, a deleted flag and a
 * linkert_value. The constructor refuses null for every boxed and String argument, so the getters
 * never return null and equals and hashCode can dereference fields without guards. equals and
 * hashCode read the same eleven fields, so two options that are equal always hash alike.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_QuestionOptionModel extends QuestionOptionModel {
  private final long id;
  private final String label;
  private final Integer optionId;
  private final String feedback;
  private final Integer orderNum;
  private final Integer blockId;
  private final Integer nextAppFlowStep;
  private final String createDate;
  private final String lastModified;
  private final Boolean isDeleted;
  private final Integer linkert_value;

  AutoParcel_QuestionOptionModel(
      long id,
      String label,
      Integer optionId,
      String feedback,
      Integer orderNum,
      Integer blockId,
      Integer nextAppFlowStep,
      String createDate,
      String lastModified,
      Boolean isDeleted,
      Integer linkert_value) {
    // id is a primitive long and cannot be null, so it is the only argument stored without a
    // check.
    this.id = id;
    // Arguments are checked in parameter order, so when several are null the exception names the
    // first one, for example "Null label" before "Null optionId".
    if (label == null) {
      throw new NullPointerException("Null label");
    }
    this.label = label;
    if (optionId == null) {
      throw new NullPointerException("Null optionId");
    }
    this.optionId = optionId;
    if (feedback == null) {
      throw new NullPointerException("Null feedback");
    }
    this.feedback = feedback;
    if (orderNum == null) {
      throw new NullPointerException("Null orderNum");
    }
    this.orderNum = orderNum;
    if (blockId == null) {
      throw new NullPointerException("Null blockId");
    }
    this.blockId = blockId;
    if (nextAppFlowStep == null) {
      throw new NullPointerException("Null nextAppFlowStep");
    }
    this.nextAppFlowStep = nextAppFlowStep;
    if (createDate == null) {
      throw new NullPointerException("Null createDate");
    }
    this.createDate = createDate;
    if (lastModified == null) {
      throw new NullPointerException("Null lastModified");
    }
    this.lastModified = lastModified;
    if (isDeleted == null) {
      throw new NullPointerException("Null isDeleted");
    }
    this.isDeleted = isDeleted;
    if (linkert_value == null) {
      throw new NullPointerException("Null linkert_value");
    }
    this.linkert_value = linkert_value;
  }

  @Override public long id() {
    return id;
  }

  @Override public String label() {
    return label;
  }

  @Override public Integer optionId() {
    return optionId;
  }

  @Override public String feedback() {
    return feedback;
  }

  @Override public Integer orderNum() {
    return orderNum;
  }

  @Override public Integer blockId() {
    return blockId;
  }

  @Override public Integer nextAppFlowStep() {
    return nextAppFlowStep;
  }

  @Override public String createDate() {
    return createDate;
  }

  @Override public String lastModified() {
    return lastModified;
  }

  @Override public Boolean isDeleted() {
    return isDeleted;
  }

  @Override public Integer linkert_value() {
    return linkert_value;
  }

  @Override public String toString() {
    // Lists every field in declaration order, using the boxed values' own toString.
    return "QuestionOptionModel{"
        + "id=" + id
        + ", label=" + label
        + ", optionId=" + optionId
        + ", feedback=" + feedback
        + ", orderNum=" + orderNum
        + ", blockId=" + blockId
        + ", nextAppFlowStep=" + nextAppFlowStep
        + ", createDate=" + createDate
        + ", lastModified=" + lastModified
        + ", isDeleted=" + isDeleted
        + ", linkert_value=" + linkert_value
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The test is against the base type, not this class, so any other subclass of
    // QuestionOptionModel with the same accessor values compares equal; a null argument fails
    // instanceof and returns false.
    if (o instanceof QuestionOptionModel) {
      QuestionOptionModel that = (QuestionOptionModel) o;
      // Boxed fields are compared with equals because == on Integer or Boolean compares object
      // identity and can differ for equal numbers outside the small cached range.
      return (this.id == that.id())
           && (this.label.equals(that.label()))
           && (this.optionId.equals(that.optionId()))
           && (this.feedback.equals(that.feedback()))
           && (this.orderNum.equals(that.orderNum()))
           && (this.blockId.equals(that.blockId()))
           && (this.nextAppFlowStep.equals(that.nextAppFlowStep()))
           && (this.createDate.equals(that.createDate()))
           && (this.lastModified.equals(that.lastModified()))
           && (this.isDeleted.equals(that.isDeleted()))
           && (this.linkert_value.equals(that.linkert_value()));
    }
    return false;
  }

  @Override public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and then XOR-ing in the field's hash; int
    // overflow wraps silently, and the multiply makes field order matter. Swapping two field
    // values gives a different hash in most cases.
    int h = 1;
    h *= 1000003;
    // The long id is folded into 32 bits by XOR-ing its high half into its low half: for id
    // 0x100000002 the shift gives 1, the XOR gives 0x100000003, and the int cast keeps 3.
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    h ^= label.hashCode();
    h *= 1000003;
    h ^= optionId.hashCode();
    h *= 1000003;
    h ^= feedback.hashCode();
    h *= 1000003;
    h ^= orderNum.hashCode();
    h *= 1000003;
    h ^= blockId.hashCode();
    h *= 1000003;
    h ^= nextAppFlowStep.hashCode();
    h *= 1000003;
    h ^= createDate.hashCode();
    h *= 1000003;
    h ^= lastModified.hashCode();
    h *= 1000003;
    h ^= isDeleted.hashCode();
    h *= 1000003;
    h ^= linkert_value.hashCode();
    return h;
  }
}
