package app.functions;

/**
 * Represents an event when some operation, waiting
 * for a user interactions, was canceled.
 */
public interface CancelAction extends kotlin.Function {
}
