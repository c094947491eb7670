/*
 * An immutable DataStore model record for an item that belongs to one Question and carries a
 * title, an optional ordering number, a disabled flag and its own updatedDate. Its staged builder
 * requires title first, then question, and only after that can id, owner, updatedDate, order and
 * disabled be set and build() be called. copyOfBuilder() preloads a builder with an existing
 * item's values for making modified copies. Equality, hashing and text output cover nine fields,
 * including the createdAt and updatedAt timestamps, but not the draws list.
 */
package com.amplifyframework.datastore.generated.model;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelIdentifier;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.BelongsTo;
import com.amplifyframework.core.model.annotations.HasMany;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import androidx.core.util.ObjectsCompat;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

/** This is an auto generated class representing the Item type in your schema. */
@ModelConfig(
    pluralName = "Items",
    type = Model.Type.USER,
    version = 1,
    authRules = {
      @AuthRule(
          allow = AuthStrategy.OWNER,
          identityClaim = "cognito:username",
          ownerField = "owner",
          operations = {
            ModelOperation.CREATE,
            ModelOperation.UPDATE,
            ModelOperation.DELETE,
            ModelOperation.READ
          },
          provider = "userPools")
    })
public final class Item implements Model {
  // These constants name the fields used to build query predicates. QUESTION refers to the
  // foreign-key name "questionItemsId", which matches the BelongsTo target on question.
  public static final QueryField ID = field("Item", "id");
  public static final QueryField OWNER = field("Item", "owner");
  public static final QueryField UPDATED_DATE = field("Item", "updatedDate");
  public static final QueryField TITLE = field("Item", "title");
  public static final QueryField QUESTION = field("Item", "questionItemsId");
  public static final QueryField ORDER = field("Item", "order");
  public static final QueryField DISABLED = field("Item", "disabled");
  // No constructor or builder in this class assigns createdAt or updatedAt, so they remain null on
  // instances created here, yet equals, hashCode and toString still include them. They are
  // separate from updatedDate, which callers set through the builder.
  @ModelField(isReadOnly = true, targetType="AWSDateTime")
  private Temporal.DateTime createdAt;
  @ModelField(isReadOnly = true, targetType="AWSDateTime")
  private Temporal.DateTime updatedAt;
  // draws is fixed at null by its initializer and is assigned nowhere else in this class, so
  // getDraws returns null for instances built here.
  @HasMany(associatedWith = "item", type = Draw.class)
  @ModelField(targetType="Draw")
  private final List<Draw> draws = null;
  @ModelField(isRequired = true, targetType="ID")
  private final String id;
  @ModelField(isReadOnly = true, targetType="String")
  private final String owner;
  // updatedDate is optional and set only through the builder. Nothing in this class updates it
  // automatically.
  @ModelField(targetType="AWSDateTime")
  private final Temporal.DateTime updatedDate;
  @ModelField(isRequired = true, targetType="String")
  private final String title;
  @BelongsTo(targetName = "questionItemsId", targetNames = "questionItemsId", type = Question.class)
  @ModelField(isRequired = true, targetType="Question")
  private final Question question;
  // order is stored as a Double in Java while its schema target type is Float. It may be null.
  @ModelField(targetType="Float")
  private final Double order;
  @ModelField(targetType="Boolean")
  private final Boolean disabled;
  @Override
  @Deprecated
   public String resolveIdentifier() {
    // Returns the raw id string as the identifier.
    return id;
  }
  
  /**
   * Use the static method {@link #builder()} to instantiate an instance of Item.
   */
  public static TitleStep builder() {
      // The returned Builder is typed as TitleStep, so title must be called first, then question,
      // before the optional setters and build() become reachable.
      return new Builder();
  }
  
  /**
   * Creates an instance of Item with only the id set; all other fields are null.
   * 
   * @param id id
   * @return mother Item instance
   */
  public static Item justId(String id) {
    // Passes null for all six non-id fields, which skips the builder's checks, so the required
    // title and question are missing. Calling copyOfBuilder on such an instance throws
    // NullPointerException.
    return new Item(
      id,
      null,
      null,
      null,
      null,
      null,
      null
    );
  }
  
