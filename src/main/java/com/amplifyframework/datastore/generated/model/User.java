/*
 * Defines an immutable record of a user's language, email, update date, per-platform app versions
 * and purchases, built for the Amplify DataStore model framework. Instances come from a staged
 * builder that requires lang before build(), from justId(), which sets only the id, or from
 * copyOfBuilder(), which seeds a builder with the current values so chosen fields can change in a
 * new object. The static QueryField constants name each field for query predicates. equals,
 * hashCode and toString all read the same getters, including createdAt and updatedAt, which no
 * constructor here sets.
 */
package com.amplifyframework.datastore.generated.model;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelIdentifier;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import androidx.core.util.ObjectsCompat;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** Model class representing the User type in the schema. */
@SuppressWarnings("all")
@ModelConfig(pluralName = "Users", type = Model.Type.USER, version = 1, authRules = {
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "owner", identityClaim = "cognito:username", provider = "userPools", operations = { ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE, ModelOperation.READ })
})
public final class User implements Model {
  // Each constant pairs the model name "User" with a stored field name, and that name must match
  // the field as stored, for example "iOSAppVersion", not the getter spelling getIOsAppVersion.
  public static final QueryField ID = field("User", "id");
  public static final QueryField OWNER = field("User", "owner");
  public static final QueryField LANG = field("User", "lang");
  public static final QueryField EMAIL = field("User", "email");
  public static final QueryField UPDATED_DATE = field("User", "updatedDate");
  public static final QueryField I_OS_APP_VERSION = field("User", "iOSAppVersion");
  public static final QueryField ANDROID_APP_VERSION = field("User", "androidAppVersion");
  public static final QueryField PURCHASES = field("User", "purchases");
  // These fields are final and set once by the private constructor, so a User never changes after
  // creation; to alter a value, build a new object through copyOfBuilder().
  private final @ModelField(targetType="ID", isRequired = true) String id;
  // Read-only, and named as the ownerField in the class's auth rule, which ties create, update,
  // delete and read to the owner given by the cognito:username claim.
  private final @ModelField(targetType="String", isReadOnly = true) String owner;
  private final @ModelField(targetType="String", isRequired = true) String lang;
  private final @ModelField(targetType="String") String email;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime updatedDate;
  private final @ModelField(targetType="Int") Integer iOSAppVersion;
  private final @ModelField(targetType="Int") Integer androidAppVersion;
  private final @ModelField(targetType="Purchase") List<Purchase> purchases;
  // Unlike the fields above, these two are not final and the constructor never assigns them, so
  // every User created in this class starts with null here.
  private @ModelField(targetType="AWSDateTime", isReadOnly = true) Temporal.DateTime createdAt;
  private @ModelField(targetType="AWSDateTime", isReadOnly = true) Temporal.DateTime updatedAt;
  /** 
     * Identifier type for User models.
    */
  public static class UserIdentifier extends ModelIdentifier<User> {
    /**
     * A fixed serial version keeps serialized identifiers readable while the class shape stays the
     * same.
     */
    private static final long serialVersionUID = 1L;
    public UserIdentifier(String id) {
      super(id);
    }
  }
  
  // The only constructor. It stores the purchases list reference as passed, so later changes made
  // through the caller's reference show through getPurchases().
  private User(String id, String owner, String lang, String email, Temporal.DateTime updatedDate, Integer iOSAppVersion, Integer androidAppVersion, List<Purchase> purchases) {
    this.id = id;
    this.owner = owner;
    this.lang = lang;
    this.email = email;
    this.updatedDate = updatedDate;
    this.iOSAppVersion = iOSAppVersion;
    this.androidAppVersion = androidAppVersion;
    this.purchases = purchases;
  }
  
