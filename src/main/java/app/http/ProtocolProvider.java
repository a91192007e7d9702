/*
 * Supplies an OkHttp Protocol value through its single method.
 */
package app.http;

import okhttp3.Protocol;

public interface ProtocolProvider {
    Protocol protocol();
}
