package app.main.base.framework.net.mtop.request.core;

/**
 * The data object sent as an mtop request's parameters.
 */
public class RequestParams<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
