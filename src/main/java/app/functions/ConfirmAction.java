package app.functions;

/**
 * Represents an event when some operation, waiting
 * for a user interactions, was confirmed.
 */
public interface ConfirmAction extends kotlin.Function {
}
