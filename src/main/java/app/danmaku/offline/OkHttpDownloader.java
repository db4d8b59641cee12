package app.danmaku.offline;

import com.taobao.downloader.inner.INetConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The danmaku file downloads' connection over OkHttp (chosen by the enable_okhttp_net switch). */
public class OkHttpDownloader implements INetConnection {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private OkHttpClient client;
    private okhttp3.Request.Builder builder;
    private String method = "GET";
    private RequestBody body;
    private Response response;
    private InputStream input;

    @Override
    public void openConnection(String method, String url, int connTimeout, int rwTimeout, boolean redirect) throws IOException {
        this.method = method == null ? "GET" : method;
        this.client = CLIENT.newBuilder()
                .connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(rwTimeout, TimeUnit.MILLISECONDS)
                .followRedirects(redirect)
                .build();
        this.builder = new okhttp3.Request.Builder().url(url);
    }

    @Override
    public void connect() throws IOException {
        builder.method(method, "GET".equals(method) ? null : (body != null ? body : RequestBody.create(null, new byte[0])));
        response = client.newCall(builder.build()).execute();
    }

    @Override
    public void disconnect() {
        if (response != null) {
            response.close();
        }
    }

    @Override
    public void addRequestProperty(String key, String value) {
        builder.addHeader(key, value);
    }

    @Override
    public String getHeaderField(String key) {
        return response == null ? null : response.header(key);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return response == null ? null : response.headers().toMultimap();
    }

    @Override
    public int getResponseCode() throws IOException {
        if (response == null) {
            throw new IOException("not connected");
        }
        return response.code();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        if (input == null) {
            if (response == null || response.body() == null) {
                return -1;
            }
            input = response.body().byteStream();
        }
        return input.read(buffer);
    }

    @Override
    public void setBody(String contentType, byte[] body) throws IOException {
        this.body = RequestBody.create(contentType == null ? null : MediaType.parse(contentType), body);
    }
}
