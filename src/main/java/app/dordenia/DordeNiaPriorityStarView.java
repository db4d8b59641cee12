/*
 * Lazily inflated player overlay that holds the watch-mode and lock switches and the priority star
 * entry, list, guide and preview. Its public fields are the shared state for the package's
 * listeners and tasks, which take this view as host and inflate stubs on demand. Switch and item
 * clicks forward to priorityPlugin; without a plugin the switch listeners do nothing. Dp constants
 * become px in the constructor, and the grid fields are filled when the list first opens.
 */
package app.dordenia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.layer.ViewProvider;
import app.common.helpers.MiscUtils;
import app.animation.interpolator.BezierInterpolator;
import app.player.util.PlayerHelper;
import app.player.core.plugin.overlay.AdHost;
import app.util3.PlayerUtils;
import app.log4.ViewUtils;
import image.loader.ImageLoader;
import image.loader.ImageRequest;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.widget.HoleFrameLayout;
import com.youku.player2.widget.PlayerIconTextView;

import java.util.HashMap;
import java.util.List;

public class DordeNiaPriorityStarView extends LazyInflatedView {

    public View watchSwitchView;
    public PlayerIconTextView lockSwitchView;
    public Handler handler;

    /**
     * Converts the list margins and preview sizes to px once, so ShowPreviewTask and
     * GridSpacingDecoration can use them directly; gridWidth and rowSpacing stay -1 until
     * ExpandListClickListener fills them.
     */
    public DordeNiaPriorityStarView(Context context, ViewProvider<ViewGroup> parent,
            String tag) {
        super(context, parent, tag, R.layout.plugin_hv_watch_layout);

        listTopMargin = (int) PlayerUtils.dpToPx(context, LIST_TOP_MARGIN_DP);
        lastRowBottomMargin = (int) PlayerUtils.dpToPx(context, LAST_ROW_BOTTOM_MARGIN);
        previewHoleWidth = (int) PlayerUtils.dpToPx(context, PREVIEW_HOLE_WIDTH_DP);
        previewOffsetY = (int) PlayerUtils.dpToPx(context, PREVIEW_OFFSET_Y_DP);
        previewHoleHeight = (int) PlayerUtils.dpToPx(context, PREVIEW_HOLE_HEIGHT_DP);
    }