  /**
   * Get an instance of {@link CopyOfBuilder} to build a new {@link Item} instance,
   * inheriting the attribute values of this one except the override supplied to the builder.
   * @return an instance of a copy builder 
   */
  public CopyOfBuilder copyOfBuilder() {
    // Preloads all seven constructor fields, including id, so a copy keeps the same id unless a
    // different one is set. createdAt and updatedAt are not carried over and come out null.
    return new CopyOfBuilder(id,
      owner,
      updatedDate,
      title,
      question,
      order,
      disabled);
  }
  @Override
   public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if(obj == null || getClass() != obj.getClass()) {
      return false;
    } else {
      Item item = (Item) obj;
      // Compares nine fields with the null-safe ObjectsCompat.equals. For example, two items that
      // differ only in order, say 1.0 versus null, are not equal. draws is not compared.
      return ObjectsCompat.equals(getId(), item.getId()) &&
              ObjectsCompat.equals(getOwner(), item.getOwner()) &&
              ObjectsCompat.equals(getUpdatedDate(), item.getUpdatedDate()) &&
              ObjectsCompat.equals(getTitle(), item.getTitle()) &&
              ObjectsCompat.equals(getQuestion(), item.getQuestion()) &&
              ObjectsCompat.equals(getOrder(), item.getOrder()) &&
              ObjectsCompat.equals(getDisabled(), item.getDisabled()) &&
              ObjectsCompat.equals(getCreatedAt(), item.getCreatedAt()) &&
              ObjectsCompat.equals(getUpdatedAt(), item.getUpdatedAt());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the concatenated text of nine fields, with null appended as "null". A Double order of
    // 2.0 contributes "2.0" to that text. Instances that are equal build the same string and so
    // get the same hash.
    return new StringBuilder()
      .append(getId())
      .append(getOwner())
      .append(getUpdatedDate())
      .append(getTitle())
      .append(getQuestion())
      .append(getOrder())
      .append(getDisabled())
      .append(getCreatedAt())
      .append(getUpdatedAt())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    return new StringBuilder()
      .append("Item {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("owner=" + String.valueOf(getOwner()) + ", ")
      .append("updatedDate=" + String.valueOf(getUpdatedDate()) + ", ")
      .append("title=" + String.valueOf(getTitle()) + ", ")
      .append("question=" + String.valueOf(getQuestion()) + ", ")
      .append("order=" + String.valueOf(getOrder()) + ", ")
      .append("disabled=" + String.valueOf(getDisabled()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()))
      .append("}")
      .toString();
  }
  
  // A single Builder object implements TitleStep, QuestionStep and BuildStep, and every setter
  // returns this. The required order is therefore enforced only through the interface types that
  // builder() hands out, and a Builder created with new can call build() while title and question
  // are still null.
  public static class Builder implements TitleStep, QuestionStep, BuildStep {
    private String id;
    private String owner;
    private Temporal.DateTime updatedDate;
    private String title;
    private Question question;
    private Double order;
    private Boolean disabled;
    public Builder() {
      
    }
    
    /**
     * This constructor is used only by CopyOfBuilder to start from an existing item's values.
     */
    private Builder(String id, String owner, Temporal.DateTime updatedDate, String title, Question question, Double order, Boolean disabled) {
      this.id = id;
      this.owner = owner;
      this.updatedDate = updatedDate;
      this.title = title;
      this.question = question;
      this.order = order;
      this.disabled = disabled;
    }
    
    @Override
     public Item build() {
        // If no id was set, build() generates a random UUID string, so each such build() call
        // yields a fresh id. An id that was set explicitly is kept.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new Item(
          id,
          owner,
          updatedDate,
          title,
          question,
          order,
          disabled);
    }
    
    @Override
     public BuildStep question(@NonNull Question question) {
        // The null check throws NullPointerException before the assignment, so a failed call
        // leaves the stored question untouched.
        Objects.requireNonNull(question);
        this.question = question;
        return this;
    }
    
    @Override
     public QuestionStep title(@NonNull String title) {
        // title is required, so null is rejected here. An empty string is accepted because only
        // null is checked.
        Objects.requireNonNull(title);
        this.title = title;
        return this;
    }
    
    @Override
     public BuildStep id(@Nullable String id) {
        // Accepts null, which tells build() to generate an id.
        this.id = id;
        return this;
    }
    
    @Override
     public BuildStep owner(@Nullable String owner) {
        this.owner = owner;
        return this;
    }
    
    @Override
     public BuildStep updatedDate(@Nullable Temporal.DateTime updatedDate) {
        this.updatedDate = updatedDate;
        return this;
    }
    
    /**
     * order is optional, and any Double value is stored unchanged, including null, NaN or a
     * negative number.
     */
    @Override
     public BuildStep order(@Nullable Double order) {
        this.order = order;
        return this;
    }
    
    @Override
     public BuildStep disabled(@Nullable Boolean disabled) {
        this.disabled = disabled;
        return this;
    }
  }
  

