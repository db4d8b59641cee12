package app.player.axp.core;

import player.play.chain.InterceptorChain;
import app.plugin.intercept.Interceptor;

public class ActionCallbackAdapter implements Interceptor {

    public final InterceptorChain target;

    public ActionCallbackAdapter(PlayerCorePlugin2.Callback callback, InterceptorChain chain) {
        this.target = chain;
    }

    /**
     * Every event passes straight on to the chain without being inspected.
     */
    @Override
    public void intercept(InterceptEvent e) {
        target.proceed();
    }

}