    /**
     * Binds the two switches and looks up the stubs, which stay uninflated until a listener or
     * task first needs them.
     */
    @Override
    public void onInflate(View inflatedView) {
        watchSwitchView = inflatedView.findViewById(R.id.hv_watch_switch_view);
        lockSwitchView = (PlayerIconTextView) inflatedView.findViewById(R.id.hv_lock_screen_switch_view);
        watchSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DordeNiaPlugin plugin = priorityPlugin;
                if (plugin != null) {
                    plugin.toggleDordeNiaMode();
                }
            }
        });
        lockSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DordeNiaPlugin plugin = priorityPlugin;
                if (plugin != null) {
                    // XOR with true flips the flag and yields the new value, so locked is the
                    // state after this tap.
                    boolean locked = plugin.lockScreen ^= true;
                    //埋点
                    HashMap<String, String> map = new HashMap<>();
                    String vid = plugin.safeGetVid();
                    if (vid != null) {
                        map.put("vid", vid);
                    }
                    String sid = plugin.safeGetSid();
                    if (sid != null) {
                        map.put("sid", sid);
                    }
                    // The spm's second argument ends with close when this tap locks and with open
                    // when it unlocks.
                    map.put("spm",
                            plugin.getSpm("fullplayer",
                            MiscUtils.putAndNewBuilder(map, "playmodel", "hs", "lock_").append(locked ? "close" : "open").toString()));
                    plugin.trackClick("lock", map);
                    // Locking hides the controls and, when a player context exists, shows a
                    // non-closable top tip for 3000 ms; unlocking brings the controls back.
                    if (plugin.lockScreen) {
                        plugin.requestHideControl();
                        PlayerContext playerContext = plugin.mPlayerContext;
                        if (playerContext != null) {
                            AdHost tip = new AdHost();
                            tip.tipId = "hv_lock_screen";
                            tip.style = 5;
                            tip.duration = 3000;
                            tip.text = Html.fromHtml(plugin.mContext.getResources().getString(R.string.info_locked));
                            tip.closable = false;
                            tip.immediate = true;
                            plugin.showTopTip(tip);
                        }
                        // Clearing the handler first drops any timeout left by an earlier lock, so
                        // repeated locks keep only one pending LockTimeoutTask, due 5000 ms after
                        // the latest lock.
                        plugin.lockHandler.removeCallbacksAndMessages(null);
                        plugin.lockHandler.postDelayed(new LockTimeoutTask(plugin), 5000L);
                    } else {
                        plugin.requestShowControl();
                    }
                    plugin.notifyLockState(plugin.lockScreen ? 1 : 0);
                    plugin.updateLockView();
                }
            }
        });

        priorityEntryStub = (ViewStub) inflatedView.findViewById(R.id.priority_star_entry_stub);
        priorityListStub = (ViewStub) inflatedView.findViewById(R.id.priority_star_list_stub);
        titleStub = (ViewStub) inflatedView.findViewById(R.id.title_stub);
        guideStub = (ViewStub) inflatedView.findViewById(R.id.hv_watch_guide_stub);
        previewGuideStub = (ViewStub) inflatedView.findViewById(R.id.hv_watch_preview_guide);
        ViewUtils.adaptViews(watchSwitchView, lockSwitchView);
    }

    @Override
    public void show() {
        super.show();
    }

    public int getLockSwitchVisibility() {
        return lockSwitchView == null ? View.GONE : lockSwitchView.getVisibility();
    }

    /**
     * Null-safe because the guide stub may never have been inflated; called by the guide's tap
     * listener and by HideGuideTask.
     */
    public void hideGuideView() {
        if (guideView != null) {
            guideView.setVisibility(View.GONE);
        }
    }

    /**
     * Plugin that receives control, lock, selection and tracking calls; it is set from outside
     * this view.
     */
    public DordeNiaPlugin priorityPlugin;
    public View priorityEntryContainer;
    /**
     * priorityListStub, guideStub and previewGuideStub are set to null once inflated, so later
     * calls reuse the inflated view.
     */
    public ViewStub priorityEntryStub;
    public ViewStub priorityListStub;
    public ViewStub titleStub;
    public View titleView;
    public TextView titleText;
    public View priorityListView;
    /**
     * Created on the first list open; its selectedId holds the picked item id, "ai" after a
     * fallback, or an empty string for none.
     */
    public PriorityStarAdapter priorityAdapter;
    public ViewStub guideStub;
    public View guideView;
    public TUrlImageView guideImage;
    public ImageView priorityStarIcon;
    public ViewStub previewGuideStub;
    public HoleFrameLayout previewHoleLayout;
    public LottieAnimationView previewLottie;

    public boolean entryEnabled = true;
    public boolean aiReported = false;
    public boolean priorityEnabled = true;

    /**
     * Columns in the priority grid; the decoration and the row-change check both divide positions
     * and counts by it.
     */
    static final int SPAN_COUNT = 4;
    static final int ITEM_WIDTH = 70;
    static final int ROW_SPACING_DP = 30;
    static final int DEFAULT_MAX_HEIGHT = 409;
    static final int DEFAULT_MIN_HEIGHT = 150;
    static final int EDGE_SPACING = 30;
    static final long HIDE_GUIDE_DELAY = 3000L;
    static final long HIDE_PREVIEW_DELAY = 3000L;
    static final long ANIM_DURATION = 400L;
    static final int FULL_ROW_COUNT = 3;
    static final int LIST_TOP_MARGIN_DP = 60;
    static final int LAST_ROW_BOTTOM_MARGIN = 18;

    /**
     * Bezier control points shared by the open and close slide animations so both use the same
     * curve.
     */
    static final float ANIM_CONTROL_X1 = 0.4f;
    static final float ANIM_CONTROL_Y1 = 0.0f;
    static final float ANIM_CONTROL_X2 = 0.1f;
    static final float ANIM_CONTROL_Y2 = 1.0f;

    /**
     * Dp sizes of the preview hole: the hole is PREVIEW_OFFSET_Y_DP tall, with
     * PREVIEW_HOLE_HEIGHT_DP of it below the anchor's top edge.
     */
    static final int PREVIEW_HOLE_WIDTH_DP = 149;
    static final int PREVIEW_OFFSET_Y_DP = 84;
    static final int PREVIEW_HOLE_HEIGHT_DP = 24;

    /**
     * These px fields start at -1; the constructor fills the margins and preview sizes, and
     * ExpandListClickListener fills gridWidth and rowSpacing.
     */
    public int lastRowBottomMargin = -1;
    public int gridWidth = -1;

    public int rowSpacing = -1;
    public int listTopMargin = -1;

    public int previewHoleWidth = -1;
    public int previewOffsetY = -1;
    public int previewHoleHeight = -1;

    public int lastRowCount = -1;
    public boolean autoShow = true;

    public View panelBackground;
    /**
     * Reference view whose window position places the preview hole; ShowPreviewTask needs it set
     * once the overlay exists.
     */
    public View anchorView;

    /**
     * Handles taps on grid items whose tag is a PriorityStarItem: it updates the selection, shows
     * a top tip, posts the pick on the event bus, updates the entry icon, and closes the list with
     * animation.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof PriorityStarItem) {
                PriorityStarItem item = (PriorityStarItem) tag;
                if (priorityAdapter != null) {
                    // Tapping the item that is already selected returns before any tip, event or
                    // tracking, and leaves the list open.
                    if (TextUtils.equals(item.itemId, priorityAdapter.selectedId)) {
                        return;
                    }
                    priorityAdapter.selectedId = item.itemId;
                    priorityAdapter.notifyDataSetChanged();
                }
                // 弹提示
                DordeNiaPlugin plugin = priorityPlugin;
                // Type 0 gets a fixed tip; other types get a fixed prefix followed by the item
                // title.
                String tipText = item.type == 0 ? "\u5df2\u5f00\u542fAI\u81ea\u52a8\u8ffd\u6a21\u5f0f"
                        : MiscUtils.newBuilder("\u5df2\u5f00\u542f\u4f18\u5148\u8ffd ").append(item.title).toString();
                AdHost tip = new AdHost("-100");
                tip.text = tipText;
                plugin.showTopTip(tip);

                // Type 0 posts "ai" instead of an id and shows the fixed AI icon; other items post
                // their id and load their image into the entry icon when both context and URL are
                // present.
                if (item.type == 0) {
                    PlayerHelper.postPickSelect(priorityPlugin.getPlayerContext().getEventBus(), "ai");
                    priorityStarIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.priority_star_ai_selected));
                } else {
                    PlayerHelper.postPickSelect(priorityPlugin.getPlayerContext().getEventBus(), String.valueOf(item.itemId));
                    Context context = mContext;
                    String imageUrl = item.imageUrl;
                    ImageView icon = priorityStarIcon;
                    if (context != null && !TextUtils.isEmpty(imageUrl)) {
                        ImageLoader loader = ImageLoader.getInstance();
                        loader.with(context);
                        ImageRequest request = loader.load(imageUrl);
                        request.into(icon);
                    }
                    //埋点
                    String itemId = item.itemId;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("spm", plugin.getSpm("fullplayer.pick_" + itemId));
                    map.put("playmodel", "hs");
                    map.put("actorid", itemId);
                    String vid = plugin.safeGetVid();
                    if (vid != null) {
                        map.put("vid", vid);
                    }
                    String sid = plugin.safeGetSid();
                    if (sid != null) {
                        map.put("sid", sid);
                    }
                    plugin.trackClick("fullplayer_pick_" + itemId, map);
                }
                hidePriorityList(true);
            }
        }
    };

    /**
     * Does nothing unless the list is inflated and visible, so repeated or early calls have no
     * effect.
     */
    public void hidePriorityList(boolean isAnim) {
        if (priorityListView != null && priorityListView.getVisibility() == View.VISIBLE) {
            priorityListView.clearAnimation();
            if (isAnim) {
                priorityListView.clearAnimation();
                int height = priorityListView.getHeight();
                // Slides the list down by its own height, then hides it when the animation ends;
                // the translation stays at that height until ExpandListClickListener animates it
                // back to 0.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(priorityListView, "translationY", 0, height).setDuration(
                        ANIM_DURATION);
                objectAnimator.setInterpolator(new BezierInterpolator(ANIM_CONTROL_X1, ANIM_CONTROL_Y1, ANIM_CONTROL_X2, ANIM_CONTROL_Y2));
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        priorityListView.setVisibility(View.GONE);
                    }
                });
                objectAnimator.start();
            } else {
                priorityListView.clearAnimation();
                priorityListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets the entry for new content: clears the selection, restores the default AI icon, and
     * shows the entry only when the plugin allows it and has more than one target, e.g. 2 targets
     * show it while 1 or a null list hides it. It calls priorityPlugin without a null check, so
     * the plugin must be set first.
     */
    public void refreshPriorityEntry() {
        if (priorityAdapter != null) {
            // An empty selectedId is left untouched by ExpandListClickListener, so nothing shows
            // selected on the next open.
            priorityAdapter.selectedId = "";
            priorityAdapter.notifyDataSetChanged();
        }
        if (priorityPlugin.isFuncEnable("52")) {
            if (priorityEntryContainer != null) {
                if (priorityStarIcon != null) {
                    priorityStarIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.priority_star_ai_normal));
                }
                List<PriorityStarItem> targetList = priorityPlugin.getTargetList();
                if (targetList != null && targetList.size() > 1) {
                    priorityEntryContainer.setVisibility(View.VISIBLE);
                } else {
                    priorityEntryContainer.setVisibility(View.GONE);
                }
                // When aiReported is true, the reset also posts "ai" on the event bus, matching
                // the default icon set above.
                if (aiReported) {
                    PlayerHelper.postPickSelect(priorityPlugin.getPlayerContext().getEventBus(), "ai");
                }
            }
        } else {
            if (priorityEntryContainer != null) {
                priorityEntryContainer.setVisibility(View.GONE);
            }
        }
    }

}
