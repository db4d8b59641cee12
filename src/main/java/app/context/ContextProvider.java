package app.context;

import android.content.Context;

/**
 * A context that wraps the one it stands for (a plugin's or a host page's context).
 */
public interface ContextProvider {

    /** The wrapped context. */
    Context getRealContext();

    /** The context of the host page, whose resources and screen size apply. */
    Context getHostContext();

    /** The host page's (activity) context. */
    default Context getActivityContext() {
        return getHostContext();
    }

    default Context getContext() {
        return getRealContext();
    }

    default Context getWrappedContext() {
        return getRealContext();
    }
}
