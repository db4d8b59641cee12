/*
 * Story node that plays one video and then hands off to the next node. process2 resets the
 * per-visit state and registers completion and info listeners. It picks a start position from play
 * history, the first event or an outside request, starts playback and schedules periodic history
 * saves. The exit goes through exitToNextNode, called on completion or by enterNextNode, which
 * posts onExit2. onExit2 stops the timer, saves history, detaches the listeners and goes to the
 * first child. savePlayHistory2 skips unchanged positions and records lastSavedPosition only after
 * the server reports success.
 */
package app.interact.node;

import android.text.TextUtils;

import app.interact.engine.EngineContext;
import app.interact.engine.InteractiveEngine;
import app.interact.engine.InteractiveNode;
import app.interact.engine.PlayerAdapter;
import app.interact.engine.ScriptLoader;
import app.interact.log.EngineLog;

import com.youku.interact.core.assets.PlayHistory;
import com.youku.interact.core.model.NodeProperty;
import com.youku.interact.core.model.VideoComponentProperty;

import e.h.h.d_2;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import mtopsdk.mtop.domain.MtopResponse;

import net.request.callback.RequestCallback;
import net.request.callback.RequestResult;

public class VideoNode extends InteractiveNode {
    
    /**
     * video component property
     */
    public VideoComponentProperty videoProperty;
    
    /**
     * Last position the server confirmed; savePlayHistory2 skips a save at that same point.
     * process2 resets it to -1 on each visit.
     */
    public int lastSavedPosition = -1;
    /**
     * Set by enterNextNode so the completion callback does not post a second exit.
     */
    public boolean completionHandled;
    /**
     * Set when playback completes; savePlayHistory2 reads it to spot a finished node with no
     * children.
     */
    public boolean reachedEnd;
    /**
     * -1 means no early hand-off; the value is passed to the player as the interactive start
     * position.
     */
    public int nextNodeEnterPosition = -1;
    /**
     * Non-null while the periodic save is scheduled. process2 schedules one only when this is
     * null, and onExit2 cancels and clears it.
     */
    public TimerTask progressTimer;
    public int defaultPosition = -1;
    public List<d_2<String, EventNode>> pendingCallbacks;
    /**
     * Position to save when non-zero; 0 makes savePlayHistory2 read the player's current position
     * instead.
     */
    public int savedPosition;
    /** The playhead (ms), as the player last reported it while this node plays. */
    public int currentPosition;
    /** The video's length (ms); -1 until the player knows it. */
    public int duration = -1;
    /** The node's event nodes by id, ordered by timestamp; built on the first position tick. */
    public List<androidx.core.util.Pair<String, EventNode>> eventNodes;
    /** The video the node plays. */
    public String videoId;
    /** The next node was entered (once per node, when the playhead passes nextNodeEnterPosition). */
    public boolean nextNodeEntered;

    /**
     * The player's info listener while this node plays: the player driver hands the position
     * ticks and the rendering start of node's video to it.
     */
    public static class VideoInfoListener implements PlayerAdapter.InfoListener {
        public final VideoNode node;
        public final EngineContext context;
        public final PlayerAdapter player;

        public VideoInfoListener(VideoNode node, EngineContext context, PlayerAdapter player) {
            this.node = node;
            this.context = context;
            this.player = player;
        }
    }

    /** The node played after this one (its first child); null at the end of the story. */
    public InteractiveNode getNextNode() {
        return getFirstChild();
    }

    /** Enters the next node before the video ends (its enter position was reached). */
    public void enterNextNode(EngineContext context) {
        // Completion is marked handled before the exit is posted, so that the completion listener
        // skips its own exit once nextNodeEnterPosition is 0 or more.
        completionHandled = true;
        exitToNextNode(context);
    }

    /** The node's video started rendering. */
    public void onRenderingStart(EngineContext context) {
        onStartRendering(context);
    }
    
    public VideoNode(NodeProperty nodeProperty) {
        super(nodeProperty);
        if (nodeProperty.getComponentProperty() instanceof VideoComponentProperty) {
            // videoProperty and videoId stay null for any other component type.
            videoProperty = (VideoComponentProperty) nodeProperty.getComponentProperty();
            videoId = videoProperty.getVideoId();
        }
    }
    
    @Override
    public void preLoad2(EngineContext context) {
        if (EngineLog.debugEnabled) {
            EngineLog.debug("IE>>>VideoNode", "preLoad() - context:" + context);
        }
        // Preloading binds the loader named by videoProperty.engine, falls back to the weex
        // loader, and sends that loader's events to this node.
        context.interactiveDriver.preLoadNode(this);
        loader = context.playerState.getLoader(videoProperty.engine);
        if (loader == null) {
            loader = context.playerState.getLoader("weex");
        }
        if (loader != null) {
            loader.setEventHandler(this);
        }
    }
    
