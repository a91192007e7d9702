/*
 * Sends description text to any Appendable, by default a fresh StringBuilder whose toString then
 * yields the collected text; describe renders one Describable into a string this way.
 */
package app.matchers.base;

import java.io.IOException;

public class AppendableDescription extends AbstractDescription {
    private final Appendable output;

    public AppendableDescription() {
        this(new StringBuilder());
    }

    @Override
    public String toString() {
        return output.toString();
    }

    /**
     * Delegates to describe and returns the same string.
     */
    public static String describeOf(Describable descriptible) {
        return AppendableDescription.describe(descriptible);
    }

    public static String describe(Describable descriptible) {
        return new AppendableDescription()
                .appendDescriptionOf(descriptible)
                .toString();
    }

    @Override
    protected void writeString(String str) {
        try {
            output.append(str);
        } catch (IOException e) {
            // Appendable.append may throw IOException, which the Description methods cannot
            // declare, so it is rethrown unchecked.
            throw new RuntimeException("Could not write description", e);
        }
    }

    @Override
    protected void writeChar(char c) {
        try {
            output.append(c);
        } catch (IOException e) {
            throw new RuntimeException("Could not write description", e);
        }
    }

    public AppendableDescription(Appendable output) {
        this.output = output;
    }
}
