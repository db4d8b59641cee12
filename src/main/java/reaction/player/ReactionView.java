package reaction.player;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hihonor.youku.video.R;
import com.youku.interaction.reaction.PlayerSyncManager;
import com.youku.interaction.reaction.ReactionDataBean;
import com.youku.interaction.reaction.ReactionVideoInfo;
import com.youku.oneplayer.layer.LayerManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicInteger;

import app.player2.Player;

/**
 * The reaction layer of the full-screen player: while the main video is inside a reaction stage,
 * the stage's reaction videos play in small windows beside it (one ReactionPlayerManager and one
 * PlayerSyncManager per window, kept in step with the main player). Leaving the stage, the end of
 * all its videos or too many errors close the windows; a stage is shown once.
 */
public class ReactionView extends LazyInflatedView {
    /** At most this many reaction windows at once. */
    public static final int SLOT_COUNT = 3;
    /** Stage states: not shown yet, showing, shown. */
    public static final int STAGE_IDLE = 0;
    public static final int STAGE_SHOWING = 1;
    public static final int STAGE_DONE = 2;
    /** A difference (ms) above this is corrected by a seek rather than by speed. */
    public static final long SEEK_THRESHOLD = 200L;

    public PlayerContext playerContext;
    public int deviceScore;
    public int scoreLevel;
    /** Reaction vids whose media is preloaded. */
    public final Set<String> preloaded = new ConcurrentSkipListSet<>();
    /** The preload request shared with the plugin. */
    public String requestId;
    public PopupView popupView;
    public List<ReactionDataBean> dataList = new ArrayList<>();
    public int[] stageStates = new int[0];
    public int playerWidth;
    public int playerHeight;
    public int statusBarHeight;
    public Map<String, ReactionVideoInfo> videoInfoMap = new HashMap<>();

    public final View[] views = new View[SLOT_COUNT];
    public final ReactionPlayerManager[] managers = new ReactionPlayerManager[SLOT_COUNT];
    public final PlayerSyncManager[] syncManagers = new PlayerSyncManager[SLOT_COUNT];
    /** A stage is showing. */
    public boolean active;
    public final AtomicInteger errorCount = new AtomicInteger();
    /** Errors after which the stage closes: the number of windows it opened. */
    public int maxErrors;
    public int currentIndex = -1;
    public int windowCount;
    public int completedCount;
    public ViewGroup slotContainer;

    public ReactionView(Activity activity, LayerManager layerManager, String layerId, ViewPlaceholder placeholder) {
        super(activity, layerManager, layerId, R.layout.reaction_player_view, placeholder);
    }

