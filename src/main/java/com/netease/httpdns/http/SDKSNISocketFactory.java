/*
 * An SSLSocketFactory that wraps the platform default factory and changes one thing: when TLS is
 * layered over an already connected socket, the host passed down is the one given to the
 * constructor instead of the caller's. The cipher-suite queries and the other createSocket
 * overloads pass straight through to the default factory.
 */
package com.netease.httpdns.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS to a DNS server reached by IP: the handshake names the given host (SNI), as the
 * certificate expects.
 */
public class SDKSNISocketFactory extends SSLSocketFactory {
    private final String mHost;
    /**
     * Taken once per instance from HttpsURLConnection's default factory.
     */
    private final SSLSocketFactory mDelegate = HttpsURLConnection.getDefaultSSLSocketFactory();

    public SDKSNISocketFactory(String host) {
        mHost = host;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mDelegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mDelegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // The caller's host is dropped. If the socket was opened to an IP literal and this factory
        // was built with a domain name, the delegate gets the domain name, so the TLS handshake
        // names that domain.
        return mDelegate.createSocket(socket, mHost, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return mDelegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return mDelegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return mDelegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return mDelegate.createSocket(address, port, localAddress, localPort);
    }
}
