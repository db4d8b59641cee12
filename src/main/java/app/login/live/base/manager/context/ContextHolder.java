package app.login.live.base.manager.context;

import android.content.Context;

/** The application context the Laifeng library works with. */
public class ContextHolder {

    private static final ContextHolder INSTANCE = new ContextHolder();

    public static ContextHolder getInstance() {
        if (INSTANCE.context == null) {
            INSTANCE.context = app.context.AppContext.getAppContext();
        }
        return INSTANCE;
    }

    public Context context;
}
