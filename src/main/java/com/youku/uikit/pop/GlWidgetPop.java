/*
 * A poplayer view of type view_type_62 that plays a transparent video with a close button and, for
 * linkage material, preloads a shock image placed over an item on the page. bindRequest parses the
 * material into widgetData and dismisses on an unfolded foldable, a landscape pad or missing data.
 * Otherwise it hands the video URL to MediaLoader, and for shock pops it asks the page over the
 * event bus for the item rectangle before fetching the image. initView attaches the layout only
 * when the remote switch is on. startVideoIfReady plays once the player is ready, the view is
 * added and a URL is pending.
 */
package com.youku.uikit.pop;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.framework.activity.ActivityProvider;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import app.fold.state.ResponsiveStateManager;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import app.unic.util.CollectionUtils;
import app.core.platform.api.config.RemoteConfig;
import app.pip.state.ResponsiveLayout;
import app.evnelor.util.EvneLorUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.evnelor.util2.PopMonitor;
import app.login.ui.widget.PlayerViewAdapter;
import app.core.widget.pop.CloseClickListener;
import app.core.widget.pop.MaterialResult;
import app.core.widget.pop.PlayStatusCallback;
import app.core.widget.pop.ShockImageListener;
import app.login.ui.core.MediaLoader;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.evnelor.view.YoukuPopBaseView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;
import com.youku.uikit.view.IconFontTextView;
import com.youku.uikit.widget.TransparentVideoPlayer;

import java.util.HashMap;

/**
 * GL 悬浮小部件
 */
@PLViewInfo(type = "view_type_62")
public class GlWidgetPop extends YoukuPopBaseView {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Null when the context is not a GenericActivity; getShockItemRect then returns an empty rect
     * that isValid rejects.
     */
    public GenericActivity activity;   // 页面activity

    public ImageView shockImage;
    public TUrlImageView loadingImage;
    /**
     * loadLoadingImage does nothing while this is false.
     */
    public boolean loadingShown;       // true：显示loading图
    public boolean playerReady;
    /**
     * URL that startVideoIfReady plays; while empty, no playback starts.
     */
    public String pendingUrl;
    public IconFontTextView closeButton;
    public TransparentVideoPlayer videoPlayer;
    public View shockBg;
    /**
     * Set by initView only after popView is added, so playback cannot start on a detached layout.
     */
    public boolean viewAdded;
    /**
     * Stays null until bindRequest passes its device and data checks; performAction and
     * loadLoadingImage read it.
     */
    public GlWidgetData widgetData;
    //震动pop中的Bitmap
    public BitmapDrawable shockBitmap = null;
    /**
     * Replaced by a fresh instance on every getShockItemRect call, so a hidden or failed response
     * leaves all fields at zero.
     */
    public ShockItemRect shockRect = new ShockItemRect();

    public GlWidgetPop(Context context) {
        super(context);

        if (context instanceof GenericActivity) {
            this.activity = (GenericActivity) context;
        }

        // Inflated without a parent; the layout params come from initView when it is added with
        // MATCH_PARENT.
        this.popView = LayoutInflater.from(context).inflate(R.layout.uikit_gl_widget_pop_layout, null);
        loadingImage = this.popView.findViewById(R.id.loadingIV);
        shockImage = this.popView.findViewById(R.id.shockImgView);
        closeButton = this.popView.findViewById(R.id.closeBtn);
        shockBg = this.popView.findViewById(R.id.shock_bg);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DimenUtils.getDimensionPixelSize(R.dimen.resource_size_12));
        int color = ThemeManager2.getColor("ykn_tertiaryInfo");
        gradientDrawable.setColor(color);
        // 229 of 255 gives the close button background about 90% opacity.
        gradientDrawable.setAlpha(229);
        closeButton.setBackground(gradientDrawable);
        closeButton.setOnClickListener(new CloseClickListener(this));
        loadLoadingImage();

