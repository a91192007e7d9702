/*
 * Holds a shared Sentinel singleton, whose private constructor keeps creation inside Sentinels,
 * and an empty Sentinels placeholder.
 */
package app.http;

public interface Sentinels {
    Sentinel sentinel = Sentinel.instance;
    Sentinels placeholder = new Sentinels() {
    };

    final class Sentinel {
        static final Sentinel instance = new Sentinel();

        private Sentinel() {
        }
    }
}