    @Override
    public void process2(EngineContext context) {
        
        // processed is read before the base call. A node that was already processed stops after
        // the base step, so a repeat call neither restarts playback nor schedules a second timer.
        boolean preProcessed2 = processed;
        super.process2(context);
        if (preProcessed2) {
            return;
        }
        // Per-visit state is reset so that a revisited node starts from scratch.
        context.previousNode = null;
        nextNodeEnterPosition = -1;
        nextNodeEntered = false;
        eventNodes = null;
        duration = -1;
        completionHandled = false;
        lastSavedPosition = -1;
        onEnter2(context);
        context.getVisibilityManager().setVisibility2(true, 2);
        
        final PlayerAdapter player = context.player;
        if (player == null) {
            return;
        }
        
        InteractiveEngine engine = context.engine;
        // Ads are turned off only when the engine context is finished; a null engine leaves them
        // on.
        if (engine != null && engine.engineContext.finished) {
            player.setSupportAd(false);
        }else {
            player.setSupportAd(true);
        }
        EngineLog.debug("IVE>>>Engine", "VideoNode >>> process >>> setInteractiveStartPosition >>> " +
                "NextNodeEnterPosition: " + nextNodeEnterPosition);
        // This always sends -1, the value reset above.
        player.setInteractiveStartPosition(nextNodeEnterPosition);
        
        player.setOnCompletionListener(new PlayerAdapter.CompletionListener() {
            @Override
            public void onCompletion(PlayerAdapter actualPlayer) {
                if (EngineLog.debugEnabled) {
                    EngineLog.debug("IVE>>>Engine",
                            "VideoNode >>> process >>> onCompletion >>> mNextNodeEnterPosition : "
                                    + nextNodeEnterPosition);
                }
                reachedEnd = true;
                // Exits unless enterNextNode already did. With an enter position of 0 or more and
                // completionHandled true, the exit is skipped. With -1, the exit runs whatever
                // completionHandled says.
                if (nextNodeEnterPosition < 0 || !completionHandled) {
                    exitToNextNode(context);
                }
            }
        });
        player.setOnInfoListener(new VideoInfoListener(this, context, player));
        
        context.videoId = videoProperty.getVideoId();
        // 获取播放历史
        PlayHistory playHistory = context.assetsManager.getPlayHistory();
        // Later rules override earlier ones: -1 by default, then this node's positive saved point
        // if history is not ignored, then 0 on the first event, then any outside position. For
        // example, history at 42,000 ms with eventCount 3 and no outside position plays from
        // 42,000. An outside 10,000 plays from 10,000 with an accelerated start.
        int startPosition = -1;
        if (!ignorePlayHistory && playHistory != null && id.equals(playHistory.nodeId)) {
            int nodePoint = playHistory.nodePoint;
            if (nodePoint > 0) {
                startPosition = nodePoint;
                // ignorePlayHistory makes the history resume apply only once, so a later visit
                // starts from the default.
                ignorePlayHistory = true;
            }
        }
        // 如果是第一个事件,强制从头播放
        if (1 == context.eventCount) {
            startPosition = 0;
        }
        // 如果外部指定播放位置，加速播放
        if (context.startPosition != null) {
            startPosition = context.startPosition;
            player.setNeedAccStart(true);
            // Cleared once read, so it affects only this play call.
            context.startPosition = null;
        } else {
            player.setNeedAccStart(false);
        }
        player.play(context.chapterId, context.videoId, startPosition);
        reachedEnd = false;
        if (progressTimer == null) {
            progressTimer = new SaveProgressTask(this, context);
            // The timer is created lazily on the context and shared by the nodes that follow.
            if (context.timer == null) {
                context.timer = new Timer("InteractiveEngineTimer");
                if (EngineLog.debugEnabled) {
                    EngineLog.debug("IE>>>EngineContext", "getTimer() - created timer");
                }
            }
            // The first save comes 5 s after playback starts, then one every 60 s at a fixed rate.
            context.timer.scheduleAtFixedRate(progressTimer, 5000, 60000);
        }
        EngineLog.debug("IVE>>>Engine", "VideoNode >>> process >>> play the node, chapterId : "
                + context.chapterId + "vid : "
                + context.videoId + " startPoint : " + startPosition);
    }
    
    @Override
    public void onPause2(EngineContext context) {
        EngineLog.debug("IE>>>VideoNode", "onPause()");
        super.onPause2(context);
        PlayerAdapter player = context.player;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }
    
    @Override
    public void onResume2(EngineContext context) {
        EngineLog.debug("IE>>>VideoNode", "onResume()");
        super.onResume2(context);
        PlayerAdapter player = context.player;
        if (player != null && !player.isPlaying()) {
            player.resume();
        }
    }
    
