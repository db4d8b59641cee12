/*
 * Drives the top-left slot of the home toolbar, which shows either the signed-in user's avatar or
 * a server-configured operation image, depending on whether toolbar operation mode is on.
 * setDelegatedContainer must run first: it stores the home entry, subscribes to the event bus,
 * registers a login/logout broadcast receiver, sizes the image view for the current mode and hides
 * it. displayAvatar and displayLogo are main-thread bus handlers, and each returns at once outside
 * its own mode. Under several mode checks each one hides the view and posts a hide event;
 * otherwise it loads an image and shows the view. Login broadcasts are re-posted as bus events
 * that trigger displayAvatar, and the activity-destroy event unregisters the receiver.
 */
package com.youku.v2.home.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;
import appbundle.env.ApmUtils;
import app.detail.switches.DetailIntentParser;
import app.home.loader.HomePageEntryLoader;
import app.home.scroll.AvatarLoadFailHandler;
import app.home.scroll.TopAvatarErrorHandler;
import app.home.scroll.TopAvatarEventHandler;
import app.home.scroll.TopAvatarImageCallback;
import app.home.scroll.TopAvatarLogoClickListener;
import app.home.support.HomeToolBarHelper;
import app.core.log.callback.ErrorLogger;
import app.log3.ExposureCallback;
import app.log3.ImageLoadErrorCallback;
import app.core.resource.util.DimenUtils;
import app.core.switches.remote.SwitchUtil;
import app.core.service.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.feed.player.util.FeedPlayerUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.style.PixelStyleParser;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;
import app.core.platform.api.config.RemoteConfig;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.pom.property.MaterialInfo;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.v2.HomePageEntry;

import java.io.Serializable;
import java.util.HashMap;

public class TopAvatarDelegate implements IDelegate {

    /**
     * Set only in setDelegatedContainer; every handler dereferences it, so no event may be handled
     * before that call.
     */
    public HomePageEntry homeEntry;
    /**
     * One view serves both the avatar and the operation logo; toolbar operation mode decides which
     * content it holds.
     */
    public TUrlImageView avatarView;
    /**
     * True when the avatar is newly shown or its URL has changed; gates the one-time exposure stat
     * in displayAvatar and is cleared once that stat is sent.
     */
    public boolean isFirstDisplay = true;
    public HashMap<String, String> statParams = null ;
    /**
     * Both listeners are created lazily on the first displayAvatar call and then reused on every
     * later call.
     */
    public EventHandler<ImageSuccessEvent> successListener = null;
    public EventHandler<ImageFailEvent> failListener = null;
    /**
     * Pixel height posted with the visible event: resource_size_53 plus resource_size_14 in
     * operation mode, resource_size_53 alone in avatar mode.
     */
    public int introOffset;

    /**
     * Target type for the fastjson parse of the material value; JSON keys map onto the public
     * fields by name.
     */
    public static class TopOperationIntro implements Serializable{
        /**
         * 图片链接
         */
        public String img;
        /**
         * gif图片链接
         */
        public String gifImg;
        /**
         * 跳转的link
         */
        public String url;
    }

