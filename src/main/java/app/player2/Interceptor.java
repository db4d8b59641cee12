/*
 * Declares a generic step that is handed the InterceptorChain for its type T.
 */
package app.player2;

public interface Interceptor<T> {

    void intercept(InterceptorChain<T> chain);

}
