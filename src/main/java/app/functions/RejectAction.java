package app.functions;

/**
 * Represents an event when some operation, waiting
 * for a user interactions, was rejected.
 */
public interface RejectAction extends kotlin.Function {
}
