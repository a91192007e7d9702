/*
 * Creates a new android.util.CloseGuard on every call to newCloseGuard.
 */
package app.core;

import android.util.CloseGuard;

public abstract class CloseGuardFactory {

    public static CloseGuard newCloseGuard() {
        return new CloseGuard();
    }

}
