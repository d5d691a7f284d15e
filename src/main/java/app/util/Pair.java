/*
 * An immutable, serializable pair of two values. Equality, hash and text form all depend on both
 * components, in order.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Pair<A, B> implements Serializable {
    /**
     * The fields are final, but the objects they point to can still change, and that changes
     * equals and hashCode.
     */
    public final A first;
    public final B second;

    /**
     * Returns a string representation of the object.
     */
    @Override
    public String toString() {
        // A null component prints as "null", giving for example "(1, null)".
        return "(" + first + ", " + second + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The raw type check ignores type parameters, so pairs declared with different generic
        // types are equal when their components are equal. Intrinsics.areEqual treats two nulls as
        // equal.
        if (other instanceof Pair) {
            Pair pair = (Pair) other;
            // Two pairs are equal only when both components match, and the order of the components
            // matters.
            if (Intrinsics.areEqual(this.first, pair.first) && Intrinsics.areEqual(this.second, pair.second)) {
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
    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int hashCode() {
        int result;
        // A null component contributes 0. For example, hashes 2 and 3 give 2 * 31 + 3 = 65, and
        // (null, null) gives 0.
        result = (this.first != null ? this.first.hashCode() : 0) * 31;
        result = result + (this.second != null ? this.second.hashCode() : 0);
        return result;
    }

}
