/*
 * Value pair of a version name and number with field-wise equality and matching hashCode.
 */
package app.sync;

import kotlin.jvm.internal.Intrinsics;

public final class AppVersion {
    public final String versionName;
    public final long versionNumber;

    public AppVersion(String versionName, long versionNumber) {
        this.versionName = versionName;
        this.versionNumber = versionNumber;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppVersion)) {
            return false;
        }
        AppVersion appVersion = (AppVersion) obj;
        return Intrinsics.areEqual(this.versionName, appVersion.versionName) && this.versionNumber == appVersion.versionNumber;
    }

    public final int hashCode() {
        // Combines 31 times the name hash with the same folding Long.hashCode uses: name "a" (hash
        // 97) and number 5 give 97 * 31 + 5 = 3012. versionName must be non-null here, though
        // equals accepts null names.
        int hashCode = this.versionName.hashCode() * 31;
        long j = this.versionNumber;
        return hashCode + ((int) (j ^ (j >>> 32)));
    }

    public final String toString() {
        return "AppVersion(versionName=" + this.versionName + ", versionNumber=" + this.versionNumber + ")";
    }
}
