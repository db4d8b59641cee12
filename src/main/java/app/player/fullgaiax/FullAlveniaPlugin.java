/*
 * Shows a GaiaX-rendered container over the player in full screen. A full_alvenia_container_show
 * event stores its JSON payload in alveniaData and shows AlveniaContainerView. onViewShow turns
 * that payload into a GaiaX.m_2 that targets the view's containerFrame, passes it to GaiaX and
 * asks the player to hide its controls. A back press, the controls appearing, the listed gestures
 * and leaving full screen each hide an open container. onViewHide passes the stored alveniaParams
 * back to GaiaX, so alveniaData and alveniaParams are the state the show and hide paths share.
 */
package app.player.fullgaiax;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import render.size.data.FloatTemplateData;
import app.plugin.config.PluginConfig;
import app.pluginframework.view.InflateListener;
import app.log3.ViewUtils;
import app.player.helpers.PlayerUtHelper;
import app.player.util3.PlayerUtils;
import app.plugin3.BasePlugin2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;

/**
 * 全屏下展示 GaiaX 容器的插件
 */
public class FullAlveniaPlugin extends BasePlugin2 implements FullAlveniaPresenter, InflateListener, OnInflateListener {

    /**
     * Payload of the last full_alvenia_container_show event. It is read on every show to build the
     * render parameters.
     */
    public JSONObject alveniaData;
    /**
     * Built by the last onViewShow, or null when that call could not build it; onBackPressed and
     * onViewHide leave the container alone while this is null.
     */
    public GaiaX.m_2 alveniaParams;
    public AlveniaContainerView alveniaView;

