/*
 * Drives a feed card that shows a live room. It binds a feed item to a LiveRoomCardHolder created
 * on first use, keeps the card's live tag and end layer in step with the live status, and handles
 * taps on the card. Status changes from bindItem, from bus events in onEvent and from pause and
 * resume all go through applyLiveState, which runs on the main thread and records the applied
 * value in displayState. When state 2 is applied and the item has not yet shown its next prompt, a
 * countdown driven by run and scheduleCountdown scrolls the list to the following item. Taps
 * reserve the upcoming live through ReservationManager, with ReserveCallback clearing the
 * reserving flag, or they open the live room or toggle playback.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.kubus.Event;
import com.youku.phone.reservation.manager.DTO.AddReservationEntity;
import com.youku.phone.reservation.manager.ReservationManager;

import java.util.HashMap;
import java.util.Map;

import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.feed.util2.BlurBackgroundKt;
import app.feed.util2.ConfigHolder;
import app.feed.util2.FeedUtils;
import app.feed.util2.SmallVideoUtils;
import app.image.processor.BannerBitmapProcessor;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.feedcard.FeedCardController;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.track.AdTrackReporter;
import app.smallvideo.seriescard.LiveRoomCardHolder;
import pay.util.PayUtils;
import smallvideo.feed.card.callback.CardCallback;
import smallvideo.feed.card.callback.VisibleView;

/**
 * <pre>
 * 直播结束流程：
 *      updateLiveStatus -> show live end cover -> show next button -> count down -> scrollToNextItem
 * </pre>
 */