        videoPlayer = this.popView.findViewById(R.id.videoPlayer);
        videoPlayer.setPlayStatusCallback(new PlayStatusCallback(this));
    }

    /**
     * 配置了跳转链接时执行跳转；自动触发时仅在 autoAction 开启时跳转
     */
    public static void performAction(GlWidgetPop pop, boolean auto) {
        // Manual triggers jump whenever actionUrl is non-empty; automatic ones also need
        // autoAction. Show count and date are recorded and the click reported before the URL
        // opens.
        GlWidgetData data = pop.widgetData;
        if (data != null && !TextUtils.isEmpty(data.actionUrl) && (!auto || pop.widgetData.autoAction)) {
            pop.releaseTracking();
            PopMonitor.getInstance().onPopClick(pop.popRequest);
            pop.jumpToUrl(pop.widgetData.actionUrl);
        }
    }

    /**
     * Performs a new event-bus request each call and also overwrites pop.shockRect.
     */
    public static ShockItemRect requestShockItemRect(GlWidgetPop pop) {
        return pop.getShockItemRect();
    }

    @Override
    public void bindRequest(HuDongPopRequest request) {
        Log.e("PopShock", "pop init");

        // Parsed again from materialValue on every call; the field is set only after the checks
        // below pass.
        GlWidgetData widgetData = getWidgetData();
        //折叠屏不显示
        boolean isFoldDisPlay = false;
        // On a phone this reads the unfolded state; on a pad, a screen wider than tall counts.
        // With no top activity the flag stays false.
        final Activity current = ActivityProvider.getTopActivity();
        if (current != null) {
            if (!DeviceUtils.isPad(current)) {
                isFoldDisPlay = DeviceUtils.isFoldExpanded();
            } else {
                isFoldDisPlay = DisplayUtils.getScreenWidth(current) > DisplayUtils.getScreenHeight(current);
            }
        }
        if (isFoldDisPlay || widgetData == null) {
            Log.e("PopShock", "折叠屏展开||pad横屏||widgetData为空" + isPortraitScreen());
            // The dismissal is only posted to the main looper, so this returns before it runs.
            dismissSafely();
            return;
        }

        Log.e("PopShock", "widgetData.videoUrl = " + widgetData.videoUrl + ", contentMode = " + widgetData.contentMode);

        this.widgetData = widgetData;
        videoPlayer.setVideoContentMode(this.widgetData.contentMode);
        MediaLoader.load(this.widgetData.videoUrl, new PlayerViewAdapter(videoPlayer, false));

        // Only material with pitLinkage set takes the shock path.
        if (isShockPop()) {
            Log.e("PopShock", "isShockPop!");
            ShockItemRect shockItemRect = getShockItemRect();
            // The rect needs non-negative left and top and positive size, and the screen must be
            // portrait; otherwise the pop is dismissed.
            if (!shockItemRect.isValid() || !isPortraitScreen()) {
                this.dismissSafely();
                Log.e("PopShock", "shock不满足显示条件 isPortraitScreen = " + isPortraitScreen());
            } else {
                String shockImgUrl = "";
                if (this.xspaceConfigItem.materialInfo != null && this.xspaceConfigItem.materialInfo.formatMaterialValue != null) {
                    shockImgUrl = this.xspaceConfigItem.materialInfo.formatMaterialValue.imgFrame;
                }
                Log.e("PopShock", "开始预加载Shock" + "Img = " + shockImgUrl);

                // The image URL is sized to the host screen before fetching.
                shockImgUrl = PhenixUtil.getInstance.getFinalImageUrl(shockImgUrl,
                        DisplayUtils.getScreenWidth(hostActivity), DisplayUtils.getScreenHeight(hostActivity));
                ImageRequest imageRequest = ImageLoader.getInstance().load(shockImgUrl);
                // ShockImageListener gets the loaded image; MaterialResult gets failures. Both
                // receive this pop.
                imageRequest.options.priority = 4;
                imageRequest.successListener = new ShockImageListener(this);
                imageRequest.failListener = new MaterialResult(this);
                imageRequest.fetch();
            }
        }
        // Without formatMaterialValue the label is left as inflated; an empty closeBtnTxt falls
        // back to the default text.
        if (this.xspaceConfigItem.materialInfo != null && this.xspaceConfigItem.materialInfo.formatMaterialValue != null) {
            String buttonText = this.xspaceConfigItem.materialInfo.formatMaterialValue.closeBtnTxt;
            closeButton.setText(TextUtils.isEmpty(buttonText) ? "关闭视频" : buttonText);
        }
    }

    @Override
    public void initView() {
        // The default is "1", so the pop shows unless the key is set to another value.
        if ("1".equals(RemoteConfig.getConfig("YkGLWidgetConfig", "enableGLVideoPop", "1"))) {
            this.addView(this.popView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Must be set before startVideoIfReady, which requires it.
            this.viewAdded = true;
            onPopViewAttached();
            startVideoIfReady();
        } else {
            // 配置关闭，销毁pop
            releaseTracking();
            this.dismissSafely();
        }
    }

    private ShockItemRect getShockItemRect() {
        shockRect = new ShockItemRect();
        if (activity == null) {
            return shockRect;
        }
        // Synchronous request carrying the material id and image aspect ratio; the page answers
        // with isShow and an x/y/width/height rectangle.
        Event event = new Event("kubus://event/pop/get_shock_item_rect");
        HashMap<String, Object> map = new HashMap<>();

        XspaceConfigBaseItem.MaterialInfo materialInfo = this.xspaceConfigItem.materialInfo;
        if (materialInfo != null) {
            map.put("popShockId", materialInfo.materialId);
        }
        if (this.xspaceConfigItem.materialInfo != null && this.xspaceConfigItem.materialInfo.formatMaterialValue != null) {
            map.put("imgRatio", this.xspaceConfigItem.materialInfo.formatMaterialValue.aspectRatio);
        }
        event.data = map;

        Response response = activity.getActivityContext().getEventBus().request(event);
        if (response != null) {
            try {
                Object responseBody = response.body;
                if (responseBody instanceof HashMap) {
                    HashMap responseMap = (HashMap) responseBody;
                    // A missing key or wrong type throws into the catch. Fields are set left to
                    // right, so a failure part-way leaves width or height at zero and isValid
                    // still rejects the rect.
                    boolean isShow = (boolean) responseMap.get("isShow");
                    if (isShow) {
                        JSONObject rectangle = (JSONObject) responseMap.get("rectangle");
                        shockRect.left = (int) rectangle.get("x");
                        shockRect.top = (int) rectangle.get("y");
                        shockRect.width = (int) rectangle.get("width");
                        shockRect.height = (int) rectangle.get("height");
                    }
                }
            } catch (Exception e) {
                Log.e("PopShock", "请求shock item 位置异常" + " res body = " + response.body);
                e.printStackTrace();
            }
        }
        return shockRect;
    }

    public final boolean isPortraitScreen() {
        final Context context = getContext();
        // Example: a tablet window 1800 wide and 2000 tall, if 1800 exceeds the large-screen
        // minimum, gives a side ratio near 1.1, so this returns false although the window is
        // taller than wide.
        final boolean isFoldDisPlay = (DeviceUtils.isTablet()
                && ResponsiveStateManager.getInstance().getWindowWidth(context) > ResponsiveLayout.getLargeScreenMinWidth()
                && Math.max(ResponsiveStateManager.getInstance().getWindowHeight(context), ResponsiveStateManager.getInstance().getWindowWidth(context))
                / Math.min(ResponsiveStateManager.getInstance().getWindowHeight(context), ResponsiveStateManager.getInstance().getWindowWidth(context))
                <= 1.5);
        // 平板或折叠屏展开后的近方形大屏不按竖屏处理
        if (isFoldDisPlay) {
            return false;
        }
        // 1.能进这里肯定不是折叠屏展开
        return DisplayUtils.getScreenHeight(hostActivity) > DisplayUtils.getScreenWidth(hostActivity);
    }

    public final boolean isShockPop() {
        // Missing materialInfo or formatMaterialValue means not a shock pop.
        return this.xspaceConfigItem.materialInfo != null && this.xspaceConfigItem.materialInfo.formatMaterialValue != null
                && this.xspaceConfigItem.materialInfo.formatMaterialValue.pitLinkage;
    }

    /**
     * 获取pop物料数据
     *
     * @return GL小部件物料数据对象
     */
    public GlWidgetData getWidgetData() {
        // Null when there is no config item or material info; otherwise whatever
        // GlWidgetData.parse returns for materialValue.
        if (this.xspaceConfigItem != null) {
            if (this.xspaceConfigItem.materialInfo != null) {
                return GlWidgetData.parse(this.xspaceConfigItem.materialInfo.materialValue);
            }
        }
        return null;
    }

    /**
     * Position and size of the page item, copied from the event-bus response.
     */
    public static class ShockItemRect {
        public int left;
        public int top;
        public int width;
        public int height;

        ShockItemRect() {}

        public boolean isValid() {
            // A freshly built rect fails on its zero size; left 0, top 120, width 300, height 200
            // passes.
            boolean result = left >= 0 && top >= 0 && width > 0 && height > 0;
            if (!result) {
                Log.e("PopShock", "rect not valid, rect = " + this);
            }
            return result;
        }

        @Override
        public String toString() {
            return "ShockItemRect{" +
                    "x=" + left +
                    ", y=" + top +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after the base teardown, stopping the player's resources along with the pop.
        videoPlayer.releasePlayer();
    }

    public void trackClose(boolean auto) {
        try {
            // taskType is passed as both the first and fifth argument of reportPopDismiss.
            String taskId = this.xspaceConfigItem.taskType;
            String spm = this.xspaceConfigItem.spm;
            String scm = this.xspaceConfigItem.scm;
            String trackInfo = this.xspaceConfigItem.trackInfo;
            HashMap<String, String> trackMap = PopMonitor.getInstance().buildTrackMap(this.xspaceConfigItem);
            if (auto) {
                trackMap.put("close_type", "auto");
            } else {
                trackMap.put("close_type", "click");
            }
            // Put after buildTrackMap, so it replaces any scm that map already held.
            trackMap.put("scm", scm);
            EvneLorUtils.reportPopDismiss(taskId, spm, scm, trackInfo, taskId, false, trackMap);
        } catch (Exception e) {
            // Exceptions from building or reporting are printed and not rethrown, so closing
            // continues.
            e.printStackTrace();
        }
    }

    public final void releaseTracking() {
        // Without formatBizExtProperty nothing is recorded; otherwise count and date are stored
        // under its uuid.
        if (xspaceConfigItem != null && xspaceConfigItem.formatBizExtProperty != null) {
            EvneLorUtils.increasePopShowCount(xspaceConfigItem.formatBizExtProperty.uuid);
            EvneLorUtils.saveShowDate(xspaceConfigItem.formatBizExtProperty.uuid);
        }
    }

    @Override
    public void dismissSafely() {
        // Posted even when already on the main thread, so dismissal runs on a later loop turn;
        // exceptions from the base call are swallowed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    GlWidgetPop.super.dismissSafely();
                } catch (Exception e) {
                }
            }
        });
    }

    public final void updateViewSafely(final boolean visible, final View view) {
        try {
            Looper mainLooper = Looper.getMainLooper();
            Looper myLooper = Looper.myLooper();
            // On the main thread visibility changes at once; from other threads it is queued on
            // the view.
            if (mainLooper == myLooper) {
                CollectionUtils.setViewVisible(visible, view);
            } else {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        CollectionUtils.setViewVisible(visible, view);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showShockBackground() {
        // Always starts from alpha 0, whatever the current alpha, and stops at half opacity after
        // 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(shockBg, "alpha", 0.0F, 0.5F);
        animator.setDuration(500L);
        animator.start();
    }

    public final void loadLoadingImage() {
        // The image is shown even when no loadingUrl is set; it then keeps whatever it already
        // displays.
        if (loadingImage == null || !loadingShown) {
            return;
        }
        if (widgetData != null && !TextUtils.isEmpty(widgetData.loadingUrl)) {
            loadingImage.setImageUrl(widgetData.loadingUrl);
        }
        updateViewSafely(true, loadingImage);
    }

    /**
     * Synchronized on the pop. Nothing is cleared after play, so each call while all three
     * conditions hold calls play again.
     */
    public final synchronized void startVideoIfReady() {
        if (playerReady && viewAdded && !TextUtils.isEmpty(pendingUrl)) {
            updateViewSafely(true, videoPlayer);
            videoPlayer.play(pendingUrl);
        }
    }

}
