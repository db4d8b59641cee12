/*
 * Adapts OkHttp to the downloader's INetConnection interface. openConnection builds a client and
 * an empty request builder, addRequestProperty and setBody fill them, and connect runs the call
 * synchronously. The header, response-code and read methods then work on the Response and body
 * source that connect stored, so they must be called after it.
 */
package app.download.task;

import android.text.TextUtils;

import com.taobao.downloader.api.Request;
import com.taobao.downloader.inner.INetConnection;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class OkHttpConnection implements INetConnection {
    public OkHttpClient client;
    public String method;
    public String url;
    public okhttp3.Request.Builder requestBuilder;
    public RequestBody requestBody;
    public Response response;
    public BufferedSource source;

    @Override
    public void openConnection(String method, String url, int connTimeout, int rwTimeout, boolean redirect) throws IOException {
        this.method = method;
        this.url = url;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(rwTimeout, TimeUnit.MILLISECONDS);
        builder.followRedirects(redirect);
        builder.writeTimeout(rwTimeout, TimeUnit.MILLISECONDS);
        client = builder.build();
        requestBuilder = new okhttp3.Request.Builder();
    }

    @Override
    public void connect() throws IOException {
        okhttp3.Request request = null;
        // Only an exact "GET" goes out as GET; any other method is sent as POST, with an empty
        // body when setBody stored none.
        if(Request.Method.GET.name().equals(method)){
            requestBuilder.url(url);
            requestBuilder.get();
            request=requestBuilder.build();
        }else {
            requestBuilder.url(url);
            requestBuilder.post(requestBody != null ? requestBody : RequestBody.create((MediaType) null, new byte[0]));
            request=requestBuilder.build();
        }
        // execute blocks the caller and returns a Response for HTTP error codes as well; it throws
        // IOException only when the call itself fails.
        response = client.newCall(request).execute();
        ResponseBody body = response.body();
        source = body != null ? body.source() : null;
    }

    @Override
    public void disconnect() {
        // Closes only the body source; a response without a body leaves nothing to close.
        if (source != null) {
            try {
                source.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addRequestProperty(String key, String value) {
        requestBuilder.addHeader(key, value);
    }

    @Override
    public String getHeaderField(String key) {
        return response.header(key, null);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        Headers headers = response.headers();
        return headers != null ? headers.toMultimap() : null;
    }

    @Override
    public int getResponseCode() throws IOException {
        return response.code();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Returns -1 when there is no body, the same end-of-stream value BufferedSource.read gives
        // once the body is used up.
        return source==null?-1:source.read(buffer);
    }

    @Override
    public void setBody(String contentType, byte[] body) throws IOException {
       // An empty content type or an empty body leaves any earlier requestBody in place.
       if(!TextUtils.isEmpty(contentType) && body!=null && body.length>0){
           requestBody = RequestBody.create(MediaType.parse(contentType),body);
       }
    }
}