    @Override
    protected void onInflate(View view) {
        slotContainer = (ViewGroup) view.findViewById(R.id.reaction_slots);
        views[0] = view.findViewById(R.id.reaction_slot_0);
        views[1] = view.findViewById(R.id.reaction_slot_1);
        views[2] = view.findViewById(R.id.reaction_slot_2);
        popupView = new PopupView(getContext(), this);
        popupView.setVisibility(View.GONE);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(popupView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Index of the stage of list the position (ms) lies in; -1 when it is in none. */
    public static int findIndex(List<ReactionDataBean> list, long position) {
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            ReactionDataBean bean = list.get(i);
            if (bean != null && bean.contains(position)) {
                return i;
            }
        }
        return -1;
    }

    /** The main video's position (ms) with the stage it is in; exact: the stage must already be known. */
    public PlayerPosition getPosition(long position, boolean exact) {
        if (exact && active) {
            ReactionDataBean current = currentIndex >= 0 && currentIndex < dataList.size() ? dataList.get(currentIndex) : null;
            if (current != null && current.contains(position)) {
                return new PlayerPosition(position, currentIndex);
            }
        }
        return new PlayerPosition(position, findIndex(dataList, position));
    }

    /**
     * The main video moved: a stage it left is closed, a stage it entered and has not shown yet is
     * opened (with fromPlayer, only while the main player plays).
     */
    public void updatePosition(PlayerPosition info, boolean fromPlayer) {
        if (info == null) {
            return;
        }
        int index = info.index;
        if (active && index != currentIndex) {
            stopStage();
        }
        if (active || index < 0 || index >= dataList.size() || index >= stageStates.length) {
            return;
        }
        if (stageStates[index] != STAGE_IDLE) {
            return;
        }
        if (fromPlayer && (playerContext == null || playerContext.getPlayer() == null
                || !playerContext.getPlayer().isPlaying())) {
            return;
        }
        startStage(index);
    }

    /** Opens the windows of stage index and starts its reaction videos. */
    public void startStage(int index) {
        ReactionDataBean bean = dataList.get(index);
        Activity activity = playerContext != null ? playerContext.getActivity() : null;
        Player mainPlayer = playerContext != null ? playerContext.getPlayer() : null;
        if (bean == null || bean.videoList == null || activity == null || mainPlayer == null) {
            return;
        }
        if (!isInflated()) {
            inflate();
        }
        int count = Math.min(bean.videoList.length, SLOT_COUNT);
        stageStates[index] = STAGE_SHOWING;
        currentIndex = index;
        active = true;
        windowCount = count;
        completedCount = 0;
        maxErrors = count;
        errorCount.set(0);
        for (int i = 0; i < SLOT_COUNT; i++) {
            View slot = views[i];
            if (slot == null) {
                continue;
            }
            if (i >= count) {
                slot.setVisibility(View.GONE);
                continue;
            }
            ((ViewGroup) slot).removeAllViews();
            slot.setVisibility(View.VISIBLE);
            ReactionPlayerManager manager = new ReactionPlayerManager((FrameLayout) slot, activity);
            Player child = manager.playerContext.getPlayer();
            if (child == null) {
                // No player core came up for this window: it stays closed and counts as failed.
                slot.setVisibility(View.GONE);
                errorCount.incrementAndGet();
                continue;
            }
            PlayerSyncManager syncManager = new PlayerSyncManager(bean.startTime, SEEK_THRESHOLD, mainPlayer, child);
            syncManager.childVid = bean.videoList[i];
            syncManager.syncController.listener = new SeekStatsCollector(syncManager);
            manager.playbackSession = new PlaybackSession(this, syncManager, manager.playerContext, syncManager.logger, i);
            managers[i] = manager;
            syncManagers[i] = syncManager;
            manager.playVideo(bean.videoList[i], 0);
        }
        setVisibility(getInflatedView(), View.VISIBLE);
        refreshLayout();
    }

    /** Closes the windows of the stage showing now; the stage counts as shown. */
    public void stopStage() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            PlayerSyncManager syncManager = syncManagers[i];
            if (syncManager != null) {
                syncManager.stopChase("stageEnd");
                syncManager.reportSyncStats();
                syncManagers[i] = null;
            }
            ReactionPlayerManager manager = managers[i];
            if (manager != null) {
                manager.unregisterListener();
                manager.stopVideo();
                manager.container.removeAllViews();
                managers[i] = null;
            }
            if (views[i] != null) {
                views[i].setVisibility(View.GONE);
            }
        }
        if (currentIndex >= 0 && currentIndex < stageStates.length) {
            stageStates[currentIndex] = STAGE_DONE;
        }
        currentIndex = -1;
        active = false;
        windowCount = 0;
        if (isInflated()) {
            setVisibility(getInflatedView(), View.GONE);
        }
    }

    /** Closes what is showing (windows and popup) without forgetting the stages already shown. */
    public void reset() {
        if (active) {
            stopStage();
        }
        if (popupView != null && popupView.getVisibility() == View.VISIBLE) {
            popupView.close();
        }
    }

    /** One reaction video ended; the stage closes when all of its videos have. */
    public void onCompleted(boolean completed) {
        if (!active) {
            return;
        }
        if (completed) {
            completedCount++;
        }
        if (completedCount >= windowCount - errorCount.get()) {
            stopStage();
        }
    }

    /**
     * Sizes the visible windows (a quarter of the player's width each, 16:9, below the status bar);
     * when none is left, the stage closes.
     */
    public void refreshLayout() {
        if (!active) {
            return;
        }
        int visible = 0;
        int width = Math.max(playerWidth, playerHeight) / 4;
        if (width <= 0 && getContext() != null) {
            width = getContext().getResources().getDisplayMetrics().widthPixels / 4;
        }
        int height = width * 9 / 16;
        for (View slot : views) {
            if (slot == null || slot.getVisibility() != View.VISIBLE) {
                continue;
            }
            visible++;
            ViewGroup.LayoutParams params = slot.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(width, height);
            }
            params.width = width;
            params.height = height;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = visible == 1 ? statusBarHeight : height / 8;
            }
            slot.setLayoutParams(params);
        }
        if (visible == 0) {
            stopStage();
        }
    }

    /** The popup over the reaction layer (e.g. sharing a reaction); back or a new video closes it. */
    public static class PopupView extends FrameLayout {
        public final ReactionView reactionView;

        public PopupView(Context context, ReactionView reactionView) {
            super(context);
            this.reactionView = reactionView;
        }

        public void close() {
            removeAllViews();
            setVisibility(View.GONE);
        }
    }

    /** Tells the reaction layer that the share view it opened went away. */
    public static class DisappearCallbackImpl implements com.youku.interaction.reaction.share.ReactionShareView.DisappearCallback {
        public final ReactionView reactionView;

        public DisappearCallbackImpl(ReactionView reactionView) {
            this.reactionView = reactionView;
        }
    }
}
