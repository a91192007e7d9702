/*
 * Declares a cancellable, cloneable call on an OkHttp Request, run by execute() or
 * enqueue(Callback2), with a factory for new calls.
 */
package app.http;

import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

public interface Call2 extends Cloneable {
    void cancel();

    Response execute();

    boolean isCanceled();

    void enqueue(Callback2 callback);

    Request request();

    Timeout timeout();

    interface Factory {
        Call2 newCall(Request request);
    }
}
