package app.functions;

/**
 * Represents a transformation of the item.
 */
public interface TransformAction extends kotlin.Function {
}
