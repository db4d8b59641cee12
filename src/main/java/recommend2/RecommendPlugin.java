/*
 * Drives the right-side recommendation list in fullscreen, using the player's event bus. The
 * constructor subscribes the plugin. The list is shown when recommend data is ready, when controls
 * appear or a screen mode change reports 1; it is hidden when controls hide, mode 0 is reported, a
 * new request starts or the config switch turns off. showRecommend checks fullscreen, visible
 * controls, the user_operation_manager service, play mode 2 and the discovery map. Each show posts
 * a right-margin request and tracks an exposure, and each hide sets the margin back to 0.
 * updateRecommendData copies the flow recommend list from DetailServiceProxy into the layer.
 */
package recommend2;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.service.api.util.DeviceUtils;
import app.player2.Player;
import app.core.player.arch.config.switches.ConfigSwitch;
import app.plugin3.BasePlugin2;
import app.video.player.base.layer.impl.BaseListLayer;
import app.plugin3.base.BaseListPlugin;
import app.player.detail.DetailService;
import app.player.detail.DetailServiceProxy;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils4;
import app.player.recommend.list.model.RecommendData;
import app.player.sidepanel.FullscreenSidePanelLayer;
import app.player.util3.PlayerUtils;
import app.player.recommend.state.util.PlayStateUtils;
import app.plugin.config.PluginConfig;
import app.log3.Logger2;
import app.log3.ViewUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 全屏推荐列表插件, 显示在右侧的全屏推荐列表.
 */
public class RecommendPlugin extends BaseListPlugin implements RecommendPresenter2 {

    /**
     * Tag used for all verbose logs of this plugin.
     */
    public static final String TAG = "c";

    /**
     * Holds the last list read by updateRecommendData; it is null when the source has none.
     */
    public RecommendData recommendData;
    /**
     * Makes the bitstream list request in showRecommendList a one-time post; nothing here resets
     * it.
     */
    public boolean hasRequestedBitstream = false;
    public final DetailServiceProxy recommendDataSource;
    public final Player player;

