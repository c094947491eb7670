package app.image;

public final class CacheConfig {
    public final CachePolicy policy;
    public final kj.i_2 limit;

    public CacheConfig(int maxSizeMb, CachePolicy policy) {
        this.policy = policy;
        // Reads the static field so that its class is initialized first.
        int initialized = kj.j_2.a;
        this.limit = new kj.i_2(maxSizeMb, 0);
    }

    /**
     * Every CacheConfig equals every other, whatever its policy or limit. hashCode agrees by
     * hashing the class alone.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof CacheConfig;
    }

    @Override
    public int hashCode() {
        return CacheConfig.class.hashCode();
    }
}
