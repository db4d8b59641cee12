package app.core.h5.convert;

import java.io.IOException;

import app.platform.net.ApiChainContext;
import okhttp3.Response;

/** Turns the HTTP answer of an H5 gateway call into its result. */
public abstract class BaseConverter {

    /** The status code, message, headers and body of result. */
    public ApiChainContext toResponse(Response result) throws IOException {
        byte[] body = result.body() == null ? null : result.body().bytes();
        ApiChainContext response = new ApiChainContext(result.code(), result.message(), body, result.headers().toMultimap());
        response.statusCode = result.code();
        response.data = body;
        return response;
    }
}
