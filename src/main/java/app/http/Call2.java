package app.http;

import app.encoding.Timeout;

public interface Call2 extends Cloneable {
    void cancel();

    Response2 execute();

    boolean isCanceled();

    /**
     * Returns nothing; results can only come back through the given callback.
     */
    void enqueue(Callback2 callback);

    Request request();

    Timeout timeout();

    interface Factory {
        Call2 newCall(Request request);
    }
}
