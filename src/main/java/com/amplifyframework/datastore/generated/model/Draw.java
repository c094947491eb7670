/*
 * Represents one Draw record of the DataStore schema: an immutable value with an id, an owner, a
 * date and the Item and DrawBatch it belongs to, restricted by owner auth rules on the userPools
 * provider. New instances come from a staged builder whose interfaces require date, then item,
 * then drawBatch before build(), with id and owner optional. build() fills a missing id with a
 * random UUID. copyOfBuilder() loads an existing Draw's values into a CopyOfBuilder to make
 * changed copies. The QueryField constants name the columns used in query predicates.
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
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;
import java.util.UUID;

/** This is an auto generated class representing the Draw type in your schema. */
@ModelConfig(
    pluralName = "Draws",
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
public final class Draw implements Model {
  // Each constant pairs the model name "Draw" with a column name for building query predicates.
  public static final QueryField ID = field("Draw", "id");
  public static final QueryField OWNER = field("Draw", "owner");
  public static final QueryField DATE = field("Draw", "date");
  // Queries on the parent item and draw batch use the foreign-key columns "itemDrawsId" and
  // "drawBatchDrawsId", the names paired with the draws lists of Item and DrawBatch.
  public static final QueryField ITEM = field("Draw", "itemDrawsId");
  public static final QueryField DRAW_BATCH = field("Draw", "drawBatchDrawsId");
  // No code in this class assigns createdAt or updatedAt, yet equals, hashCode and toString
  // include both.
  @ModelField(isReadOnly = true, targetType="AWSDateTime")
  private Temporal.DateTime createdAt;
  @ModelField(isReadOnly = true, targetType="AWSDateTime")
  private Temporal.DateTime updatedAt;
  @ModelField(isRequired = true, targetType="ID")
  private final String id;
  // Marked read-only in the schema, but the builder still accepts a null or given owner.
  @ModelField(isReadOnly = true, targetType="String")
  private final String owner;
  @ModelField(isRequired = true, targetType="AWSDateTime")
  private final Temporal.DateTime date;
  // The parent Item is linked through the itemDrawsId key, the same name the ITEM query field
  // uses.
  @BelongsTo(targetName = "itemDrawsId", targetNames = "itemDrawsId", type = Item.class)
  @ModelField(isRequired = true, targetType="Item")
  private final Item item;
  @BelongsTo(targetName = "drawBatchDrawsId", targetNames = "drawBatchDrawsId", type = DrawBatch.class)
  @ModelField(isRequired = true, targetType="DrawBatch")
  private final DrawBatch drawBatch;
  @Override
  @Deprecated
   public String resolveIdentifier() {
    return id;
  }
  
  /**
   * Use the static method {@link #builder()} to instantiate an instance of Draw.
   */
  public static DateStep builder() {
      // The return type is DateStep, so the compiler only offers date() first, and build() becomes
      // reachable only after item() and drawBatch().
      return new Builder();
  }
  
  /**
   * Creates an instance of Draw with only the id set; all other fields are null.
   * 
   * @param id id
   * @return mother Draw instance
   */
  public static Draw justId(String id) {
    // Calls the constructor directly, so none of the builder's null checks apply.
    return new Draw(
      id,
      null,
      null,
      null,
      null
    );
  }
  
  /**
   * Get an instance of {@link CopyOfBuilder} to build a new {@link Draw} instance,
   * inheriting the attribute values of this one except the override supplied to the builder.
   * @return an instance of a copy builder 
   */
  public CopyOfBuilder copyOfBuilder() {
    // Passes the current values to CopyOfBuilder, whose constructor throws NullPointerException if
    // date, item or drawBatch is null. Copying a Draw made by justId therefore throws.
    return new CopyOfBuilder(id,
      owner,
      date,
      item,
      drawBatch);
  }
  @Override
   public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if(obj == null || getClass() != obj.getClass()) {
      return false;
    } else {
      Draw draw = (Draw) obj;
      // All seven getters must match, so two Draws with the same id but different updatedAt values
      // are unequal. Item and DrawBatch are compared through their own equals.
      return ObjectsCompat.equals(getId(), draw.getId()) &&
              ObjectsCompat.equals(getOwner(), draw.getOwner()) &&
              ObjectsCompat.equals(getDate(), draw.getDate()) &&
              ObjectsCompat.equals(getItem(), draw.getItem()) &&
              ObjectsCompat.equals(getDrawBatch(), draw.getDrawBatch()) &&
              ObjectsCompat.equals(getCreatedAt(), draw.getCreatedAt()) &&
              ObjectsCompat.equals(getUpdatedAt(), draw.getUpdatedAt());
      }
  }
  
  @Override
   public int hashCode() {
    // Joins each field's string form, with null written as "null", and hashes the resulting
    // string. Item and DrawBatch contribute through their toString.
    return new StringBuilder()
      .append(getId())
      .append(getOwner())
      .append(getDate())
      .append(getItem())
      .append(getDrawBatch())
      .append(getCreatedAt())
      .append(getUpdatedAt())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    return new StringBuilder()
      .append("Draw {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("owner=" + String.valueOf(getOwner()) + ", ")
      .append("date=" + String.valueOf(getDate()) + ", ")
      .append("item=" + String.valueOf(getItem()) + ", ")
      .append("drawBatch=" + String.valueOf(getDrawBatch()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()))
      .append("}")
      .toString();
  }
  
  // One object implements every step interface, so each setter returns this, typed as the next
  // step.
  public static class Builder implements DateStep, ItemStep, DrawBatchStep, BuildStep {
    private String id;
    private String owner;
    private Temporal.DateTime date;
    private Item item;
    private DrawBatch drawBatch;
    public Builder() {
      
    }
    
    /**
     * Used only by CopyOfBuilder to start from an existing Draw's values.
     */
    private Builder(String id, String owner, Temporal.DateTime date, Item item, DrawBatch drawBatch) {
      this.id = id;
      this.owner = owner;
      this.date = date;
      this.item = item;
      this.drawBatch = drawBatch;
    }
    
    @Override
     public Draw build() {
        // Without an id, every call makes a new one, so calling build() twice on the same builder
        // yields two Draws with different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new Draw(
          id,
          owner,
          date,
          item,
          drawBatch);
    }
    
    @Override
     public ItemStep date(@NonNull Temporal.DateTime date) {
        // Throws NullPointerException before the field changes, leaving the builder as it was.
        Objects.requireNonNull(date);
        this.date = date;
        return this;
    }
    
    @Override
     public DrawBatchStep item(@NonNull Item item) {
        Objects.requireNonNull(item);
        this.item = item;
        return this;
    }
    
    @Override
     public BuildStep drawBatch(@NonNull DrawBatch drawBatch) {
        Objects.requireNonNull(drawBatch);
        this.drawBatch = drawBatch;
        return this;
    }
    
    @Override
     public BuildStep id(@Nullable String id) {
        // Passing null here makes build() generate a UUID.
        this.id = id;
        return this;
    }
    
    @Override
     public BuildStep owner(@Nullable String owner) {
        this.owner = owner;
        return this;
    }
  }
  

  // Only copyOfBuilder can create this class, since its constructor is private. id() is not
  // overridden, so calling it returns a BuildStep rather than a CopyOfBuilder.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String owner, Temporal.DateTime date, Item item, DrawBatch drawBatch) {
      super(id, owner, date, item, drawBatch);
      // Runs after the fields are copied, so a missing required value fails at the moment of
      // copying rather than at build().
      Objects.requireNonNull(date);
      Objects.requireNonNull(item);
      Objects.requireNonNull(drawBatch);
    }

    
    @Override
     public CopyOfBuilder date(@NonNull Temporal.DateTime date) {
        // The cast holds because the inherited setter returns this.
        return (CopyOfBuilder) super.date(date);
    }

    
    @Override
     public CopyOfBuilder item(@NonNull Item item) {
        return (CopyOfBuilder) super.item(item);
    }

    
    @Override
     public CopyOfBuilder drawBatch(@NonNull DrawBatch drawBatch) {
        return (CopyOfBuilder) super.drawBatch(drawBatch);
    }

    
    @Override
     public CopyOfBuilder owner(@Nullable String owner) {
        return (CopyOfBuilder) super.owner(owner);
    }

  }
  

  // Each step interface exposes only the next required setter, which fixes the order date, item,
  // drawBatch.
  public interface DateStep {
    ItemStep date(Temporal.DateTime date);
  }
  

  public interface ItemStep {
    DrawBatchStep item(Item item);
  }
  

  public interface DrawBatchStep {
    BuildStep drawBatch(DrawBatch drawBatch);
  }
  

  // id and owner may be set any number of times, in any order, before build().
  public interface BuildStep {
    Draw build();
    BuildStep id(String id);
    BuildStep owner(String owner);
  }
  

  // Wraps the single id as the identifier of a Draw.
  public static class DrawIdentifier extends ModelIdentifier<Draw> {
    private static final long serialVersionUID = 1L;
    public DrawIdentifier(String id) {
      super(id);
    }
  }
  
  // Performs no checks. The builder's setters and CopyOfBuilder's constructor are the only places
  // that require non-null values.
  private Draw(String id, String owner, Temporal.DateTime date, Item item, DrawBatch drawBatch) {
    this.id = id;
    this.owner = owner;
    this.date = date;
    this.item = item;
    this.drawBatch = drawBatch;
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
  
  public Item getItem() {
      return item;
  }
  
  public DrawBatch getDrawBatch() {
      return drawBatch;
  }
}
