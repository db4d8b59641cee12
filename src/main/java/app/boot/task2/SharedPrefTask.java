package app.boot.task2;

import android.content.Context;

import com.alibaba.android.alpha.ExecuteThread;

import app.boot.task.BootTask;
import app.context.AppContext;

/**
 * Loads the preference files the first pages read into memory off the main thread, so those reads
 * do not wait on the disk.
 */
public final class SharedPrefTask extends BootTask {
    private static final String[] FILES = {"boot_config", "UserPrivacy", "nav_config", "channel_config", "yk_boot_monitor"};

    public SharedPrefTask(ExecuteThread executeThread) {
        super("SharedPrefTask", 0, executeThread);
    }

    @Override
    public void run() {
        Context context = AppContext.getAppContext();
        for (String name : FILES) {
            // contains() waits until the file is loaded.
            context.getSharedPreferences(name, Context.MODE_PRIVATE).contains("");
        }
    }
}
