/*
 * Iterates over any Java array through reflection. Array.getLength and Array.get let one class
 * handle int[], Object[] and the rest, boxing primitives as they are read.
 */
package app.matchers.util;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the elements of any array, primitive arrays included (boxed as they are read).
 */
public class ArrayIterator implements Iterator<Object> {
    private final Object array;
    private int index = 0;

    public ArrayIterator(Object array) {
        // Non-arrays are rejected here, before any iteration starts; a null argument throws
        // NullPointerException at this line instead.
        if (!array.getClass().isArray()) {
            throw new IllegalArgumentException("not an array");
        }
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < Array.getLength(array);
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return Array.get(array, index++);
    }
}
