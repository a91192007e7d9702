package viewmodel

/**
 * A simple class that can store [AutoCloseable] values with a string tag.
 * When the store is cleared, it will call [AutoCloseable.close] for each of its values.
 *
 * Use it if you need to store some closeable resource, which already provides an implementation of
 * [AutoCloseable], and which needs to be closed when the store is cleared.
 */
class CloseableStore {
    // LinkedHashMap keeps a deterministic order
    private val keyToCloseable: MutableMap<String, AutoCloseable> = linkedMapOf()
    /**
     * Read only by clear, which closes these after the keyed values and then empties the set.
     */
    private val closeableSet: MutableSet<AutoCloseable> = linkedSetOf()
    private val lock = Any()

    /**
     * Volatile so a clear on one thread is seen by addCloseable on another without taking the
     * lock.
     */
    @Volatile
    private var isClosed = false

    /**
     * Add [AutoCloseable] value with a [key].
     *
     * If a store already has a value with such key, then previous value will be closed.
     *
     * If [clear] has been already called, then [closeable] will be closed immediately.
     */
    fun addCloseable(key: String, closeable: AutoCloseable) {
        // After clear the value is closed at once and never stored.
        if (isClosed) {
            closeWithRuntimeException(closeable)
            return
        }
        val oldCloseable = synchronized(lock) {
            keyToCloseable.put(key, closeable)
        }
        // The value replaced under the same key is closed outside the lock.
        closeWithRuntimeException(oldCloseable)
    }

    /**
     * Clear the store. Once called, it will close all closeable objects.
     *
     * Calling this method twice or more will have no effect.
     */
    fun clear() {
        if (isClosed) {
            // These checks and assignment are first two operations that are performed - this also
            // allows to have re-entrance into this method.
            return
        }
        isClosed = true
        synchronized(lock) {
            for (closeable in keyToCloseable.values) {
                closeWithRuntimeException(closeable)
            }
            for (closeable in closeableSet) {
                closeWithRuntimeException(closeable)
            }
            closeableSet.clear()
        }
    }

    /**
     * Return [AutoCloseable] value associated with a [key], or `null` if there is none.
     */
    fun getCloseable(key: String): AutoCloseable? {
        synchronized(lock) {
            return keyToCloseable[key]
        }
    }

    /**
     * A null value is ignored; any exception from close is rethrown wrapped in RuntimeException.
     */
    private fun closeWithRuntimeException(closeable: AutoCloseable?) {
        if (closeable is AutoCloseable) {
            try {
                closeable.close()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
