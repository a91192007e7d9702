package app.functions;

/**
 * Represents and event when an item is selected.
 */
public interface SelectAction extends kotlin.Function {
}
