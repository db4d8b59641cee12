/*
 * Runnable that passes its stored enabled flag to Passport.P. Any Throwable is caught, and its
 * stack trace is printed only when debug config is on.
 */
package app.settings.action;

import com.youku.android.youkusetting.holder.SettingSubtitleItemHolder;
import com.youku.usercenter.passport.api.Passport;

import app.core.debug.api.config.DebugConfig;

public class SettingSubtitlePassportTask implements Runnable {

    public final boolean enabled;

    public SettingSubtitlePassportTask(SettingSubtitleItemHolder holder, boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void run() {
        try {
            // Catching Throwable, not only Exception, keeps any failure from this call off the
            // thread that runs the task.
            Passport.P(enabled);
        } catch (Throwable e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }
}
