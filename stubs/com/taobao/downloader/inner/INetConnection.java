// Stand-in for the Taobao file downloader SDK (com.taobao.downloader): the HTTP connection a download uses.
package com.taobao.downloader.inner;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface INetConnection {
    void openConnection(String method, String url, int connTimeout, int rwTimeout, boolean redirect) throws IOException;

    void connect() throws IOException;

    void disconnect();

    void addRequestProperty(String key, String value);

    String getHeaderField(String key);

    Map<String, List<String>> getHeaderFields();

    int getResponseCode() throws IOException;

    int read(byte[] buffer) throws IOException;

    void setBody(String contentType, byte[] body) throws IOException;
}
