/*
 * Runnable that, when run, posts the lock-plugin state-change notification on the control view's
 * event bus. The bus is read at run time, and nothing is posted if it is null.
 */
package player.foldscreen.control;

import app.common.helpers.MiscUtils;

import com.youku.kubus.EventBus;

public class LockPluginRunnable implements Runnable{


    public final FoldScreenControlView controlView;


    public LockPluginRunnable(FoldScreenControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public void run() {
        EventBus eventBus = controlView.eventBus;
        if (eventBus != null) {
            MiscUtils.postEvent("kubus://player/notify_lock_plugin_change_state", eventBus);
        }
    }
}
