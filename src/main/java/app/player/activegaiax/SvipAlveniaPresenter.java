/*
 * Runs an svip panel plugin that renders GaiaX content inside an ActiveContainerView, following
 * the same flow as ActiveAlveniaPresenter but on svip events and its own container tag. Data
 * events cache activeData. A show event pauses the player and shows the container. When the
 * presenter is shown, bindAlveniaView builds a request and, on a later main-thread pass, sizes it,
 * takes params from a() and passes them to e and f. Size changes post layoutUpdater, which renders
 * again only on a real size change. Hiding passes alveniaParams to c and d, and a hide event with
 * message "1" may restart playback.
 */
package app.player.activegaiax;

import android.text.TextUtils;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import image.loader.ImageLoader;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.PlayerHelper;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.pluginframework.view.InflateListener;
import app.plugin3.BasePlugin2;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.player2.plugin.gaiax.ActiveGaiaxConstrainLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * svip GaiaX 容器插件
 */
public class SvipAlveniaPresenter extends BasePlugin2 implements
                InflateListener, ActivePresenter, OnInflateListener, ActiveGaiaxConstrainLayout.OnSizeChangedListener {

    /**
     * Created in the constructor; its child views stay null until inflation.
     */
    public ActiveContainerView activeContainer;
    /**
     * Last accepted payload; it is replaced whole on each data event and gets activeScreenMode
     * written into it on screen mode changes.
     */
    public JSONObject activeData;
    public Player player;
    public String containerTag = "player_container_episode_svip";
    public String activityKey = "activity";
    public String backgroundUrlKey = "activeBackgroundUrl";
    /**
     * True after an activity pause event and false after a resume event; while true, playback is
     * never restarted on hide.
     */
    public boolean paused;
    public GaiaX.m_2 alveniaParams;//gaiax数据
    /**
     * Built from activeData; a() yields alveniaParams, and c and e receive the container height
     * and width.
     */
    public GaiaX.m_2.a_2 alveniaRender;
    /**
     * Width at index 0 and height at index 1, as last sent; it starts at 0,0, so the first real
     * layout always counts as a change.
     */
    public int[] viewSize = new int[2];

    public SvipAlveniaPresenter(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // The container lives on this plugin's layer and placeholder; registering on the bus lets
        // the Subscribe methods run.
        activeContainer = new ActiveContainerView(mPlayerContext.getActivity(), mPlayerContext.getLayerManager(), mLayerId, R.layout.player2_active_alvenia_container,
                                                  mPlayerContext.getPluginManager().getViewPlaceholder(mName));
        activeContainer.setPresenter(this);
        activeContainer.setOnInflateListener(this);
        mPlayerContext.getEventBus().register(this);
        player = mPlayerContext.getPlayer();

        mAttachToParent = true;
    }

    public void updateSize() {
        if(viewSize != null && viewSize.length >= 2){
            // The size is stored first so that layoutUpdater can compare later layouts against it;
            // alveniaRender and outerContainer must be non-null.
            viewSize[0] = activeContainer.outerContainer.getWidth();
            viewSize[1] = activeContainer.outerContainer.getHeight();
        }
        alveniaRender.c(activeContainer.outerContainer.getHeight());
        alveniaRender.e(activeContainer.outerContainer.getWidth());
    }

    //绑定数据 开启gaiax 渲染页面
    public void bindAlveniaView() {
        if (activeData != null && mPlayerContext != null && mPlayerContext.getEventBus() != null && activeContainer != null) {
            // Each bind replaces the request, so new activity data is rendered from scratch.
            alveniaRender = PlayerHelper.createAlveNiaRequest(activeContainer.alveniaContainer, mPlayerContext, containerTag, activeData);
            // Without a request, the controls stay visible and no size listener is attached.
            if (alveniaRender == null)  return;

            //隐藏player控制层
            MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());

            if (activeContainer.outerContainer != null) {
                activeContainer.outerContainer.setOnSizeChangedListener(this);
            }
            if (activeContainer.alveniaContainer != null) {
                // Sizing and rendering wait for a later main-thread message instead of reading
                // sizes at bind time.
                activeContainer.alveniaContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        updateSize();
                        // Params are rebuilt from the request after the size update, so e sees the
                        // current width and height.
                        alveniaParams = alveniaRender.a();
                        GaiaX.a.i().e(alveniaParams);
                        logDebug("renderAlvenia mAlveniaParamsData=" + alveniaParams.f);
                        GaiaX.a.i().f(alveniaParams);
                    }
                });
            }
        }
    }

    @Override
    public void onPresenterHide() {
        onViewHide();
    }

    @Subscribe(eventType = "kubus://function/notification/player_svip_alvenia_container_hide", priority = 1, threadMode = ThreadMode.MAIN)
    public void hideAlveniaView(Event event) {
        if (activeContainer.isShow()) {
            activeContainer.hide();
        }
        // Playback restarts only for message "1", a player that is not playing and an activity
        // that is not paused.
        if(player != null && !player.isPlaying() && !paused && event != null && "1".equals(event.message)) {
            player.start();
        }
    }

    @Override
    public void onSizeChanged() {
        if (activeContainer != null && activeContainer.isInflated() && activeContainer.isShow()) {
            if (alveniaRender == null) {
                // A request is created on demand if the size changes before any bind.
                alveniaRender = PlayerHelper.createAlveNiaRequest(activeContainer.alveniaContainer, mPlayerContext, containerTag, activeData);
                if (alveniaRender == null)  return;
            }
            if (activeContainer.alveniaContainer != null) {
                // Removing before posting leaves at most one pending layoutUpdater.
                activeContainer.alveniaContainer.removeCallbacks(layoutUpdater);
                activeContainer.alveniaContainer.post(layoutUpdater);
            }
        }

    }

    // 仅读取调试开关，不输出日志
    private void logDebug(String message) {
        DebugConfig.isDebug();
    }

    /**
     * For example, with viewSize at 720x400 and a new layout at 1280x720, both values differ, so
     * it renders again; unlike the bind path, f is not called here.
     */
    public Runnable layoutUpdater = new Runnable() {
        @Override
        public void run() {
            //尺寸未变化时不重新渲染
            if(viewSize[0] != activeContainer.outerContainer.getWidth() || viewSize[1] != activeContainer.outerContainer.getHeight()) {
                updateSize();
                alveniaParams = alveniaRender.a();
                GaiaX.a.i().e(alveniaParams);
            }
        }
    };

    @Override
    public void onPresenterShow() {
        onViewShow();
    }

    /**
     * 收到活动数据，如果容器正在显示且活动内容有变化，重新绑定gaiax进行渲染
     */
    @Subscribe(eventType = "kubus://player/response/on_svip_data_arrived", priority = 1, sticky = true,
            threadMode = ThreadMode.MAIN)
    public void onActiveDataArrived(Event event) {
        // Anything other than a JSONObject holding the activity key is ignored, and earlier data
        // is kept.
        if (event == null || !(event.data instanceof JSONObject) || !((JSONObject)event.data).containsKey(activityKey)) {
            return;
        }
        JSONObject oldActivity = activeData;
        activeData = (JSONObject) event.data;
        // The background image is preloaded only when the activity entry is a JSONObject with the
        // URL key.
        if (activeData.get(activityKey) instanceof JSONObject && ((JSONObject) activeData.get(activityKey)).containsKey(backgroundUrlKey)) {
            ArrayList<String> urlList = new ArrayList();
            urlList.add(((JSONObject) activeData.get(activityKey)).getString(backgroundUrlKey));
            ImageLoader.getInstance().preload("", urlList);
        }

        // The view is bound again only while shown and the old and new activity entries differ as
        // strings; first data or an identical payload does not re-render.
        if (activeContainer != null && activeContainer.isShow() && oldActivity != null && activeData != null &&
                ((oldActivity.get(activityKey) != null && activeData.get(activityKey) != null
                        && !oldActivity.get(activityKey).toString().equals(activeData.get(activityKey).toString())))) {

            bindAlveniaView();

        }
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_pause",
            "kubus://activity/notification/on_activity_resume"}, priority = 1,
            threadMode = ThreadMode.MAIN)
    public void onActivityStatusChange(Event event) {
        // A pause event sets this to true and the resume event sets it to false.
        paused = TextUtils.equals(event.type, "kubus://activity/notification/on_activity_pause");
    }

    @Override
    public void onBackClick() {
        // Tracking needs video info; the back click is posted whether or not tracking ran.
        if (player != null && player.getVideoInfo() != null) {
            HashMap<String, String> spmMap = new HashMap<>();
            spmMap.put("vid", player.getVideoInfo() != null ? player.getVideoInfo().getVid() : "");
            spmMap.put("sid", player.getVideoInfo() != null ? player.getVideoInfo().getShowId() : "");
            spmMap.put("fh", "0");
            spmMap.put("spm", getSpm("fullplayer.back"));
            ServiceFacade.utCustomEvent(getPageName(), 19999, "back", "", "", spmMap);
        }
        PlayerUtils3.postPlayerBackClick(getPlayerContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery after destroy.
        mPlayerContext.unregisterSubscriber(this);
    }

    @Override
    public void onInflate() {
        if (activeContainer == null) {
            return;
        }
        // The inflated root becomes the holder view for the base plugin.
        mHolderView = activeContainer.getInflatedView();
    }

    @Override
    public void onScreenModeChange(Event event) {
        super.onScreenModeChange(event);
        // event.data is cast to Integer; mode 1 shows the close button and stores activeScreenMode
        // 1, and any other mode stores 0.
        Integer screensMode = (Integer) (event.data);
        if (screensMode == null) {
            return;
        }
        if (activeContainer != null && activeContainer.isShow()) {
            activeContainer.setCloseVisible(screensMode == 1);
            activeData.put("activeScreenMode", screensMode == 1 ? 1 : 0);
            if(activeContainer.getInflatedView() != null) {
                // f receives the params from the last render 500 ms later; they are not rebuilt
                // with the new activeScreenMode.
                activeContainer.getInflatedView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GaiaX.a.i().f(alveniaParams);
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onViewHide() {
        logDebug("onViewHide release~");
        // c and d run only once some render has set alveniaParams.
        if (alveniaParams == null) return;
        GaiaX.a.i().c(alveniaParams);
        GaiaX.a.i().d(alveniaParams);
    }

    @Override
    public void onViewShow() {
        bindAlveniaView();
        if (activeContainer != null) {
            // The close button is shown only in full screen.
            activeContainer.setCloseVisible(ModeManager.isFullScreen(mPlayerContext));
        }
    }

    @Subscribe(eventType = "kubus://function/notification/player_svip_alvenia_container_show", priority = 1, threadMode = ThreadMode.MAIN)
    public void showAlveniaView(Event event) {
        if (activeContainer == null) {
            return;
        }
        if (activeContainer.isShow()) {
            return;
        }

        // With no cached data, the show event is tried directly as the data payload.
        if (activeData == null || activeData.size() == 0) {
            onActiveDataArrived(event);
        }
        // If there is still no data, the panel stays hidden and the player is not paused.
        if (activeData == null || activeData.size() == 0) {
            return;
        }
        activeContainer.show();

        if (player != null) {
            // The player stays paused while the panel shows; a hide event with message "1" can
            // resume it.
            player.pause();
        }
        if(mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            MiscUtils.postEvent("kubus://analytics/notification/on_force_vv_end", mPlayerContext.getEventBus());
        }
    }

}
