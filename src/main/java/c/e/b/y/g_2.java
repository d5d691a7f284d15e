package c.e.b.y;

/**
 * b_2 passes the resolved Context here and uses the result as the version.
 */
public interface g_2<T> {
    /**
     * Maps the given object to a string.
     */
    String extract(T remoteContext);
}
