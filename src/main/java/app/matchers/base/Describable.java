/*
 * Lets an object write its own text into a Description.
 */
package app.matchers.base;

public interface Describable {
    void describeTo(Description description);
}
