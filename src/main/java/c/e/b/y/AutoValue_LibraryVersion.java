/*
 * Holds a library name and a version, both required to be non-null, and implements
 * LibraryVersion's getters, text form and value equality.
 */
package c.e.b.y;

/**
 * The value class of LibraryVersion in the form AutoValue generates; no annotation processor runs,
 * so it is written here. Two instances are equal when both components are equal.
 */
final class AutoValue_LibraryVersion extends LibraryVersion {

    private final String libraryName;
    private final String version;

    AutoValue_LibraryVersion(String libraryName, String version) {
        // Each argument is checked before its field is assigned. A null name throws before the
        // version is examined.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any LibraryVersion through its getters, not only against this class.
        if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return this.libraryName.equals(that.getLibraryName()) && this.version.equals(that.getVersion());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by a fixed constant and XORs each field's hash in turn, so (a, b) and (b, a)
        // usually hash differently. Overflow wraps silently.
        int h = 1;
        h *= 1000003;
        h ^= libraryName.hashCode();
        h *= 1000003;
        h ^= version.hashCode();
        return h;
    }
}
