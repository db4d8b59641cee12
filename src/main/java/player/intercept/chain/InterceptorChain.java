/*
 * Walks a list of interceptors by index, and each one hands off to the next. proceedAt runs the
 * interceptor at an index and gives it a wrapper over the same list with the index one higher.
 * That wrapper is an InterceptorChain or a ChainLink, and calling proceed on it runs the next
 * interceptor. Only two interceptor types are accepted; anything else throws
 * IllegalArgumentException.
 */
package player.intercept.chain;

import app.arch.intercept.ChainInterceptor;
import app.player2.Interceptor;

import java.util.List;

/**
 * 拦截器链
 */
public final class InterceptorChain implements ChainInterceptor.InterceptEvent {
    public final List<Object> interceptors;
    public final int kind;
    public final int index;
    public Object argument;

    public InterceptorChain(List<Object> interceptors, int kind, int index, Object argument) {
        this.interceptors = interceptors;
        this.kind = kind;
        this.index = index;
        this.argument = argument;
    }

    /**
     * A ChainInterceptor gets an InterceptorChain that carries the raw argument. An Interceptor
     * gets a ChainLink whose parameter depends on kind.
     */
    public static void proceedAt(List<Object> interceptors, int kind, int index, Object argument) {
        Object interceptor = interceptors.get(index);

        if (interceptor instanceof ChainInterceptor) {
            InterceptorChain chain = new InterceptorChain(interceptors, kind, index + 1, argument);
            ((ChainInterceptor) interceptor).onIntercept(chain);
        } else if (interceptor instanceof Interceptor) {

            ChainLink<Object> link = null;

            // 按 kind 决定传给拦截器的参数
            if (kind == 0) {
                link = new ChainLink(interceptors, kind, index + 1, null);
            } else if (kind == 2) {
                // For kind 2 the argument must be an Integer, or the cast throws
                // ClassCastException.
                link = new ChainLink(interceptors, kind, index + 1, ((Integer) argument).intValue());
            } else if (kind == 4) {
                link = new ChainLink(interceptors, kind, index + 1, argument);
            }

            ((Interceptor) interceptor).intercept(link);
        } else {
            throw new IllegalArgumentException("未知拦截器类型");
        }
    }

    @Override
    public void proceed() {
        // This stops the walk once every interceptor has run. ChainLink.proceed has no such check,
        // so there List.get throws IndexOutOfBoundsException instead.
        if (index >= interceptors.size()) {
            throw new AssertionError();
        }

        proceedAt(interceptors, kind, index, argument);
    }

    /**
     * 拦截器中使用的上下文
     */
    public static final class ChainLink<T> extends app.player2.InterceptorChain<T> {

        public final List<Object> interceptors;
        public int kind;
        public final int index;
        public T param;

        public ChainLink(List<Object> interceptors, int kind, int index, T param) {
            super(null, index, param);
            this.interceptors = interceptors;
            this.kind = kind;
            this.index = index;
            this.param = param;
        }

        /**
         * 获取参数
         */
        @Override
        public T getParam() {
            return param;
        }

        /**
         * 继续
         */
        @Override
        public void proceed() {
            proceedAt(interceptors, kind, index, param);
        }
    }
}
