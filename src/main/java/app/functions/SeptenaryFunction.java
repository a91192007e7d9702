package app.functions;

/**
 * Represents a function that accepts seven arguments.
 */
public interface SeptenaryFunction extends kotlin.Function {
    /**
     * Seven untyped positional parameters, with an Object result that needs casting.
     */
    Object invoke(Object t1, Object t2, Object t3, Object t4, Object t5, Object t6, Object t7);
}
