/*
 * Marker interface extending kotlin.Function that declares no methods of its own.
 */
package app.functions;

public interface CompletionAction extends kotlin.Function {
}
