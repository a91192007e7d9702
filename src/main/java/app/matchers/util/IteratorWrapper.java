package app.matchers.util;

import java.util.Iterator;

import app.matchers.base.Describable;

/**
 * Yields each value of the wrapped iterator as a Describable that describes itself as that value.
 */
public class IteratorWrapper implements Iterator<Describable> {
    private final Iterator<?> values;

    public IteratorWrapper(Iterator<?> values) {
        this.values = values;
    }

    @Override
    public boolean hasNext() {
        return values.hasNext();
    }

    @Override
    public Describable next() {
        Object value = values.next();
        return description -> description.appendValue(value);
    }
}
