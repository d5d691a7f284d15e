package c.e.b.y;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

/**
 * AutoValue generates value-based equals and hashCode, so equal pairs collapse in sets.
 */
@AutoValue
public abstract class f_2 {

    @Nonnull
    public abstract String a();

    @Nonnull
    public abstract String b();
}