  // CopyOfBuilder is an inner, non-static class with a private constructor, so it is reached only
  // through copyOfBuilder() on an existing Item. Each override re-types the inherited setter's
  // result so that chained calls stay on CopyOfBuilder. id has no override, so calling it returns
  // a BuildStep.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String owner, Temporal.DateTime updatedDate, String title, Question question, Double order, Boolean disabled) {
      super(id, owner, updatedDate, title, question, order, disabled);
      // These checks run after the values are copied in, and they reject a source item without a
      // title or question, such as one made with justId.
      Objects.requireNonNull(title);
      Objects.requireNonNull(question);
    }

    
    @Override
     public CopyOfBuilder question(@NonNull Question question) {
        // The cast succeeds because the inherited setter returns this, which is this same
        // CopyOfBuilder object.
        return (CopyOfBuilder) super.question(question);
    }

    
    @Override
     public CopyOfBuilder title(@NonNull String title) {
        return (CopyOfBuilder) super.title(title);
    }

    
    @Override
     public CopyOfBuilder owner(@Nullable String owner) {
        return (CopyOfBuilder) super.owner(owner);
    }

    
    @Override
     public CopyOfBuilder updatedDate(@Nullable Temporal.DateTime updatedDate) {
        return (CopyOfBuilder) super.updatedDate(updatedDate);
    }

    
    @Override
     public CopyOfBuilder order(@Nullable Double order) {
        return (CopyOfBuilder) super.order(order);
    }

    
    @Override
     public CopyOfBuilder disabled(@Nullable Boolean disabled) {
        return (CopyOfBuilder) super.disabled(disabled);
    }

  }
  

  // TitleStep and QuestionStep each carry one required setter that leads to the next stage, and
  // BuildStep holds the optional setters together with build().
  public interface TitleStep {
    QuestionStep title(String title);
  }
  

  public interface QuestionStep {
    BuildStep question(Question question);
  }
  

  public interface BuildStep {
    Item build();
    BuildStep id(String id);
    BuildStep owner(String owner);
    BuildStep updatedDate(Temporal.DateTime updatedDate);
    BuildStep order(Double order);
    BuildStep disabled(Boolean disabled);
  }
  

  // Wraps an item's id string as a typed ModelIdentifier, with serialVersionUID fixing the
  // serialized form.
  public static class ItemIdentifier extends ModelIdentifier<Item> {
    private static final long serialVersionUID = 1L;
    public ItemIdentifier(String id) {
      super(id);
    }
  }
  
  // Assigns the values exactly as passed, without checks. Null handling is done only in the
  // builder's setters.
  private Item(String id, String owner, Temporal.DateTime updatedDate, String title, Question question, Double order, Boolean disabled) {
    this.id = id;
    this.owner = owner;
    this.updatedDate = updatedDate;
    this.title = title;
    this.question = question;
    this.order = order;
    this.disabled = disabled;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
  }
  
  public String getId() {
      return id;
  }
  
  public String getOwner() {
      return owner;
  }
  
  public Temporal.DateTime getUpdatedDate() {
      return updatedDate;
  }
  
  public String getTitle() {
      return title;
  }
  
  public Question getQuestion() {
      return question;
  }
  
  public Double getOrder() {
      return order;
  }
  
  public Boolean getDisabled() {
      return disabled;
  }

  public List<Draw> getDraws() {
    return draws;
  }
}
