package app.core.feature.launch.check;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.youku.phone.boot.CurrentProcess;

import java.util.List;

import app.context.AppContext;
import app.core.feature.device.CompatChecker;

/**
 * Whether the process is held at the privacy dialog and must not navigate yet.
 */
public class ProcessHelper {

    /** The process this is, once initProcess or setup ran. */
    public static volatile CurrentProcess process;

    /** Records which of the app's processes this is. */
    public static void initProcess() {
        process = CurrentProcess.currentProcess();
    }

    /** Same as initProcess, for a boot that an activity starts; keeps an earlier answer. */
    public static void setup() {
        if (process == null) {
            initProcess();
        }
    }

    /** True in the app's main process. */
    public static boolean isMainProcess() {
        setup();
        return process == CurrentProcess.MAIN;
    }

    /** True in any of the app's other processes. */
    public static boolean isSubProcess() {
        return !isMainProcess();
    }

    /** The link the app's task was started with (its first intent's data), or null. */
    public static Uri getLaunchUri() {
        Intent base = launchIntent();
        return base == null ? null : base.getData();
    }

    /** The first intent of the app's task being started, or null. */
    private static Intent launchIntent() {
        Context context = AppContext.getAppContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        try {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            return tasks == null || tasks.isEmpty() ? null : tasks.get(0).getTaskInfo().baseIntent;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * True when the task being started opens with the link page (com.youku.YoukuNavActivity)
     * rather than the launcher's welcome page.
     */
    public static boolean isNavEntry() {
        Intent base = launchIntent();
        ComponentName component = base == null ? null : base.getComponent();
        return component != null && "com.youku.YoukuNavActivity".equals(component.getClassName());
    }

    /** Crashes of the last launches in a row, as the safe-mode watcher counted them. */
    private static int crashCount() {
        Context context = AppContext.getAppContext();
        return context == null ? 0 : context.getSharedPreferences("tm_safe_watcher", 0).getInt("crash_count", 0);
    }

    /** Safe mode: the last two launches or more crashed. */
    public static boolean isSafeMode() {
        return crashCount() >= 2;
    }

    /** The deepest safe-mode level (three crashed launches or more) also keeps the passport off. */
    public static boolean isPassportDisabled() {
        return crashCount() >= 3;
    }

    /** True until the user has accepted the privacy dialog. */
    public static boolean isBlocked() {
        return CompatChecker.legalDialogState != 0;
    }
}
