/*
 * Boot task that opens the debug settings preferences file and stores it, the context and an
 * enabled flag in DebugSettings static fields.
 */
package app.boot.task2;

import android.content.Context;

import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import app.debug.settings.DebugSettings;
import app.common.helpers.MiscUtils;

public final class DebugSettingsTask extends BootTask {
    public DebugSettingsTask() {
        super(DebugSettingsTask.class.getSimpleName());
    }

    @Override
    public void run() {
        Context context = BootEnvironment.appContext;
        // Mode 4 is Context.MODE_MULTI_PROCESS. Enabled is true only while the file holds no
        // entries, so a single stored key makes it false on the next run.
        DebugSettings.prefs = context.getSharedPreferences("arch.debug.settings", 4);
        DebugSettings.enabled = DebugSettings.prefs.getAll().size() == 0;
        DebugSettings.context = context;

        MiscUtils.logAppend(MiscUtils.builder("fastSkip="), DebugSettings.enabled, "DebugSettings");
    }
}
