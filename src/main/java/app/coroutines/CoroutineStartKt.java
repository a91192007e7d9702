/*
 * Starts a two-argument suspending function as a coroutine, or resumes a continuation with Unit,
 * handing the intercepted continuation and a successful Unit result to
 * kotlinx.coroutines.internal.h_2.b. A throwable raised while starting is reported to a
 * continuation as a failure and then rethrown to the caller.
 */
package app.coroutines;

import app.functions.BinaryFunction;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class CoroutineStartKt {

    public static final void startCoroutine(BinaryFunction binaryFunction, Object obj, Continuation continuation) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(binaryFunction, obj, continuation));
            Result.Companion companion = Result.Companion;
            kotlinx.coroutines.internal.h_2.b(intercepted, Result.constructor_impl(Unit.INSTANCE));
        } catch (Throwable th) {
            resumeWithException(continuation, th);
        }
    }

    /**
     * Completes the continuation with a failure that wraps th, then rethrows th unchecked through
     * sneakyThrow; the declared return value is never produced.
     */
    private static final void resumeWithException(Continuation continuation, Throwable th) {
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(th)));
        throw sneakyThrow(th);
    }

    /**
     * The first continuation is the one resumed with Unit, while any throwable raised on the way
     * is reported to the second.
     */
    public static final void resumeWithUnit(Continuation continuation, Continuation continuation2) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            kotlinx.coroutines.internal.h_2.b(intercepted, Result.constructor_impl(Unit.INSTANCE));
        } catch (Throwable th) {
            resumeWithException(continuation2, th);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
