/*
 * Handles one step, receiving a chain already positioned at the following interceptor.
 */
package app.interceptor;

public interface Interceptor<T, R> {
    R intercept(InterceptorChain<T, R> chain);
}
