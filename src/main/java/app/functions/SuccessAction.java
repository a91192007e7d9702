/*
 * Empty marker extending kotlin.Function; it fixes no call signature.
 */
package app.functions;

public interface SuccessAction extends kotlin.Function {
}
