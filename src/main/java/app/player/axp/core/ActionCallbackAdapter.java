/*
 * Interceptor that, on each intercept event, only calls proceed on the chain given to its
 * constructor, passing control straight on with no handling of its own.
 */
package app.player.axp.core;

import player.play.chain.InterceptorChain;
import app.arch.intercept.ChainInterceptor;
import app.arch.intercept.ChainInterceptor.InterceptEvent;

public class ActionCallbackAdapter implements ChainInterceptor {

    public final InterceptorChain target;

    public ActionCallbackAdapter(PlayerCorePlugin2.Callback callback, InterceptorChain chain) {
        this.target = chain;
    }

    @Override
    public void onIntercept(InterceptEvent e) {
        target.proceed();
    }

}
