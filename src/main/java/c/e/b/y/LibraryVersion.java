/*
 * Abstract value type for a library name and version, implemented by AutoValue_LibraryVersion.
 * Both getters are declared non-null.
 */
package c.e.b.y;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

/**
 * AutoValue generates value-based equals and hashCode, so equal pairs collapse in sets.
 */
@AutoValue
public abstract class LibraryVersion {

    @Nonnull
    public abstract String getLibraryName();

    @Nonnull
    public abstract String getVersion();
}
