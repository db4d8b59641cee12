/*
 * Generic result contract: onSuccess carries a typed result, and onFailed carries a message
 * string.
 */
package app.flutter.pgc;

public interface PgcCallback<T> {

    void onSuccess(T result);

    void onFailed(String message);
}
