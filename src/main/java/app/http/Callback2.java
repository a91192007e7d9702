/*
 * Receives the outcome of Call2.enqueue: an IOException on failure, or the Response.
 */
package app.http;

import java.io.IOException;

import okhttp3.Response;

public interface Callback2 {
    void onFailure(Call2 call, IOException e);

    void onResponse(Call2 call, Response response);
}
