/*
 * Binds a horizontal timeline card made of a RecyclerView of items, a cover image, a player
 * container, titles, a mute icon and a reserve button. The constructor looks up and styles every
 * subview and attaches a TimelineSnapHelper to the list as both scroll and fling listener. During
 * a scroll, onRecyclerScrolled resizes each visible child between smallWidth and largeWidth
 * according to how far its left edge is from centerX. When the scroll stops,
 * onRecyclerScrollStateChanged tells the presenter which child landed on centerX. Click handling
 * reads and changes state held in mPresenter, so the presenter must be bound before the first
 * click.
 */
package com.alibaba.vasecommon.petals.timelinec.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.service.api.item.reserve.AdStatsReporter;
import app.feed.ui.reserve.ReserveBroadcastHelper;
import app.action.ActionRouter2;
import c.a.u.d.timelinereserve.TimelineReserveCallback;
import c.a.u.d.timelinereserve.TimelineReserveCancelCallback;
import c.a.u.d.timelinesnap.TimelineSnapHelper;
import c.a.u.d.timelinesnap.TimelineSnapScrollListener;
import c.a.u.d.timelineview.TimelineViewAttachListener;
import c.a.u.d.timelineview.TimelineViewPlayListener;
import c.a.u.d.timelineview.TimelineViewSnapState;
import app.common.helpers.MiscUtils;
import app.log3.ViewUtils;
import app.log3.Logger2;
import app.platform.service.api.ui.ToastUtil2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.context.ContextProvider;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.style.PixelStyleParser;

import com.alibaba.vasecommon.common_horizontal.view.HorizontalBaseView;
import com.alibaba.vasecommon.common_horizontal.view.SafeLinearLayoutManager;
import com.alibaba.vasecommon.customviews.StateListButtonWithIcon;
import com.alibaba.vasecommon.petals.timelinec.presenter.TimelineCPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.AbsView;
import com.youku.kubus.Event;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;

/**
 * 时光轴组件
 */
public class TimelineCView extends HorizontalBaseView<TimelineCPresenter> implements View.OnClickListener {

    public StateListButtonWithIcon reserveButton;
    public YKImageView imageView;
    public YKTextView titleView;
    public YKTextView subtitleView;
    public YKIconFontTextView playIcon;
    public YKIconFontTextView muteIcon;
    public View bottomBg;
    public View gradientShadow;
    public View clickView;
    public TimelineSnapHelper snapHelper;
    public PlayerContainer playerContainer;

    public GradientDrawable gradientDrawable;

    /**
     * Used only to set how far right of centerX the enlargement fades out in onRecyclerScrolled.
     */
    public final int itemSpacing = DimenUtils.getDimen(R.dimen.dim_5);
    /**
     * Left offset, in pixels, at which a child counts as the focused item; both scroll callbacks
     * compare child.getLeft() against it.
     */
    public final int centerX;
    public final int smallWidth;
    public final int largeWidth;
    public final int smallHeight;

    public ReserveBroadcastHelper callback;

