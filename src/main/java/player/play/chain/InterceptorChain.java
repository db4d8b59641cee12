/*
 * Runs interceptors in list order. Each proceed call invokes the interceptor at index and hands it
 * a new chain one step further, carrying the current flags and tag.
 */
package player.play.chain;

import java.util.List;

public class InterceptorChain {

    public final List<Interceptor> interceptors;
    public final int index;

    public int flags;
    public Object tag;

    public InterceptorChain(List<Interceptor> interceptors, int flags, int index, Object tag) {
        this.interceptors = interceptors;
        this.flags = flags;
        this.index = index;
        this.tag = tag;
    }

    public void proceed() {
        // Calling proceed past the last interceptor throws, so the final interceptor must not call
        // it.
        if (index >= interceptors.size()) throw new AssertionError();
        Interceptor interceptor = interceptors.get(index);
        InterceptorChain next = new InterceptorChain(interceptors, flags, index + 1, tag);
        interceptor.intercept(next);
    }
}
