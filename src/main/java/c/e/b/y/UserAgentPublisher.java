package c.e.b.y;

/**
 * d_2 implements this, putting its own entries before the registry's.
 */
public interface UserAgentPublisher {
    /**
     * Description format: "component-name/version referenced-component-name/referenced-version"
     */
    String getUserAgent();
}
