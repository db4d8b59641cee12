package app.media.live.widget;

import android.os.Handler;
import android.os.HandlerThread;

import com.youku.live.widgets.protocol.Orientation;

/**
 * The orientation the live room is shown in now; the room sets it when it turns. Also the live
 * room's shared worker: {@link #getInstance()}.taskHost.executor.handler runs tasks off the main
 * thread, one after the other.
 */
public class ScreenState {
    public static volatile Orientation orientation = Orientation.ORIENTATION_PORTAIT;

    private static volatile ScreenState instance;

    /** The room's background task runner. */
    public final TaskHost taskHost = new TaskHost();
    /** The same runner, under the name some callers use. */
    public final TaskHost taskHolder = taskHost;

    /** Widget classes by the widget type a room page names; filled once by the room's setup. */
    public static final java.util.Map<String, Class<?>> widgetTypes = new java.util.concurrent.ConcurrentHashMap<>();
    /** Plugin classes by plugin type, the same way. */
    public static final java.util.Map<String, Class<?>> pluginTypes = new java.util.concurrent.ConcurrentHashMap<>();
    public static volatile boolean initialized;

    /** Starts the room's engine: the worker is created and the registries are ready. */
    public static void init() {
        getInstance();
        initialized = true;
    }

    public static void registerWidget(String type, Class<?> widgetClass) {
        if (type != null && widgetClass != null) {
            widgetTypes.put(type, widgetClass);
        }
    }

    public static void registerPlugin(String type, Class<?> pluginClass) {
        if (type != null && pluginClass != null) {
            pluginTypes.put(type, pluginClass);
        }
    }

    public static Class<?> getWidgetClass(String type) {
        return type == null ? null : widgetTypes.get(type);
    }

    public static Class<?> getPluginClass(String type) {
        return type == null ? null : pluginTypes.get(type);
    }

    public static ScreenState getInstance() {
        if (instance == null) {
            synchronized (ScreenState.class) {
                if (instance == null) {
                    instance = new ScreenState();
                }
            }
        }
        return instance;
    }

    /** Holds the executor of the room's background tasks. */
    public static class TaskHost {
        public final TaskExecutor executor = new TaskExecutor();
    }

    /** One worker thread; tasks are posted to its handler. */
    public static class TaskExecutor {
        public final Handler handler;

        TaskExecutor() {
            HandlerThread thread = new HandlerThread("live-room-worker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }
}
