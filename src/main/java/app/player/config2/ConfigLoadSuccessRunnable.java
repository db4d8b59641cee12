/*
 * Marks the owning player's config request as finished, then posts the config-load-success event
 * on the player context's event bus when both the context and its bus exist; otherwise only the
 * flag changes.
 */
package app.player.config2;

import app.common.helpers.MiscUtils;

public class ConfigLoadSuccessRunnable implements Runnable {

    public final ConfigListenerImpl holder;

    public ConfigLoadSuccessRunnable(ConfigListenerImpl holder) {
        this.holder = holder;
    }

    @Override public void run() {
        ConfigListenerImpl localConfigListener = holder;
        // The flag is set before the null checks, so it is recorded even when no event can be
        // posted.
        localConfigListener.owner.mHasRequestFinish = true;
        if (localConfigListener.owner.mPlayerContext == null
            || localConfigListener.owner.mPlayerContext.getEventBus() == null) {
        } else {
            MiscUtils.postEvent("kubus://player/request/on_config_load_success",
                localConfigListener.owner.mPlayerContext.getEventBus());
        }
    }
}
