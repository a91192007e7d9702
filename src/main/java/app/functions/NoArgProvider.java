package app.functions;

/**
 * Represents a factory that creates and returns a result.
 */
public interface NoArgProvider extends kotlin.Function {
    /**
     * The result is typed as Object, so any narrower use needs a cast.
     */
    Object invoke();
}
