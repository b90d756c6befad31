/*
 * Holds one step as an immutable value: five int numbers (order, next step, step id, type id, app
 * flow), a title, two date strings, a mandatory flag and banchingPointID. Only the three String
 * fields are null-checked, since the rest are primitives. equals and hashCode use all ten fields,
 * so equal steps always share a hash.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_StepModel extends StepModel {
  private final int orderNum;
  private final int nextStep;
  private final int stepId;
  private final int typeId;
  private final int appFlow;
  private final String title;
  private final String lastModified;
  private final String createdDate;
  private final boolean isMandatory;
  private final int banchingPointID;

  AutoParcel_StepModel(
      int orderNum,
      int nextStep,
      int stepId,
      int typeId,
      int appFlow,
      String title,
      String lastModified,
      String createdDate,
      boolean isMandatory,
      int banchingPointID) {
    // Primitive ints take any value, including zero and negatives; nothing here checks their
    // range.
    this.orderNum = orderNum;
    this.nextStep = nextStep;
    this.stepId = stepId;
    this.typeId = typeId;
    this.appFlow = appFlow;
    // title, lastModified and createdDate are checked in that order, and the first null one names
    // itself in the NullPointerException message.
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (lastModified == null) {
      throw new NullPointerException("Null lastModified");
    }
    this.lastModified = lastModified;
    if (createdDate == null) {
      throw new NullPointerException("Null createdDate");
    }
    this.createdDate = createdDate;
    this.isMandatory = isMandatory;
    this.banchingPointID = banchingPointID;
  }

  @Override public int orderNum() {
    return orderNum;
  }

  @Override public int nextStep() {
    return nextStep;
  }

  @Override public int stepId() {
    return stepId;
  }

  @Override public int typeId() {
    return typeId;
  }

  @Override public int appFlow() {
    return appFlow;
  }

  @Override public String title() {
    return title;
  }

  @Override public String lastModified() {
    return lastModified;
  }

  @Override public String createdDate() {
    return createdDate;
  }

  @Override public boolean isMandatory() {
    return isMandatory;
  }

  @Override public int banchingPointID() {
    return banchingPointID;
  }

  @Override public String toString() {
    return "StepModel{"
        + "orderNum=" + orderNum
        + ", nextStep=" + nextStep
        + ", stepId=" + stepId
        + ", typeId=" + typeId
        + ", appFlow=" + appFlow
        + ", title=" + title
        + ", lastModified=" + lastModified
        + ", createdDate=" + createdDate
        + ", isMandatory=" + isMandatory
        + ", banchingPointID=" + banchingPointID
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any StepModel subclass with the same accessor values, not only this class; null
    // returns false through instanceof.
    if (o instanceof StepModel) {
      StepModel that = (StepModel) o;
      // Primitive fields compare with ==, and the three Strings with equals, which is safe without
      // null checks because the constructor rejected nulls.
      return (this.orderNum == that.orderNum())
           && (this.nextStep == that.nextStep())
           && (this.stepId == that.stepId())
           && (this.typeId == that.typeId())
           && (this.appFlow == that.appFlow())
           && (this.title.equals(that.title()))
           && (this.lastModified.equals(that.lastModified()))
           && (this.createdDate.equals(that.createdDate()))
           && (this.isMandatory == that.isMandatory())
           && (this.banchingPointID == that.banchingPointID());
    }
    return false;
  }

  @Override public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and XORs the
    // field in; ints go in as they are, with overflow wrapping.
    int h = 1;
    h *= 1000003;
    h ^= orderNum;
    h *= 1000003;
    h ^= nextStep;
    h *= 1000003;
    h ^= stepId;
    h *= 1000003;
    h ^= typeId;
    h *= 1000003;
    h ^= appFlow;
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= lastModified.hashCode();
    h *= 1000003;
    h ^= createdDate.hashCode();
    h *= 1000003;
    // The boolean contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses.
    h ^= isMandatory ? 1231 : 1237;
    h *= 1000003;
    h ^= banchingPointID;
    return h;
  }
}
