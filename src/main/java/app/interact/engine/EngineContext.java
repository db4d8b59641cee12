/*
 * Shared per-session state for the interactive engine: identifiers, node graph, player, managers
 * and flags that nodes read and flip during playback. Nodes receive it in every lifecycle call,
 * find each other through getNode, and report progress through notifyInfo to the current info
 * listener.
 */
package app.interact.engine;

import android.content.Context;
import android.view.ViewGroup;

import com.youku.interact.core.AssetsManager;
import com.youku.interact.core.ScriptManager;
import com.youku.player2.plugin.interactive.PaymentDriver;

import app.interact.log.EngineLog;
import common.app.interact.ui.UiResFactory;
import app.interact.state.EngineState2;

import java.util.Map;
import java.util.Timer;

public class EngineContext {
    public static int count;
    /** Runs counted by the player plugins; they reset it when a new film starts. */
    public static int counter;
    /** The version of the host's engine integration the scripts are told (1: player plugin). */
    public int sdkVersion;

    public EngineState2 playerState;

    public AssetsManager assetsManager;

    public ViewGroup container;

    /**
     * InteractiveNode sends its pre-nodes report only while this is true, then sets it back to
     * false.
     */
    public boolean ready;

    /**
     * A completed end node without children notifies info only once this is true.
     */
    public boolean finished;

    public StoryContext nodeGraph;

    public Map<String, Object> properties;

    public PreLoadManager interactiveDriver;

    public String scriptId;

    public String scriptVersion;

    public String chapterId;

    public String token;

    public String videoId;

    public String sessionId;

    public String sourceId;

    /**
     * When non-empty, nodes do not save play history on entry.
     */
    public String previewKey;

    public String ticket;

    public ScriptManager scriptManager;

    public InteractiveEngine engine;

    public volatile InteractiveEngine.InfoListener infoListener;

    public PlayerAdapter player;

    public Map<String, NodePreLoader> preLoaders;

    /**
     * Its id is the nodeId sent in node reports.
     */
    public InteractiveNode startNode;

    public InteractiveNode rootNode;

    public InteractiveNode previousNode;  // previous node

    public String userId;

    public boolean preview;

    public StoryThread debugLog;

    public Timer timer;

    public int eventCount = 0;

    public PaymentDriver paymentDriver;

    public UiResFactory engineState;

    public Integer startPosition;

    public Context context;

    /**
     * Caches the id from the asset manager's user info on first success; until then it returns
     * null and tries again on each call.
     */
    public String getUserId() {
        if (userId == null) {
            AssetsManager assets = this.assetsManager;
            if (assets != null && assets.getUserInfo() != null) {
                userId = this.assetsManager.getUserInfo().ytid;
            }
        }
        return userId;
    }

    public InteractiveNode getNode(String id) {
        // Returns null when the graph or its id map is not set yet, or when the id is unknown.
        return (nodeGraph == null || nodeGraph.nodesById == null ? null : nodeGraph.nodesById.get(id));
    }

    /** The id of the interactive film being played (its script id). */
    public String getInteractiveId() {
        return scriptId;
    }

    public PlayerControlVisibilityManager getVisibilityManager() {
        EngineState2 state = playerState;
        return (state == null ? null : state.visibilityManager);
    }

    public void notifyInfo(int what, Map<String, Object> extra) {
        // Reads the volatile listener once, so a concurrent clear between the check and the call
        // cannot cause a null dereference.
        InteractiveEngine.InfoListener listener = infoListener;
        if (listener != null) {
            listener.onInfo(engine, what, extra);
            if (EngineLog.debugEnabled) EngineLog.debug("IE>>>EngineContext", "notifyInfoListener() - notified listener:" + listener + " what:" + what);
        }
    }

    public EngineContext(InteractiveEngine engine) {
        this.engine = engine;
    }
}
