/*
 * Holds a shared constant capping attempts at five.
 */
package app.constants;

public abstract class Defaults {
    public static final int MAX_ATTEMPTS = 5;
}