    public TimelineCView(View view) {
        super(view);
        centerX = DimenUtils.getDimen(R.dimen.dim_6);
        smallWidth = DimenUtils.getDimen(R.dimen.resource_size_42);
        largeWidth = DimenUtils.getDimen(R.dimen.resource_size_70);
        smallHeight = DimenUtils.getDimen(R.dimen.resource_size_55);
        playerContainer = view.findViewById(R.id.fl_palyer_container);// 播放器容器
        // Play start and end events that reach the container are forwarded to a
        // TimelineViewPlayListener built around this view.
        playerContainer.setCallback(new TimelineViewPlayListener(this));
        clickView = view.findViewById(R.id.yk_item_click_view);

        imageView = (YKImageView) view.findViewById(R.id.yk_item_img);
        // Opaque black background and no fade-in, so an image that is still loading shows as solid
        // black instead of fading.
        imageView.setBgColor(0xFF000000);
        imageView.setFadeIn(false);
        playIcon = (YKIconFontTextView) view.findViewById(R.id.yk_play_icon);
        muteIcon = view.findViewById(R.id.mute_icon);

        bottomBg = view.findViewById(R.id.yk_item_bottom_bg);
        gradientShadow = view.findViewById(R.id.yk_item_gradient_shadow);
        // One theme color fills the bottom background and also starts the gradient, so the two
        // blend together; setBottomBgColor later replaces both at once.
        int color = ThemeManager2.getColor("ykn_tertiaryInfo");

        bottomBg.setBackgroundColor(color);

        gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        // BOTTOM_TOP puts the first color at the bottom and fades to 0, a fully transparent ARGB
        // value, at the top.
        gradientDrawable.setColors(new int[]{color, 0});
        gradientShadow.setBackground(gradientDrawable);

        AbsView.setViewRoundedCorner(renderView,
                 PixelStyleParser.getPixelValue("radius_secondary_medium"), 1.0f);

        titleView = (YKTextView) view.findViewById(R.id.yk_item_title);
        subtitleView = (YKTextView) view.findViewById(R.id.yk_item_subtitle);
        reserveButton = (StateListButtonWithIcon) view.findViewById(R.id.yk_item_reserve);
        // Translucent whites with alpha 76, 127 and 25 out of 255, used for the button's enabled
        // and disabled states.
        int enableTextColor = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.WHITE, 76);
        int disableTextColor = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.WHITE, 127);
        int disableDrawableColorNormal = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.WHITE, 25);
        reserveButton.setStateColors(-1, enableTextColor, 0, disableTextColor,
                0, disableDrawableColorNormal);

        reserveButton.setOnClickListener(this);
        muteIcon.setOnClickListener(this);
        clickView.setOnClickListener(this);
        view.addOnAttachStateChangeListener(new TimelineViewAttachListener(this, view));

        // Uses the same dimension as centerX, so with no scroll the first child's left edge sits
        // on centerX and that child is drawn as the large item.
        int padding = DimenUtils.getDimen(R.dimen.dim_6);
        recyclerView.setPadding(padding, 0, padding, 0);
        snapHelper = new TimelineSnapHelper(new TimelineViewSnapState(this));
        // The helper gets its list reference directly, before the listeners below are registered.
        snapHelper.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new TimelineSnapScrollListener(snapHelper));
            recyclerView.setOnFlingListener(snapHelper);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onRecyclerScrollStateChanged(RecyclerView parent, int newState) {
        // Snap detection runs only once the list is idle, so positions that pass by mid-fling are
        // never reported.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int count = parent.getChildCount();
            if (count == 0)
                return;
            View child;
            for (int i = 0; i < count; i++) {
                child = parent.getChildAt(i);
                // Children whose left edge is at or before 0 are skipped. A child counts as
                // snapped within a 3-pixel tolerance, and only the first match is reported.
                if (child != null && child.getLeft() > 0) {
                    if (Math.abs(child.getLeft() - centerX) < 3) {
                        HashMap<String, Object> event = new HashMap<>();
                        event.put("targetView", child);
                        mPresenter.onMessage("on_scroll_snap", event);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = recyclerView.getChildCount();
        if (count == 0)
            return;
        // Once a child sits exactly on centerX, every child after it keeps scale 1, which is
        // smallWidth, instead of growing by distance.
        boolean bigOne = false;
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == null)
                continue;
            float scale = 1f;
            int childLeft = child.getLeft();
            // Left of center, size shrinks with distance. For example, with centerX=10,
            // smallWidth=40 and largeWidth=60, a left edge of -20 gives 1-30/50=0.4, then
            // 1+0.4*20/40=1.2, so the width is 48. From centerX+smallWidth away onward, the width
            // stays at smallWidth.
            if (childLeft < centerX) {
                scale = scale - Math.min(1f, 1.0f * (centerX - childLeft) / (centerX + smallWidth));
                // scale越接近1，childWidth就越接近largeWidth
                scale = 1.0f + scale * (largeWidth - smallWidth) * 1.0f / smallWidth;
            } else if (childLeft == centerX) {
                // Exactly on center the scale is largeWidth/smallWidth. With the numbers above
                // that is 1.5, so the width is 60, which equals largeWidth.
                scale = 1.0f + (largeWidth - smallWidth) * 1.0f / smallWidth;
                bigOne = true;
            } else if (!bigOne) {
                // To the right, enlargement fades out over largeWidth+itemSpacing. With
                // itemSpacing=10, a left edge of 40 gives 1-30/70≈0.571, then 1+0.571*0.5≈1.286,
                // so the width is about 51. From 80 onward, the width is smallWidth.
                if (childLeft < (centerX + largeWidth + itemSpacing)) {
                    scale = scale - 1.0f * (childLeft - centerX) / (itemSpacing + largeWidth);
                    scale = 1.0f + scale * (largeWidth - smallWidth) * 1.0f / smallWidth;
                }
            }
            // The list height serves as the baseline for bottom-aligning children of different
            // heights.
            int height = recyclerView.getHeight();
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            layoutParams.width = (int) (smallWidth * scale);
            child.setLayoutParams(layoutParams);
            // Top padding fills the space above the scaled content, so every item shares the
            // list's bottom edge.
            child.setPadding(0, (int) (height - scale * smallHeight), 0, 0);

            // 直接修改第一个子view
            View firstChild = ((ViewGroup) child).getChildAt(0);
            // Each child must be a ViewGroup with at least one child of its own. Its first child
            // gets the scaled width and height, scale*smallHeight.
            ViewGroup.LayoutParams childLayoutParams = firstChild.getLayoutParams();
            childLayoutParams.width = layoutParams.width;
            childLayoutParams.height = (int) (scale * smallHeight);
            firstChild.setLayoutParams(childLayoutParams);

        }
    }

    public void setMute(boolean mute) {
        // Both the glyph and the accessibility description follow the mute flag.
        muteIcon.setText(mute ? "\ue672" : "\ue68d");
        muteIcon.setContentDescription(mute ? "静音打开" : "静音关闭");
    }

    public void setMuteIconVisible(boolean visible) {
        if (visible) {
            DebugModule.showView(muteIcon);
        } else {
            DebugModule.hideView(muteIcon);
        }
    }

    @Override
    public void initLayoutManager() {
        SafeLinearLayoutManager layoutManager = new SafeLinearLayoutManager(this,
                renderView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.setNestedScrollingEnabled(false);
            linearLayoutManager.setItemPrefetchEnabled(true);
            linearLayoutManager.setInitialPrefetchItemCount(3);
        }
    }

    public void setBottomBgColor(int color) {
        // A color of 0 is treated as "not provided", and the current background and gradient are
        // kept.
        if (color == 0)
            return;

        bottomBg.setBackgroundColor(color);
        gradientDrawable.setColors(new int[]{color, 0});
    }

    public void updateReserveButton(boolean visible, boolean hasReserve, String normalText, String iconUrl) {
        // Hiding the button leaves its selection, icon and text as they were.
        if (!visible) {
            reserveButton.setVisibility(View.GONE);
        } else {
            reserveButton.setSelected(hasReserve);
            reserveButton.setRightIcon(iconUrl);
            // An empty label falls back to the default reserve text. Once reserved, the fixed
            // reserved text is shown whatever normalText says.
            if (TextUtils.isEmpty(normalText)) {
                normalText = "预约";
            }
            reserveButton.setText(hasReserve ? "已预约" : normalText);
            reserveButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == muteIcon) {
            TimelineCPresenter presenter = mPresenter;
            try {
                Event event = new Event("kubus://playstate/mute");
                HashMap<String, Object> params = new HashMap<>();
                params.put("play_config", presenter);
                // Requests the opposite of the presenter's current muted flag: "1" mutes and "0"
                // unmutes.
                params.put("mute", !presenter.muted ? "1" : "0");
                event.data = params;
                presenter.mData.getPageContext().getEventBus().post(event);
                presenter.reportVolumeToggle();
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    Logger2.e("TimelineCPresenter", MiscUtils.appendAndBuild(e, MiscUtils.newBuilder("doMute: ")));
                }
            }
        } else if (view == reserveButton) {
            TimelineCPresenter presenter = mPresenter;
            // Offline clicks show a toast and do nothing else. Online clicks proceed only when
            // ViewUtils.isClickAllowed(1500L) accepts them.
            if (!DeviceUtils.isNetworkAvailable()) {
                ToastUtil2.showToast(R.string.tips_no_network);
            } else if (ViewUtils.isClickAllowed(1500L)) {
                BasicItemValue value = presenter.currentItemValue;
                if (value != null && value.reserve != null) {
                    // The tracker label comes from the state before the click: "unreserve" when
                    // the item is already reserved, "reserve" otherwise.
                    if (DebugModule.shouldBindAutoTracker(presenter.mView.reserveButton)) {
                        String spm;
                        if (presenter.currentItemValue.reserve.isReserve) {
                            spm = "unreserve";
                        } else {
                            spm = "reserve";
                        }
                        AbsPresenter.bindAutoTracker(presenter.mView.reserveButton,
                                DebugModule.buildEntitySpmParams(presenter.currentItem, spm, null, spm), "only_click_tracker");
                    }
                    boolean isReserve = presenter.currentItemValue.reserve.isReserve;
                    Context context = presenter.mView.getRenderView().getContext();
                    // A wrapping ContextProvider is replaced by its host context before it is
                    // handed to the reserve calls.
                    if (context instanceof ContextProvider) {
                        context = ((ContextProvider) context).getHostContext();
                    }
                    if (context != null) {
                        // Toggles the reservation, and the callback receives the presenter so it
                        // can update state after the request.
                        if (isReserve) {
                            AdStatsReporter.cancelReserve(context, presenter.currentItemValue,
                                    new TimelineReserveCancelCallback(presenter));
                        } else {
                            AdStatsReporter.addReserve(context, presenter.currentItemValue,
                                    new TimelineReserveCallback(presenter));
                        }
                    }
                }
            }
        } else if (view == clickView) {
            TimelineCPresenter presenter = mPresenter;
            BasicItemValue value = presenter.currentItemValue;
            // Without a current item, the click is ignored: there is no tracking and no
            // navigation.
            if (value != null) {
                ServiceFacade.bindTracker(presenter.mView.clickView,
                        DebugModule.buildItemStatParams(value), "default_click_only");
                ActionRouter2.doAction(presenter.mService, value.action);
            }
        }
    }

    /**
     * Left empty because this view keeps no per-holder state that needs clearing on reuse.
     */
    @Override
    public void resetViewHolder() {

    }
}