    public FullAlveniaPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);


        // Setting this plugin as the inflate listener makes onInflate store the inflated view as
        // mHolderView. Registering on the event bus is what delivers the @Subscribe methods below.
        alveniaView = new AlveniaContainerView(mPlayerContext.getActivity(), mPlayerContext.getLayerManager(),
                mLayerId, R.layout.player2_full_alvenia_container, mPlayerContext.getPluginManager().getViewPlaceholder(mName), config);
        this.alveniaView.setOnInflateListener(this);
        this.mPlayerContext.getEventBus().register(this);

        this.mAttachToParent = true;
    }

    @Override
    public void onPresenterHide() {
        onViewHide();
    }

    @Override
    public void onPresenterShow() {
        onViewShow();
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press", priority = 440, threadMode = ThreadMode.POSTING)
    public void onBackPressed(final Event event) {
        // The back press is released only when an open container with parameters was just hidden;
        // otherwise this handler neither hides the container nor releases the event.
        if (this.alveniaView != null && this.alveniaParams != null && alveniaView.isShow()) {
            this.alveniaView.hide();
            this.mPlayerContext.getEventBus().release(event);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onControlShowChange(Event event) {
        // The payload is read as a Boolean, and a true value hides an open container.
        if (alveniaView.isShow() && (Boolean) event.data) {
            alveniaView.hide();
        }
    }

    @Subscribe(eventType = {
            "kubus://gesture/notification/on_gesture_single_tap",
            "kubus://gesture/notification/on_gesture_double_tap",
            "kubus://gesture/notification/on_gesture_scroll_start",
            "kubus://gesture/notification/request/on_touch_flip_next",
            "kubus://gesture/notification/request/on_touch_flip_pre"
    }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetCloseGesture(Event event) {
        // Any of these taps, scroll starts or flip requests closes an open container.
        if (alveniaView != null && alveniaView.isShow()) {
            alveniaView.hide();
        }
    }


    @Override
    public void onInflate() {
        mHolderView = alveniaView.getInflatedView();
    }

    @Override
    public void onScreenModeChange(Event event) {
        // Leaving full screen closes the container, which showAlveniaView only opens in full screen.
        if (!ModeManager.isFullScreen(this.mPlayerContext) && alveniaView != null && alveniaView.isShow()) {
            alveniaView.hide();
        }
    }
    @Override
    public void onViewHide() {
        DebugConfig.isDebug();

        // The last show built nothing, so nothing is passed back to GaiaX.
        if (alveniaParams == null) {
            return;
        }
        GaiaX.i().c(alveniaParams);
        GaiaX.i().d(alveniaParams);
    }

    @Override
    public void onViewShow() {

        if (this.alveniaData != null && this.mPlayerContext != null && this.mPlayerContext.getEventBus() != null) {

            View container = this.alveniaView.containerFrame;
            GaiaX.m_2 params = null;
            PlayerContext playerContext = this.mPlayerContext;
            JSONObject data = this.alveniaData;
            // If any of these is missing, or configs is absent or empty, params stays null. It is
            // still stored in alveniaParams below, which replaces the parameters of an earlier
            // show, and no render or hide_control request follows.
            if (container != null && playerContext != null && playerContext.getActivity() != null && data != null) {
                JSONArray configs = data.getJSONArray("configs");
                if (configs != null && configs.size() != 0) {
                    // Only the first entry of configs is used.
                    JSONObject alveNiaInfo = configs.getJSONObject(0);
                    String templateId = alveNiaInfo.getString("templateId");


                    // These fields are written into the event payload itself, so alveniaData keeps
                    // them and they are refreshed on each show.
                    data.put("showId", PlayerUtils.getShowId(playerContext));
                    data.put("videoId", PlayerUtils.getVideoId(playerContext));
                    data.put("spmAB", PlayerUtHelper.getPageSpmAB());
                    data.put("pageName", PlayerUtHelper.getCurrentPageName2());
                    data.put("platform", "android");
                    // The whole payload is nested under the key data in a new object, so the
                    // template receives {"data": {...payload with the added fields}}.
                    JSONObject renderData = new JSONObject();
                    renderData.put("data", data);
                    LoadType renderMode = LoadType.ASYNC_NORMAL;

                    Activity activity = playerContext.getActivity();
                    int activityWidthPixels;
                    try {
                        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                        Display display = wm.getDefaultDisplay();
                        DisplayMetrics dm = new DisplayMetrics();
                        display.getMetrics(dm);
                        // The shorter screen side is used, so the value is the same in either
                        // orientation: a 2340 x 1080 display gives 1080 both ways.
                        activityWidthPixels = Math.min(dm.widthPixels, dm.heightPixels);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // Any failure while reading the display falls back to the dp2px value for
                        // 360.
                        activityWidthPixels = ViewUtils.dp2px(DebugConfig.getAppContext(), 360.0F);
                    }

                    Float minSide = (float) activityWidthPixels;
                    // The design size and the available size go to FloatTemplateData together,
                    // design size first and screen side second.
                    Float designSize = (float) ViewUtils.dp2px(DebugConfig.getAppContext(), 320.0F);
                    // This check comes after the payload fields are written and the sizes are
                    // computed. A config without templateId throws IllegalArgumentException out of
                    // onViewShow and leaves alveniaParams unchanged.
                    if (templateId == null) {
                        throw new IllegalArgumentException("param templateId is null");
                    }
                    params = new GaiaX.m_2(templateId, "", "yk-playdetail", container.getContext(), container,
                            renderData, new FloatTemplateData<>(designSize, minSide), null);
                    params.j = false;
                    params.k = false;
                    params.a(renderMode);
                    params.v = null;
                    params.x = 0;
                }
            }
            alveniaParams = params;
            if (alveniaParams == null) {
                DebugConfig.isDebug();
            } else {
                String sb = "renderAlvenia mAlveniaParamsData=" + alveniaParams.f;
                DebugConfig.isDebug();

                // The parameters are passed to GaiaX through e and then f, and only after that is
                // the request to hide the player controls posted.
                GaiaX.i().e(alveniaParams);
                GaiaX.i().f(alveniaParams);

                MiscUtils.postEvent("kubus://player/request/hide_control", this.mPlayerContext.getEventBus());
            }
        }
    }

    @Subscribe(eventType = {"kubus://function/notification/full_alvenia_container_show"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void showAlveniaView(Event event) {
        Object data = event.data;
        if (this.alveniaView != null && data instanceof JSONObject) {
            // Outside full screen the event is ignored and alveniaData keeps its previous payload.
            if (!ModeManager.isFullScreen(this.mPlayerContext)) return;
            // An open container is hidden first, so the following show starts from a hidden view
            // and plays its slide-in.
            if (this.alveniaView.isShow()) {
                this.alveniaView.hide();
            }

            this.alveniaData = (JSONObject) data;
            this.alveniaView.show();
        }

    }
}
