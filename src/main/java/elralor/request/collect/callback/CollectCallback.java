/*
 * Receives a request's result: typed data on success, text on error.
 */
package elralor.request.collect.callback;

public interface CollectCallback<T> {


    void onSuccess(T data);

    void onError(String error);

}
