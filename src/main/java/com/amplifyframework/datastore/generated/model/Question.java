/*
 * Question is an immutable model record: static QueryField constants name its fields for query
 * predicates, final fields are read through plain getters, and equals, hashCode and toString are
 * all built from the field values. New instances come only from builder(), which must receive
 * title through TitleStep before the BuildStep setters and build() become reachable. justId makes
 * a shell holding nothing but an id, and copyOfBuilder seeds a CopyOfBuilder with the current
 * values so a modified copy can be built. No constructor or builder in this file sets the two
 * HasMany lists or the createdAt and updatedAt timestamps.
 */
package com.amplifyframework.datastore.generated.model;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelIdentifier;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.HasMany;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import androidx.core.util.ObjectsCompat;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

/** This is an auto generated class representing the Question type in your schema. */
@ModelConfig(pluralName = "Questions", type = Model.Type.USER, version = 1, authRules = {
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "owner", identityClaim = "cognito:username", provider = "userPools", operations = { ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE, ModelOperation.READ })
})
public final class Question implements Model {
  // Each constant pairs the model name "Question" with a field name that matches a field declared
  // below, so renaming a field means renaming the string here too.
  public static final QueryField ID = QueryField.field("Question", "id");
  public static final QueryField OWNER = QueryField.field("Question", "owner");
  public static final QueryField SHARE_ID = QueryField.field("Question", "shareId");
  public static final QueryField SUBSCRIBER_PARENT_ID = QueryField.field("Question", "subscriberParentId");
  public static final QueryField NB_SUBSCRIBERS = QueryField.field("Question", "nbSubscribers");
  public static final QueryField UPDATED_DATE = QueryField.field("Question", "updatedDate");
  public static final QueryField TITLE = QueryField.field("Question", "title");
  public static final QueryField ORDER = QueryField.field("Question", "order");
  public static final QueryField FAIR = QueryField.field("Question", "fair");
  public static final QueryField DRAWS_DURATION = QueryField.field("Question", "drawsDuration");
  public static final QueryField LAST_SEEN_NB_SUBSCRIBERS = QueryField.field("Question", "lastSeenNbSubscribers");
  public static final QueryField SUBSCRIBER_ENABLE_NOTIFICATION = QueryField.field("Question", "subscriberEnableNotification");
  public static final QueryField SUBSCRIBER_LAST_SEEN_DATE = QueryField.field("Question", "subscriberLastSeenDate");
  // Required by the annotation; build() fills a random UUID when none was set, but justId passes
  // its argument through unchanged, so justId(null) yields a null id.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  // The auth rule on the class names "owner" as its ownerField, so this field name and that string
  // have to stay in step.
  private final @ModelField(targetType="String", isReadOnly = true) String owner;
  private final @ModelField(targetType="ID", isReadOnly = true) String shareId;
  private final @ModelField(targetType="ID", isReadOnly = true) String subscriberParentId;
  private final @ModelField(targetType="Int", isReadOnly = true) Integer nbSubscribers;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime updatedDate;
  // Required by the annotation; Builder.title rejects null, but justId leaves this field null.
  private final @ModelField(targetType="String", isRequired = true) String title;
  // Held as Double even though the schema type is Float.
  private final @ModelField(targetType="Float") Double order;
  private final @ModelField(targetType="Boolean") Boolean fair;
  private final @ModelField(targetType="Float") Double drawsDuration;
  private final @ModelField(targetType="Int") Integer lastSeenNbSubscribers;
  private final @ModelField(targetType="Boolean") Boolean subscriberEnableNotification;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime subscriberLastSeenDate;
  // These final lists are initialised to null and no constructor assigns them, so getItems and
  // getDrawBatchs return null for every instance created here; neither list takes part in equals,
  // hashCode or toString.
  private final @ModelField(targetType="Item") @HasMany(associatedWith = "question", type = Item.class) List<Item> items = null;
  private final @ModelField(targetType="DrawBatch") @HasMany(associatedWith = "question", type = DrawBatch.class) List<DrawBatch> drawBatchs = null;
  // Not final and not set by the constructor, so these start as null on instances built here, yet
  // both still take part in equals, hashCode and toString.
  private @ModelField(targetType="AWSDateTime", isReadOnly = true) Temporal.DateTime createdAt;
  private @ModelField(targetType="AWSDateTime", isReadOnly = true) Temporal.DateTime updatedAt;
  public String getId() {
      return id;
  }
  
