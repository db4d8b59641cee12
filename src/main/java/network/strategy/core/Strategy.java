package network.strategy.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A network strategy run around each call by StrategyInterceptor: it may rewrite the request,
 * decides how it is sent, and may replace the response.
 */
public interface Strategy {
    String getName();

    Request processRequest(Request request);

    Response proceed(Interceptor.Chain chain, Request request) throws IOException;

    Response processResponse(Response response);
}
