/*
 * Reports runtime state: first activity name, top activity, foreground entry and a context-based
 * mode check.
 */
package c.q0.u2.api.app;

import android.app.Activity;
import android.content.Context;

public interface AppRuntimeInfo {
    String getFirstActivityName();

    Activity getTopActivity();

    boolean isMiveFenManagerAdolescentMode(Context context);

    boolean isEnterForeground();
}
