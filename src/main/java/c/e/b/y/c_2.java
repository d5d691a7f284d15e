package c.e.b.y;

/**
 * The value class of f_2 in the form AutoValue generates; no annotation processor runs, so it is
 * written here. Two instances are equal when both components are equal.
 */
final class c_2 extends f_2 {

    private final String a;
    private final String b;

    c_2(String a, String b) {
        if (a == null) {
            throw new NullPointerException("Null a");
        }
        this.a = a;
        if (b == null) {
            throw new NullPointerException("Null b");
        }
        this.b = b;
    }

    @Override
    public String a() {
        return a;
    }

    @Override
    public String b() {
        return b;
    }

    @Override
    public String toString() {
        return "f_2{a=" + a + ", b=" + b + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof f_2) {
            f_2 that = (f_2) o;
            return this.a.equals(that.a()) && this.b.equals(that.b());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= a.hashCode();
        h *= 1000003;
        h ^= b.hashCode();
        return h;
    }
}
