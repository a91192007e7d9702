/*
 * Gives matchers a default mismatch text of "was " plus the formatted value, such as "was <5L>"
 * for a Long, and a toString built from describeTo.
 */
package app.matchers.base;

public abstract class AbstractMatcher implements DescribingMatcher {
    @Deprecated
    public final void _dont_implement_Matcher___instead_extend_BaseMatcher_() {
    }

    public void describeMismatch(Object item, Description mismatchDescription) {
        mismatchDescription.appendText("was ").appendValue(item);
    }

    @Override
    public String toString() {
        return AppendableDescription.describe(this);
    }
}
