/*
 * Base type that supplies a time source, a random generator that defaults to Random.Default, and a
 * way to attach a suppressed exception. The suppressed link is made by calling
 * Throwable.addSuppressed through reflection, and the method is looked up once, when the nested
 * object is first used.
 */
package app.compat

import java.lang.reflect.Method
import kotlin.random.Random

public abstract class SuppressingRandomSource internal constructor() {
    public abstract fun timeSource(): kotlin.time.TimeSource

    public open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If no matching method was found, the null-checked call skips the invoke and nothing is
        // attached.
        SuppressedThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    public open fun newRandom(): Random = Random.Default

    private object SuppressedThrowableMethods {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            @Suppress("UNCHECKED_CAST")
            val throwableMethods = Throwable::class.java.methods as Array<Method>

            addSuppressedMethod = throwableMethods.firstOrNull {
                it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
            }

            getSuppressedMethod = throwableMethods.firstOrNull() {
                it.name == "getSuppressed"
            }
        }
    }
}
