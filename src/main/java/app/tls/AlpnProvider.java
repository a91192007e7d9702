/*
 * Declares how to check for and configure TLS ALPN on an SSLSocket and read the protocol that was
 * selected.
 */
package app.tls;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface AlpnProvider {
    boolean isAlpnSupported(SSLSocket socket);
    String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException;
    boolean isAvailable();
    void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException;
}
