/*
 * Chainable sink for text, nested Describable objects and formatted values.
 */
package app.matchers.base;

public interface Description {
    Description appendText(String text);

    Description appendDescriptionOf(Describable value);

    Description appendValue(Object value);

}
