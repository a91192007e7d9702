/*
 * A kotlin.Function subtype with an empty body and no declared methods.
 */
package app.functions;

public interface RetryAction extends kotlin.Function {
}
