package app.functions;

/**
 * Represents an event when some result was received.
 */
public interface ReceiveAction extends kotlin.Function {
}
