package app.functions;

/**
 * Represents a function that accepts four arguments.
 */
public interface QuaternaryFunction extends kotlin.Function {
    /**
     * Four untyped positional parameters; argument order is not checked at compile time.
     */
    Object invoke(Object t1, Object t2, Object t3, Object t4);
}
