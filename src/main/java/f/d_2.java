package f;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class d_2<A, B> implements Serializable {
    public final A c;
    public final B d;

    /**
     * Returns a string representation of the object.
     */
    @Override
    public String toString() {
        return "(" + c + ", " + d + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof d_2) {
            d_2 pair = (d_2) other;
            // Two pairs are equal only when both components match, and the order of the components
            // matters.
            if (Intrinsics.areEqual(this.c, pair.c) && Intrinsics.areEqual(this.d, pair.d)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a new pair.
     *
     * @param first The first value
     * @param second The second value
     */
    public d_2(A first, B second) {
        this.c = first;
        this.d = second;
    }

    @Override
    public int hashCode() {
        int result;
        // A null component contributes 0. For example, hashes 2 and 3 give 2 * 31 + 3 = 65, and
        // (null, null) gives 0.
        result = (this.c != null ? this.c.hashCode() : 0) * 31;
        result = result + (this.d != null ? this.d.hashCode() : 0);
        return result;
    }

}
