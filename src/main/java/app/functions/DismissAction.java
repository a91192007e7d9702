package app.functions;

/**
 * Represents an event when some operation, waiting
 * for a user interactions, was dismissed.
 */
public interface DismissAction extends kotlin.Function {
}
