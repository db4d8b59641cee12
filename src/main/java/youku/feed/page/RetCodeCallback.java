/*
 * On finish, reads the return code of event.a only in debug mode with both non-null; the value is
 * discarded.
 */
package youku.feed.page;

import app.core.debug.api.config.DebugConfig;

import t.d.b.e_2;
import t.d.b.i_2;

public final class RetCodeCallback implements e_2 {
    @Override
    public void onFinished(i_2 event, Object extra) {
        if (event != null && event.a != null && DebugConfig.isDebug()) {
            event.a.getRetCode();
        }
    }
}
