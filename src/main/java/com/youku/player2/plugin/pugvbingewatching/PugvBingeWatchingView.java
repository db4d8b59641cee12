/*
 * Full-screen tips card that invites the viewer to follow a show. bindData fills the cover, title,
 * subtitle and follow button from a FullFollowGuideTipsBean and binds a subscribe source, and
 * onClick handles the close and follow buttons. The TipsViewHost callbacks only toggle visibility.
 * onClick casts the listener to BingeWatchPlugin and reads that plugin's tips controller, bean and
 * ids. bindData is expected to run before a follow tap, because it sets activity and
 * subscribeSource.
 */
package com.youku.player2.plugin.pugvbingewatching;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.main.middleware.provider.biz.subscribe.AdSource;
import app.core.common.api.account.LoginHelper;
import app.core.service.lookup.TLogReporter;
import app.player.binge.BingeFollowListener;
import app.player.binge.BingeTipsController;
import app.player.binge.BingeWatchPlugin;
import app.player.binge.FavoriteResultListener;
import app.player.tips.TipsViewHost;
import app.player.helpers.PlayerUtHelper;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;
import com.youku.phone.favorite.manager.FavoriteProxy;
import com.youku.player2.plugin.pugvbingewatching.bean.FullFollowGuideTipsBean;
import com.youku.resource.widget.YKImageView;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;

public class PugvBingeWatchingView extends FrameLayout implements TipsViewHost, View.OnClickListener {

    public YKImageView coverView;
    public TextView titleView;
    public TextView subTitleView;
    public FullFollowGuideTipsBean tipsBean;
    /**
     * Set from the subscribe service's callback; while true, a follow tap skips the subscription
     * request.
     */
    public boolean following;
    public View followContainer;
    public Activity activity;
    /**
     * Has to be a BingeWatchPlugin, because onClick casts it; the Listener interface itself
     * declares nothing.
     */
    public Listener listener;
    public TextView followDescView;
    /**
     * Created in bindData and passed to changeSubscribeStatus when the follow button is tapped.
     */
    public AdSource.SubscribeSource subscribeSource;

