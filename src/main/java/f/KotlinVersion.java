/*
 * A version value made of three 8-bit components, packed into one int that drives ordering,
 * equality and hashing. A shared CURRENT constant is also provided.
 */
package f;

import kotlin.jvm.internal.Intrinsics;

/**
 * A version made of three components, each in the range 0..255.
 */
public final class KotlinVersion implements Comparable {
    /** Major component. */
    public final int major;
    /** Minor component. */
    public final int minor;
    /** Patch component. */
    public final int patch;
    /**
     * Built through the constructor, so it gets the same range check and packing as any other
     * instance.
     */
    public static final KotlinVersion CURRENT = new KotlinVersion(1, 4, 31);
    /** All three components packed into one int, used for ordering and equality. */
    public final int version;

    /**
     * For example, (1, 256, 0) throws with "Version components are out of range: 1.256.0".
     */
    public KotlinVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // Fields are assigned before this check, but an out-of-range value throws, so no instance
        // escapes with bad components.
        if (major < 0 || 255 < major || minor < 0 || 255 < minor || patch < 0 || 255 < patch) {
            throw new IllegalArgumentException("Version components are out of range: " + major + "." + minor + "." + patch);
        }
        // Each component fits in 8 bits, so packing preserves order. For example, 1.4.31 packs to
        // 65536 + 1024 + 31 = 66591.
        this.version = major << 16 | minor << 8 | patch;
    }

    /**
     * Returns a string representation of this version.
     */
    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }

    /**
     * Compares this object with the specified object for order. Returns zero if this object is equal
     * to the specified [other] object, a negative number if it's less than [other], or a positive number
     * if it's greater than [other].
     */
    @Override
    public int compareTo(Object that) {
        // Takes a raw Object: a non-KotlinVersion argument throws ClassCastException, and null is
        // rejected by the check below. Example: 1.4.31 against 1.5.0 gives 66591 - 66816 = -225.
        KotlinVersion other = (KotlinVersion) that;
        Intrinsics.checkNotNullParameter(other, "other");
        // version is at most 16777215, so this subtraction cannot overflow.
        return this.version - other.version;
    }

    @Override
    public int hashCode() {
        // The same packed int that equals compares, so equal versions always share a hash.
        return version;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else {
            // Anything that is not a KotlinVersion, null included, gives false.
            KotlinVersion otherVersion = other instanceof KotlinVersion ? (KotlinVersion) other : null;
            if (otherVersion != null) {
                // Equality uses only the packed value, which keeps it consistent with hashCode.
                result = this.version == otherVersion.version;
            } else {
                result = false;
            }
        }

        return result;
    }

}