  public String getOwner() {
      return owner;
  }
  
  public String getShareId() {
      return shareId;
  }
  
  public String getSubscriberParentId() {
      return subscriberParentId;
  }
  
  public Integer getNbSubscribers() {
      return nbSubscribers;
  }
  
  public Temporal.DateTime getUpdatedDate() {
      return updatedDate;
  }
  
  public String getTitle() {
      return title;
  }
  
  public Double getOrder() {
      return order;
  }
  
  public Boolean getFair() {
      return fair;
  }
  
  public Double getDrawsDuration() {
      return drawsDuration;
  }
  
  public Integer getLastSeenNbSubscribers() {
      return lastSeenNbSubscribers;
  }
  
  public Boolean getSubscriberEnableNotification() {
      return subscriberEnableNotification;
  }
  
  public Temporal.DateTime getSubscriberLastSeenDate() {
      return subscriberLastSeenDate;
  }
  
  public List<Item> getItems() {
      return items;
  }
  
  public List<DrawBatch> getDrawBatchs() {
      return drawBatchs;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
  }
  
  // Arguments are positional and must match the order used in build, justId and copyOfBuilder;
  // order and drawsDuration are both Double, and several parameters are String, so swapping two of
  // them still compiles but stores values in the wrong fields.
  private Question(String id, String owner, String shareId, String subscriberParentId, Integer nbSubscribers, Temporal.DateTime updatedDate, String title, Double order, Boolean fair, Double drawsDuration, Integer lastSeenNbSubscribers, Boolean subscriberEnableNotification, Temporal.DateTime subscriberLastSeenDate) {
    this.id = id;
    this.owner = owner;
    this.shareId = shareId;
    this.subscriberParentId = subscriberParentId;
    this.nbSubscribers = nbSubscribers;
    this.updatedDate = updatedDate;
    this.title = title;
    this.order = order;
    this.fair = fair;
    this.drawsDuration = drawsDuration;
    this.lastSeenNbSubscribers = lastSeenNbSubscribers;
    this.subscriberEnableNotification = subscriberEnableNotification;
    this.subscriberLastSeenDate = subscriberLastSeenDate;
  }
  
