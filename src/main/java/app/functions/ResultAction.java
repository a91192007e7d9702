package app.functions;

/**
 * Represents an event when some operation is returning any result.
 */
public interface ResultAction extends kotlin.Function {
}
