/*
 * Shared upload logic for one record type. It sends lists through an UploadProvider, deletes them
 * from the Engine on success, and hands them to the subclass's saveForRetry after failures.
 * Uploading is gated by every registered LimitChecker. The constructor registers the
 * ConfigLimitChecker singleton, and LimitControllerImpl may add or replace checkers. Tasks such as
 * BacklogUploadTask read store, taskExecutor, lock and the uploading flag directly.
 */
package app.upload;

import android.content.Context;

import app.common.settings.store.PrefsUtils;
import app.record.LogRecord;
import app.store.Engine;
import app.store.db.RecordDao;
import app.task.SingleThreadExecutor;
import app.upload.limit.ConfigLimitChecker;
import app.upload.limit.LimitChecker;
import app.upload.limit.SwitchLimitChecker;
import app.util4.CommonUtils;

import com.mobile.auth.UploadProvider;
import com.nirvana.tools.logger.model.ACMLimitConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基类上传器
 */
public abstract class BaseUploader<T extends LogRecord> {

    public Engine<T, ? extends RecordDao<T>> store;

    public UploadProvider<T> provider;
    public Context context;
    public boolean uploading;
    /**
     * Keyed by checker class, so each checker type appears at most once.
     */
    public Map<Class, LimitChecker> limitCheckers = new HashMap<>();
    public SwitchLimitChecker limitState;
    public Object lock = new Object();
    public SingleThreadExecutor taskExecutor;

    public abstract void saveForRetry(List<T> list);

    /**
     * @return 上传失败并转为重试时返回false
     */
    public boolean upload(List<T> list) {
        if (list != null && list.size() > 0) {
            boolean isSuccess = false;
            // At most two attempts are made, and a success deletes the list and stops. If
            // canUpload turns false before an attempt, the method returns true at once, and the
            // records are neither deleted nor saved for retry.
            for (int i = 0; i <= 1; i++) {
                if (canUpload()) {
                    ConfigLimitChecker configChecker = ConfigLimitChecker.getInstance(context);
                    synchronized (configChecker) {
                        ACMLimitConfig config = configChecker.limitConfig;
                        // When the config is limited and has a positive hour count, a date key
                        // built from those hours is stored before each provider call. This uses
                        // the same lock nesting as LimitControllerImpl.setLimitConfig.
                        if (config != null && config.isLimited() && config.getLimitHours() > 0) {
                            Context checkerContext = configChecker.context;
                            String dateKey = CommonUtils.buildDateKey(config.getLimitHours());
                            synchronized (PrefsUtils.class) {
                                PrefsUtils.putValue(checkerContext, "AUTH_LIMIT_SLS_KEY", dateKey);
                            }
                        }
                    }
                    isSuccess = provider.upload(list);
                    if (isSuccess) {
                        store.delete(list);
                        break;
                    }
                } else {
                    return true;
                }
            }
            if (!isSuccess) {
                saveForRetry(list);
                return false;
            }
            return true;
        } else {
            //empty upload is not allowed
            return true;
        }
    }

    public BaseUploader(Context context,
                        UploadProvider<T> provider,
                        Engine<T, ? extends RecordDao<T>> engine,
                        SingleThreadExecutor taskExecutor) {
        this.context = context;
        this.provider = provider;
        this.store = engine;
        this.taskExecutor = taskExecutor;
        ConfigLimitChecker configChecker = ConfigLimitChecker.getInstance(context);
        limitCheckers.put(ConfigLimitChecker.class, configChecker);
    }

    public boolean canUpload() {
        // With no checkers there is no limit; otherwise a single refusal blocks the upload.
        if (limitCheckers == null || limitCheckers.size() == 0) {
            return true;
        }
        for (LimitChecker checker : limitCheckers.values()) {
            if (!checker.isAllowed()) {
                return false;
            }
        }
        return true;
    }
}
