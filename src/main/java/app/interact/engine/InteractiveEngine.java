package app.interact.engine;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.youku.interact.core.ScriptManager;

import java.util.Map;

import app.interact.log.EngineLog;

/**
 * The interactive film engine of the app, one per process: it owns the engine context, the
 * script manager and the preloader, and runs its work on a thread of its own (handler).
 */
public class InteractiveEngine {
    private static volatile InteractiveEngine instance;

    /** Hears the engine's notices (what: the notice's code, extra: its values). */
    public interface InfoListener {
        void onInfo(InteractiveEngine engine, int what, Map<String, Object> extra);
    }

    public final Context context;
    public EngineContext engineContext;
    public PreLoadManager preLoadManager;
    public Handler handler;
    public boolean initialized;
    /** The start of playing was told to the listener (once per run). */
    public boolean playStartNotified;
    /** Runs the nodes' work on the engine's worker thread; made on first use. */
    public WorkerHandler workerHandler;

    /** The handler of the engine's worker thread. */
    public class WorkerHandler extends Handler {
        public WorkerHandler(android.os.Looper looper) {
            super(looper);
        }
    }

    public InteractiveEngine(Context context) {
        this.context = context;
    }

    public static InteractiveEngine getInstance(Context context) {
        if (instance == null) {
            synchronized (InteractiveEngine.class) {
                if (instance == null) {
                    instance = new InteractiveEngine(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Starts the engine's thread and makes its context, script manager and preloader; once. */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        HandlerThread thread = new HandlerThread("interactive-engine");
        thread.start();
        handler = new Handler(thread.getLooper());
        engineContext = new EngineContext(this);
        engineContext.scriptManager = new ScriptManager(engineContext);
        preLoadManager = new PreLoadManager(engineContext);
        engineContext.interactiveDriver = preLoadManager;
        initialized = true;
    }

    /** Runs the task on the engine's thread (started on first use). */
    public void post(Runnable task) {
        init();
        handler.post(task);
    }

    /**
     * Moves the story to node on the engine's thread: it becomes the current node and is
     * processed. With resume the node may pick up where the user's play history left it.
     */
    public void goToNode(final InteractiveNode node, final boolean resume) {
        if (node == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                EngineContext ctx = engineContext;
                if (ctx.nodeGraph != null) {
                    ctx.nodeGraph.currentNode = node;
                }
                node.inCount++;
                node.ignorePlayHistory = !resume;
                EngineLog.log("IVE>>>Engine", "Engine >> goToNode() : " + node);
                node.process2(ctx);
            }
        });
    }

    /**
     * Reports an error of the run (code: the error's code, extra: a detail code, msg: its text) to
     * the context's info listener, as a notice whose what is the code.
     */
    public void notifyError(int code, int extra, String msg) {
        EngineLog.error("IVE>>>Engine", "Engine >> notifyError() : " + code + " " + extra + " " + msg);
        if (engineContext != null) {
            Map<String, Object> info = new java.util.HashMap<>(4);
            info.put("code", code);
            info.put("extra", extra);
            info.put("msg", msg);
            engineContext.notifyInfo(code, info);
        }
    }

    /**
     * Preloads the videos of the interactive film scriptId (its script first): the script's video
     * nodes named in spmMap (node id to spm) and the film itself under spm. With async the work
     * runs on the engine's thread.
     */
    public void preload(final String scriptId, final String spm, final Map<String, String> spmMap, boolean async) {
        init();
        EngineLog.log("IVE>>>Engine", "Engine >> preload() : " + scriptId);
        final androidx.collection.ArrayMap<String, String> nodeSpms = new androidx.collection.ArrayMap<>();
        if (spmMap != null) {
            nodeSpms.putAll(spmMap);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                preLoadManager.preloadVideoInfos2(scriptId, spm, nodeSpms);
            }
        };
        if (async) {
            handler.post(task);
        } else {
            task.run();
        }
    }
}
