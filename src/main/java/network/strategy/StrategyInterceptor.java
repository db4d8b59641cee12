/*
 * Wraps a Strategy as an OkHttp interceptor: it runs the strategy's request step, then its network
 * step with the processed request, then its response step.
 */
package network.strategy;

import grs.log.GrsLogger;

import java.io.IOException;

import network.strategy.core.Strategy;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class StrategyInterceptor implements Interceptor {

    public final Strategy strategy;
    public StrategyInterceptor(Strategy strategy){
        this.strategy = strategy;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        GrsLogger.debug("StrategyInterceptor", new StringBuilder("strategy name:")
                .append(strategy.getName())
                .toString());
        // proceed receives the processed request rather than the chain's original one.
        Request request = strategy.processRequest(chain.request());
        Response response = strategy.proceed(chain,request);
        return strategy.processResponse(response);
    }
}
