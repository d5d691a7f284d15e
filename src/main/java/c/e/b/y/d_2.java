package c.e.b.y;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class d_2 implements h_2 {

    public final String a;
    public final e_2 b;

    public d_2(Set<f_2> libraries, e_2 registry) {
        // The joined string is built once here, so later changes to the given set are not
        // reflected.
        this.a = b(libraries);
        this.b = registry;
    }

    /**
     * Joins entries as a()/b() separated by single spaces, in the set's iteration order, with no
     * trailing space: (x,1),(y,2) gives "x/1 y/2"; an empty set gives "".
     */
    public static String b(Set<f_2> libraries) {
        StringBuilder joiner = new StringBuilder();
        Iterator<f_2> iterator = libraries.iterator();
        while (iterator.hasNext()) {
            f_2 next = iterator.next();
            joiner.append(next.a()).append('/').append(next.b());
            if (iterator.hasNext()) {
                joiner.append(' ');
            }
        }
        return joiner.toString();
    }

    @Override
    public String a() {
        Set<f_2> referencedLibraries;
        synchronized (b.a) {
            referencedLibraries = Collections.unmodifiableSet(b.a);
        }
        // With no registry entries, the result is only the fixed part, with no trailing space.
        if (referencedLibraries.isEmpty()) {
            return a;
        }
        Set<f_2> currentLibraries;
        synchronized (b.a) {
            currentLibraries = Collections.unmodifiableSet(b.a);
        }
        return a + ' ' + b(currentLibraries);
    }
}
