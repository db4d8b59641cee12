package net.request.callback;

/**
 * Told once a gateway request has finished; the result holds the response, the context is the
 * object the caller passed with the request.
 */
public interface RequestCallback extends t.d.b.e_2 {

    void onFinished(RequestResult result, Object context);

    /** The gateway SDK's finish event, handed on as a RequestResult. */
    @Override
    default void onFinished(t.d.b.i_2 event, Object context) {
        onFinished(event instanceof RequestResult ? (RequestResult) event
                : new RequestResult(event == null ? null : event.a), context);
    }
}
