/*
 * An immutable value record for a purchase, holding an id, a product id, a creation time, a state
 * string and an optional expiration time. Unlike the model classes, it implements no interface and
 * has no annotations. Its staged builder forces id, productId, createdDate and state to be set in
 * that order, each of them non-null, before expirationDate can be set and build() called.
 * copyOfBuilder() preloads those values so that a changed copy can be made. Equality and hashing
 * cover all five fields, and the class defines no toString.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amplifyframework.core.model.temporal.Temporal;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

/**
 * Represents the Purchase type in your schema.
 */
public final class Purchase {
    /**
     * All five fields are final and set only in the private constructor, so a Purchase does not
     * change after it is built.
     */
    private final String id;
    private final String productId;
    private final Temporal.DateTime createdDate;
    private final String state;
    private final Temporal.DateTime expirationDate;
    
    /**
     * Use this builder to construct a Purchase instance.
     */
    public static IdStep builder() {
        // The returned Builder is typed as IdStep, so id must be given first, followed by
        // productId, createdDate and state.
        return new Builder();
    }
    
    /**
     * Stores the arguments unchecked. The non-null rules live in the builder's setters and in the
     * CopyOfBuilder constructor.
     */
    private Purchase(String id, String productId, Temporal.DateTime createdDate, String state, Temporal.DateTime expirationDate) {
        this.id = id;
        this.productId = productId;
        this.createdDate = createdDate;
        this.state = state;
        this.expirationDate = expirationDate;
    }
    
    public CopyOfBuilder copyOfBuilder() {
        // Passes the current five values, and the CopyOfBuilder constructor then re-checks the
        // four required ones.
        return new CopyOfBuilder(id, productId, createdDate, state, expirationDate);
    }
    public String getId() {
        return id;
    }
    
    public String getProductId() {
        return productId;
    }
    
    public Temporal.DateTime getCreatedDate() {
        return createdDate;
    }
    
    public String getState() {
        return state;
    }
    
    public Temporal.DateTime getExpirationDate() {
        return expirationDate;
    }
    
    public interface IdStep {
        /**
         * The parameter here is named name, but it is the value that the implementation stores as
         * id.
         */
        ProductIdStep id(String name);
    }
    
    
    public interface ProductIdStep {
        CreatedDateStep productId(String productId);
    }
    
    
    public interface CreatedDateStep {
        StateStep createdDate(Temporal.DateTime createdDate);
    }
    
    
    public interface StateStep {
        BuildStep state(String state);
    }
    
    
    public interface BuildStep {
        Purchase build();
        BuildStep expirationDate(Temporal.DateTime expirationDate);
    }
    
    
    /**
     * A single object implements all five step interfaces and each setter returns this, so the
     * step order holds only through the interface types that builder() hands out.
     */
    public static class Builder implements IdStep, ProductIdStep, CreatedDateStep, StateStep, BuildStep {
        private String id;
        private String productId;
        private Temporal.DateTime createdDate;
        private String state;
        private Temporal.DateTime expirationDate;
        public Builder() {
            
        }
        
        private Builder(String id, String productId, Temporal.DateTime createdDate, String state, Temporal.DateTime expirationDate) {
            this.id = id;
            this.productId = productId;
            this.createdDate = createdDate;
            this.state = state;
            this.expirationDate = expirationDate;
        }
        
        @Override
        public Purchase build() {
            
            // No id is generated here, unlike the model builders, so a Builder created directly
            // with new and built without calling id produces a Purchase whose id is null.
            return new Purchase(id,
            productId,
            createdDate,
            state,
            expirationDate);
        }
        
        @Override
        public ProductIdStep id(@NonNull String id) {
            // Each required setter throws NullPointerException before assigning, so a rejected
            // value leaves the earlier one in place. Empty strings pass, because only null is
            // checked.
            Objects.requireNonNull(id);
            this.id = id;
            return this;
        }
        
        @Override
        public CreatedDateStep productId(@NonNull String productId) {
            Objects.requireNonNull(productId);
            this.productId = productId;
            return this;
        }
        
        @Override
        public StateStep createdDate(@NonNull Temporal.DateTime createdDate) {
            Objects.requireNonNull(createdDate);
            this.createdDate = createdDate;
            return this;
        }
        
        @Override
        public BuildStep state(@NonNull String state) {
            Objects.requireNonNull(state);
            this.state = state;
            return this;
        }
        
        @Override
        public BuildStep expirationDate(@Nullable Temporal.DateTime expirationDate) {
            // expirationDate is the only optional value, and null is stored as given.
            this.expirationDate = expirationDate;
            return this;
        }
    }
    
    
    /**
     * CopyOfBuilder is a non-static inner class with a private constructor, so it is obtained only
     * through copyOfBuilder() on an existing Purchase. Each override casts the inherited setter's
     * result, which is this same object, back to CopyOfBuilder so that chained calls keep the copy
     * type.
     */
    public final class CopyOfBuilder extends Builder {
        private CopyOfBuilder(String id, String productId, Temporal.DateTime createdDate, String state, Temporal.DateTime expirationDate) {
            super(id, productId, createdDate, state, expirationDate);
            // These run after the values are copied in, so the constructor rejects a source
            // Purchase in which id, productId, createdDate or state is null.
            Objects.requireNonNull(id);
            Objects.requireNonNull(productId);
            Objects.requireNonNull(createdDate);
            Objects.requireNonNull(state);
        }
        
        @Override
        public CopyOfBuilder id(@NonNull String id) {
            return (CopyOfBuilder) super.id(id);
        }
        
        @Override
        public CopyOfBuilder productId(@NonNull String productId) {
            return (CopyOfBuilder) super.productId(productId);
        }
        
        @Override
        public CopyOfBuilder createdDate(@NonNull Temporal.DateTime createdDate) {
            return (CopyOfBuilder) super.createdDate(createdDate);
        }
        
        @Override
        public CopyOfBuilder state(@NonNull String state) {
            return (CopyOfBuilder) super.state(state);
        }
        
        @Override
        public CopyOfBuilder expirationDate(@Nullable Temporal.DateTime expirationDate) {
            return (CopyOfBuilder) super.expirationDate(expirationDate);
        }
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        
        Purchase purchase = (Purchase) obj;
        // Compares all five fields with null-safe equality, so a Purchase without an
        // expirationDate equals another Purchase only if that one also lacks an expirationDate.
        return ObjectsCompat.equals(getId(), purchase.getId()) &&
                ObjectsCompat.equals(getProductId(), purchase.getProductId()) &&
                ObjectsCompat.equals(getCreatedDate(), purchase.getCreatedDate()) &&
                ObjectsCompat.equals(getState(), purchase.getState()) &&
                ObjectsCompat.equals(getExpirationDate(), purchase.getExpirationDate());
    }
    
    @Override
    public int hashCode() {
        // Hashes the concatenated text of the five fields, with null written as "null". Equal
        // purchases give identical text and therefore identical hashes.
        return new StringBuilder()
                .append(getId())
                .append(getProductId())
                .append(getCreatedDate())
                .append(getState())
                .append(getExpirationDate())
                .toString()
                .hashCode();
    }
    
}
