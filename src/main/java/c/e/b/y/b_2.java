package c.e.b.y;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Captures the library name and the version extractor once; each resolution pairs them.
 */
public final class b_2 implements ComponentFactory {

    public final String libraryName;
    public final g_2 extractor;

    public b_2(String libraryName, g_2 extractor) {
        this.libraryName = libraryName;
        this.extractor = extractor;
    }

    @Override
    public final Object create(ComponentContainer container) {
        Context remoteContext = (Context) container.get(Context.class);
        // The extractor turns the resolved Context into the version string paired with the name.
        String remoteContextVersion = extractor.extract(remoteContext);
        return new AutoValue_LibraryVersion(libraryName, remoteContextVersion);
    }
}
