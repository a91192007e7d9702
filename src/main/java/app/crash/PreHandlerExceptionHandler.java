/*
 * Passes exceptions that escape coroutines on to the platform's uncaught-exception pre-handler,
 * but only on API levels 26 and 27. findPreHandler looks up Thread's public static
 * getUncaughtExceptionPreHandler by reflection once and caches the result in _preHandler.
 * handleException calls that method to get the current handler, then gives it the current thread
 * and the exception.
 */
package app.crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds "this" until the lookup has run, then the found method or null
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        // Registering under CoroutineExceptionHandler.Key lets the coroutine context find this
        // element as its exception handler.
        super(CoroutineExceptionHandler.Key);
    }

    private Method findPreHandler() {
        Object cached = this._preHandler;
        // Any value other than the sentinel means the lookup has already run, including a cached
        // null for a missing method.
        if (cached != this) {
            return (Method) cached;
        }
        try {
            Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            int modifiers = method.getModifiers();
            // The method is invoked with a null receiver, so only a public static method is kept.
            if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers)) {
                method = null;
            }
            cached = method;
        } catch (Throwable unused) {
            cached = null;
        }
        // Two threads may both run the lookup; each finds the same result, and the volatile write
        // makes it visible to later readers.
        this._preHandler = cached;
        return (Method) cached;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // The pre-handler is only invoked on API 26 and 27
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
            return;
        }
        Method findPreHandler = findPreHandler();
        Object invoke;
        try {
            invoke = findPreHandler != null ? findPreHandler.invoke((Object) null, new Object[0]) : null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            // The Kotlin interface method declares no checked exceptions, so they go unchecked.
            throw new RuntimeException(e);
        }
        // Nothing is passed on when the lookup failed or the call returned something other than a
        // handler.
        Thread.UncaughtExceptionHandler handler = invoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) invoke : null;
        if (handler == null) {
            return;
        }
        handler.uncaughtException(Thread.currentThread(), exception);
    }
}
