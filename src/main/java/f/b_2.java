package f;

import kotlin.jvm.internal.Intrinsics;

/**
 * A version made of three components, each in the range 0..255.
 */
public final class b_2 implements Comparable {
    /** Major component. */
    public final int d;
    /** Minor component. */
    public final int e;
    /** Patch component. */
    public final int f_4;
    public static final b_2 g = new b_2(1, 4, 31);
    /** All three components packed into one int, used for ordering and equality. */
    public final int c;

    public b_2(int major, int minor, int patch) {
        this.d = major;
        this.e = minor;
        this.f_4 = patch;
        // Fields are assigned before this check, but an out-of-range value throws, so no instance
        // escapes with bad components.
        if (major < 0 || 255 < major || minor < 0 || 255 < minor || patch < 0 || 255 < patch) {
            throw new IllegalArgumentException("Version components are out of range: " + major + "." + minor + "." + patch);
        }
        // Each component fits in 8 bits, so packing preserves order. For example, 1.4.31 packs to
        // 65536 + 1024 + 31 = 66591.
        this.c = major << 16 | minor << 8 | patch;
    }

    /**
     * Returns a string representation of this version.
     */
    @Override
    public String toString() {
        return d + "." + e + "." + f_4;
    }

    /**
     * Compares this object with the specified object for order. Returns zero if this object is equal
     * to the specified [other] object, a negative number if it's less than [other], or a positive number
     * if it's greater than [other].
     */
    @Override
    public int compareTo(Object that) {
        b_2 other = (b_2) that;
        Intrinsics.checkNotNullParameter(other, "other");
        // c is at most 16777215, so this subtraction cannot overflow.
        return this.c - other.c;
    }

    @Override
    public int hashCode() {
        return c;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else {
            b_2 version = other instanceof b_2 ? (b_2) other : null;
            if (version != null) {
                // Equality uses only the packed value, which keeps it consistent with hashCode.
                result = this.c == version.c;
            } else {
                result = false;
            }
        }

        return result;
    }

}
