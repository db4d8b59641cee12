/*
 * Shows a rotating, stacked banner-card ad with an optional H5 overlay and a video player, sized
 * from the screen width. The constructor sizes the view, the close icon and the H5 container to
 * one card whose height is 0.5625 of its width. loadAd parses the ad JSON and settles the starting
 * mute state, and setupAdapter then builds the stack layout, the BannerAdapter and its player, and
 * the interaction helper, and reports exposure. setupAdapter reads advItem and muted, so loadAd
 * must run first. Rotation runs through rotateHandler messages, lifecycle calls are forwarded to
 * the helper and the player, and release tears everything down.
 */
package com.youku.noveladsdk.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.fold.util.DisplayUtils;
import app.ad.page.spm.SpmHolder;
import banner.ad.card.BannerVideoCardAdPlayer;
import ad.analytics.UtAnalyticsSender;
import ad.interact.AdInteractLoadHelper;
import ad.callback.AdEventListener;
import ad.util.AdUtil;
import app.base.velrora.glide.BannerAdapter;
import app.base.velrora.glide.PostLayoutTask;
import app.base.velrora.glide.ScrollListener;
import activity.stack.ActivityStack;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.point.RotationInfo;
import com.youku.ykadbiz.banner_video_card.BannerVideoCardAdDelegate;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class YkAdGlideView extends ConstraintLayout implements View.OnClickListener {
    public static final String TAG = YkAdGlideView.class.getSimpleName();

    public AdInteractLoadHelper ykAdInteractLoadHelper;

    public AdEventListener adInteractionListener;

    public RecyclerView recyclerView;
    public FrameLayout h5Container;
    public View closeIcon;
    public TextView muteIcon;
    public ViewGroup parentContainer;

    /**
     * Starts muted. loadAd can change it once, and each mute-icon click flips it.
     */
    public boolean muted = true; //视频静音状态

    public AdvInfo advInfo;
    public AdvItem advItem;

    public ViewGroup bannerContainer;

    public RecyclerView bannerRecyclerView;
    //回放适配器
    public BannerAdapter bannerAdapter;
    //堆叠滑动
    public StackLayoutManager layoutManager;

    /**
     * These run right after the superclass constructor returns, before the constructor body, so
     * the size math below can already use them.
     */
    public final int dimenMargin = getResources().getDimensionPixelSize(R.dimen.dim_7);
    public final int marginLeft = getResources().getDimensionPixelSize(R.dimen.youku_margin_left);

    public int contentWidth, contentHeight;
    /**
     * Message id shared by the handler check, scheduleRotation and release, so removeMessages
     * cancels exactly the pending rotation.
     */
    public int rotateMessageWhat = 1000;
    public Handler rotateHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Before setupAdapter, layoutManager is null and the message is ignored. Otherwise it
            // steps one position back, e.g. current 5 scrolls to 4, and tells the adapter the new
            // position.
            if (msg.what == rotateMessageWhat && layoutManager != null) {
                int current = layoutManager.getCurrentPosition() - 1;
                recyclerView.scrollToPosition(current);
                bannerAdapter.updateCurrentPosition(current);
            }
            return false;
        }
    });

    public StatusCallback statusCallback;

    /**
     * onCloseAction is called from onClick before the ad listener is told of the dismiss.
     */
    public interface StatusCallback {
        void onCloseAction();

        void onItemClickAction(RotationInfo rotationInfo);
    }

    public YkAdGlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YkAdGlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Worked example: rootWidth 1080, marginLeft 40 and dimenMargin 20 give a cardWidth of
        // 1080 - 80 - 40 = 960 and a cardHeight of 960 * 0.5625 = 540, a 16:9 card.
        int rootWidth = getRootWidth();
        int cardWidth = rootWidth - marginLeft * 2 - dimenMargin * 2;
        int cardHeight = (int) (cardWidth * 0.5625);
        LayoutInflater.from(getContext()).inflate(R.layout.yk_ad_glide_view, this);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.dim_9);

        // The width is overwritten with rootWidth despite MATCH_PARENT, so on large screens the
        // view stays capped.
        params.width = rootWidth;
        params.height = cardHeight;
        setLayoutParams(params);
        contentWidth = cardWidth;
        contentHeight = cardHeight;

        // init recyclerview
        recyclerView = findViewById(R.id.glideRecyclerview);
        recyclerView.addOnScrollListener(new ScrollListener(YkAdGlideView.this));

        // init close icon view
        int iconRightDiff = getResources().getDimensionPixelSize(R.dimen.resource_size_7);
        closeIcon = findViewById(R.id.glideCloseIcon);
        LayoutParams closeLayoutParams = (LayoutParams) closeIcon.getLayoutParams();
        // With the numbers above, 1080 - 40 - 960 = 80 plus iconRightDiff. The icon is placed
        // relative to the card's right edge, not the view's edge.
        closeLayoutParams.rightMargin = rootWidth - marginLeft - cardWidth + iconRightDiff;
        closeIcon.setLayoutParams(closeLayoutParams);
        closeIcon.setOnClickListener(this);

        muteIcon = findViewById(R.id.glideMuteIcon);
        muteIcon.setOnClickListener(this);

        //init h5 container
        h5Container = findViewById(R.id.glideH5Container);
        // Pinned to the parent's top-start corner, the same size as one card and offset by
        // marginLeft, so it lines up over the card area.
        LayoutParams h5ContainerParams = (LayoutParams) h5Container.getLayoutParams();
        h5ContainerParams.topToTop = LayoutParams.PARENT_ID;
        h5ContainerParams.startToStart = LayoutParams.PARENT_ID;
        h5ContainerParams.width = cardWidth;
        h5ContainerParams.height = cardHeight;
        h5ContainerParams.leftMargin = marginLeft;
        h5Container.setLayoutParams(h5ContainerParams);
    }

    /**
     * On large screens the width is capped at 406dp. Otherwise the full screen width is used.
     */
    private int getRootWidth() {
        int scrennWidth = DisplayUtils.getScreenWidth(getContext());
        if (DisplayUtils.isLargeScreen(getContext())) {
            return Math.min(scrennWidth, (int) AdUtil.dpToPx(getContext(), 406));
        }
        return scrennWidth;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Makes the PiP-based mute decision in loadAd run only once, on the first load that has ad
     * items. Later loads keep the current muted value.
     */
    public boolean needPipCheck = true;

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Order: notify the status callback, then the ad listener, then report the close, then
        // release, which removes this view from its parent.
        if (v == closeIcon) {
            if (statusCallback != null) {
                statusCallback.onCloseAction();
            }
            if (adInteractionListener != null) {
                adInteractionListener.onAdDismiss();
            }
            ExposeWrapper.getInstance().reportCloseMonitor(advItem, true, false);
            release();
        } else if (v == muteIcon) {
            // Picks the glyph for the new state and pushes it to the adapter and the player. Only
            // when the adapter exists does it send a replay analytics event built from the first
            // ad item.
            muted = !muted;
            muteIcon.setText(Html.fromHtml(muted ? "&#58994;" : "&#59021;"));
            boolean muteStatus = getMuteStatus();
            if (bannerAdapter != null) {
                bannerAdapter.muted = muteStatus;
                BannerVideoCardAdPlayer player = bannerAdapter.player;
                if (player != null) {
                    player.updateMuteState(muteStatus, player.playerContext);
                }
                HashMap<String, String> eventMap = new HashMap<>(8);
                eventMap.put("adType", String.valueOf(advInfo.getType()));
                eventMap.put("ca", String.valueOf(advInfo.getAdvItemList().get(0).getCastId()));
                eventMap.put("reqid", advInfo.getRequestId());
                eventMap.put("vid", AdUtils.encodeVid(advItem.getVideoId()));
                eventMap.put("PST", String.valueOf(advInfo.getAdvItemList().get(0).getPosition()));
                eventMap.put("spm",
                    AdUtil.getSpmCnt(getContext()) + ".novel_ad_sdk.replay");
                eventMap.put("spm-url", SpmHolder.spmUrls.get("spm-url"));
                eventMap.put("mute", muteStatus ?"1":"0");

                UtAnalyticsSender.getInstance().report(
                    "page_noveladsdk",
                    2101,
                    "novel_ad_replay",
                    null, null, eventMap);
            }
        }
    }

    public boolean getMuteStatus() {
        return muted;
    }

    public void release() {

        // Cancels any queued rotation so the handler cannot scroll after teardown.
        rotateHandler.removeMessages(rotateMessageWhat);

        if (ykAdInteractLoadHelper != null) {
            ykAdInteractLoadHelper.releaseWebView();
        }

        // Detaching happens only when a parentContainer was set. The view is hidden first.
        if (parentContainer != null) {
            setVisibility(View.GONE);
            parentContainer.removeView(this);
        }

        //回放全部释放
        if (bannerAdapter != null) {
            BannerVideoCardAdPlayer player = bannerAdapter.player;
            if (player != null) {
                // Releases the player, then posts the close event on its bus and unregisters the
                // adapter from it.
                player.release4();
                if (bannerAdapter.player.getEventBus() != null) {
                    MiscUtils.postEvent("kubus://banner/ad/on_ad_close", bannerAdapter.player.getEventBus());
                    bannerAdapter.player.getEventBus().unregister(bannerAdapter);
                }
            }
        }

    }

    public void setAdInteractionListener(AdEventListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
    }

    /**
     * Also refreshes the glyph so it matches muted before it is shown.
     */
    public void setMuteVisible(boolean state) {
        if (muteIcon != null) {
            muteIcon.setText(Html.fromHtml(muted ? "&#58994;" : "&#59021;"));
            muteIcon.setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    /**
     * Always cancels the pending rotation first. It reschedules only when the rotation mode is "1"
     * and delay is -1 or more. A delay of -1 means rotationAL seconds, e.g. an AL of 5 gives 5000
     * ms. Any other value is used as milliseconds.
     */
    public void scheduleRotation(long delay) {
        rotateHandler.removeMessages(rotateMessageWhat);
        if (advItem == null
                || !"1".equals(advItem.getRotationMode())
                || delay < -1) {
            return;
        }

        if (-1 == delay) {
            // 以AL 秒为广告轮播间隔
            delay = advItem.getRotationAL() * 1000L;
        }
        rotateHandler.sendEmptyMessageDelayed(rotateMessageWhat, delay);
    }

    /**
     * Re-enables interaction, marks the page resumed, and restarts the player when the video is
     * ready and its play state passes either of the two checks.
     */
    public void onResume() {
        if (ykAdInteractLoadHelper != null) {
            ykAdInteractLoadHelper.enableInteract();
        }
        if (bannerAdapter != null) {
            bannerAdapter.pageResumed = true;
            if (bannerAdapter.videoReady && bannerAdapter.playState.isInState(20)) {
                bannerAdapter.player.play();
            }
            if (bannerAdapter.videoReady && bannerAdapter.playState.isNextState(12, 2)) {
                bannerAdapter.player.play();
            }
        }
    }

    public void onPause() {
        if (ykAdInteractLoadHelper != null) {
            ykAdInteractLoadHelper.disableInteract();
        }
        // Pauses only when the video is ready and the play state passes the transition check.
        if (bannerAdapter != null && bannerAdapter.videoReady && bannerAdapter.playState.isNextState(13, 4)) {
            bannerAdapter.player.pause();
        }
    }

    /**
     * Parses the payload and keeps its first item, which setupAdapter and the click reports read
     * later.
     */
    public void loadAd(int pid, String adInfo) {
        advInfo = AdUtil.parseAdInfo(adInfo);
        advItem = AdUtil.getFirstAdItem(advInfo);

        if (needPipCheck && AdUtils.hasAdItems(advInfo)) {
            AdvItem item = advInfo.getAdvItemList().get(0);
            boolean muteStatus = true;
            // A control strategy of 0 keeps the ad muted. Otherwise it starts unmuted unless some
            // activity still on the stack is in picture-in-picture mode.
            if (item.getControlStrategy() != 0) {
                // 有任一页面处于画中画时保持静音
                boolean inPip = false;
                List<WeakReference<Activity>> activities = ActivityStack.getInstance().activities;
                if (activities != null && activities.size() != 0) {
                    for (WeakReference<Activity> reference : activities) {
                        Activity activity = reference.get();
                        if (activity != null && activity.isInPictureInPictureMode()) {
                            inPip = true;
                            break;
                        }
                    }
                }
                if (!inPip) {
                    muteStatus = false;
                }
            }
            muted = muteStatus;
            needPipCheck = false;
        }
    }

    public void setupAdapter() {

        final StackLayoutManager.Config config = new StackLayoutManager.Config();

        config.itemSpace = 0.8f;
        config.maxVisibleCount = 0.2f;
        config.firstItemPosition=2;//首张卡片位置

        if (advItem != null && advItem.getRotation() != null && !advItem.getRotation().isEmpty()) {
            // Example: 3 rotation items give 3 * 10000 + 2 = 30002, a long looping range that ends
            // on the last item of a cycle. With no rotation, the config default stays.
            config.loopMaxCount = advItem.getRotation().size() * 10000 + advItem.getRotation().size() - 1;
        }

        config.itemMargin = dimenMargin;
        // 对齐方式
        config.itemAlign = StackLayoutManager.Align.RIGHT;

        layoutManager = new StackLayoutManager(config);
        recyclerView.setLayoutManager(layoutManager);

        bannerAdapter = new BannerAdapter();
        bannerAdapter.contentWidth = contentWidth;
        bannerAdapter.contentHeight = contentHeight;

        bannerAdapter.glideView = this;
        // The context must be a FragmentActivity, or this cast throws. The same holds for the
        // interaction helper below.
        bannerAdapter.activity = (FragmentActivity) this.getContext();
        bannerAdapter.recyclerView = getRecyclerView();
        bannerAdapter.player = new BannerVideoCardAdPlayer(bannerAdapter.activity, "", bannerAdapter, -1);
        bannerAdapter.player.getEventBus().register(bannerAdapter);
        new BannerVideoCardAdDelegate(bannerAdapter.activity, bannerRecyclerView, bannerContainer,
                bannerAdapter.player.getEventBus());
        // The mute state set earlier by loadAd or a click reaches both the adapter and the new
        // player.
        boolean muteStatus = bannerAdapter.muted = this.getMuteStatus();
        if (bannerAdapter.player != null) {
            bannerAdapter.player.updateMuteState(muteStatus, bannerAdapter.player.playerContext);
        }
        // Dereferences advItem, so loadAd must have produced a first item.
        bannerAdapter.rotationList = advItem.getRotation();
        if (bannerAdapter.player != null) {
            bannerAdapter.player.adInfo = advInfo;
        }

        recyclerView.setAdapter(bannerAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        // Posted so that it runs after the RecyclerView has laid out with the new adapter.
        recyclerView.post(new PostLayoutTask(this, config));


        // 当前卡片曝光
        ExposeWrapper.getInstance().reportExposure(advItem, null, false, false);
        AdEventListener listener = adInteractionListener;
        if (listener != null) {
            listener.onAdShow();
            recyclerView.setTag(advItem);
            listener.onAdVisible(recyclerView, (float) 16 / 9);
        }

        // A new helper is made on each setup. Its WebView goes into the H5 container, and release
        // frees it.
        ykAdInteractLoadHelper = new AdInteractLoadHelper((FragmentActivity) getContext(), advItem);
        if (h5Container != null) {
            ykAdInteractLoadHelper.initWebView(h5Container);
        }
    }


}
