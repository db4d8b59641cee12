package app.arch.intercept;

/**
 * An interceptor in a chain: it is handed the chain's current event and calls proceed() on it to
 * let the next interceptor run, or does not, to stop the chain.
 */
public interface ChainInterceptor {

    /** The chain at the point of one interceptor; proceed() runs the next one. */
    interface InterceptEvent {
        void proceed();
    }

    void onIntercept(InterceptEvent event);
}
