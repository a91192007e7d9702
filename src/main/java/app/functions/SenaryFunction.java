package app.functions;

/**
 * Represents a function that accepts six arguments.
 */
public interface SenaryFunction extends kotlin.Function {
    /**
     * Six Object parameters; any argument order compiles, so callers must match positions.
     */
    Object invoke(Object t1, Object t2, Object t3, Object t4, Object t5, Object t6);
}
