/*
 * A component factory for the user-agent publisher. It collects every LibraryVersion registered in
 * the container and pairs the set with one process-wide e_2 registry, which is created on first
 * use.
 */
package c.e.b.y;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class a implements ComponentFactory {

    public static final a INSTANCE = new a();

    @Override
    public final Object create(ComponentContainer container) {
        Set<LibraryVersion> libraries = container.setOf(LibraryVersion.class);
        // lazily created shared registry, double-checked locking
        e_2 registry = e_2.INSTANCE;
        if (registry == null) {
            synchronized (e_2.class) {
                // Reading again under the lock stops two threads that both saw null from each
                // creating a registry.
                registry = e_2.INSTANCE;
                if (registry == null) {
                    registry = new e_2();
                    e_2.INSTANCE = registry;
                }
            }
        }
        return new d_2(libraries, registry);
    }
}
