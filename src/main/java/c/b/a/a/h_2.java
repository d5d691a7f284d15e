/*
 * Holds two public static int arrays, with one and four constant values.
 */
package c.b.a.a;

public final class h_2 {
    public static final int[] a = {
            2130903786
    };
    public static final int[] b = {
            2130903335, 2130903336, 2130903340, 2130903343
    };

}
