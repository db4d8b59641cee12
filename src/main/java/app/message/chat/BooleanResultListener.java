/*
 * Single-method callback that receives the true or false outcome of an operation.
 */
package app.message.chat;

public interface BooleanResultListener<T> {
    void onResult(boolean success);
}
