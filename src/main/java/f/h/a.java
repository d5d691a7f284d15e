package f.h;

import app.util.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public class a {
    /**
     * Populates and returns the [destination] mutable map with key-value pairs
     * provided by the given [pairs].
     */
    public static final <K, V, M extends Map<? super K, ? super V>> M toMap(Iterable<? extends Pair<? extends K, ? extends V>> pairs, M destination) {
        Intrinsics.checkNotNullParameter(pairs, "$this$toMap");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(destination, "$this$putAll");
        Intrinsics.checkNotNullParameter(pairs, "pairs");
        // Pairs are put in iteration order, so a later pair with an equal key replaces an earlier
        // one. Empty input leaves destination unchanged.
        for (Pair<? extends K, ? extends V> pair : pairs) {
            destination.put(pair.first, pair.second);
        }
        // Returns the same map that was passed in, not a copy.
        return destination;
    }
}
