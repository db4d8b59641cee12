package app.boot.task2;

import android.os.SystemClock;

import com.youku.phone.boot.task.BootMonitorTask$AdDismissType;
import com.youku.phone.boot.task.BootMonitorTask$LaunchAdStatus;

import java.util.concurrent.CopyOnWriteArrayList;

import app.boot.task.BootMonitorRegistry;
import app.clue.ChildSpan;
import core.modules.phone.monitor.TraceSection;
import lib.provider.ActivityProvider;

/**
 * Holds launch timing marks and spans plus splash-ad state for one process.
 */
public class LaunchMonitor {
    /** What the splash ad did on this launch. */
    public enum AdState {
        NONE, SHOWN, SKIPPED, CLICKED
    }

    /** The kind of splash ad shown. */
    public enum AdType {
        NONE, IMAGE, VIDEO, INTERACTIVE
    }

    public static volatile LaunchMonitor instance;
    /** The splash ad of this launch: its state, kind and creative id (set by the splash flow). */
    public volatile AdState adState = AdState.NONE;
    public volatile AdType adType = AdType.NONE;
    public volatile String adCreative = "";
    /** ms from process start to the home page shown, and to the home page taking input. */
    public volatile long launchElapse;
    public volatile long interactiveElapse;
    public long processInitStartTime;
    public long processInitEndTime;
    public ChildSpan processInitSpan;
    public long heavyTasksStartTime;
    public ChildSpan heavyTasksSpan;
    public long heavyTasksExecutorInitStartTime;
    public ChildSpan heavyTasksExecutorInitSpan;
    public long initTasksStartTime;
    public long initTasksEndTime;
    public ChildSpan initTasksSpan;
    public long launchTaskStartTime;
    public long launchTaskEndTime;
    /**
     * Uptime fields use the uptime clock. They are not comparable with the plain *Time fields
     * unless both come from the same clock.
     */
    public long launchTaskStartUptime;
    public long launchTaskEndUptime;
    public long launchTaskDuration;
    public ChildSpan launchTaskSpan;
    public long frameCompositeStartTime;
    public long frameCompositeEndTime;
    public long frameCompositeStartUptime;
    public long frameCompositeEndUptime;
    public long frameCompositeDuration;

    public ChildSpan frameCompositeSpan;

    public long splashAdStartTime;
    public long splashAdEndTime;
    public ChildSpan splashAdSpan;
    public long cleanTaskStartTime;
    public ChildSpan cleanTaskSpan;
    public long idleTaskStartTime;
    public ChildSpan idleTaskSpan;
    public long homePageStartTime;
    public long homePageEndTime;
    public ChildSpan homePageSpan;
    /**
     * Uptime marks of the welcome and home activities, 0 until first recorded; ApmTask reports
     * the spans between them.
     */
    public long welCreateStart;
    public long welCreateEnd;
    public long welPause;
    public long homeConstructStart;
    public long homeConstructEnd;
    public long homeCreateStart;
    public long homeCreateEnd;
    public long homeResumeStart;
    public long homeResumeEnd;
    /** Uptime marks of the Application's attach and create, with their trace sections. */
    public long appAttach;
    public long attachEnd;
    public TraceSection attachSection;
    public long appCreateStart;
    public long appCreateEnd;
    public TraceSection createSection;
    /** Uptime when the home page started drawing; 0 until then. */
    public long drawStart;
    /** Uptime when the home page became visible, and when it became interactive; 0 until then. */
    public volatile long launchEnd;
    public volatile long launchInteractive;
    /** The spans up to the home page's visibility and from there to interactivity; null until started. */
    public ChildSpan visibleTrace;
    public ChildSpan interactiveTrace;
    /** From the end of the Application's create to the first activity. */
    public TraceSection app2WelSection;
    public long schemeTaskStartTime;
    public ChildSpan schemeTaskSpan;
    public long startProcessSystemClockTime;
    public long processStartUptime;
    public ChildSpan processSpan;
    public long launchToHomeTime;
    /** Uptime when the monitor was made: the application's attach, at the process start. */
    public final long startTime = SystemClock.uptimeMillis();
    public long firstStageTime;
    public long secondStageTime;
    public long thirdStageTime;
    /**
     * volatile so a value written on one thread is seen by readers on other threads.
     */
    public volatile long resourceLoadTime;
    public volatile long firstResourceLoadTime;
    public BootMonitorTask$LaunchAdStatus launchAdStatus = BootMonitorTask$LaunchAdStatus.UN_KNOW;
    /**
     * Field initialisers run in order, so this starts as UN_KNOW.
     */
    public BootMonitorTask$LaunchAdStatus lastLaunchAdStatus = launchAdStatus;
    public String adContentId = "UN_KNOW";
    public BootMonitorTask$AdDismissType adDismissType = BootMonitorTask$AdDismissType.AUTO;
    /** Status of the splash, video and tab ads of this launch, and whether ads were switched on. */
    public BootMonitorTask$LaunchAdStatus splashAdType = BootMonitorTask$LaunchAdStatus.UN_KNOW;
    public BootMonitorTask$LaunchAdStatus videoAdType = BootMonitorTask$LaunchAdStatus.UN_KNOW;
    public BootMonitorTask$LaunchAdStatus tabAdType = BootMonitorTask$LaunchAdStatus.UN_KNOW;
    public boolean adSwitch;
    /** Uptime marks of the splash ad dialog's start and end, 0 until recorded. */
    public long adDialogStartTime;
    public long adDialogEndTime;
    /** Uptime when the home page's real data came back and when it was first laid out; 0 until then. */
    public long realDataBackCost;
    public long realPageDrawCost;
    /**
     * Lazily created singleton, with double-checked creation under the class lock.
     */
    public static LaunchMonitor getInstance() {

        if (instance == null) {
            synchronized (LaunchMonitor.class) {
                if (instance == null) {
                    instance = new LaunchMonitor();
                }
            }
        }
        return instance;
    }
    /**
     * Monotonic milliseconds since boot, excluding deep sleep, unaffected by wall-clock changes.
     */
    public final long uptime() {
        CopyOnWriteArrayList<Runnable> runnable =  BootMonitorRegistry.tasks;
        return SystemClock.uptimeMillis();
    }

    /**
     * The clock of the launch marks: uptime, like startProcessSystemClockTime they are compared
     * with.
     */
    public final long currentTime() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Values below 1 count as unset and are re-read from preferences on each call until a positive
     * value is stored. A missing key yields -1.
     */
    public long getStartProcessSystemClockTime() {
        if (startProcessSystemClockTime < 1) {
            startProcessSystemClockTime = ActivityProvider.getPreferences().getLong("startProcessSystemClockTime", -1);
        }
        return startProcessSystemClockTime;
    }
}
