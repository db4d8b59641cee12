/*
 * Lazily creates one shared HTTP client with 10-second connect and read timeouts, so every caller
 * of getClient gets the same instance.
 */
package app.cache.client;

import java.util.concurrent.TimeUnit;

import http.HttpClient;

public class HttpClientHolder {
    public static volatile HttpClient client;

    public static HttpClient getClient() {
        if (client != null) {
            return client;
        }
        // The second null check inside the lock stops two threads that both saw null from each
        // building a client.
        synchronized (HttpClientHolder.class) {
            if (client == null) {
                HttpClient.Builder builder = new HttpClient.Builder();
                builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
                builder.readTimeout(10000, TimeUnit.MILLISECONDS);
                client = new HttpClient(builder);
            }
            return client;
        }
    }
}
