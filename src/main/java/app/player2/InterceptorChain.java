package app.player2;

import java.util.List;

/**
 * One step of a chain of {@link Interceptor}s over a parameter: proceed() hands the parameter to
 * the interceptor at index, with a chain pointing at the next one. Past the end it does nothing.
 */
public class InterceptorChain<T> {
    public final List<? extends Interceptor<T>> interceptors;
    public final int index;
    public final T param;

    public InterceptorChain(List<? extends Interceptor<T>> interceptors, int index, T param) {
        this.interceptors = interceptors;
        this.index = index;
        this.param = param;
    }

    public T getParam() {
        return param;
    }

    public void proceed() {
        if (interceptors != null && index >= 0 && index < interceptors.size()) {
            interceptors.get(index).intercept(new InterceptorChain<T>(interceptors, index + 1, param));
        }
    }
}
