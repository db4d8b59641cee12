// Stand-in for Huawei's secure socket factory (shipped obfuscated): b(context) gives a factory over
// the platform's default TLS context; a is the platform's hostname verifier.
package c.r.d.a.a.b;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class b_2 extends SSLSocketFactory {
    public static final HostnameVerifier a = HttpsURLConnection.getDefaultHostnameVerifier();

    private final SSLSocketFactory base;

    private b_2(SSLSocketFactory base) {
        this.base = base;
    }

    public static b_2 b(Context context) throws KeyManagementException, NoSuchAlgorithmException, IOException,
            CertificateException, KeyStoreException, IllegalAccessException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, null, null);
        return new b_2(sslContext.getSocketFactory());
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return base.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return base.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return base.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return base.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return base.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return base.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return base.createSocket(address, port, localAddress, localPort);
    }
}
