/*
 * Marks a matcher type that can describe itself, adding no methods.
 */
package app.matchers.base;

public interface DescribingMatcher extends Describable {
}