    @Override
    public void setDelegatedContainer(Object o) {
        // Throws ClassCastException if the container is not a HomePageEntry.
        homeEntry = (HomePageEntry) o;

        DeviceEvaluator.DeviceLevel deviceLevel = ApmUtils.getDeviceLevel();
        boolean delegateOpt = HomePageEntry.isOpenDelegateOpt(this.getClass().getSimpleName());
        // Registration is asynchronous only on ultra-low-level devices with the delegate option on
        // for this class; every other device registers synchronously.
        if(deviceLevel == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW && delegateOpt) {
            homeEntry.getActivityContext().getEventBus().asyncRegister(this);
            Log.e("HomeDelegateOpt",this.getClass().getSimpleName() + " ,asyncRegister");
        } else {
            homeEntry.getActivityContext().getEventBus().register(this);
        }
        //注册BroadcastReceiver
        IntentFilter filter = MiscUtils.createIntentFilter("com.youku.action.LOGIN", "com.youku.action.LOGOUT");
        // The filter holds both the login and the logout actions, so loginReceiver fires on either
        // one.
        homeEntry.registerReceiver(loginReceiver, filter);

        statParams = new HashMap<>();
        statParams.put("spm", "a2h0f.8166708.home.user");

        avatarView = (TUrlImageView) homeEntry.findViewById(R.id.home_avatar_img);
        // The size changes below are applied only when the params are margin params; otherwise the
        // view keeps its layout-file size.
        if (avatarView != null && avatarView.getLayoutParams() != null && avatarView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) avatarView.getLayoutParams();
            // In operation mode the image is non-circular, with a fixed height and wrap_content
            // width; adjustViewBounds plus FIT_START keep the aspect ratio and pin the image to
            // the start edge.
            if (HomeToolBarHelper.isToolBarOperationMode()) {
                if (avatarView instanceof YKCircleImageView){
                    ((YKCircleImageView)avatarView).setUseNonCircleMode(true);
                }
                // Large screens get a 40-size height, others a 36-size one; the remaining settings
                // are the same in both branches.
                if(DeviceUtils.isLargeScreen()){
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = DimenUtils.getDimensionPixelSize(avatarView.getContext(), R.dimen.resource_size_40);
                    layoutParams.leftMargin = 0;
                    avatarView.setAdjustViewBounds(true);
                    avatarView.setScaleType(ImageView.ScaleType.FIT_START);
                    int introHeight = homeEntry.getResources().getDimensionPixelSize(R.dimen.resource_size_53);
                    this.introOffset = introHeight + homeEntry.getResources().getDimensionPixelSize(R.dimen.resource_size_14);
                    // Stays hidden until displayLogo finds valid material.
                    avatarView.setVisibility(View.GONE);
                }else {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = DimenUtils.getDimensionPixelSize(avatarView.getContext(), R.dimen.resource_size_36);
                    layoutParams.leftMargin = 0;
                    avatarView.setAdjustViewBounds(true);
                    avatarView.setScaleType(ImageView.ScaleType.FIT_START);
                    int introHeight = homeEntry.getResources().getDimensionPixelSize(R.dimen.resource_size_53);
                    this.introOffset = introHeight + homeEntry.getResources().getDimensionPixelSize(R.dimen.resource_size_14);
                    avatarView.setVisibility(View.GONE);
                }
            } else {
                if(avatarView instanceof YKCircleImageView){
                    ((YKCircleImageView)avatarView).setUseNonCircleMode(false);
                }
                // With the new style the square side comes from the style value "head_m4", cast to
                // Integer; otherwise it is a fixed 32-size dimension.
                if (RemoteConfig.isNewStyleEnabled()) {
                    layoutParams.width = (Integer) PixelStyleParser.getInstance().getValue(avatarView.getContext(), "head_m4");
                    layoutParams.height = (Integer) PixelStyleParser.getInstance().getValue(avatarView.getContext(), "head_m4");
                }else{
                    layoutParams.width = DimenUtils.getDimensionPixelSize(avatarView.getContext(), R.dimen.resource_size_32);
                    layoutParams.height = DimenUtils.getDimensionPixelSize(avatarView.getContext(), R.dimen.resource_size_32);
                }
                layoutParams.leftMargin = DimenUtils.getDimensionPixelSize(avatarView.getContext(), R.dimen.dim_9);
                int introHeight = homeEntry.getResources().getDimensionPixelSize(R.dimen.resource_size_53);
                this.introOffset = introHeight;
                // Default avatar drawable shown until a real avatar is loaded.
                avatarView.setImageResource(R.drawable.home_default_avatar);
                avatarView.setVisibility(View.GONE);
            }
            // Setting the params again makes the changed width, height and margin take effect.
            avatarView.setLayoutParams(layoutParams);
        }

