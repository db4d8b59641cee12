/*
 * Runs a list of interceptors in order, passing one value along.
 */
package app.interceptor;

import java.util.List;

public class InterceptorChain<T, R> {
    public final List<? extends Interceptor<T, R>> interceptors;

    public int index;
    public T value;

    public InterceptorChain(List<? extends Interceptor<T, R>> interceptors, int index, T value) {
        this.interceptors = interceptors;
        this.index = index;
        this.value = value;
    }

    /**
     * Calls the interceptor at index with a new chain at index + 1. Each interceptor continues by
     * calling proceed. A negative index, a null list or the end of the list yields null.
     */
    public R proceed() {
        if (index >= 0 && interceptors != null && index < interceptors.size()) {
            Interceptor interceptor = interceptors.get(index);
            return (R) interceptor.intercept(new InterceptorChain(interceptors, index + 1, value));
        }

        return null;
    }
}
