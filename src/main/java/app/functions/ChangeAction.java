package app.functions;

/**
 * Represents an event when an object is changed.
 */
public interface ChangeAction extends kotlin.Function {
}