public class LiveFeedPresenter extends BaseCardHolder<LiveRoomCardHolder>
        implements CardCallback, View.OnClickListener, Runnable {

    /**
     * Item currently bound. It is set on every bindItem call, even when the item has no live, and
     * it is read by the click handlers, the event handlers and ReserveCallback.
     */
    public FeedItemValue feedItem;
    /**
     * 剩余倒计时之行播放下一项
     */
    public int countdown = -1;
    /**
     * True between onPause and onResume. Each of those returns early when the flag already has the
     * value it would set, so repeated pause or resume notifications act only once.
     */
    public boolean hidden = false;
    /**
     * Set before a reservation request is sent and cleared by ReserveCallback on success or
     * failure. While it is true, further tag taps send no new request.
     */
    public boolean reserving = false;

    /**
     * Last state passed to the card's live tag by applyLiveState. Non-forced calls skip all work
     * when the new state equals it, and onClick uses it to choose what a tap does.
     */
    public int displayState;//正在展示的状态

    /**
     * Posts work to the main thread from the event handlers and from ReserveCallback when its
     * result arrives on another thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public LiveFeedPresenter(View itemView, String pageName, int position) {
        super(itemView, pageName, position);
    }

    @Override
    public void bindItem(FeedItemValue feedItemValue) {
        this.feedItem = feedItemValue;
        if (FeedUtils.hasLive(feedItemValue)) {
            // The card view is created once per presenter and reused on later binds, so the click
            // listeners are wired only at that first creation.
            if (cardView == null) {
                LiveRoomCardHolder visibleView = createCardView(parentView, cardKey, cardType);
                this.cardView = visibleView;
                // If creation fails, feedItem is already stored but no text or state is applied.
                if (visibleView == null) {
                    return;
                }

                LiveRoomCardHolder cardHolder = (LiveRoomCardHolder) cardView;
                cardHolder.presenter = this;
                cardHolder.nextClickListener = this;

                ((LiveRoomCardHolder) this.cardView).rootView.setOnClickListener(this);
                ((LiveRoomCardHolder) this.cardView).roomEntrance.setOnClickListener(this);
                ((LiveRoomCardHolder) this.cardView).liveTag.setOnClickListener(this);

                cardView.show();
            }

            String author = "";
            String title = feedItemValue.title;

            if (feedItemValue.uploader != null) {
                author = getUploaderName();
            }
            // Example: the uploader name abc becomes "@abc：" in front of the title. An empty or
            // missing name adds no prefix.
            if (!TextUtils.isEmpty(author)) {
                author = "@" + author + "：";
            }
            ((LiveRoomCardHolder) this.cardView).infoText.setInfo(null, author, title);
            // Passing true means a status of 2 shows the end layer here without starting the
            // next-item countdown. refreshLiveState turns every other status into -1.
            refreshLiveState(true);
            cardView.show();
        } else {
            if (cardView != null) {
                ((LiveRoomCardHolder) this.cardView).hide();
            }
        }

        // Runs after the forced refresh, so a status of 0 or 1, which the refresh applied as -1,
        // now differs from displayState and is applied. A status of 0 is also reported.
        if (feedItem != null && feedItem.liveInfo != null) {
            updateLiveStatus(feedItem.liveInfo.liveStatus);
        }
    }

    /**
     * Returns the URL that buildBlurImageUrl builds from the cover, or the plain cover URL when
     * that call returns null. It is used for the end layer and the pay error background.
     */
    public final String getLiveCoverUrl() {
        String url = FeedUtils.getCoverImage(feedItem);
        String scaleUrl = BlurBackgroundKt.buildBlurImageUrl(url);
        return scaleUrl != null ? scaleUrl : url;
    }

    @Override
    public void onPause() {
        if (!FeedUtils.hasLive(feedItem)) {
            return;
        }
        if (hidden) {
            return;
        }
        hidden = true;
        // Forced refresh with hasShownPlayNext false, so a status of 2 on an item that has not
        // shown its prompt yet starts the countdown here.
        refreshLiveState(false);

        GenericFragment fragment = getFragment();
        if (fragment != null) {
            // Posts the event on the fragment's page event bus. This is skipped when the presenter
            // has no fragment.
            MiscUtils.postEvent("kubus://smallvideo/on_disable_bottom_seek_bar", fragment.getPageContext().getEventBus());
        }
    }

    @Override
    public void onResume() {
        if (!FeedUtils.hasLive(feedItem)) {
            return;
        }

        if (!hidden) {
            return;
        }
        hidden = false;

        // Cancels any pending countdown tick and resets countdown to -1, so applyLiveState will
        // handle state 2 again. If the prompt was shown before, the item's hasShownPlayNext extra
        // makes the refresh show the end layer without restarting the countdown.
        if (cardView != null) {
            View root = ((LiveRoomCardHolder) cardView).rootView;
            if (root != null) {
                root.removeCallbacks(this);
            }
        }
        countdown = -1;
        refreshLiveState(false);

        //这里隐藏一下错误的封面
        View guideView = ((LiveRoomCardHolder) cardView).guideView;
        if (guideView != null) {
            guideView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(String eventType, Map eventArgs) {
        // The base class receives every event first. The live handling below is skipped for items
        // without a live.
        super.onEvent(eventType, eventArgs);
        if (!FeedUtils.hasLive(feedItem)) {
            return;
        }
        if ("kubus://smallvideo/live_room_status_changed".equals(eventType)) {
            Object liveStatus = eventArgs.get("liveStatus");
            // A value that is not an Integer, including a missing key, is ignored.
            if (liveStatus instanceof Integer) {
                updateLiveStatus((Integer) liveStatus);
            }

        } else if ("kubus://fragment/notification/on_fragment_user_visible_hint".equals(eventType)) {
            if (eventArgs != null) {
                boolean isVisibleToUser = (Boolean) eventArgs.get("isVisibleToUser");
                if (!isVisibleToUser) {
                    onPause();
                } else {
                    onResume();
                }
            }
        } else if ("kubus://smallvideo/video/update_player_status".equals(eventType)) {
            if (eventArgs != null) {
                // A missing or non-numeric state throws while it is unboxed, and the catch
                // swallows it, leaving the card unchanged.
                try {
                    int state = (int) eventArgs.get("state");
                    // Player state 8 maps to -1. States 6 and 4 map to 0 when the item's stored
                    // status is 0 and to 1 otherwise, so these events never produce 2. Other
                    // player states change nothing.
                    if (state == 8) {
                        updateLiveStatus(-1);
                    } else if (state == 6 || state == 4) {
                        boolean isLiving = feedItem != null
                                && feedItem.liveInfo != null
                                && feedItem.liveInfo.liveStatus == 0;
                        if (isLiving) {
                            updateLiveStatus(0);
                        } else {
                            updateLiveStatus(1);
                        }
                    }
                } catch (Exception ignore) {

                }
            }
        } else if ("kubus://smallvideo/live_show_pay_error".equals(eventType)) {
            // A missing or non-Integer code stays 0. That matches no case below, so the layout's
            // own text stays in place.
            int code = 0;
            Object codeObj = eventArgs.get("code");
            if (codeObj instanceof Integer) {
                code = (Integer) codeObj;
            }
            final int c = code;
            // Posted to the main thread, where the pay error view is inflated and changed.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    String text = "";
                    // The four listed codes all select the paid-room message. Any other code
                    // leaves text empty, and the text view keeps whatever it showed before.
                    switch (c) {
                        case 72001:
                        case 72002:
                        case 2001:
                        case 2002:
                            text = "该直播间为付费直播间～";
                            break;
                        default:
                            break;
                    }
                    LiveRoomCardHolder cardHolder = (LiveRoomCardHolder) cardView;

                    String coverUrl = getLiveCoverUrl();
                    // The stub is inflated on first use only and later events reuse the stored
                    // guideView. onResume and the hide event set it back to GONE.
                    if (cardHolder.guideView == null) {
                        cardHolder.guideView = cardHolder.payErrorStub.inflate();
                    }

                    final View guideView = cardHolder.guideView;
                    if (guideView != null) {
                        guideView.setVisibility(View.VISIBLE);
                        TextView textView = guideView.findViewById(R.id.svf_live_error_view_text);

                        if (textView != null && !TextUtils.isEmpty(text)) {
                            textView.setText(text);
                        }

                        TUrlImageView tUrlImageView = guideView.findViewById(R.id.svf_live_pay_error_bg);
                        if (tUrlImageView != null && !TextUtils.isEmpty(coverUrl)) {
                            // WebP covers are loaded as they are. Other formats go through a
                            // BannerBitmapProcessor built with the app context and two fixed
                            // arguments.
                            boolean isWebp = SmallVideoUtils.isWebpUrl(coverUrl);
                            if (isWebp) {
                                tUrlImageView.setImageUrl(coverUrl);
                            } else {
                                PhenixOptions lormedorOptions = new PhenixOptions();
                                lormedorOptions.bitmapProcessors(new BannerBitmapProcessor(DebugConfig.getAppContext(), 25, 2));
                                tUrlImageView.setImageUrl(coverUrl, lormedorOptions);
                            }
                        }
                    }
                }
            });

        } else if ("kubus://smallvideo/live_hide_pay_error".equals(eventType)) {
            // Posted through the same handler as the show path, so a hide sent after a show runs
            // after it on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    View guideView = ((LiveRoomCardHolder) cardView).guideView;
                    if (guideView != null) {
                        guideView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Returns the uploader's name, or an empty string when there is no uploader. It expects
     * feedItem to be non-null.
     */
    public final String getUploaderName() {
        UploaderDTO uploaderDTO = feedItem.uploader;
        return uploaderDTO != null ? uploaderDTO.name : "";
    }

    /**
     * One countdown tick, posted on the root view about once a second. It decrements the counter,
     * refreshes the button text while time remains, and lets scheduleCountdown either post the
     * next tick or scroll. Example: from 3 the ticks show 2s and then 1s, and the third tick
     * reaches 0 and scrolls, about three seconds after the end layer appears.
     */
    @Override
    public void run() {
        --countdown;
        if (countdown > 0) {
            ((LiveRoomCardHolder) cardView).setNextText(getNextTipText());
        }
        scheduleCountdown();
    }

    /**
     * Builds the button label from the string resource, a space, the current countdown and "s",
     * for example the resource text followed by " 3s".
     */
    public final String getNextTipText() {
        return DebugConfig.getAppContext().getString(R.string.svf_live_end_next_btn_tips) + " " + countdown + "s";
    }

    public final void scheduleCountdown() {
        // Removing callbacks before posting keeps at most one tick pending. Without a cardView
        // or rootView, the countdown stops without scrolling.
        if (countdown <= 0) {
            scrollToNextItem();
        } else {
            if (cardView != null) {
                View root = ((LiveRoomCardHolder) cardView).rootView;
                if (root != null) {
                    root.removeCallbacks(this);
                    root.postDelayed(this, 1000L);
                }
            }
        }
    }

    /**
     * Scrolls only when the item has a non-empty liveId and the fully visible container holds this
     * same item object, so a countdown that ends after the user has moved away does nothing. The
     * target is the first visible position plus one. Failures, such as a layout manager that is
     * not a LinearLayoutManager, are swallowed.
     */
    public final void scrollToNextItem() {
        if (feedItem != null) {
            if (feedItem.liveInfo != null) {
                if (!TextUtils.isEmpty(feedItem.liveInfo.liveId)) {
                    GenericFragment fragment = getFragment();
                    if (fragment == null) {
                        return;
                    }
                    try {
                        FeedCardActions actions = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
                        if (actions != null) {
                            FeedCardController controller = (FeedCardController) actions;
                            if (controller.feedItem == feedItem) {
                                RecyclerView rc = fragment.getRecyclerView();
                                if (rc == null) {
                                    return;
                                }
                                RecyclerView.LayoutManager lm = rc.getLayoutManager();

                                if (lm != null) {
                                    LinearLayoutManager llm = (LinearLayoutManager) lm;
                                    int position = llm.findFirstVisibleItemPosition();
                                    rc.smoothScrollToPosition(position + 1);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                }
            }
        }

    }

    /**
     * 打开直播页面并上报
     */
    public final void openLiveRoom() {
        // Does nothing without a fragment or an action. A failed report is printed only in debug
        // builds and does not stop navigation, which uses the action's value.
        GenericFragment fragment = getFragment();
        if (fragment != null) {
            if (feedItem == null || feedItem.action == null) {
                return;
            }

            //1.上报
            try {
                Map<String, String> params = new HashMap<>();
                AdTrackReporter.reportOpenRoom(params, fragment,
                        feedItem, getCardType(), "live", "live_",
                        ShortVideoUtils.getSourceFrom(fragment),
                        ShortVideoUtils.getPvSpmUrl(fragment));
            } catch (Exception ex) {
                if (DebugConfig.isDebugEnabled()) {
                    ex.printStackTrace();
                }
            }
            //2.跳转
            Nav nav = new Nav(DebugConfig.getAppContext());
            if (feedItem != null
                    && feedItem.action != null
                    ) {
                nav.k(feedItem.action.value);
            }
        }
    }

    /**
     * Branches are tested in order: the next button, the living tag, the room entrance, and then
     * any other view, such as the root. For those other views displayState decides: -2 toggles
     * playback, and any other state opens the room unless remote config turns that off.
     */
    @Override
    public void onClick(View view) {
        boolean debug = DebugConfig.isDebugEnabled();
        int id = view.getId();

        if (id == R.id.svf_live_next_btn) {
            scrollToNextItem();
        } else if (id == R.id.svf_living_tag) {
            // Reservation applies only while displayState is 0 and the item is not yet reserved. A
            // tag tap in any other case does nothing.
            if (displayState == 0) { //直播预约
                boolean isReserve = feedItem != null && feedItem.reserve != null && feedItem.reserve.isReserve;
                if (!isReserve) {
                    String id2 = null;//相关直播ID
                    if (feedItem != null && feedItem.liveInfo != null) {
                        id2 = feedItem.liveInfo.liveId;
                    }

                    // reserving blocks a second request while one is in flight. The reservation
                    // show report below is still sent on every tap that gets this far.
                    if (id2 != null && !reserving) {
                        AddReservationEntity entity = new AddReservationEntity();
                        String bizId = (feedItem != null && feedItem.reserve != null)
                                ? feedItem.reserve.bizId
                                : null;//预约业务ID
                        if (bizId == null) {
                            //默认8480
                            bizId = "8480";
                        }
                        String src = "";//页面埋点各段spm参数拼装

                        if (feedItem != null) {
                            Action action = feedItem.action;
                            if (action != null) {
                                ReportExtend reportExtend = action.report;
                                if (reportExtend != null) {
                                    String ab = reportExtend.spmAB;
                                    String c = reportExtend.spmC;
                                    String d = reportExtend.spmD;
                                    ab = (ab == null) ? "" : ab;
                                    c = (c == null) ? "" : c;
                                    d = (d == null) ? "" : d;
                                    // Example: spmAB "a.b", spmC "c" and spmD "d" give
                                    // "spm_a.b.c.d". With every part null the result is "spm_..",
                                    // and without report data src stays empty.
                                    StringBuilder tmpSrc = new StringBuilder();
                                    tmpSrc.append("spm_").append(ab + ".")
                                            .append(c + ".")
                                            .append(d);
                                    src = tmpSrc.toString();
                                }
                            }
                        }

                        // Falls back to "LIVE" when the item has no reserve data or no reservation
                        // type.
                        String contentType = (feedItem != null && feedItem.reserve != null)
                                ? feedItem.reserve.reservationType
                                : null;
                        if (contentType == null) {
                            contentType = "LIVE";
                        }

                        entity.setPromotionBizId(bizId);//预约业务ID
                        entity.setContentId(id2);//相关内容ID
                        entity.setSrc(src);
                        entity.setContentType(contentType);//节目类型

                        // Set before the call, so a result delivered synchronously through
                        // ReserveCallback clears the flag instead of being overwritten by it.
                        reserving = true;
                        ReservationManager.getInstance().reservationAdd(parentView.getContext(), entity, new ReserveCallback(this));
                    }

                    Map<String, String> params = new HashMap<>();
                    if (feedItem != null && feedItem.liveInfo != null && id2 != null) {
                        params.put("liveid", id2);
                    }
                    AdTrackReporter.reportReserveShow(params, getFragment(),
                            feedItem, getCardType(), "reserve", "live_");
                }

            }
        } else if (id == R.id.svf_hot_live_room_entrance) {
            openLiveRoom();
        } else if (displayState == -2) {
            // Without a network a toast is shown. Otherwise a play_or_pause event carrying the
            // fully visible card's item view is posted on the page bus.
            if (!PayUtils.isNetworkAvailable(DebugConfig.getAppContext())) {
                ShortVideoUtils.showToast(DebugConfig.getAppContext().getResources().getString(R.string.svf_detail_costar_no_network));
            } else {
                GenericFragment fragment = getFragment();
                if (fragment != null) {
                    FeedCardActions containerController = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
                    if (containerController != null) {
                        FeedCardController feedCardController = (FeedCardController) containerController;
                        if (feedCardController.holder != null) {
                            Event event = new Event("kubus://smallvideo/video/play_or_pause");
                            event.data = feedCardController.holder.itemView;
                            fragment.getPageContext().getEventBus().post(event);
                        }
                    }
                }
            }
        } else {
            //全屏点击开关
            ConfigStore configStore = ConfigHolder.instance.configStore;
            // Refreshes the store before reading it, then opens the room unless the flag is
            // exactly "0". A missing value counts as enabled.
            configStore.refresh();
            if (!"0".equals((String) configStore.configs.get("enable_live_fullscreen_click"))) {
                openLiveRoom();
            }
        }
    }

    /**
     * Applies the state without forcing it. For state 0 it also sends the reserve exposure report,
     * with the live ID when present, on every call, even when the state did not change. Off the
     * main thread the state change is posted, so the report can go out before the card updates.
     */
    public final void updateLiveStatus(int state) {
        applyLiveState(state, false, false);

        //未开播
        if (state == 0) {

            GenericFragment fragment = getFragment();
            Map<String, String> params = new HashMap<>();
            if (feedItem != null && feedItem.liveInfo != null) {
                String id = feedItem.liveInfo.liveId;
                if (id != null) {
                    params.put("liveid", id);
                }
            }

            AdTrackReporter.reportReserve(params, fragment,
                    feedItem, getCardType(), "reserve", "live_",
                    ShortVideoUtils.getSourceFrom(fragment),
                    ShortVideoUtils.getPvSpmUrl(fragment));
        }
    }

    public final void applyLiveState(final int state, final boolean forceState, boolean hasShownPlayNext) {
        // When called off the main thread, the method re-posts itself to the parent view with the
        // same arguments, so all card changes happen on the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            parentView.post(new Runnable() {
                @Override
                public void run() {
                    applyLiveState(state, forceState, hasShownPlayNext);
                }
            });
            return;
        }

        if (cardView == null) {
            return;
        }

        // With a card but no item, the card is hidden.
        if (feedItem == null) {
            ((LiveRoomCardHolder) cardView).hide();
            return;
        }
        // forceState redraws even when state equals displayState. refreshLiveState relies on this
        // after pause, resume and bind.
        if (forceState || state != displayState) {
            ((LiveRoomCardHolder) cardView).updateLiveTag(state, feedItem.reserve != null && feedItem.reserve.isReserve);
            displayState = state;
            if (state == 2) {
                //开始下一
                if (countdown < 0) {
                    // Either the caller's flag or the item's hasShownPlayNext extra set to "1"
                    // means the prompt was already shown. The end layer then appears with no next
                    // text and no countdown.
                    if (hasShownPlayNext || (feedItem.extend != null && "1".equals(feedItem.extend.get("hasShownPlayNext")))) {
                        ((LiveRoomCardHolder) cardView).showLiveEnd(getUploaderName(), feedItem.uploader != null ? feedItem.uploader.icon : "", null, getLiveCoverUrl());
                    } else {
                        // Starts at 3, so the first label reads 3s and run scrolls after the third
                        // tick. The extra is written so that later applies on the same item skip
                        // the prompt.
                        countdown = 3;
                        ((LiveRoomCardHolder) cardView).showLiveEnd(getUploaderName(), feedItem.uploader != null ? feedItem.uploader.icon : "",
                                getNextTipText(), getLiveCoverUrl());
                        scheduleCountdown();
                        if (feedItem.extend == null) {
                            feedItem.extend = new HashMap<>();
                        }

                        feedItem.extend.put("hasShownPlayNext", "1");
                    }
                }
                // Tells the card context the player status is 11 whenever state 2 is applied,
                // whether or not the countdown started.
                if (cardContext != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("state", 11);
                    cardContext.onEvent("kubus://smallvideo/video/update_player_status", map);
                }
            } else {
                // Any state other than 2 hides the end layer, the end cover and the background
                // view.
                ViewGroup endLayer = ((LiveRoomCardHolder) cardView).endLayer;
                if (endLayer != null) {
                    endLayer.setVisibility(View.GONE);
                }
                ((LiveRoomCardHolder) cardView).endCover.setVisibility(View.GONE);
                ((LiveRoomCardHolder) cardView).backgroundView.setVisibility(View.GONE);
            }

            // Only 0, 1 and 2 are written back to the item. -1 and other values leave
            // liveInfo.liveStatus as it was, so refreshLiveState's -1 never erases the stored
            // status.
            if (state == 0) {
                feedItem.liveInfo.liveStatus = 0;
            } else if (state == 1) {
                feedItem.liveInfo.liveStatus = 1;
            } else if (state == 2) {
                feedItem.liveInfo.liveStatus = 2;
            }
        }
    }

    /**
     * Reapplies the stored status with force, keeping 2 and collapsing every other value to -1;
     * for example, a stored 0 is applied as -1. It does nothing without a card or live info.
     */
    public final void refreshLiveState(boolean hasShownPlayNext) {
        if (cardView != null) {
            if (feedItem != null && feedItem.liveInfo != null) {
                int state = feedItem.liveInfo.liveStatus;
                if (state != 2) {
                    state = -1;
                }
                applyLiveState(state, true, hasShownPlayNext);
            }
        }
    }

}
