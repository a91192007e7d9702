/*
 * Declares a setter and getter pair for storing and reading a Context.
 */
package app.core;

import android.content.Context;

public interface ContextHolder {
    void setContext(Context context);

    Context getContext();
}
