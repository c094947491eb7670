/*
 * An immutable DataStore model record for a batch of draws that is tied to one Question, with
 * owner-based access declared in its annotations. New instances come from a staged builder:
 * builder() exposes only date, then question, and only after both have been set can the optional
 * id, owner and fair be given and build() be called. copyOfBuilder() preloads a builder with an
 * existing instance's values so that selected fields can be changed. Equality, hashing and text
 * output all use the same seven fields, which include the createdAt and updatedAt timestamps.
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

/** This is an auto generated class representing the DrawBatch type in your schema. */
@ModelConfig(
    pluralName = "DrawBatches",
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
public final class DrawBatch implements Model {
  // These constants name the fields used to build query predicates. QUESTION refers to the
  // foreign-key name "questionDrawBatchsId", which is the same name the BelongsTo annotation on
  // question uses as its target, and not to a field called question.
  public static final QueryField ID = field("DrawBatch", "id");
  public static final QueryField OWNER = field("DrawBatch", "owner");
  public static final QueryField DATE = field("DrawBatch", "date");
  public static final QueryField FAIR = field("DrawBatch", "fair");
  public static final QueryField QUESTION = field("DrawBatch", "questionDrawBatchsId");
  // createdAt and updatedAt are not final, and no constructor or builder in this class assigns
  // them, so they stay null on instances made here. They are still compared in equals and included
  // in hashCode and toString.
  @ModelField(isReadOnly = true, targetType="AWSDateTime")
  private Temporal.DateTime createdAt;
  @ModelField(isReadOnly = true, targetType="AWSDateTime")
  private Temporal.DateTime updatedAt;
  // draws is final and initialized to null, and nothing in this class assigns it anywhere else.
  // getDraws therefore returns null for instances created through this class's own constructors.
  @HasMany(associatedWith = "drawBatch", type = Draw.class)
  @ModelField(targetType="Draw")
  private final List<Draw> draws = null;
  @ModelField(isRequired = true, targetType="ID")
  private final String id;
  @ModelField(isReadOnly = true, targetType="String")
  private final String owner;
  @ModelField(isRequired = true, targetType="AWSDateTime")
  private final Temporal.DateTime date;
  @ModelField(targetType="Boolean")
  private final Boolean fair;
  @BelongsTo(targetName = "questionDrawBatchsId", targetNames = "questionDrawBatchsId", type = Question.class)
  @ModelField(isRequired = true, targetType="Question")
  private final Question question;
  @Override
  @Deprecated
   public String resolveIdentifier() {
    // Returns the raw id string as the identifier.
    return id;
  }
  
  /**
   * Use the static method {@link #builder()} to instantiate an instance of DrawBatch.
   */
  public static DateStep builder() {
      // The returned Builder is typed as DateStep, so a caller can reach question and then build
      // only by calling date first.
      return new Builder();
  }
  
  /**
   * Creates an instance of DrawBatch with only the id set; all other fields are null.
   * 
   * @param id id
   * @return mother DrawBatch instance
   */
  public static DrawBatch justId(String id) {
    // Passes null for owner, date, fair and question, which skips the builder's null checks. The
    // result lacks the required date and question, so calling copyOfBuilder on it throws
    // NullPointerException in the CopyOfBuilder constructor.
    return new DrawBatch(
      id,
      null,
      null,
      null,
      null
    );
  }
  
  /**
   * Get an instance of {@link CopyOfBuilder} to build a new {@link DrawBatch} instance,
   * inheriting the attribute values of this one except the override supplied to the builder.
   * @return an instance of a copy builder 
   */
  public CopyOfBuilder copyOfBuilder() {
    // Only the five constructor fields are passed, so the copy built from this builder has null
    // createdAt and updatedAt. The existing id is preloaded, which means build() reuses it instead
    // of generating a new one.
    return new CopyOfBuilder(id,
      owner,
      date,
      fair,
      question);
  }
  @Override
   public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if(obj == null || getClass() != obj.getClass()) {
      return false;
    } else {
      DrawBatch drawBatch = (DrawBatch) obj;
      // Each comparison goes through ObjectsCompat.equals, which is null-safe, so two fields that
      // are both null count as equal. draws is not compared, while createdAt and updatedAt are.
      return ObjectsCompat.equals(getId(), drawBatch.getId()) &&
              ObjectsCompat.equals(getOwner(), drawBatch.getOwner()) &&
              ObjectsCompat.equals(getDate(), drawBatch.getDate()) &&
              ObjectsCompat.equals(getFair(), drawBatch.getFair()) &&
              ObjectsCompat.equals(getQuestion(), drawBatch.getQuestion()) &&
              ObjectsCompat.equals(getCreatedAt(), drawBatch.getCreatedAt()) &&
              ObjectsCompat.equals(getUpdatedAt(), drawBatch.getUpdatedAt());
      }
  }
  
  @Override
   public int hashCode() {
    // The hash is taken from the concatenated text of the seven fields, with a null field appended
    // as "null". For example, an id of "a" with every other field null hashes the string
    // "anullnullnullnullnullnull". Equal instances produce the same text, so they get the same
    // hash.
    return new StringBuilder()
      .append(getId())
      .append(getOwner())
      .append(getDate())
      .append(getFair())
      .append(getQuestion())
      .append(getCreatedAt())
      .append(getUpdatedAt())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    return new StringBuilder()
      .append("DrawBatch {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("owner=" + String.valueOf(getOwner()) + ", ")
      .append("date=" + String.valueOf(getDate()) + ", ")
      .append("fair=" + String.valueOf(getFair()) + ", ")
      .append("question=" + String.valueOf(getQuestion()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()))
      .append("}")
      .toString();
  }
  
  // A single Builder object implements every step interface, and each setter returns this, so the
  // staged order is enforced only by the interface type a caller holds. Code that calls new
  // Builder() directly can call build() without a date or question.
  public static class Builder implements DateStep, QuestionStep, BuildStep {
    private String id;
    private String owner;
    private Temporal.DateTime date;
    private Boolean fair;
    private Question question;
    public Builder() {
      
    }
    
    /**
     * This constructor is reached only through CopyOfBuilder, which uses it to preload the builder
     * with an existing instance's values.
     */
    private Builder(String id, String owner, Temporal.DateTime date, Boolean fair, Question question) {
      this.id = id;
      this.owner = owner;
      this.date = date;
      this.fair = fair;
      this.question = question;
    }
    
    @Override
     public DrawBatch build() {
        // If no id was set, build() generates a random UUID string, so two build() calls without
        // an id produce different ids. An id that was set, such as "x", is kept as is.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new DrawBatch(
          id,
          owner,
          date,
          fair,
          question);
    }
    
    @Override
     public QuestionStep date(@NonNull Temporal.DateTime date) {
        // The null check throws before the field is assigned, so a call that fails leaves the
        // builder's previous date unchanged.
        Objects.requireNonNull(date);
        this.date = date;
        return this;
    }
    
    @Override
     public BuildStep question(@NonNull Question question) {
        Objects.requireNonNull(question);
        this.question = question;
        return this;
    }
    
    @Override
     public BuildStep id(@Nullable String id) {
        // A null id is accepted here and means build() will generate a UUID.
        this.id = id;
        return this;
    }
    
    @Override
     public BuildStep owner(@Nullable String owner) {
        this.owner = owner;
        return this;
    }
    
    @Override
     public BuildStep fair(@Nullable Boolean fair) {
        this.fair = fair;
        return this;
    }
  }
  

  // CopyOfBuilder is an inner, non-static class with a private constructor, so copyOfBuilder() on
  // an existing DrawBatch is the only way to obtain one.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String owner, Temporal.DateTime date, Boolean fair, Question question) {
      super(id, owner, date, fair, question);
      // These checks run after super() has copied the values in, and they reject a source instance
      // whose date or question is null, such as one made with justId.
      Objects.requireNonNull(date);
      Objects.requireNonNull(question);
    }

    
    @Override
     public CopyOfBuilder date(@NonNull Temporal.DateTime date) {
        // The cast succeeds because super.date returns this, and this is the same CopyOfBuilder
        // object.
        return (CopyOfBuilder) super.date(date);
    }

    
    @Override
     public CopyOfBuilder question(@NonNull Question question) {
        return (CopyOfBuilder) super.question(question);
    }

    
    @Override
     public CopyOfBuilder owner(@Nullable String owner) {
        return (CopyOfBuilder) super.owner(owner);
    }

    
    @Override
     public CopyOfBuilder fair(@Nullable Boolean fair) {
        return (CopyOfBuilder) super.fair(fair);
    }

  }
  

  // DateStep and QuestionStep each expose one required setter, and that setter returns the next
  // stage in the chain.
  public interface DateStep {
    QuestionStep date(Temporal.DateTime date);
  }
  

  public interface QuestionStep {
    BuildStep question(Question question);
  }
  

  public interface BuildStep {
    DrawBatch build();
    BuildStep id(String id);
    BuildStep owner(String owner);
    BuildStep fair(Boolean fair);
  }
  

  // Wraps the id string as a typed ModelIdentifier for DrawBatch. serialVersionUID fixes the
  // serialized form of this class.
  public static class DrawBatchIdentifier extends ModelIdentifier<DrawBatch> {
    private static final long serialVersionUID = 1L;
    public DrawBatchIdentifier(String id) {
      super(id);
    }
  }
  
  // Stores the arguments as given without any checks, because validation happens only in the
  // builder's step methods.
  private DrawBatch(String id, String owner, Temporal.DateTime date, Boolean fair, Question question) {
    this.id = id;
    this.owner = owner;
    this.date = date;
    this.fair = fair;
    this.question = question;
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
  
  public Temporal.DateTime getDate() {
      return date;
  }
  
  public Boolean getFair() {
      return fair;
  }
  
  public Question getQuestion() {
      return question;
  }

  public List<Draw> getDraws() {
    return draws;
  }
}
