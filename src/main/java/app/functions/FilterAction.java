/*
 * kotlin.Function has no invoke method, and this interface adds none either.
 */
package app.functions;

public interface FilterAction extends kotlin.Function {
}
