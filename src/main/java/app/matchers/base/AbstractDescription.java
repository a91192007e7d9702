/*
 * Turns values and Describable objects into readable text by routing every piece through the two
 * abstract write methods, which subclasses point at a real output. appendValue picks a format by
 * runtime type: null as the word null, strings and characters in double quotes with escapes,
 * Short, Long and Float inside angle brackets with a type suffix, arrays as a bracketed list, and
 * anything else inside plain angle brackets. Each public append method returns this so calls can
 * be chained.
 */
package app.matchers.base;

import java.util.Iterator;

import app.matchers.util.ArrayIterator;
import app.matchers.util.IteratorWrapper;

public abstract class AbstractDescription implements Description {

    /**
     * The separator is written only between elements, so three elements a, b, c give "[a, b, c]"
     * and an empty iterator gives "[]"; each element is cast to Describable and written through
     * its own describeTo.
     */
    private Description appendList(String start, String separator, String end, Iterator<?> i) {
        boolean separate = false;

        writeString(start);
        while (i.hasNext()) {
            if (separate) {
                writeString(separator);
            }
            appendDescriptionOf((Describable) i.next());
            separate = true;
        }
        writeString(end);

        return this;
    }

    private Description appendIteratorList(String start, String separator, String end, Iterator<?> iterator) {
        return appendList(start, separator, end, new IteratorWrapper(iterator));
    }

    private String safeToString(Object item) {
        try {
            return String.valueOf(item);
        } catch (Exception e) {
            // If toString throws, the class name and hex hash code are used instead, so one bad
            // value does not abort the whole description.
            return item.getClass().getName() + "@" + Integer.toHexString(item.hashCode());
        }
    }

    @Override
    public Description appendText(String text) {
        writeString(text);
        return this;
    }

    @Override
    public Description appendDescriptionOf(Describable value) {
        value.describeTo(this);
        return this;
    }

    @Override
    public Description appendValue(Object value) {
        if (value == null) {
            writeString("null");
        } else if (value instanceof String) {
            appendQuotedString((String) value);
        } else if (value instanceof Character) {
            writeChar('"');
            appendEscapedChar((Character) value);
            writeChar('"');
        } else if (value instanceof Short) {
            writeChar('<');
            writeString(safeToString(value));
            writeString("s>");
        } else if (value instanceof Long) {
            writeChar('<');
            writeString(safeToString(value));
            writeString("L>");
        } else if (value instanceof Float) {
            writeChar('<');
            writeString(safeToString(value));
            writeString("F>");
        } else if (value.getClass().isArray()) {
            appendIteratorList("[", ", ", "]", new ArrayIterator(value));
        } else {
            writeChar('<');
            writeString(safeToString(value));
            writeChar('>');
        }

        return this;
    }

    private void appendQuotedString(String s) {
        writeChar('"');
        for (int i = 0; i < s.length(); i++) {
            appendEscapedChar(s.charAt(i));
        }
        writeChar('"');
    }

    /**
     * Only double quote, tab, carriage return and newline are escaped; every other character,
     * backslash included, is written as is.
     */
    private void appendEscapedChar(char c) {
        switch (c) {
            case '"':
                writeString("\\\"");
                break;
            case '\t':
                writeString("\\t");
                break;
            case '\r':
                writeString("\\r");
                break;
            case '\n':
                writeString("\\n");
                break;
            default:
                writeChar(c);
                break;
        }
    }

    protected abstract void writeString(String str);

    protected abstract void writeChar(char c);
}
