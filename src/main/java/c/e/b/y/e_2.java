/*
 * A shared registry of LibraryVersion entries; d_2 reads the set while holding the set's own lock.
 */
package c.e.b.y;

import java.util.HashSet;
import java.util.Set;

public class e_2 {

    public static volatile e_2 INSTANCE;

    public final Set<LibraryVersion> libraryVersions = new HashSet<>();
}
