package app.functions;

/**
 * Represents a function that accepts one argument.
 */
public interface UnaryFunction extends kotlin.Function {
    /**
     * Argument and result are untyped Object; nothing here restricts either one.
     */
    Object invoke(Object arg0);
}
