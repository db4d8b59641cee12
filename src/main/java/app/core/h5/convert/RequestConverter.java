package app.core.h5.convert;

import java.io.IOException;
import java.util.Map;

import app.core.flow.limit.RequestGuard;
import app.platform.net.ApiChainContext;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the HTTP request of an H5 gateway call from its config (GET: params in the query, else a
 * form body) and reads the answer; the guard learns of a 420 (flow limited) answer.
 */
public class RequestConverter<T> extends BaseConverter {
    public final RequestGuard guard;

    public RequestConverter(RequestGuard guard) {
        this.guard = guard;
    }

    public Request toRequest(app.core.h5.RequestConfig config) {
        HttpUrl url = HttpUrl.get(config.url);
        Request.Builder builder = new Request.Builder();
        String method = config.method == null ? "GET" : config.method.toUpperCase();
        if ("GET".equals(method)) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            if (config.params != null) {
                for (Map.Entry<String, String> entry : config.params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (config.params != null) {
                for (Map.Entry<String, String> entry : config.params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            builder.url(url).method(method, form.build());
        }
        if (config.headers != null) {
            for (Map.Entry<String, String> entry : config.headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    @Override
    public ApiChainContext toResponse(Response result) throws IOException {
        ApiChainContext response = super.toResponse(result);
        if (guard != null && response.statusCode == 420) {
            guard.block();
        }
        return response;
    }
}
