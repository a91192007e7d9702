package app.functions;

/**
 * Represents a function that accepts five arguments.
 */
public interface QuinaryFunction extends kotlin.Function {
    /**
     * Five untyped parameters; the compiler cannot catch arguments passed in wrong order.
     */
    Object invoke(Object t1, Object t2, Object t3, Object t4, Object t5);
}
