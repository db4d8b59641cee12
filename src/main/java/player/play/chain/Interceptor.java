/*
 * A step that InterceptorChain.proceed invokes, handing it the chain for the next step.
 */
package player.play.chain;

public interface Interceptor {
    void intercept(InterceptorChain chain);
}
