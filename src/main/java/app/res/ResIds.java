/*
 * Holds four integer resource ids in one shared public array.
 */
package app.res;

// Resource ids
public final class ResIds {
    public static final int[] ids = new int[]{
            2130903207,
            2130903208,
            2130903209,
            2130903210
    };
}
