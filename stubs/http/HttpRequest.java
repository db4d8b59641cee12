// Stand-in for the maker's HTTP client SDK (http): a request (URL, method, headers, body), changed
// through a Builder copied from it.
package http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    public final QualityMapper url;
    public final String method;
    public final Map<String, String> headers;
    public final byte[] body;

    private HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = new LinkedHashMap<>(builder.headers);
        this.body = builder.body;
    }

    public static class Builder {
        private QualityMapper url;
        private String method = "GET";
        private final Map<String, String> headers = new LinkedHashMap<>();
        private byte[] body;

        public Builder() {
        }

        public Builder(HttpRequest request) {
            this.url = request.url;
            this.method = request.method;
            this.headers.putAll(request.headers);
            this.body = request.body;
        }

        public Builder url(QualityMapper url) {
            this.url = url;
            return this;
        }

        public Builder method(String method, byte[] body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public HttpRequest build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new HttpRequest(this);
        }
    }
}
