package app.functions;

/**
 * Represents a function that accepts two arguments.
 */
public interface BinaryFunction extends kotlin.Function {
    /**
     * Parameters are positional and untyped, so swapped arguments still compile.
     */
    Object invoke(Object t, Object t2);
}