  // getClass is used rather than instanceof, so an object of any other class is never equal, even
  // a subclass.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      Question question = (Question) obj;
      // Compares the thirteen constructor fields plus createdAt and updatedAt with null-tolerant
      // checks; for example, two Questions with id "a" that differ only in title are not equal.
      return ObjectsCompat.equals(getId(), question.getId()) &&
              ObjectsCompat.equals(getOwner(), question.getOwner()) &&
              ObjectsCompat.equals(getShareId(), question.getShareId()) &&
              ObjectsCompat.equals(getSubscriberParentId(), question.getSubscriberParentId()) &&
              ObjectsCompat.equals(getNbSubscribers(), question.getNbSubscribers()) &&
              ObjectsCompat.equals(getUpdatedDate(), question.getUpdatedDate()) &&
              ObjectsCompat.equals(getTitle(), question.getTitle()) &&
              ObjectsCompat.equals(getOrder(), question.getOrder()) &&
              ObjectsCompat.equals(getFair(), question.getFair()) &&
              ObjectsCompat.equals(getDrawsDuration(), question.getDrawsDuration()) &&
              ObjectsCompat.equals(getLastSeenNbSubscribers(), question.getLastSeenNbSubscribers()) &&
              ObjectsCompat.equals(getSubscriberEnableNotification(), question.getSubscriberEnableNotification()) &&
              ObjectsCompat.equals(getSubscriberLastSeenDate(), question.getSubscriberLastSeenDate()) &&
              ObjectsCompat.equals(getCreatedAt(), question.getCreatedAt()) &&
              ObjectsCompat.equals(getUpdatedAt(), question.getUpdatedAt());
      }
   }
   
   // Appends every field that equals compares into one string and hashes it, so equal objects give
   // equal strings and equal hashes.
   @Override
   public int hashCode() {
      // A null field appends the text "null", so a null title and the title "null" give the same
      // string; such collisions are allowed because equals still tells them apart.
      return new StringBuilder()
        .append(getId())
        .append(getOwner())
        .append(getShareId())
        .append(getSubscriberParentId())
        .append(getNbSubscribers())
        .append(getUpdatedDate())
        .append(getTitle())
        .append(getOrder())
        .append(getFair())
        .append(getDrawsDuration())
        .append(getLastSeenNbSubscribers())
        .append(getSubscriberEnableNotification())
        .append(getSubscriberLastSeenDate())
        .append(getCreatedAt())
        .append(getUpdatedAt())
        .toString()
        .hashCode();
   }
   
   // Returns the raw id string without wrapping it in QuestionIdentifier.
   @Override
   @Deprecated
   public String resolveIdentifier() {
      return id;
   }
   
   // String.valueOf prints absent values as "null"; the two lists are left out of this text.
   @Override
   public String toString() {
    return new StringBuilder()
      .append("Question {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("owner=" + String.valueOf(getOwner()) + ", ")
      .append("shareId=" + String.valueOf(getShareId()) + ", ")
      .append("subscriberParentId=" + String.valueOf(getSubscriberParentId()) + ", ")
      .append("nbSubscribers=" + String.valueOf(getNbSubscribers()) + ", ")
      .append("updatedDate=" + String.valueOf(getUpdatedDate()) + ", ")
      .append("title=" + String.valueOf(getTitle()) + ", ")
      .append("order=" + String.valueOf(getOrder()) + ", ")
      .append("fair=" + String.valueOf(getFair()) + ", ")
      .append("drawsDuration=" + String.valueOf(getDrawsDuration()) + ", ")
      .append("lastSeenNbSubscribers=" + String.valueOf(getLastSeenNbSubscribers()) + ", ")
      .append("subscriberEnableNotification=" + String.valueOf(getSubscriberEnableNotification()) + ", ")
      .append("subscriberLastSeenDate=" + String.valueOf(getSubscriberLastSeenDate()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()))
      .append("}")
      .toString();
  }
  
  // Typed as TitleStep so that, through this entry point, title() has to be called before build()
  // can be reached.
  public static TitleStep builder() {
      return new Builder();
  }
  
  /**
   * Returns an instance of the object with only its ID populated.
   * @param id the id of the existing item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static Question justId(String id) {
    // Positional nulls stand for owner through subscriberLastSeenDate, which leaves title null
    // without passing the null check in Builder.title; calling copyOfBuilder on this result throws
    // NullPointerException from CopyOfBuilder's constructor.
    return new Question(
      id,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null
    );
  }
  
  // The current id is passed along, so build() on the copy keeps the same id instead of generating
  // a new one; createdAt and updatedAt are not carried over.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      owner,
      shareId,
      subscriberParentId,
      nbSubscribers,
      updatedDate,
      title,
      order,
      fair,
      drawsDuration,
      lastSeenNbSubscribers,
      subscriberEnableNotification,
      subscriberLastSeenDate);
  }
  // First stage of the builder: it offers only title, and title returns the stage that holds every
  // other setter and build.
  public interface TitleStep {
    BuildStep title(String title);
  }
  

  // title is not part of this interface, so code holding a BuildStep cannot change the title
  // again; CopyOfBuilder does expose it.
  public interface BuildStep {
    Question build();
    BuildStep id(String id);
    BuildStep owner(String owner);
    BuildStep shareId(String shareId);
    BuildStep subscriberParentId(String subscriberParentId);
    BuildStep nbSubscribers(Integer nbSubscribers);
    BuildStep updatedDate(Temporal.DateTime updatedDate);
    BuildStep order(Double order);
    BuildStep fair(Boolean fair);
    BuildStep drawsDuration(Double drawsDuration);
    BuildStep lastSeenNbSubscribers(Integer lastSeenNbSubscribers);
    BuildStep subscriberEnableNotification(Boolean subscriberEnableNotification);
    BuildStep subscriberLastSeenDate(Temporal.DateTime subscriberLastSeenDate);
  }
  

  // Holds mutable state: each setter overwrites its field and returns this, so when a field is set
  // twice the last value wins. The public no-argument constructor bypasses TitleStep, so build()
  // can run with title still null.
  public static class Builder implements TitleStep, BuildStep {
    private String id;
    private String owner;
    private String shareId;
    private String subscriberParentId;
    private Integer nbSubscribers;
    private Temporal.DateTime updatedDate;
    private String title;
    private Double order;
    private Boolean fair;
    private Double drawsDuration;
    private Integer lastSeenNbSubscribers;
    private Boolean subscriberEnableNotification;
    private Temporal.DateTime subscriberLastSeenDate;
    public Builder() {
      
    }
    
    /**
     * Used only by CopyOfBuilder to start from an existing Question's values.
     */
    private Builder(String id, String owner, String shareId, String subscriberParentId, Integer nbSubscribers, Temporal.DateTime updatedDate, String title, Double order, Boolean fair, Double drawsDuration, Integer lastSeenNbSubscribers, Boolean subscriberEnableNotification, Temporal.DateTime subscriberLastSeenDate) {
      this.id = id;
      this.owner = owner;
      this.shareId = shareId;
      this.subscriberParentId = subscriberParentId;
      this.nbSubscribers = nbSubscribers;
      this.updatedDate = updatedDate;
      this.title = title;
      this.order = order;
      this.fair = fair;
      this.drawsDuration = drawsDuration;
      this.lastSeenNbSubscribers = lastSeenNbSubscribers;
      this.subscriberEnableNotification = subscriberEnableNotification;
      this.subscriberLastSeenDate = subscriberLastSeenDate;
    }
    
    @Override
     public Question build() {
        // An explicit id is kept; otherwise a new random UUID string is used. The choice is made
        // on each call, so calling build() twice on a builder with no id gives two Questions with
        // different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        // Each call creates a new Question from the builder's current fields, so setting more
        // values after build() does not change Questions already built.
        return new Question(
          id,
          owner,
          shareId,
          subscriberParentId,
          nbSubscribers,
          updatedDate,
          title,
          order,
          fair,
          drawsDuration,
          lastSeenNbSubscribers,
          subscriberEnableNotification,
          subscriberLastSeenDate);
    }
    
    @Override
     public BuildStep title(String title) {
        // Throws NullPointerException before the assignment, so a rejected null leaves the
        // builder's previous title in place.
        Objects.requireNonNull(title);
        this.title = title;
        return this;
    }
    
    /** 
     * Sets the ID. If none is set, a random one is generated on build.
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    @Override
    public BuildStep id(String id) {
        // Passing null here clears any earlier id, so build() generates a random one again.
        this.id = id;
        return this;
    }
    
    @Override
     public BuildStep owner(String owner) {
        this.owner = owner;
        return this;
    }
    
    @Override
     public BuildStep shareId(String shareId) {
        this.shareId = shareId;
        return this;
    }
    
    @Override
     public BuildStep subscriberParentId(String subscriberParentId) {
        this.subscriberParentId = subscriberParentId;
        return this;
    }
    
    @Override
     public BuildStep nbSubscribers(Integer nbSubscribers) {
        this.nbSubscribers = nbSubscribers;
        return this;
    }
    
    @Override
     public BuildStep updatedDate(Temporal.DateTime updatedDate) {
        this.updatedDate = updatedDate;
        return this;
    }
    
    @Override
     public BuildStep order(Double order) {
        this.order = order;
        return this;
    }
    
    @Override
     public BuildStep fair(Boolean fair) {
        this.fair = fair;
        return this;
    }
    
    @Override
     public BuildStep drawsDuration(Double drawsDuration) {
        this.drawsDuration = drawsDuration;
        return this;
    }
    
    @Override
     public BuildStep lastSeenNbSubscribers(Integer lastSeenNbSubscribers) {
        this.lastSeenNbSubscribers = lastSeenNbSubscribers;
        return this;
    }
    
    @Override
     public BuildStep subscriberEnableNotification(Boolean subscriberEnableNotification) {
        this.subscriberEnableNotification = subscriberEnableNotification;
        return this;
    }
    
    @Override
     public BuildStep subscriberLastSeenDate(Temporal.DateTime subscriberLastSeenDate) {
        this.subscriberLastSeenDate = subscriberLastSeenDate;
        return this;
    }
  }
  

  // An inner class, so an instance comes from copyOfBuilder on an existing Question. Its overrides
  // narrow the return type so chained calls keep CopyOfBuilder; id is not overridden, so calling
  // id() changes the chain's type to BuildStep.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String owner, String shareId, String subscriberParentId, Integer nbSubscribers, Temporal.DateTime updatedDate, String title, Double order, Boolean fair, Double drawsDuration, Integer lastSeenNbSubscribers, Boolean subscriberEnableNotification, Temporal.DateTime subscriberLastSeenDate) {
      super(id, owner, shareId, subscriberParentId, nbSubscribers, updatedDate, title, order, fair, drawsDuration, lastSeenNbSubscribers, subscriberEnableNotification, subscriberLastSeenDate);
      // Runs after the fields are copied, so a source Question with a null title, such as one from
      // justId, makes the constructor throw.
      Objects.requireNonNull(title);
    }
    
    @Override
     public CopyOfBuilder title(String title) {
      // The cast always succeeds because the superclass setter returns this, which is this
      // CopyOfBuilder.
      return (CopyOfBuilder) super.title(title);
    }
    
    @Override
     public CopyOfBuilder owner(String owner) {
      return (CopyOfBuilder) super.owner(owner);
    }
    
    @Override
     public CopyOfBuilder shareId(String shareId) {
      return (CopyOfBuilder) super.shareId(shareId);
    }
    
    @Override
     public CopyOfBuilder subscriberParentId(String subscriberParentId) {
      return (CopyOfBuilder) super.subscriberParentId(subscriberParentId);
    }
    
    @Override
     public CopyOfBuilder nbSubscribers(Integer nbSubscribers) {
      return (CopyOfBuilder) super.nbSubscribers(nbSubscribers);
    }
    
    @Override
     public CopyOfBuilder updatedDate(Temporal.DateTime updatedDate) {
      return (CopyOfBuilder) super.updatedDate(updatedDate);
    }
    
    @Override
     public CopyOfBuilder order(Double order) {
      return (CopyOfBuilder) super.order(order);
    }
    
    @Override
     public CopyOfBuilder fair(Boolean fair) {
      return (CopyOfBuilder) super.fair(fair);
    }
    
    @Override
     public CopyOfBuilder drawsDuration(Double drawsDuration) {
      return (CopyOfBuilder) super.drawsDuration(drawsDuration);
    }
    
    @Override
     public CopyOfBuilder lastSeenNbSubscribers(Integer lastSeenNbSubscribers) {
      return (CopyOfBuilder) super.lastSeenNbSubscribers(lastSeenNbSubscribers);
    }
    
    @Override
     public CopyOfBuilder subscriberEnableNotification(Boolean subscriberEnableNotification) {
      return (CopyOfBuilder) super.subscriberEnableNotification(subscriberEnableNotification);
    }
    
    @Override
     public CopyOfBuilder subscriberLastSeenDate(Temporal.DateTime subscriberLastSeenDate) {
      return (CopyOfBuilder) super.subscriberLastSeenDate(subscriberLastSeenDate);
    }
  }
  

  // Wraps a Question's id in the framework's ModelIdentifier type.
  public static class QuestionIdentifier extends ModelIdentifier<Question> {
    /**
     * Fixed at 1 so serialized identifiers keep a stable version number while this class stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    public QuestionIdentifier(String id) {
      super(id);
    }
  }
  
}
