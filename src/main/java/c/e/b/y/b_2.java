package c.e.b.y;

import android.content.Context;

import c.e.b.p.d0;
import c.e.b.p.n;
import c.e.b.p.o;

/**
 * Captures the component name and the provider once; each resolution pairs them.
 */
public final class b_2 implements o {

    public final String a;
    public final g_2 b;

    public b_2(String componentName, g_2 provider) {
        this.a = componentName;
        this.b = provider;
    }

    @Override
    public final Object a(n resolver) {
        d0 container = (d0) resolver;
        Context remoteContext = (Context) container.a(Context.class);
        // The provider turns the resolved Context into the version string paired with the name.
        String remoteContextVersion = b.a(remoteContext);
        return new c_2(a, remoteContextVersion);
    }
}
