// Stand-in for the maker's HTTP client SDK (outside SDK): a client made from a Builder with its
// connect and read timeouts (an OkHttp client with them); Config is the per-request setting a test mock may change.
package http;

import java.util.concurrent.TimeUnit;

public class HttpClient extends okhttp3.OkHttpClient {
    private final long connectTimeoutMillis;
    private final long readTimeoutMillis;

    public HttpClient(Builder builder) {
        super(new okhttp3.OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeoutMillis, TimeUnit.MILLISECONDS));
        this.connectTimeoutMillis = builder.connectTimeoutMillis;
        this.readTimeoutMillis = builder.readTimeoutMillis;
    }

    public long getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public long getReadTimeoutMillis() {
        return readTimeoutMillis;
    }

    public static class Builder {
        private long connectTimeoutMillis = 10000;
        private long readTimeoutMillis = 10000;

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            this.connectTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            this.readTimeoutMillis = unit.toMillis(timeout);
            return this;
        }
    }

    /** The settings of one request. */
    public static class Config {
    }
}
