package app.main.service.api.task;

import android.os.Handler;
import android.os.Looper;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import app.core.middleware.service.task.Engine;
import app.core.middleware.service.task.NativeBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks in named groups; each group has its own worker threads, at most its concurrency
 * (4 unless set) at a time.
 */
public class TaskScheduler {

    private static final int DEFAULT_CONCURRENCY = 4;
    /** Group of the tasks queued without one. */
    public static final String DEFAULT_GROUP = "default_group";
    private static final Map<String, ThreadPoolExecutor> GROUPS = new ConcurrentHashMap<>();
    /** Tasks held back, by paused group. */
    private static final Map<String, List<Runnable>> PAUSED = new ConcurrentHashMap<>();
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private static ScheduledExecutorService timer;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The scheduler, for callers that reach the static calls through an instance. */
    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public static TaskScheduler getExecutor() {
        return INSTANCE;
    }

    private static final Map<String, Integer> COUNTS = new ConcurrentHashMap<>();

    /** Adds {@code count} to the tally kept under {@code key} (requests about to be queued), logged in debug. */
    public static void recordCount(String key, int count) {
        int total;
        synchronized (COUNTS) {
            Integer old = COUNTS.get(key);
            total = (old == null ? 0 : old) + count;
            COUNTS.put(key, total);
        }
        android.util.Log.d("TaskScheduler", key + " count " + total);
    }

    /**
     * Reports a failed play of a downloaded video (code 0: the play began) with the download's
     * trace id and values; either may be null.
     */
    public static void reportPlayError(String traceId, String code, Map<String, String> track) {
        Map<String, String> args = new java.util.HashMap<>();
        if (track != null) {
            args.putAll(track);
        }
        args.put("traceId", traceId);
        args.put("errorCode", code);
        app.core.analytics.UtReporter.send("cache_play_error", 19999, "cachePlayError", code, traceId, args);
    }

