/*
 * Generic callback taking a typed result, or a failure code and error text.
 */
package im.accs.dispatch;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(String code, String error);
}
