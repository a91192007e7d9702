/*
 * Declares an interceptor that produces a Response from a Chain, which exposes the request, the
 * call, the protocol and proceed().
 */
package app.http;

import okhttp3.Request;
import okhttp3.Response;

public interface Interceptor {
    Response intercept(Chain chain);

    interface Chain {
        Response proceed(Request request);

        ProtocolProvider protocol();

        Call2 call();

        Request request();
    }
}
