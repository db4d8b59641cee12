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
    /** The engine of the film being played; null after the player released it. */
    public static volatile InteractiveEngine currentInstance;
    /** Pauses (message 4) and resumes (message 5) the node now playing, on the engine's thread. */
    public Handler engineHandler;

    /** The listener form the player plugins register (an InfoListener). */
    public interface OnInfoListener extends InfoListener {
    }

    /** The parameters of the run the player plugins hand over (cid: the playlist of the interactive ad). */
    public final Params params = new Params();

    public static class Params {
        public String cid;
    }

    /** The engine was prepared for a film (context, player and chapter set) and may start. */
    public boolean available;
    /** The script pages' side of the run: their event bus (activity pause/resume reach it). */
    public UiState uiState;

    /** The event bus shared with the film's script pages. */
    public static class UiState {
        public final com.youku.kubus.EventBus eventBus = new com.youku.kubus.EventBus();
    }

    /** The id of the node playing now; null when none. */
    public String getCurrentNodeId() {
        EngineContext ctx = engineContext;
        InteractiveNode node = ctx != null && ctx.nodeGraph != null ? ctx.nodeGraph.currentNode : null;
        return node != null ? node.id : null;
    }

    /** The id of the node played before the current one; null when none. */
    public String getReferNodeId() {
        EngineContext ctx = engineContext;
        InteractiveNode node = ctx != null ? ctx.previousNode : null;
        return node != null ? node.id : null;
    }

    /**
     * Readies a run of the chapter set in the context: the engine thread, the assets, an empty story
     * and the script pages' bus. The engine is available when a player and a chapter are set.
     */
    public synchronized void prepare() {
        init();
        EngineContext ctx = engineContext;
        if (ctx.assetsManager == null) {
            ctx.assetsManager = new com.youku.interact.core.AssetsManager(ctx);
        }
        ctx.nodeGraph = new StoryContext();
        ctx.finished = false;
        ctx.previousNode = null;
        ctx.eventCount = 0;
        uiState = new UiState();
        newUiState();
        playStartNotified = false;
        available = ctx.player != null && !android.text.TextUtils.isEmpty(ctx.chapterId);
        EngineLog.log("IVE>>>Engine", "Engine >> prepare() : chapter " + ctx.chapterId + " available " + available);
    }

    /** Loads the chapter's script and plays its start node; a failure is reported through notifyError. */
    public void start() {
        if (!available) {
            return;
        }
        final EngineContext ctx = engineContext;
        final String chapterId = ctx.chapterId;
        ctx.scriptManager.load(chapterId, new SuccessListener() {
            @Override
            public void onSuccess() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        com.youku.interact.core.model.NodeProperty startProperty = ctx.scriptManager.getStartNodeProperty(chapterId);
                        if (startProperty == null) {
                            notifyError(100004, 0, "no start node");
                            return;
                        }
                        com.youku.interact.core.model.InteractiveScriptProperty script = ctx.scriptManager.getScript(chapterId);
                        if (script != null) {
                            ctx.scriptId = script.getScriptId();
                            ctx.scriptVersion = script.getScriptVersion();
                        }
                        InteractiveNode start = buildNode(chapterId, startProperty);
                        ctx.startNode = start;
                        ctx.rootNode = start;
                        goToNode(start, true);
                    }
                });
            }

            @Override
            public void onFailed(int code, String message) {
                notifyError(code, 0, message);
            }
        });
    }

    /** Leaves the node playing now without moving on; the run may be prepared again. */
    public void stop() {
        final EngineContext ctx = engineContext;
        if (ctx == null || handler == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                InteractiveNode node = ctx.nodeGraph != null ? ctx.nodeGraph.currentNode : null;
                if (node != null) {
                    node.onExit2(ctx, false);
                    ctx.nodeGraph.currentNode = null;
                }
                ctx.finished = true;
            }
        });
    }

    /**
     * The story graph from a node of the chapter's script: one node per script node (video,
     * condition or interactive), its children in the script's "next" order. Each node is made once.
     */
    public InteractiveNode buildNode(String chapterId, com.youku.interact.core.model.NodeProperty property) {
        StoryContext graph = engineContext.nodeGraph;
        InteractiveNode made = graph.nodesById.get(property.getId());
        if (made != null) {
            return made;
        }
        InteractiveNode node;
        if ("video".equals(property.getType())) {
            node = new app.interact.node.VideoNode(property);
        } else if ("condition".equals(property.getType())) {
            node = new app.interact.node.ConditionNode(property);
        } else {
            node = new app.interact.node.InteractiveNode(property);
        }
        graph.nodesById.put(node.id, node);
        java.util.List<String> next = property.getNext();
        if (next != null && !next.isEmpty()) {
            node.children = new java.util.LinkedHashMap<>();
            for (String nextId : next) {
                com.youku.interact.core.model.NodeProperty childProperty = engineContext.scriptManager.getNodeProperty(chapterId, nextId);
                if (childProperty != null) {
                    node.children.put(nextId, buildNode(chapterId, childProperty));
                }
            }
        }
        return node;
    }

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
    /** Runs the player-side work of the nodes (event triggers, tips) on the main thread. */
    public final Handler mainHandler = new Handler(android.os.Looper.getMainLooper());

    /** Runs the task on the main thread: at once when called there, else posted. */
    public void runOnMainThread(Runnable task) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /** The handler of the engine's worker thread. */
    public class WorkerHandler extends Handler {
        public WorkerHandler(android.os.Looper looper) {
            super(looper);
        }
    }

    public InteractiveEngine(Context context) {
        this.context = context;
        currentInstance = this;
    }

    /** Handles the engine's messages: 4 pauses, 5 resumes the current node (obj: the EngineContext). */
    public static class EngineHandler extends Handler {
        public EngineHandler(android.os.Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (!(msg.obj instanceof EngineContext)) {
                return;
            }
            EngineContext ctx = (EngineContext) msg.obj;
            InteractiveNode node = ctx.nodeGraph != null ? ctx.nodeGraph.currentNode : null;
            if (node == null) {
                return;
            }
            if (msg.what == 4) {
                node.onPause2(ctx);
            } else if (msg.what == 5) {
                node.onResume2(ctx);
            }
        }
    }

    /**
     * Ends the run: its timer and its pending work are dropped and the engine is no longer
     * available (a new run is prepared again). The engine's thread and context are kept for it.
     */
    public synchronized void release() {
        if (engineContext != null && engineContext.timer != null) {
            engineContext.timer.cancel();
            engineContext.timer = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        if (engineHandler != null) {
            engineHandler.removeCallbacksAndMessages(null);
        }
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }
        available = false;
    }

    /** Drops the listeners of the story (the node observers and the info listener). */
    public void unregisterListeners() {
        if (engineContext != null) {
            engineContext.infoListener = null;
            if (engineContext.nodeGraph != null && engineContext.nodeGraph.observers != null) {
                engineContext.nodeGraph.observers.clear();
            }
        }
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
        engineHandler = new EngineHandler(thread.getLooper());
        engineContext = new EngineContext(this);
        engineContext.scriptManager = new ScriptManager(engineContext);
        preLoadManager = new PreLoadManager(engineContext);
        engineContext.interactiveDriver = preLoadManager;
        scriptManager = engineContext.scriptManager;
        if (uiState == null) {
            uiState = new UiState();
        }
        newUiState();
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

    /** The film's UI (story map, jewel box) on the script pages' bus; made with the run. */
    public app.interact.state.EngineState state;
    /** Same object as {@link #state} (the short-video plugin's name for it). */
    public app.interact.state.EngineState engineState2;
    /** The script manager of the engine's context; set by init(). */
    public ScriptManager scriptManager;

    private void newUiState() {
        state = new app.interact.state.EngineState(engineContext, uiState.eventBus);
        engineState2 = state;
    }

    /** A new engine for a player page, started (thread, context, script manager). */
    public static InteractiveEngine create(android.app.Activity activity) {
        InteractiveEngine engine = new InteractiveEngine(activity);
        engine.init();
        return engine;
    }

    /**
     * The position (ms) the next video node starts at; null or a negative value removes it.
     * VideoNode uses it once.
     */
    public void setStartPoint(Integer startPoint) {
        init();
        engineContext.startPosition = startPoint == null || startPoint < 0 ? null : startPoint;
    }

    /** Prepares a new run of the context's chapter (same as {@link #prepare()}). */
    public void reset() {
        prepare();
    }

    /** Initialises the engine and prepares the run of the context's chapter; start() plays it. */
    public void load() {
        init();
        prepare();
    }

    /** Prepares the run with the context as set now and plays the chapter from its start node. */
    public void startEngine() {
        load();
        start();
    }

    /** Plays the chapter again from its start node; the chapter's script is loaded first if needed. */
    public void replay() {
        final EngineContext ctx = engineContext;
        if (ctx == null) {
            return;
        }
        InteractiveNode startNode = ctx.startNode;
        if (startNode == null) {
            load();
            start();
            return;
        }
        ctx.finished = false;
        ctx.previousNode = null;
        ctx.eventCount = 0;
        goToNode(startNode, false);
    }

    /** Same as {@link #replay()}. */
    public void restart() {
        replay();
    }

    /** The engine's native pages over the film (the story map). */
    public final Navigator navigator = new Navigator();

    /** Same as {@link #runOnMainThread(Runnable)}, under the name the map page uses. */
    public void runOnUiThread(Runnable task) {
        runOnMainThread(task);
    }

    /** Moves the story to node, starting it from its beginning. */
    public void moveToNode(InteractiveNode node) {
        goToNode(node, false);
    }

    /** Moves the story of ctx to the node with id; resume lets it continue from the play history. */
    public void switchToNode(EngineContext ctx, String nodeId, boolean resume) {
        if (ctx != null) {
            goToNode(ctx.getNode(nodeId), resume);
        }
    }
}