    public final void exitToNextNode(final EngineContext context) {
        // A null context does nothing, and previousNode is then left as it was.
        if (context == null) {
            return;
        }
        EngineLog.debug("IVE>>>Engine", "VideoNode >>> handlePlayPositionChangedEvent >>> 播放下一个节点，"
                + "退出当前节点 ！");
        // This node is recorded as previous before the exit is queued; onExit2 runs later through
        // engine.post.
        context.previousNode = this;
        context.engine.post(new Runnable() {
            @Override
            public void run() {
                onExit2(context, true);
            }
        });
    }
    
    @Override
    public void onExit2(final EngineContext context, boolean goNext) {
        EngineLog.debug("IVE>>>Engine", "VideoNode >>> onExit !");
        // 取消任务
        if (progressTimer != null) {
            // Cancelling stops further periodic saves, and the final save below still runs.
            progressTimer.cancel();
            progressTimer = null;
        }
        savePlayHistory2(context);
        final PlayerAdapter player = context.player;
        if (player != null) {
            // Listeners are detached before the base exit so that later player callbacks no longer
            // reach this node.
            player.setOnInfoListener(null);
            player.setOnCompletionListener(null);
        }
        context.getVisibilityManager().setVisibility2(false, 2);
        super.onExit2(context, goNext);
        
        if (!goNext) {
            return;
        }

        // With goNext, info code 4 is sent and the engine moves to the first child. With no child
        // nothing further happens.
        InteractiveNode first = getFirstChild();
        if (EngineLog.debugEnabled) {
            EngineLog.debug("IVE>>>Engine", "VideoNode >>> onExit >>> next node:" + first);
        }
        if (first != null) {
            EngineLog.debug("IVE>>>Engine", "VideoNode >>> onExit >>> handle next ! ");
            context.notifyInfo(4, null);
            context.engine.goToNode(first, false);
        }
    }
    
    public final void savePlayHistory2(EngineContext context) {
        if (!TextUtils.isEmpty(context.previewKey)) {
            // 预览模式不保存播放历史
            return;
        }
        // The position is savedPosition when non-zero, otherwise the player's current position,
        // otherwise 0 without a player.
        int point = savedPosition;
        if (point == 0) {
            PlayerAdapter player = context.player;
            if (player != null) {
                point = player.getCurrentPosition();
            }
        }
        String nodeId = this.id;
        // A finished node with no children saves even at an unchanged point. Any other unchanged
        // point is skipped. For example, lastSavedPosition 30,000 and point 30,000 returns without
        // a request.
        if (reachedEnd && !hasChildren()) {
            // 如果停止在最后一个节点，规定上传-100
            EngineLog.debug("IE>>>VideoNode", "savePlayHistory() - this is the last node, report -100 "
                    + "as nodeId");
            nodeId = "-100";
        } else if (point == lastSavedPosition) {
            EngineLog.debug("IE>>>VideoNode", "savePlayHistory() - current position was saved, do "
                    + "nothing");
            return;
        }
        if (EngineLog.debugEnabled) {
            EngineLog.debug("IE>>>VideoNode", "savePlayHistory() - saving position:" + point);
        }
        // Captured so that the callback records exactly the point that was sent.
        final int positionToSave = point;
        context.assetsManager.savePlayHistory(nodeId, point, new RequestCallback() {
            @Override
            public void onFinished(RequestResult requestResult, Object extObj) {
                
                MtopResponse mtopResponse = requestResult.response;
                // A failed API result logs and reports the server's message through notifyError. A
                // null response counts as neither failure nor success.
                if (mtopResponse != null && !mtopResponse.isApiSuccess()) {
                    EngineLog.error("IE>>>VideoNode", "savePlayHistory() - " +
                            mtopResponse.getRetCode() + " " + mtopResponse.getRetMsg());
                    context.engine.notifyError(110004
                            , 0, mtopResponse.getRetMsg());
                }
                
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    // Updated only on success, so after a failed save the same point is sent again
                    // on the next timer run.
                    lastSavedPosition = positionToSave;
                    if (EngineLog.debugEnabled) {
                        EngineLog.debug("IE>>>VideoNode", "savePlayHistory() - saved " +
                                "position:" + lastSavedPosition);
                    }
                }
            }
        });
    }
    
    @Override
    public void onEvent(EngineContext context, String event, Map<String, Object> params) {
        if (EngineLog.debugEnabled) {
            EngineLog.debug("IVE>>>Engine", "VideoNode >>> onEvent >>> + " + event + " with " + params);
        }
        switch (event) {
            // Only on_close is handled, by unloading the loader; every other event is ignored by
            // this node.
            case "on_close":
                ScriptLoader loader = this.loader;
                if (loader != null) {
                    loader.unload();
                }
                break;
            default:
                break;
        }
    }
}