  /** 
   * Compares all fields, including createdAt and updatedAt.
   * For model identity use {@link #resolveIdentifier()} instead.
   * 
   * {@inheritDoc}
   */
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        // Null, or an object of any other runtime class, is unequal.
        return false;
      } else {
        User user = (User) obj;
        // ObjectsCompat.equals treats two nulls as equal. Two Users that share an id but differ
        // in, say, email are unequal here.
        return ObjectsCompat.equals(getId(), user.getId()) &&
                ObjectsCompat.equals(getOwner(), user.getOwner()) &&
                ObjectsCompat.equals(getLang(), user.getLang()) &&
                ObjectsCompat.equals(getEmail(), user.getEmail()) &&
                ObjectsCompat.equals(getUpdatedDate(), user.getUpdatedDate()) &&
                ObjectsCompat.equals(getIOsAppVersion(), user.getIOsAppVersion()) &&
                ObjectsCompat.equals(getAndroidAppVersion(), user.getAndroidAppVersion()) &&
                ObjectsCompat.equals(getPurchases(), user.getPurchases()) &&
                ObjectsCompat.equals(getCreatedAt(), user.getCreatedAt()) &&
                ObjectsCompat.equals(getUpdatedAt(), user.getUpdatedAt());
      }
  }
  
  /** 
   * Hashes the string form of all fields.
   * For model identity use {@link #resolveIdentifier()} instead.
   *
   * {@inheritDoc}
   */
  @Override
   public int hashCode() {
      // Appending null yields the text "null", so a null email and an email holding the string
      // "null" hash alike. Users that are equal under equals give the same text, provided each
      // field's toString agrees with its equals.
      return new StringBuilder()
        .append(getId())
        .append(getOwner())
        .append(getLang())
        .append(getEmail())
        .append(getUpdatedDate())
        .append(getIOsAppVersion())
        .append(getAndroidAppVersion())
        .append(getPurchases())
        .append(getCreatedAt())
        .append(getUpdatedAt())
        .toString()
        .hashCode();
   }
   
  // Returns the raw id string, not a UserIdentifier.
  @Override
  @Deprecated
  public String resolveIdentifier() {
    return id;
  } 
  
  @Override
   public String toString() {
      // String.valueOf prints null fields as "null", and every entry except updatedAt is followed
      // by ", ".
      return new StringBuilder()
        .append("User {")
        .append("id=" + String.valueOf(getId()) + ", ")
        .append("owner=" + String.valueOf(getOwner()) + ", ")
        .append("lang=" + String.valueOf(getLang()) + ", ")
        .append("email=" + String.valueOf(getEmail()) + ", ")
        .append("updatedDate=" + String.valueOf(getUpdatedDate()) + ", ")
        .append("iOSAppVersion=" + String.valueOf(getIOsAppVersion()) + ", ")
        .append("androidAppVersion=" + String.valueOf(getAndroidAppVersion()) + ", ")
        .append("purchases=" + String.valueOf(getPurchases()) + ", ")
        .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
        .append("updatedAt=" + String.valueOf(getUpdatedAt()))
        .append("}")
        .toString();
   }
  
  // The builder is typed as LangStep, so the only call available is lang(...). That call must come
  // before any optional setter or build().
  public static LangStep builder() {
      return new Builder();
  }
  
  /** 
   * Creates an object with only the id set; all other fields are null.
  */
  public static User justId(String id) {
    // Bypasses the builder, so lang is not checked and stays null, along with every field but id.
    // The id is stored even if it is null, with no UUID fallback.
    return new User(
      id,
      null,
      null,
      null,
      null,
      null,
      null,
      null
    );
  }
  
  // Passes the current field values to an inner builder bound to this instance. createdAt and
  // updatedAt are not carried over, so the built copy holds null for both.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      owner,
      lang,
      email,
      updatedDate,
      iOSAppVersion,
      androidAppVersion,
      purchases);
  }

  // First stage of the staged builder. Once lang is given, the returned BuildStep exposes the
  // optional setters and build().
  public interface LangStep {
    BuildStep lang(String lang);
  }
  

  // Each optional setter returns the same builder, so calls can chain in any order. Calling a
  // setter twice keeps the last value.
  public interface BuildStep {
    User build();
    BuildStep id(String id);
    BuildStep owner(String owner);
    BuildStep email(String email);
    BuildStep updatedDate(Temporal.DateTime updatedDate);
    BuildStep iOsAppVersion(Integer iOSAppVersion);
    BuildStep androidAppVersion(Integer androidAppVersion);
    BuildStep purchases(List<Purchase> purchases);
  }
  

  // A single mutable object implements both stages, and each setter writes its field and returns
  // this.
  public static class Builder implements LangStep, BuildStep {
    private String id;
    private String owner;
    private String lang;
    private String email;
    private Temporal.DateTime updatedDate;
    private Integer iOSAppVersion;
    private Integer androidAppVersion;
    private List<Purchase> purchases;
    public Builder() {
      
    }
    
    /**
     * Used only by CopyOfBuilder to start from an existing User's values.
     */
    private Builder(String id, String owner, String lang, String email, Temporal.DateTime updatedDate, Integer iOSAppVersion, Integer androidAppVersion, List<Purchase> purchases) {
      this.id = id;
      this.owner = owner;
      this.lang = lang;
      this.email = email;
      this.updatedDate = updatedDate;
      this.iOSAppVersion = iOSAppVersion;
      this.androidAppVersion = androidAppVersion;
      this.purchases = purchases;
    }
    
    @Override
     public User build() {
        // A null id is replaced by a random UUID, so two build() calls on one builder with no id
        // set give different ids. An id set through id(...) is kept unchanged.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new User(
          id,
          owner,
          lang,
          email,
          updatedDate,
          iOSAppVersion,
          androidAppVersion,
          purchases);
    }
    
    @Override
     public BuildStep lang(String lang) {
        // A null lang throws NullPointerException here, at the setter, rather than at build().
        Objects.requireNonNull(lang);
        this.lang = lang;
        return this;
    }
    
    @Override
     public BuildStep id(String id) {
        // Null is accepted here and leads build() to generate a UUID.
        this.id = id;
        return this;
    }
    
    @Override
     public BuildStep owner(String owner) {
        this.owner = owner;
        return this;
    }
    
    @Override
     public BuildStep email(String email) {
        this.email = email;
        return this;
    }
    
    @Override
     public BuildStep updatedDate(Temporal.DateTime updatedDate) {
        this.updatedDate = updatedDate;
        return this;
    }
    
    @Override
     public BuildStep iOsAppVersion(Integer iOSAppVersion) {
        this.iOSAppVersion = iOSAppVersion;
        return this;
    }
    
    @Override
     public BuildStep androidAppVersion(Integer androidAppVersion) {
        this.androidAppVersion = androidAppVersion;
        return this;
    }
    
    @Override
     public BuildStep purchases(List<Purchase> purchases) {
        this.purchases = purchases;
        return this;
    }
  }
  

  // An inner, non-static class, so each instance needs the User it was made from.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String owner, String lang, String email, Temporal.DateTime updatedDate, Integer iOSAppVersion, Integer androidAppVersion, List<Purchase> purchases) {
      // iOS app version is taken from the enclosing User instance
      super(id, owner, lang, email, updatedDate, User.this.iOSAppVersion, androidAppVersion, purchases);
      // This check runs after super, so copying a User made by justId, whose lang is null, throws
      // NullPointerException from copyOfBuilder().
      Objects.requireNonNull(lang);
    }
    
    @Override
     public CopyOfBuilder lang(String lang) {
      // The cast holds because each Builder setter returns this, which is this CopyOfBuilder, and
      // narrowing the return type keeps chained calls typed as CopyOfBuilder. id(...) is not
      // overridden, so calling it returns a plain BuildStep.
      return (CopyOfBuilder) super.lang(lang);
    }
    
    @Override
     public CopyOfBuilder owner(String owner) {
      return (CopyOfBuilder) super.owner(owner);
    }
    
    @Override
     public CopyOfBuilder email(String email) {
      return (CopyOfBuilder) super.email(email);
    }
    
    @Override
     public CopyOfBuilder updatedDate(Temporal.DateTime updatedDate) {
      return (CopyOfBuilder) super.updatedDate(updatedDate);
    }
    
    @Override
     public CopyOfBuilder iOsAppVersion(Integer iOSAppVersion) {
      return (CopyOfBuilder) super.iOsAppVersion(iOSAppVersion);
    }
    
    @Override
     public CopyOfBuilder androidAppVersion(Integer androidAppVersion) {
      return (CopyOfBuilder) super.androidAppVersion(androidAppVersion);
    }
    
    @Override
     public CopyOfBuilder purchases(List<Purchase> purchases) {
      return (CopyOfBuilder) super.purchases(purchases);
    }
  }
  
  public String getId() {
      return id;
  }
  
  public String getOwner() {
      return owner;
  }
  
  public String getLang() {
      return lang;
  }
  
  public String getEmail() {
      return email;
  }
  
  public Temporal.DateTime getUpdatedDate() {
      return updatedDate;
  }
  
  // The getter spells the platform "IOs", while the field and its QueryField name use "iOS".
  public Integer getIOsAppVersion() {
      return iOSAppVersion;
  }
  
  public Integer getAndroidAppVersion() {
      return androidAppVersion;
  }
  
  public List<Purchase> getPurchases() {
      return purchases;
  }
  
  // Null for every instance made by this class's constructor, because nothing here assigns it.
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
  }
  
}
