/*
 * Adds no members to kotlin.Function, serving purely as a named type.
 */
package app.functions;

public interface ErrorAction extends kotlin.Function {
}
