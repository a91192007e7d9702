package app.resources;

/**
 * The binding ids (BR) of the data-binding classes. Only 0, 4, 5 and 7 have names here; other values
 * are left unnamed.
 */
public abstract class IntConstants {

    // Compile-time constants, so the binding classes can label switch cases with them.
    public static final int MODE_NONE = 0;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FIVE = 5;
    public static final int MODE_SEVEN = 7;

    /** BR._all: every variable of a binding. */
    public static final int ALL = MODE_NONE;
    /** BR.message: the message variable of the message rows and their status line. */
    public static final int MESSAGE_ITEM = MODE_FIVE;
    public static final int MESSAGE_STATUS = MODE_FIVE;

}
