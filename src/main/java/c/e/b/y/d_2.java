/*
 * Publishes a user-agent string. The constructor formats the container's libraries once into
 * libraryUserAgent. getUserAgent then appends the entries the shared e_2 registry holds at call
 * time, reading that set while holding its lock.
 */
package c.e.b.y;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class d_2 implements UserAgentPublisher {

    public final String libraryUserAgent;
    public final e_2 registrar;

    public d_2(Set<LibraryVersion> libraries, e_2 registrar) {
        this.libraryUserAgent = toUserAgent(libraries);
        this.registrar = registrar;
    }

    /**
     * Joins entries as getLibraryName()/getVersion() separated by single spaces, in the set's
     * iteration order, with no trailing space: (x,1),(y,2) gives "x/1 y/2"; an empty set gives "".
     */
    public static String toUserAgent(Set<LibraryVersion> libraries) {
        StringBuilder joiner = new StringBuilder();
        Iterator<LibraryVersion> iterator = libraries.iterator();
        while (iterator.hasNext()) {
            LibraryVersion next = iterator.next();
            joiner.append(next.getLibraryName()).append('/').append(next.getVersion());
            if (iterator.hasNext()) {
                joiner.append(' ');
            }
        }
        return joiner.toString();
    }

    @Override
    public String getUserAgent() {
        Set<LibraryVersion> referencedLibraries;
        synchronized (registrar.libraryVersions) {
            referencedLibraries = Collections.unmodifiableSet(registrar.libraryVersions);
        }
        // With an empty registry the fixed string is returned unchanged, so no trailing space is
        // added.
        if (referencedLibraries.isEmpty()) {
            return libraryUserAgent;
        }
        Set<LibraryVersion> currentLibraries;
        synchronized (registrar.libraryVersions) {
            currentLibraries = Collections.unmodifiableSet(registrar.libraryVersions);
        }
        // Example: libraries {(x,1)} and registry {(y,2)} give "x/1 y/2"; registry entries follow
        // HashSet iteration order, which is not fixed.
        return libraryUserAgent + ' ' + toUserAgent(currentLibraries);
    }
}
