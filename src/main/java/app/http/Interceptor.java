package app.http;

public interface Interceptor {
    Response2 intercept(Chain chain);

    interface Chain {
        Response2 proceed(Request request);

        /**
         * Returns a provider, not the Protocol itself; call protocol() on it.
         */
        ProtocolProvider protocol();

        Call2 call();

        Request request();
    }
}
