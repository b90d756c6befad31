/*
 * Holds one step type as an immutable value: a long id, a boxed type id, a label, a description, a
 * template string, a boxed deleted flag and two date strings. Every non-primitive argument must be
 * non-null, otherwise construction fails with a NullPointerException naming the first null
 * parameter. equals and hashCode cover the same eight fields.
 */
package edu.evsanix.selfcare.data.database.mama.model;

final class AutoParcel_StepTypesModel extends StepTypesModel {
  private final long id;
  private final Integer typeId;
  private final String label;
  private final String description;
  private final String template;
  private final Boolean isDeleted;
  private final String createDate;
  private final String lastModified;

  AutoParcel_StepTypesModel(
      long id,
      Integer typeId,
      String label,
      String description,
      String template,
      Boolean isDeleted,
      String createDate,
      String lastModified) {
    // The primitive id needs no check; each following argument is verified before it is stored.
    this.id = id;
    // Because typeId is an Integer and not an int, a caller can pass null, and this check turns
    // that into an immediate failure rather than a later one in equals or hashCode.
    if (typeId == null) {
      throw new NullPointerException("Null typeId");
    }
    this.typeId = typeId;
    if (label == null) {
      throw new NullPointerException("Null label");
    }
    this.label = label;
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
    if (template == null) {
      throw new NullPointerException("Null template");
    }
    this.template = template;
    if (isDeleted == null) {
      throw new NullPointerException("Null isDeleted");
    }
    this.isDeleted = isDeleted;
    if (createDate == null) {
      throw new NullPointerException("Null createDate");
    }
    this.createDate = createDate;
    if (lastModified == null) {
      throw new NullPointerException("Null lastModified");
    }
    this.lastModified = lastModified;
  }

  @Override public long id() {
    return id;
  }

  @Override public Integer typeId() {
    return typeId;
  }

  @Override public String label() {
    return label;
  }

  @Override public String description() {
    return description;
  }

  @Override public String template() {
    return template;
  }

  @Override public Boolean isDeleted() {
    return isDeleted;
  }

  @Override public String createDate() {
    return createDate;
  }

  @Override public String lastModified() {
    return lastModified;
  }

  @Override public String toString() {
    return "StepTypesModel{"
        + "id=" + id
        + ", typeId=" + typeId
        + ", label=" + label
        + ", description=" + description
        + ", template=" + template
        + ", isDeleted=" + isDeleted
        + ", createDate=" + createDate
        + ", lastModified=" + lastModified
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against the StepTypesModel base type, so another subclass with matching accessors
    // is equal; anything else, including null, returns false.
    if (o instanceof StepTypesModel) {
      StepTypesModel that = (StepTypesModel) o;
      // typeId and isDeleted are boxed, so they use equals instead of ==, which on wrappers would
      // compare references.
      return (this.id == that.id())
           && (this.typeId.equals(that.typeId()))
           && (this.label.equals(that.label()))
           && (this.description.equals(that.description()))
           && (this.template.equals(that.template()))
           && (this.isDeleted.equals(that.isDeleted()))
           && (this.createDate.equals(that.createDate()))
           && (this.lastModified.equals(that.lastModified()));
    }
    return false;
  }

  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The long id is reduced to an int by XOR-ing its upper 32 bits into the lower 32; for
    // example, id 5 gives 5, and id 0x100000000 gives 1.
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    h ^= typeId.hashCode();
    h *= 1000003;
    h ^= label.hashCode();
    h *= 1000003;
    h ^= description.hashCode();
    h *= 1000003;
    h ^= template.hashCode();
    h *= 1000003;
    h ^= isDeleted.hashCode();
    h *= 1000003;
    h ^= createDate.hashCode();
    h *= 1000003;
    h ^= lastModified.hashCode();
    return h;
  }
}