        if(avatarView != null) {
            // The listener receives this delegate and the entry, so it can read the delegate's
            // public fields when clicked.
            avatarView.setOnClickListener(new TopAvatarLogoClickListener(this, homeEntry));
        }
    }

    @Subscribe(eventType = {"DESIGNATE_MODE_CHANGE", "LOGIN_STATE_CHANGED", "kubus://activity/notification/on_activity_resume"}, threadMode = ThreadMode.MAIN)
    public void displayAvatar(Event event) {
        // Avatar work is skipped in operation mode, where displayLogo owns the view.
        if (HomeToolBarHelper.isToolBarOperationMode()) {
            return;
        }
        // Each early exit below both hides the view and posts this event, so that bus listeners
        // learn the slot is gone.
        Event hideEvent = new Event("ON_TOP_OPERATION_INTRO_HIDE");
        if(ServiceFacade.isAdolescentMode(homeEntry)) {
            avatarView.setVisibility(View.GONE);
            homeEntry.getActivityContext().getEventBus().post(hideEvent);
            return;
        }

        if(ServiceFacade.isBrowseMode(homeEntry)) {
            avatarView.setVisibility(View.GONE);
            homeEntry.getActivityContext().getEventBus().post(hideEvent);
            return;
        }
        if(ServiceFacade.isPureMode(homeEntry)) {
            avatarView.setVisibility(View.GONE);
            homeEntry.getActivityContext().getEventBus().post(hideEvent);
            return;
        }

        if(ServiceFacade.isElderModeInContext(homeEntry)) {
            avatarView.setVisibility(View.GONE);
            homeEntry.getActivityContext().getEventBus().post(hideEvent);
            return;
        }

        if(DebugConfig.shouldHideTopIntro()){
            avatarView.setVisibility(View.GONE);
            homeEntry.getActivityContext().getEventBus().post(hideEvent);
            return;
        }

        // A hidden-to-visible transition counts as a first display, so the exposure stat is sent
        // again.
        if(avatarView.getVisibility() == View.GONE) {
            isFirstDisplay = true;
        }
        avatarView.setVisibility(View.VISIBLE);
        Event displayEvent = new Event("ON_TOP_OPERATION_INTRO_VISIBLE");
        // Listeners receive introOffset as the event data.
        displayEvent.data = this.introOffset;
        homeEntry.getActivityContext().getEventBus().post(displayEvent);

        String url = null;
        // When logged out, url stays null and only the placeholder is shown.
        if (LoginHelper.isLogin()) {
            url = LoginHelper.getAvatarUrl();
        }

        // Example: a view that already shows URL A and now gets URL B becomes a first display
        // again; if it gets A again, the flag stays false.
        if (!isFirstDisplay) {
            isFirstDisplay = !TextUtils.equals(avatarView.getImageUrl(), url);
        }

        //添加临时缺省图

        avatarView.setPlaceHoldImageResId(R.drawable.home_default_avatar);

        if (successListener == null) {
            successListener = new TopAvatarEventHandler(this);
        }
        // Each lambda repacks fields of the view's own load event into ImageSuccessEvent or
        // ImageFailEvent and forwards it to the shared handler.
        avatarView.succListener(e -> successListener.onHappen(new ImageSuccessEvent(e.b, e.c, e.g)));
        if (failListener == null) {
            failListener = new AvatarLoadFailHandler(this);
        }
        avatarView.failListener(e -> failListener.onHappen(new ImageFailEvent(e.b, e.c)));
        avatarView.setImageUrl(url);

        // With no URL the load listeners are detached and the stat is sent from here, with login
        // "1" only if logged in and the avatar URL is empty.
        if (TextUtils.isEmpty(url)) {
            //进到未登录态将 监听器置为null
            avatarView.succListener(null);
            avatarView.failListener(null);
            if (isFirstDisplay) {
                statParams.put("login", LoginHelper.isLogin() ? "1" : "0");
                DebugModule.sendShowContentStat("page_tnavigate", (HashMap<String, String>) ServiceFacade.addUtparam(statParams));
                isFirstDisplay = false;
            }
        }
    }

    /**
     * Jump URL of the logo currently shown; cleared when the server sends no operation slot.
     */
    public String lastUrl = null;
    /**
     * Whether the latest displayLogo call changed the image URL.
     */
    public boolean urlChanged = false;
    /**
     * Stat params for the shown logo, rebuilt each time a logo is displayed.
     */
    public HashMap<String, String> utParams = null;
    public ExposureCallback exposureCallback = null;
    public ImageLoadErrorCallback loadErrorCallback = null;

    @Subscribe(eventType = {"TAB_DATA_CHANGE", "DESIGNATE_MODE_CHANGE"}, threadMode = ThreadMode.MAIN)
    public void displayLogo(Event event) {
        // Logo work runs only in operation mode; displayAvatar covers the other case.
        if (!HomeToolBarHelper.isToolBarOperationMode()) {
            return;
        }
        Event hideEvent = new Event("ON_TOP_OPERATION_INTRO_HIDE");
        if(ServiceFacade.isAdolescentMode(homeEntry)) {
            avatarView.setVisibility(View.GONE);
            homeEntry.getActivityContext().getEventBus().post(hideEvent);
            return;
        }
        if(ServiceFacade.isBrowseMode(homeEntry)) {
            avatarView.setVisibility(View.GONE);
            homeEntry.getActivityContext().getEventBus().post(hideEvent);
            return;
        }

        if(ServiceFacade.isPureMode(homeEntry)) {
            avatarView.setVisibility(View.GONE);
            homeEntry.getActivityContext().getEventBus().post(hideEvent);
            return;
        }
        if(DeviceUtils.isLogoHidden()) {
            avatarView.setVisibility(View.GONE);
            homeEntry.getActivityContext().getEventBus().post(hideEvent);
            return;
        }

        if(ServiceFacade.isElderModeInContext(homeEntry)) {
            avatarView.setVisibility(View.GONE);
            homeEntry.getActivityContext().getEventBus().post(hideEvent);
            return;
        }


        if(DebugConfig.shouldHideTopIntro()){
            avatarView.setVisibility(View.GONE);
            homeEntry.getActivityContext().getEventBus().post(hideEvent);
            return;
        }

        String imgUrl = null;
        String jumpUrl = null;
        // Reads the "top_operation_intro" material at the index position of the page data.
        MaterialInfo indexMaterialInfo = DetailIntentParser.getMaterialInfo(
                DetailIntentParser.getIndexPosition(DetailIntentParser.getPageData(homeEntry.getActivityContext())),
                "top_operation_intro");
        TopOperationIntro adInfo = null;
        if (indexMaterialInfo != null && indexMaterialInfo.getMaterialInfoList() != null
                && indexMaterialInfo.getMaterialInfoList().size() > 0) {
            // Only the first list entry is used.
            MaterialInfo.MaterialInfoListBean bean = indexMaterialInfo.getMaterialInfoList().get(0);
            if (bean != null && bean.getMaterialValue() != null) {
                try {
                    // A parse failure is logged and leaves adInfo null, which leads to the no-data
                    // branch below.
                    adInfo = JSON.parseObject(bean.getMaterialValue(), TopOperationIntro.class);
                } catch (Exception e) {
                    ErrorLogger.logError(e, MiscUtils.appendMessage(e, MiscUtils.newBuilder("NodeDataHelper.getPageDataHomeIndexPositionValue: ")));
                }
            }
        }
        if (adInfo != null) {
            jumpUrl = adInfo.url;
            // An invalid jump URL hides the slot even if an image is present.
            if (!FeedPlayerUtils.isValidUrl(jumpUrl)) {
                avatarView.setVisibility(View.GONE);
                homeEntry.getActivityContext().getEventBus().post(hideEvent);
                return;
            }
            // The GIF is used only when GIFs are enabled and img is also non-empty; for example,
            // an empty img with a set gifImg leaves imgUrl null.
            if (SwitchUtil.isGifDisabled() && !TextUtils.isEmpty(adInfo.img)) {
                imgUrl = appendResizeParam(adInfo.img);
            } else {
                if (!TextUtils.isEmpty(adInfo.img)) {
                    if (!TextUtils.isEmpty(adInfo.gifImg)) {
                        imgUrl = appendResizeParam(adInfo.gifImg);
                    } else {
                        imgUrl = appendResizeParam(adInfo.img);
                    }
                }
            }
        }
        if (DebugConfig.isDebug()) {
            if (TextUtils.isEmpty(jumpUrl) || TextUtils.isEmpty(imgUrl)) {
            }
        }

        // Both an image and a jump URL are required to show the logo.
        if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(jumpUrl)) {
            // Compared before setImageUrl replaces the old URL.
            boolean imgChanged = !TextUtils.equals(avatarView.getImageUrl(), imgUrl);
            avatarView.setImageUrl(imgUrl);
            avatarView.setVisibility(View.VISIBLE);
            urlChanged = imgChanged;
            lastUrl = jumpUrl;

            HashMap<String, String> argsParams = new HashMap<>();
            argsParams.put("spm", "a2h0f.8166708.home.Activity");
            argsParams.put("url", jumpUrl);
            // The spm and jump URL are extended through ServiceFacade.addUtparam and kept on the
            // delegate.
            utParams = (HashMap<String, String>) ServiceFacade.addUtparam(argsParams);
            if (exposureCallback == null) {
                exposureCallback = new TopAvatarImageCallback(this);
            }
            if (loadErrorCallback == null) {
                loadErrorCallback = new TopAvatarErrorHandler(this);
            }
            // A second load of the same URL reports exposure and load errors through the lazily
            // created callbacks.
            DebugModule.loadLormedorImage(imgUrl, exposureCallback, loadErrorCallback);
            avatarView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        } else {
            // 检测是否是服务端的问题，如果是服务端的问题打印日志
            HomePageEntryLoader homePageEntryLoader = homeEntry.getLoader();
            // With no loader, dataSource is -1.
            int dataSource;
            if(homePageEntryLoader==null){
                dataSource = -1;
            } else {
                dataSource = homePageEntryLoader.dataSource;
            }
            // Only dataSource 2 logs and hides the slot; for any other value, -1 included, the
            // view keeps its current image and visibility.
            if(dataSource==2){
                String message = "服务端没有下发顶导左上角运营位";
                TLog.loge("TopAvatarDelegate",message);
                Log.e("TopAvatarDelegate",message);

                avatarView.setVisibility(View.GONE);
                DeviceUtils.isLargeScreen();
                lastUrl = null;
                homeEntry.getActivityContext().getEventBus().post(hideEvent);
            }
        }
    }

    /**
     * Turns a login or logout broadcast into a LOGIN_STATE_CHANGED bus event with the action as
     * data, which displayAvatar subscribes to.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Event event = new Event("LOGIN_STATE_CHANGED");
            event.data = intent.getAction();
            homeEntry.getActivityContext().getEventBus().post(event);
        }
    };

    /**
     * With URL conversion on, the URL goes through PhenixUtil with a zero width and height;
     * otherwise "noResize=1" is appended once, e.g. "a.png" gives "a.png?noResize=1" and
     * "a.png?w=1" gives "a.png?w=1&noResize=1", while empty URLs come back unchanged.
     */
    public final String appendResizeParam(String url) {
        if (SwitchUtil.isUrlConvertEnabled()) {
            url = com.youku.phone.phenix.PhenixUtil.getInstance().getFinalImageUrl(url, 0, 0);
        } else {
            if (!TextUtils.isEmpty(url) && !url.contains("noResize=1")) {
                String other = "noResize=1";

                if (url.contains("?")) {
                    url = MiscUtils.concat(url, "&" + other);
                } else {
                    url = MiscUtils.concat(url, "?" + other);
                }
            }
        }
        return url;
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_destroy"}, threadMode = ThreadMode.MAIN)
    public void onActivityDestroy(Event event) {
        // Setting loginReceiver to null after unregistering keeps a second destroy event from
        // unregistering it twice.
        if (homeEntry != null && loginReceiver != null) {
            //反注册之前收到的回调
            homeEntry.unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }
}
