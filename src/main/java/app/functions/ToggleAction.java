package app.functions;

/**
 * Extends kotlin.Function with no members, fixing neither arguments nor result type.
 */
public interface ToggleAction extends kotlin.Function {
}