    public RecommendPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        this.mAttachToParent = true;
        this.player = context.getPlayer();
        // Registering in the constructor lets the @Subscribe methods receive events from the
        // start; onConfigUpdate may later unregister or register again.
        mPlayerContext.getEventBus().register(this );
        recommendDataSource = new DetailServiceProxy(context);
    }

    @Override
    public BaseListLayer createPluginView() {
        // The layer is created on the first call and reused on every later call.
        if (listLayer == null) {
            listLayer = new FullscreenSidePanelLayer(getPlayerContext(), getPlayerContext().getLayerManager(),
                    mLayerId, R.layout.layout_recommend_list_tip_plugin,
                    getPlayerContext().getPluginManager().getViewPlaceholder(mName), mPluginConfig);
        }
        return listLayer;
    }

    /**
     * Posts the requested right margin for the screen options. It does nothing without a context,
     * activity, inflated view or mContext.
     */
    public final void updateRightMargin(float defaultRightMargin) {
        if (mPlayerContext == null || mPlayerContext.getActivity() == null) {
            return;
        }
        if (listLayer.getInflatedView() == null) {
            return;
        }
        if (mContext == null) {
            return;
        }

        Event event = new Event("kubus://player/request/change_screen_opt_right_margin");
        // The float is truncated to an int, e.g. 82.7 becomes 82.
        event.data = (int) defaultRightMargin;

        if (mPlayerContext.getEventBus() != null) {
            mPlayerContext.getEventBus().post(event);
        }
    }

    @Subscribe(eventType = "kubus://pugv_play_end_recommend_data_ready", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRecommendDataReady(Event event) {
        // Only a Map payload with a non-null "recommendData" entry triggers a show; the value
        // itself is not passed on.
        if (event != null && event.data != null && event.data instanceof Map) {
            Map recommend = (Map) event.data;
            Object recommendData = recommend.get("recommendData");
            if (recommendData == null){
                return;
            }
            showRecommend();
        }
    }

    public void showRecommend(){
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "onShow");
        }

        // The checks run in order, and any failing one returns without hiding a list that is
        // already visible.
        if (!ModeManager.isFullScreen(mPlayerContext)) {
            return;
        }

        if (listLayer == null) {
            return;
        }

        if (!PlayerHelper.isControlShown(mPlayerContext)) {
            return;
        }

        if (recommendDataSource == null) {
            return;
        }

        DetailService userOperationManager = (DetailService) getPlayerContext().getServices("user_operation_manager");

        // A missing user_operation_manager service hides the list instead of only returning.
        if (userOperationManager == null) {
            onHide();
            return;
        }
        // This is true only when the play mode is 2 and viv mode is off. It is then forced false
        // if discovery is supported and the request returns TRUE; a null reply keeps the value.
        boolean canPlayerDolby = userOperationManager.getPlayMode() == 2 && !PlayerUtils4.isVivMode(mPlayerContext);
        if (app.player.helpers.PlayerUtils.supportsDiscovery(mPlayerContext)){
            Boolean hasDiscoveryMap = (Boolean) PlayerUtils.requestByName(mPlayerContext, "kubus://player/request/get_if_has_discovery_map");
            if (hasDiscoveryMap != null && hasDiscoveryMap == true){
                canPlayerDolby = false;
            }
        }
        boolean isCanShowForVariant = PlayerUtils2.canShowList(getPlayerContext()) && canPlayerDolby;
        if (!isCanShowForVariant) {
            return;
        }

        listLayer.show();
        // The margin is 76dp + 6dp = 82dp in pixels, e.g. 246px at density 3.
        updateRightMargin((mContext == null ? 0 : ViewUtils.dpToPx(mContext, 76)) + ViewUtils.dpToPx(mContext, 6));
        HashMap<String, String> props = new HashMap<>();
        props.put("spm", getSpm("fullplayer.recommend"));
        if (player != null) {
            // vid and showid are added to the exposure properties only when a player exists.
            app.player.util3.PlayerUtils.putVideoId(player, props, "vid");
            app.player.util3.PlayerUtils.putShowId(player, props, "showid");
        }

        trackExposure( props);

    }

    @Override
    public void showRecommendList() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "showRecommendList");
        }

        // The bitstream list request is posted at most once, and only when quality is selectable
        // and the media is a local video.
        if (!hasRequestedBitstream && DeviceUtils.isQualitySelectable()) {
            if (mPlayerContext != null && player.getMediaInfo().isLocalVideo()) {
                hasRequestedBitstream = true;
                MiscUtils.postEvent("kubus://player/notification/on_request_bitstream_list", mPlayerContext.getEventBus());
            }
        }

        Event opEvent = new Event("kubus://function/notification/recommend_list_view");
        // The notification carries 0 as its data and is followed by a request to hide the player
        // controls.
        opEvent.data = 0;
        mPlayerContext.getEventBus().post(opEvent);
        MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
    }

    /**
     * 获取全屏列表控件的View
     * @return rootView
     */
    @Override
    public View getHolderView() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "getHolderView");
        }
        // The holder view is cached once the layer has an inflated view; until then every call
        // tries again and may return null.
        if (mHolderView == null && listLayer != null) {
            mHolderView = listLayer.getInflatedView();
        }
        return mHolderView;
    }

    @Override
    public void trackRecommendClick() {
        HashMap<String, String> props = new HashMap<>();
        props.put("spm", getSpm("fullplayer", "recommend"));
        trackClick("recommend", props);
    }

    @Override
    public void updateRecommendData() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "updateRecommendData");
        }

        // The source's list is read twice, and a null list stores null in the field and in the
        // layer.
        if (recommendDataSource == null || recommendDataSource.getFlowRecommendList() == null) {
            recommendData = null;

        } else {
            recommendData = recommendDataSource.getFlowRecommendList();
        }


        if (listLayer != null) {
            // The layer gets the data under "recommendData", which may be null, and then redraws.
            listLayer.putData("recommendData", recommendData);
            listLayer.refreshView();
        }
    }

    /**
     * 响应配置更新事件
     */
    @Subscribe(eventType = "kubus://player/request/on_config_load_success", priority = 1, threadMode = ThreadMode.MAIN)
    public void onConfigUpdate(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "onConfigUpdate \uff1a REQUEST_ON_CONFIG_LOAD_SUCCESS");
        }

        if (listLayer == null || mPlayerContext == null) {
            return;
        }

        // The switch is read for the current player source and decides whether this plugin stays
        // subscribed.
        boolean isOpenRecommendListReplace = ConfigSwitch.isEnabled("1005", BasePlugin2.getPlayerSource(mPlayerContext));
        EventBus eventBus = mPlayerContext.getEventBus();

        if (eventBus != null) {
            boolean isRegister = eventBus.isRegistered(this);
            // When the switch is on, the plugin registers only if not yet registered; when off, it
            // unregisters and hides only if it was registered, so repeated events are harmless.
            if (isOpenRecommendListReplace) {
                if (!isRegister) {
                    eventBus.register(this);
                }
            } else {
                if (isRegister) {
                    eventBus.unregister(this);
                    onHide();
                }
            }
        }

    }

    public void onHide() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "onHide");
        }

        if (listLayer == null) {
            return;
        }

        listLayer.hide();
        // Hiding always sets the right margin back to 0, undoing the 82dp set on show.
        updateRightMargin(0);
    }

    @Override
    public void onNewRequest() {
        super.onNewRequest();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "onNewRequest: ");
        }

        // Each new play request hides the list.
        onHide();
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        // The payload must be an Integer or null; null skips the switch but still notifies the
        // layer.
        Integer msg = (Integer) event.data;
        if (msg != null) {
            if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, MiscUtils.concatValue("onScreenModeChange : ", msg));
            }
            // 0 hides the list. 1 calls showRecommend after 500 ms, where all its checks run
            // again. Other values only reach onModeChanged below.
            switch (msg) {
                case 0:
                    if (listLayer != null) {
                        onHide();
                    }
                    break;
                case 1:
                    if (listLayer != null) {
                        runDelay(new Runnable() {
                            @Override
                            public void run() {
                                showRecommend();
                            }
                        }, 500);
                    }
                    break;
                default:
                    break;
            }
        }

        // The layer is told about every mode change, whatever the payload.
        if (listLayer != null) {
            listLayer.onModeChanged();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/notify_control_show_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenLockVisibility(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "onScreenLockVisibility : ON_CONTROL_VISIBILITY_CHANGE");
        }

        // A non-Boolean payload is ignored.
        if (!(event.data instanceof Boolean)) {
            return;
        }

        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "onScreenLockVisibility : ON_CONTROL_VISIBILITY_CHANGE \uff1a " + (boolean) event.data);
        }

        // In small-screen mode a visibility change neither shows nor hides the list.
        if (ModeManager.isSmallScreen(mPlayerContext)) {
            return;
        }

        if (!(boolean) event.data) {
            onHide();
        } else {
            showRecommend();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "onStart");
        }

        // When shouldRequestAgain holds for the player's current state, onStart runs onNewRequest,
        // which hides the list.
        if (player != null && PlayStateUtils.shouldRequestAgain(player.getCurrentState())) {
            onNewRequest();
        }
    }
}
