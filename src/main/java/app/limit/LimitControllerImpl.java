/*
 * Applies LimitController calls to a shared BaseUploader. It registers limit checkers in the
 * uploader's limitCheckers map and starts the backlog task on the uploader's executor. The map is
 * keyed by checker class, so a repeated call replaces the earlier entry instead of adding another.
 */
package app.limit;

import android.content.Context;

import app.common.settings.store.PrefsUtils;
import app.upload.BacklogUploadTask;
import app.upload.BaseUploader;
import app.upload.limit.ConfigLimitChecker;
import app.upload.limit.SwitchLimitChecker;

import com.nirvana.tools.logger.model.ACMLimitConfig;

public class LimitControllerImpl implements LimitController {

    public BaseUploader manager;

    public LimitControllerImpl(BaseUploader manager) {
        this.manager = manager;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // One SwitchLimitChecker per uploader is created on first use and then reused, so later
        // calls only flip its enabled flag.
        if (manager.limitState == null) {
            manager.limitState = new SwitchLimitChecker();
        }
        SwitchLimitChecker limitState = manager.limitState;
        limitState.enabled = enabled;
        manager.limitCheckers.put(SwitchLimitChecker.class, limitState);
    }

    @Override
    public void startUploads() {
        synchronized (manager.lock) {
            // The uploading flag is checked and set under manager.lock, so only one
            // BacklogUploadTask starts until that task clears the flag.
            if (!manager.uploading) {
                manager.uploading = true;
                BacklogUploadTask backlog = new BacklogUploadTask(manager);
                manager.taskExecutor.execute(backlog);
            }
        }
    }

    @Override
    public void setLimitConfig(ACMLimitConfig limitConfig) {
        ConfigLimitChecker checker = ConfigLimitChecker.getInstance(manager.context);
        synchronized (checker) {
            // A null config keeps whatever config the checker already holds, but the checker is
            // still registered below. The persist step nests the PrefsUtils lock inside the
            // checker lock, which is the same order BaseUploader.upload uses.
            if (limitConfig != null) {
                checker.limitConfig = limitConfig;
                Context checkerContext = checker.context;
                synchronized (PrefsUtils.class) {
                    PrefsUtils.putString(checkerContext, "ALITX_LOGGER_DATA", "AUTH_LIMIT_CONFIG_KEY",
                            limitConfig.toJsonString());
                }
            }
        }
        manager.limitCheckers.put(ConfigLimitChecker.class, checker);
    }
}
