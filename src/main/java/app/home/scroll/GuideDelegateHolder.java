/*
 * Wraps a HomeDalneLioDelegate as a LoginInterceptCallback and declares no methods of its own, so
 * it only carries the delegate.
 */
package app.home.scroll;

import app.login.LoginInterceptCallback;
import com.youku.v2.home.delegate.HomeDalneLioDelegate;

public class GuideDelegateHolder implements LoginInterceptCallback {

    public final HomeDalneLioDelegate delegate;

    public GuideDelegateHolder(HomeDalneLioDelegate delegate) {
        this.delegate = delegate;
    }

}
