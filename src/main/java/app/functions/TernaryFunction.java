package app.functions;

/**
 * Represents a function that accepts three arguments.
 */
public interface TernaryFunction extends kotlin.Function {
    /**
     * All three parameters are Object; swapping their order compiles without any error.
     */
    Object invoke(Object t1, Object t2, Object t3);
}
