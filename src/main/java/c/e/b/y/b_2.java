package c.e.b.y;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Captures the component name and the provider once; each resolution pairs them.
 */
public final class b_2 implements ComponentFactory {

    public final String a;
    public final g_2 b;

    public b_2(String componentName, g_2 provider) {
        this.a = componentName;
        this.b = provider;
    }

    @Override
    public final Object create(ComponentContainer container) {
        Context remoteContext = (Context) container.get(Context.class);
        // The provider turns the resolved Context into the version string paired with the name.
        String remoteContextVersion = b.a(remoteContext);
        return new c_2(a, remoteContextVersion);
    }
}
