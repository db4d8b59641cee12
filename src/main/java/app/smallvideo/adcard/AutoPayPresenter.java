/*
 * Drives a small-video card's icon, player container and one-time guide card from item binding and
 * bus events. bindItem and the UPS-success events feed refreshAutoPay, which shows the container
 * and hides the icon when trial playback is allowed, and sends a queryIsAutoPay request when the
 * current player's trial info forbids playback and no request is already in flight.
 * upsInfoReceived and queryInFlight are shared by bindItem, onEvent and refreshAutoPay, and are
 * reset when the video id changes. Delayed icon hides are posted on one cached handler with the
 * presenter as token, so onDestroy can cancel all of them at once.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import lib.player.ups.model.UpsInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.smallvideo.petals.svvideo.layout.SvPlayerContainerWrapperLayout;
import com.youku.android.smallvideo.widget.SmoothImageView;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.oneplayer.PlayerContext;

import java.util.Map;

import smallvideo.feed.card.callback.CardCallback;
import smallvideo.feed.card.callback.ClickableView;
import app.shortvideo.util.ShortVideoUtils;
import app.player.pip.PlayerManager;
import app.feed.util2.AutoPayCallback;
import app.feed.util2.FeedUtils;
import app.core.mtop.MtopProvider;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

public class AutoPayPresenter extends BaseCardHolder<ClickableView> implements CardCallback,
        View.OnClickListener {
    public String showId;
    public String vid;
    public boolean hasAutoPayEntry;
    public boolean entryFakeFlagUsed;
    public FeedItemValue feedItem;
    /**
     * Set by the UPS-success and VIP-panel events; both branches of refreshAutoPay require it, and
     * bindItem clears it when the video changes.
     */
    public boolean upsInfoReceived;
    /**
     * Cleared by bindItem on a new video, by onDestroy and by the UPS-success events.
     */
    public boolean queryInFlight;

    public Handler handler;
    /**
     * Hides the guide card created by showAutoPayGuide; it runs directly on click and destroy, and
     * is posted with a five-second delay on the page UI handler.
     */
    public Runnable hideIconTask = new Runnable() {
        @Override
        public void run() {
            if (null != cardView) {
                cardView.hide();
            }
        }
    };
    public Runnable showAutoPayTask = new Runnable() {
        @Override
        public void run() {
            setContainerVisible(true);
            getHandler().postAtTime(new AutoPayHideTask(AutoPayPresenter.this), AutoPayPresenter.this,
                    SystemClock.uptimeMillis());
        }
    };

    public AutoPayPresenter(View v, String name, int index) {
        super(v, name, index);
    }

    @Override
    public Handler getHandler() {
        if (null == handler) {
            handler = super.getHandler();
            if (null == handler) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        return handler;
    }

    @Override
    public void bindItem(FeedItemValue item) {
        // Compares against the previous vid before it is overwritten below: a different or unknown
        // video drops both flags so refreshAutoPay waits for fresh UPS data, while rebinding the
        // same video keeps them and avoids a second query.
        if (null == vid || !TextUtils.equals(vid, FeedUtils.getVid(item))) {
            upsInfoReceived = false;
            queryInFlight = false;
        }
        feedItem = item;
        showId = null != feedItem ? feedItem.showId : null;
        vid = FeedUtils.getVid(item);

        // 是否存在自动购入入口
        hasAutoPayEntry = !ShortVideoUtils.isFakePlay(feedItem);
        // 是否使用假字段
        entryFakeFlagUsed = ShortVideoUtils.isFakeUpdate(feedItem);

        refreshAutoPay();
    }

    @Override
    public void onDestroy() {
        // Clearing the flag lets a later bind of the same video send the query again.
        queryInFlight = false;
        hideIconTask.run();
        getHandler().removeCallbacks(showAutoPayTask);
        // Removes every AutoPayHideTask posted by postHideIcon, because each one uses this
        // presenter as its token.
        getHandler().removeCallbacksAndMessages(this);
        if (getFragment() != null) {
            // hideIconTask was posted on the page UI handler, not on getHandler(), so it has to be
            // removed there.
            getFragment().getPageContext().getUIHandler().removeCallbacks(hideIconTask);
        }
    }

    @Override
    public void onEvent(String eventName, Map eventData) {
        super.onEvent(eventName, eventData);
        // A successful payment hides the icon after 800 ms and a failed one on the next loop pass;
        // in both cases the container is shown and any pending showAutoPayTask is dropped.
        if ("com.youku.action.H5_PAY_FAIL".equals(eventName) || "kubus://smallvideo/auto_pay_success".equals(eventName)) {
            setContainerVisible(true);
            postHideIcon("kubus://smallvideo/auto_pay_success".equals(eventName) ? 800 : 0);
            getHandler().removeCallbacks(showAutoPayTask);
        }
        if ("kubus://smallvideo/video_new_request".equals(eventName) && hasAutoPayEntry) {
            boolean cond1 = true;

            // with the fake flag, the first request only marks the item; later requests show the icon
            if (entryFakeFlagUsed) {
                // The marker lives in the item's own data map, so it survives rebinding the same
                // item; with no item or data map the marker can never be written and the icon
                // never shows.
                cond1 = (null != feedItem && null != feedItem.getData() && feedItem.getData().getBooleanValue("entryFakeFlagUsed"));
                if (!cond1) {
                    if (null != feedItem && null != feedItem.getData()) {
                        feedItem.getData().put("entryFakeFlagUsed", true);
                    }
                }
            }
            if (cond1) {
                // Showing the icon hides the player container, the reverse of what hideAutoPayIcon
                // does.
                setIconVisible(true);
                setContainerVisible(false);
            }
        }

        if ("kubus://smallvideo/video/update_player_status".equals(eventName) && null != eventData && eventData.containsKey("state")) {
            Object state = eventData.get("state");
            // Only an Integer state equal to 4 triggers the hide; other types or values are
            // ignored.
            if ((state instanceof Integer && 4 == (Integer) state)) {
                hideAutoPayIcon();
            }
        }
        if ("kubus://smallvideo/on_player_ups_info_request_success".equals(eventName)
                || "kubus://smallvideo/on_show_vip_panel".equals(eventName)) {
            // The vid comes from the event, or becomes null when the event has none, which makes
            // the next bindItem reset both flags whatever the item is.
            vid = null != eventData && eventData.containsKey("vid") ? (String) eventData.get("vid") : null;
            // 记录ups返回
            upsInfoReceived = true;
            queryInFlight = false;
            refreshAutoPay();
        }

        // 主动购买成功之后判断展示自动缴费引导图层
        if ("com.youku.action.H5_PAY".equals(eventName)
                && null != eventData
                && !ShortVideoUtils.getBooleanPref("hasShowAutoPayGuider", false)
        ) {
            Object orderObj = eventData.get("orderDetail");
            if (null != orderObj) {
                try {
                    // A parse failure or a null bizArgs ends in the catch; the preference then
                    // stays unset, so a later payment event can still show the guide.
                    JSONObject orderDetail = JSON.parseObject(String.valueOf(orderObj));
                    if (null != orderDetail
                            && orderDetail.containsKey("bizArgs")
                            && "true".equals(orderDetail.getJSONObject("bizArgs").getString("autoUnlock"))
                    ) {
                        showAutoPayGuide();
                        // The preference is written only after showAutoPayGuide returns, and
                        // showAutoPayGuide does nothing while a guide card already exists.
                        ShortVideoUtils.putBooleanPref("hasShowAutoPayGuider", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRemove() {
        hideAutoPayIcon();
    }

    /**
     * True only when the current player's video info carries trial info whose can_play is false;
     * any null link in that chain counts as not blocked.
     */
    public final boolean isAutoPayBlocked() {
        PlayerContext playerContext = PlayerManager.instance.getPlayerContext();
        if (null != playerContext && null != playerContext.getPlayer()
                && null != playerContext.getPlayer().getVideoInfo()) {
            UpsInfo upsInfo = playerContext.getPlayer().getVideoInfo().getUpsInfo();
            return null != upsInfo && null != upsInfo.trialInfo && !upsInfo.trialInfo.can_play;
        }
        return false;
    }

    public final void refreshAutoPay() {
        // The two blocks act on opposite results of isAutoPayBlocked: an allowed video has its
        // container shown and icon hidden, and a blocked one may trigger the query.
        if (upsInfoReceived && !isAutoPayBlocked()) {
            setContainerVisible(true);

            // An svAutoPay value of 1 in the item data is used up once: it is reset to 0 and the
            // icon hides after 800 ms instead of at once.
            if ((null != feedItem && null != feedItem.getData() ? feedItem.getData().getIntValue("svAutoPay") : 0) == 1) {
                setSvAutoPay(0);
                postHideIcon(800);
            } else {
                setIconVisible(false);
            }
            // A pending showAutoPayTask is dropped because the container has already been shown
            // here.
            getHandler().removeCallbacks(showAutoPayTask);
        }
        // queryInFlight is set only when a request is sent, and blocks further queries until it
        // is cleared.
        if (upsInfoReceived && hasAutoPayEntry && !queryInFlight) {
            boolean autoPayBlocked = isAutoPayBlocked();
            if (autoPayBlocked) {
                PlayerContext playerContext = PlayerManager.instance.getPlayerContext();
                PlayerContextHolder queryListener = new PlayerContextHolder(this, playerContext);

                Mtop mtop = MtopProvider.getMtop();
                if (mtop != null) {
                    // queryInFlight is set only when a client exists, so without one the next
                    // refresh tries again.
                    queryInFlight = true;
                    MtopRequest request = new MtopRequest();
                    request.setApiName("mtop.youku.pgc.fan.autopay.queryIsAutoPay");
                    JSONObject requestData = new JSONObject();
                    // The query carries only this card's showId, which is null when the bound item
                    // was null.
                    requestData.put("showIdListStr", showId);
                    request.setData(requestData.toJSONString());
                    request.setVersion("1.0");

                    // The callback receives the showId and a holder of the player context, both
                    // captured when the request is sent.
                    mtop.build(request, MtopProvider.getTtid()).reqMethod(MethodEnum.POST)
                            .b(new AutoPayCallback(showId, queryListener)).e();
                }
            }
        }
    }

    public final SmoothImageView getIconView() {
        // Always looks up the outer icon, whatever the player mode that setIconVisible checks.
        return parentView.findViewById(R.id.svf_costar_video_icon);
    }

    public final void setSvAutoPay(int state) {
        if (null != feedItem && null != feedItem.getData()) {
            feedItem.getData().put("svAutoPay", state);
        }
    }

    public final void hideAutoPayIcon() {
        setContainerVisible(true);
        // In player mode 2 setIconVisible targets the inner icon, so the outer icon is also reset
        // below; in other modes both steps act on the same view.
        setIconVisible(false);
        if (null != getIconView()) {
            getIconView().setShowFlag(false);
            getIconView().setVisibility(getIconView().getLastCustomVisibleState());
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks act only while a guide card exists; navigation starts before the card is hidden.
        if (null != cardView) {
            Context context = parentView.getContext();
            Nav nav = new Nav(context);
            nav.k("youku://dynamic/multiTabs?disableRefresh=1&nodeKey=DISCOVER_AUTOPAYSHOW&mscode=2019071900&bizKey=PGC&title=自动购买管理");
            hideIconTask.run();
        }
    }

    public final void setIconVisible(boolean visible) {
        if (null == parentView) {
            return;
        }
        SmoothImageView icon = null;
        SvPlayerContainerWrapperLayout player = parentView.findViewById(R.id.svf_costar_view_small_screen_container);
        // mode 2 keeps the icon inside the selected-episodes container
        boolean minimumWindow = player != null && player.playerMode == 2;
        if (minimumWindow) {
            ViewGroup videoListSelectedContainer = player.getVideoListSelectedContainer();
            if (videoListSelectedContainer != null) {
                // Without the selected-episodes container no icon is found and the call does
                // nothing.
                icon = videoListSelectedContainer.findViewById(R.id.svf_inner_costar_video_icon);
            }
        } else {
            icon = parentView.findViewById(R.id.svf_costar_video_icon);
        }
        if (icon != null) {
            if (visible) {
                icon.setShowFlag(true);
            } else {
                icon.setShowFlag(false);
                // Hiding also restores the view's last custom visibility, while showing only sets
                // the flag and leaves visibility to the view.
                icon.setVisibility(icon.getLastCustomVisibleState());
            }
        }
    }

    public final void postHideIcon(int delayMillis) {
        // The presenter token lets onDestroy cancel these posts together; a delay of 0 runs the
        // hide on the handler's next pass.
        getHandler().postAtTime(new AutoPayHideTask(this), this, SystemClock.uptimeMillis() + delayMillis);
    }

    public final void setContainerVisible(boolean visible) {
        if (null == parentView) {
            return;
        }
        SvPlayerContainerWrapperLayout player = parentView.findViewById(R.id.svf_costar_view_small_screen_container);
        if (null != player) {
            // The wrapper is only ever made visible here; hiding affects just the inner player
            // container.
            if (visible && player.getVisibility() != View.VISIBLE) {
                player.setVisibility(View.VISIBLE);
            }
            // INVISIBLE rather than GONE keeps the inner container's layout space while it is
            // hidden.
            player.getPlayerContainer().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final void showAutoPayGuide() {
        // The guide card is created only once; while cardView exists, later calls do nothing,
        // including the five-second hide post.
        if (cardView == null) {
            cardView = createCardView(parentView, cardKey, cardType);
            if (null != cardView) {
                cardView.setOnClickListener(this);
                cardView.show();
                if (getFragment() != null) {
                    getFragment().getPageContext().getUIHandler().postDelayed(hideIconTask, 5000L);
                }
            }
        }
    }
}
