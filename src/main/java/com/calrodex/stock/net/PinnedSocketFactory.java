/*
 * Socket factory for the API client's HTTPS that builds every socket from its own TLS context.
 * That context's only trust manager is a SecureTrustManager given this factory.
 */
package com.calrodex.stock.net;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * SSL sockets for the API client whose trust manager accepts only the server keys that
 * SecureTrustManager knows.
 */
class PinnedSocketFactory extends org.apache.http.conn.ssl.SSLSocketFactory {

	/**
	 * An empty array, reachable through the factory handed to SecureTrustManager.
	 */
	final X509Certificate[] certificates = new X509Certificate[0];
	private final SSLContext sslContext;

	PinnedSocketFactory() throws GeneralSecurityException {
		super((KeyStore) null);
		sslContext = SSLContext.getInstance("TLS");
		// No key managers, so no client certificate is offered. The null random source lets the
		// default one be used.
		sslContext.init(null, new TrustManager[] { new SecureTrustManager(this) }, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket, as when going through a proxy. autoClose
		// decides whether closing this socket also closes the underlying one.
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
