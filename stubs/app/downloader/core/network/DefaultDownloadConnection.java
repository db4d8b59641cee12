// Stand-in for the file downloader SDK's default connection (app.downloader.core.network): a
// download's HTTP connection over HttpURLConnection.
package app.downloader.core.network;

import com.taobao.downloader.inner.INetConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class DefaultDownloadConnection implements INetConnection {
    private HttpURLConnection connection;
    private InputStream input;

    @Override
    public void openConnection(String method, String url, int connTimeout, int rwTimeout, boolean redirect) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method == null ? "GET" : method);
        connection.setConnectTimeout(connTimeout);
        connection.setReadTimeout(rwTimeout);
        connection.setInstanceFollowRedirects(redirect);
    }

    @Override
    public void connect() throws IOException {
        connection.connect();
    }

    @Override
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public void addRequestProperty(String key, String value) {
        connection.addRequestProperty(key, value);
    }

    @Override
    public String getHeaderField(String key) {
        return connection.getHeaderField(key);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return connection.getHeaderFields();
    }

    @Override
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        if (input == null) {
            input = connection.getInputStream();
        }
        return input.read(buffer);
    }

    @Override
    public void setBody(String contentType, byte[] body) throws IOException {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }
}
