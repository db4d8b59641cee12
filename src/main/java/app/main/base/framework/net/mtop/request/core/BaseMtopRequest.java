package app.main.base.framework.net.mtop.request.core;

/**
 * An mtop request: its parameters (of type P) and the API it is sent to; R is the type of the
 * response data.
 */
public abstract class BaseMtopRequest<P, R> {
    public RequestParams<P> params;

    /** Names the API (and its version) this request is sent to. */
    public abstract MtopRequestConfig buildMtopRequest();
}