    public PugvBingeWatchingView(Context context) {
        super(context);
        // Inflating with this as the root attaches the layout inside this FrameLayout, so the
        // child lookups below search the card's own views.
        View rootView = LayoutInflater.from(context).inflate(R.layout.player2_full_bingewatch_tips_view, this);
        coverView = rootView.findViewById(R.id.iv_cover);
        titleView = rootView.findViewById(R.id.tv_title);
        subTitleView = rootView.findViewById(R.id.tv_subtitle);
        followDescView = rootView.findViewById(R.id.tv_follow_desc);
        followContainer = rootView.findViewById(R.id.ll_follow_container);
        View closeView = rootView.findViewById(R.id.iv_close);

        // Only the follow container and the close icon are clickable; both go to onClick.
        followContainer.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onShown() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Release, position and layout callbacks do nothing here; visibility is the only state the
     * host drives.
     */
    @Override
    public void onRelease() {

    }

    @Override
    public void onPositionChanged(int animPos, boolean immediately) {

    }

    @Override
    public void onLayoutChanged(int animPos, boolean immediately) {
    }

    public void bindData(Activity activity, FullFollowGuideTipsBean bean) {
        // A null bean returns early, so the previous binding stays on screen.
        if (bean == null) {
            return;
        }
        this.activity = activity;
        tipsBean = bean;

        coverView.setImageUrl(bean.coverUrl);
        titleView.setText(bean.title);
        subTitleView.setText(bean.subTitle);
        // isChecked picks the background, text and text colour together; for example, true gives
        // the checked drawable, checkedText and the tertiary colour.
        int followContainBgId = bean.isChecked ? R.drawable.player_full_follow_tips_button_bg_checked
                : R.drawable.player_full_follow_tips_button_bg_unchecked;
        followContainer.setBackgroundResource(followContainBgId);
        followDescView.setText(bean.isChecked ? tipsBean.checkedText : tipsBean.uncheckedText);

        int followDescTextColorId = bean.isChecked ? getResources().getColor(R.color.ykn_tertiary_info)
                : Color.parseColor("#0A0A0A");
        followDescView.setTextColor(followDescTextColorId);

        // Each call binds a new subscribe source with a BingeFollowListener wrapping this view,
        // then seeds it with the owner id and the current checked state.
        subscribeSource = TLogReporter.getSubscribeService(activity).bindSubscribeSource(activity, this, new BingeFollowListener(this));
        TLogReporter.getSubscribeService(activity).setSubscribeTargetInfo(subscribeSource, bean.ownerId, -1, bean.isChecked, false, false, null);

        if (DebugConfig.isDebug()) {
            Log.e("pugv_BingeWatchPlugin", "bindData bean:" + bean);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, both buttons do nothing, including close.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.iv_close) {
            BingeWatchPlugin plugin = (BingeWatchPlugin) listener;
            // The log shows the count before the pre-increment below, which updates the plugin's
            // field and the stored value together; for example, 2 becomes 3 in both.
            if (DebugConfig.isDebug()) {
                MiscUtils.logWithInt(MiscUtils.newBuilder("addShowCloseFeedBackCount, mCurrShowCloseFeedBack"),
                        plugin.closeFeedBackEnabled, "pugv_BingeWatchPlugin");
            }
            // 持久化关闭次数
            LoginHelper.putInt("youku_player_beanwatch", "showCloseFeedBack", ++plugin.closeFeedBackEnabled);
            BingeTipsController tipsController = plugin.tipsController;
            if (tipsController != null) {
                tipsController.hide();
            }
            // The spm is the page's A.B plus a fixed suffix. The track info comes from the
            // plugin's bean rather than this view's, and is empty when the plugin has none.
            String spm = PlayerUtHelper.getPageSpmAB() + ".fullplayer.watching_card_close";
            FullFollowGuideTipsBean pluginBean = plugin.tipsBean;
            String trackInfo = pluginBean != null ? pluginBean.trackInfoStr : "";
            HashMap trackParams = MiscUtils.mapOf("spm", spm);
            trackParams.put("vid", plugin.safeGetVid());
            trackParams.put("showid", plugin.safeGetSid());
            trackParams.put("track_info", trackInfo);
            plugin.trackClick("watching_card_close", trackParams);
        } else if (v.getId() == R.id.ll_follow_container) {
            // When the card was bound as already followed, the button does nothing at all, not
            // even tracking.
            if (tipsBean != null && tipsBean.isChecked) {
                return;
            }
            // A logged-out user is sent to login and the method returns, so neither the favorite
            // nor the click report happens on that tap.
            if (!following && activity != null) {
                if (!Passport.isLogin()) {
                    Passport.startLogin(activity);
                    return;
                }
                SubscribeService subscribeService = TLogReporter.getSubscribeService(activity);
                // The callback stores the service's follow result, so later taps skip subscribing
                // once it reports followed.
                subscribeService.changeSubscribeStatus(subscribeSource, new SubscribeService.SubscribeCallback() {
                    @Override
                    public void onSubscribeChanged(SubscribeResultInfo.SubscribeChangeInfo changeInfo) {
                        following = changeInfo.isFollow;
                        if (DebugConfig.isDebug()) {
                            MiscUtils.logWithBoolean(MiscUtils.newBuilder("onSubscribeChange changeInfo.isFollow=").toString(), changeInfo.isFollow, "pugv_BingeWatchPlugin");
                        }
                    }
                });

            }

            // The favorite step runs even when subscribing was skipped, for example when following
            // is already true or activity is null.
            BingeWatchPlugin plugin = (BingeWatchPlugin) listener;
            // 默认以节目 id 收藏，param 中可覆盖目标 id 和类型
            String targetId = plugin.safeGetSid();
            FullFollowGuideTipsBean pluginBean = plugin.tipsBean;
            String targetType = "TRACK_SHOW";
            // Each param key overrides its default on its own; for example, a param holding only
            // targetType keeps the show id but changes the type.
            if (pluginBean != null) {
                JSONObject param = pluginBean.param;
                if (param != null) {
                    if (param.containsKey("targetId")) {
                        targetId = plugin.tipsBean.param.getString("targetId");
                    }
                    if (plugin.tipsBean.param.containsKey("targetType")) {
                        targetType = plugin.tipsBean.param.getString("targetType");
                    }
                }
            }
            // The call sits in a try/catch, so a failure in the favorite proxy does not stop the
            // click report below.
            HashMap favoriteParams = MiscUtils.mapOfCapacity(2, "checkSDKLogin", "1");
            try {
                FavoriteProxy.getInstance(plugin.context)
                        .addOrCancelFavorite(true, targetId, targetType, null, new FavoriteResultListener(plugin, targetId), favoriteParams);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Reported the same way as the close button, under the watching_card_btn name.
            String spm = PlayerUtHelper.getPageSpmAB() + ".fullplayer.watching_card_btn";
            FullFollowGuideTipsBean trackBean = plugin.tipsBean;
            String trackInfo = trackBean != null ? trackBean.trackInfoStr : "";
            HashMap trackParams = MiscUtils.mapOf("spm", spm);
            trackParams.put("vid", plugin.safeGetVid());
            trackParams.put("showid", plugin.safeGetSid());
            trackParams.put("track_info", trackInfo);
            plugin.trackClick("watching_card_btn", trackParams);
        }

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }
}