    private static synchronized ThreadPoolExecutor group(String name) {
        if (name == null) {
            name = DEFAULT_GROUP;
        }
        ThreadPoolExecutor executor = GROUPS.get(name);
        if (executor == null) {
            executor = new ThreadPoolExecutor(DEFAULT_CONCURRENCY, DEFAULT_CONCURRENCY, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
            GROUPS.put(name, executor);
        }
        return executor;
    }

    /** Limits how many tasks of the group run at the same time. */
    public static synchronized void setGroupConcurrency(String groupName, int concurrency) {
        ThreadPoolExecutor executor = group(groupName);
        int size = Math.max(1, concurrency);
        if (size < executor.getCorePoolSize()) {
            executor.setCorePoolSize(size);
            executor.setMaximumPoolSize(size);
        } else {
            executor.setMaximumPoolSize(size);
            executor.setCorePoolSize(size);
        }
    }

    public static void registerGroup(String groupName, int concurrency) {
        setGroupConcurrency(groupName, concurrency);
    }

    public static void createThreadPool(String groupName, int concurrency) {
        setGroupConcurrency(groupName, concurrency);
    }

    public static void prepare(String groupName, int concurrency) {
        setGroupConcurrency(groupName, concurrency);
    }

    public static void createGroup(String groupName, int concurrency) {
        setGroupConcurrency(groupName, concurrency);
    }

    public static void createPool(String groupName, int concurrency) {
        setGroupConcurrency(groupName, concurrency);
    }

    public static void startTaskGroup(String groupName, int concurrency) {
        setGroupConcurrency(groupName, concurrency);
    }

    /** The scheduler, for callers that queue through background().execute(task). */
    public static TaskScheduler background() {
        return INSTANCE;
    }

    public static void submitToGroup(String groupName, String taskName, TaskType type, Priority priority, Runnable task) {
        runTask(groupName, taskName, type, priority, task);
    }

    public static void submitTask(String groupName, String taskName, TaskType type, Priority priority, Runnable task) {
        runTask(groupName, taskName, type, priority, task);
    }

    public static void submit(String groupName, String taskName, TaskType type, Priority priority, Runnable task) {
        runTask(groupName, taskName, type, priority, task);
    }

    /**
     * Queues the callable in its group; afterTask, when given, runs on the same worker once the
     * callable is done. The returned task gives the callable's result.
     */
    public static <T> FutureTask<T> submit(String groupName, String taskName, TaskType type, Priority priority,
            Callable<T> task, final Runnable afterTask) {
        final FutureTask<T> future = new FutureTask<>(task);
        runTask(groupName, taskName, type, priority, new Runnable() {
            @Override
            public void run() {
                future.run();
                if (afterTask != null) {
                    afterTask.run();
                }
            }
        });
        return future;
    }

    public static void execute(String groupName, String taskName, TaskType type, Priority priority, Runnable task) {
        runTask(groupName, taskName, type, priority, task);
    }

    public static void schedule(String groupName, String taskName, TaskType type, Priority priority, Runnable task) {
        runTask(groupName, taskName, type, priority, task);
    }

    public static void postTask(String groupName, String taskName, TaskType type, Priority priority, Runnable task) {
        runTask(groupName, taskName, type, priority, task);
    }

    /** Queues the task in the group of its kind of work (CPU, IO, ...). */
    public static void runTask(Runnable task, TaskType type) {
        runTask(type.name(), type.name() + "-task", type, Priority.NORMAL, task);
    }

    public static void execute(Runnable task, TaskType type) {
        runTask(task, type);
    }

    public static void postTask(Runnable task, TaskType type) {
        runTask(task, type);
    }

    /** Queues the task in the default group. */
    public static void execute(Runnable task) {
        runTask(DEFAULT_GROUP, DEFAULT_GROUP + "-task", TaskType.NORMAL, Priority.NORMAL, task);
    }

    public static void submit(Runnable task) {
        execute(task);
    }

    public static void post(Runnable task) {
        execute(task);
    }

    public static void schedule(Runnable task) {
        execute(task);
    }

    public static void postDefaultTask(Runnable task) {
        execute(task);
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }

    /** Runs the task on the main thread once the delay, in ms, has passed; {@link #cancel} drops it before. */
    /**
     * Queues the task in the default group once the delay, in ms, has passed; priority 0 is high,
     * 1 normal, 2 (or more) low.
     */
    public void schedule(final Runnable task, int priority, int delayMillis) {
        final Priority level = priority <= 0 ? Priority.HIGH : priority == 1 ? Priority.NORMAL : Priority.LOW;
        Runnable queue = new Runnable() {
            @Override
            public void run() {
                runTask(DEFAULT_GROUP, DEFAULT_GROUP + "-task", TaskType.NORMAL, level, task);
            }
        };
        if (delayMillis > 0) {
            MAIN.postDelayed(queue, delayMillis);
        } else {
            queue.run();
        }
    }

    public void schedule(Runnable task, int delayMillis) {
        if (task != null) {
            MAIN.postDelayed(task, delayMillis);
        }
    }

    /** Drops a task {@link #schedule(Runnable, int)} queued, if it has not run yet. */
    public void cancel(Runnable task) {
        if (task != null) {
            MAIN.removeCallbacks(task);
        }
    }

    /** Queues the task in the group of its kind of work once the delay, in ms, has passed. */
    public static void schedule(final Runnable task, final TaskType type, long delayMillis) {
        synchronized (TaskScheduler.class) {
            if (timer == null) {
                timer = Executors.newSingleThreadScheduledExecutor();
            }
        }
        timer.schedule(new Runnable() {
            @Override
            public void run() {
                runTask(task, type);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void initTaskGroup(String groupName, int concurrency) {
        setGroupConcurrency(groupName, concurrency);
    }

    /** A task with no work of its own; the tasks made dependent on it run once it is run. */
    public static Engine createAnchorTask(String groupName, String taskId, TaskType type, Priority priority) {
        return new Engine(taskId, null);
    }

    /** A task that runs after engine, on the thread that ran engine. */
    public static Engine createDependentTask(String groupName, Engine engine, String taskId, TaskType type,
            Priority priority, Runnable task) {
        Engine dependent = new Engine(taskId, task);
        engine.addDependent(dependent);
        return dependent;
    }

    public static Engine createDependentTask(String groupName, Engine engine, String taskId, TaskType type,
            Priority priority, Callable<?> task, NativeBridge<?> callback) {
        return createDependentTask(groupName, engine, taskId, type, priority, deliver(task, callback));
    }

    /** Queues engine, and so the tasks that depend on it, in the default group. */
    public static void runDependentTasks(Engine engine) {
        runTask(DEFAULT_GROUP, engine.taskId, TaskType.NORMAL, Priority.NORMAL, engine);
    }

    /** Queues the callable in its group; callback, when given, receives its result. */
    public static void runTask(String groupName, String taskName, TaskType type, Priority priority,
            Callable<?> task, NativeBridge<?> callback) {
        runTask(groupName, taskName, type, priority, deliver(task, callback));
    }

    @SuppressWarnings("unchecked")
    private static Runnable deliver(final Callable<?> task, final NativeBridge<?> callback) {
        return new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = task.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                if (callback != null) {
                    ((NativeBridge<Object>) callback).onResult(result);
                }
            }
        };
    }

    /** Holds back the group's tasks queued from now on until resumeTasks. */
    public static void pauseTasks(String groupName) {
        PAUSED.putIfAbsent(groupName == null ? DEFAULT_GROUP : groupName, new ArrayList<Runnable>());
    }

    /** Queues the tasks held back since pauseTasks, in their order. */
    public static void resumeTasks(String groupName) {
        List<Runnable> held = PAUSED.remove(groupName == null ? DEFAULT_GROUP : groupName);
        if (held != null) {
            synchronized (held) {
                for (Runnable task : held) {
                    group(groupName).execute(task);
                }
            }
        }
    }

    /** Stops the group's workers once their queued tasks are done and forgets the group. */
    public void destroyGroup(String groupName) {
        PAUSED.remove(groupName);
        ThreadPoolExecutor executor = GROUPS.remove(groupName);
        if (executor != null) {
            executor.shutdown();
        }
    }

    /** Queues the task in its group; the task name is given to the worker thread while it runs. */
    public static void runTask(String groupName, final String taskName, TaskType type, Priority priority, final Runnable task) {
        Runnable named = new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String old = thread.getName();
                thread.setName(taskName);
                try {
                    task.run();
                } finally {
                    thread.setName(old);
                }
            }
        };
        List<Runnable> held = PAUSED.get(groupName == null ? DEFAULT_GROUP : groupName);
        if (held != null) {
            synchronized (held) {
                if (PAUSED.get(groupName == null ? DEFAULT_GROUP : groupName) == held) {
                    held.add(named);
                    return;
                }
            }
        }
        group(groupName).execute(named);
    }

    /** Same as {@link #submit(String, String, TaskType, Priority, Runnable)}. */
    public static void post(String groupName, String taskName, TaskType type, Priority priority, Runnable task) {
        runTask(groupName, taskName, type, priority, task);
    }

    /** The device id (utdid) tasks report and sample with; null while it is not known. */
    public static String getDeviceId() {
        return app.context.AppContext.getUtdid();
    }

    /**
     * The device is in the experiment group of the AB test: the test's bucket is known and is not
     * the control bucket "0".
     */
    public static boolean hitAbTest(String abTest) {
        String bucket = c.q0.u2.api.app.stream.ServiceFacade.hitAbTest(abTest);
        return bucket != null && bucket.length() > 0 && !"0".equals(bucket);
    }

    /**
     * A feature module of the app (download, push, mini app...) is offered: on unless the remote
     * "settings_module_switch" turns the module's name off.
     */
    public static boolean isModuleAvailable(String moduleName) {
        return app.core.platform.api.config.RemoteConfig.getBoolean("settings_module_switch", moduleName, true);
    }

    /** Makes the group ready with its concurrency (initTaskGroup). */
    public static void init(String groupName, int concurrency) {
        initTaskGroup(groupName, concurrency);
    }

    /** Drops the group's tasks that have not started yet. */
    public static void cancel(String groupName) {
        ThreadPoolExecutor executor = GROUPS.get(groupName == null ? DEFAULT_GROUP : groupName);
        if (executor != null) {
            executor.getQueue().clear();
        }
        List<Runnable> held = PAUSED.get(groupName == null ? DEFAULT_GROUP : groupName);
        if (held != null) {
            synchronized (held) {
                held.clear();
            }
        }
    }

    /**
     * A debug switch of the app: the system property "debug.youku." + key set to 1 or 0 in a
     * debuggable build, else defaultValue.
     */
    public static Boolean getBooleanConfig(String key, boolean defaultValue) {
        if (!app.core.debug.api.config.DebugConfig.isDebuggable()) {
            return defaultValue;
        }
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("getInt", String.class, int.class)
                    .invoke(null, "debug.youku." + key, -1);
            if (Integer.valueOf(1).equals(value)) {
                return true;
            }
            if (Integer.valueOf(0).equals(value)) {
                return false;
            }
        } catch (Throwable t) {
            // no system properties: the default
        }
        return defaultValue;
    }
}
