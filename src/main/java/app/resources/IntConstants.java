package app.resources;

/**
 * Only 0, 4, 5 and 7 have names here; other values are left unnamed.
 */
public abstract class IntConstants {

    static {
        // The values are assigned in a static block rather than at their declarations, so they are
        // not compile-time constants. Other classes read them at run time instead of inlining
        // them, and none can label a switch case. Writing them before their declarations is legal
        // because Java allows a simple-name assignment, though not a read, ahead of a field's
        // declaration.
        MODE_NONE = 0;

        MODE_FOUR = 4;

        MODE_FIVE = 5;

        MODE_SEVEN = 7;
    }

    public static final int MODE_NONE;
    public static final int MODE_FOUR;
    public static final int MODE_FIVE;
    public static final int MODE_SEVEN;

}
