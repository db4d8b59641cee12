/*
 * Shows a full-screen interactive pop layer whose look and behaviour come from a list of
 * configured statuses, each with its own Lottie zip, background colour, close area, hot area and
 * auto-close rule. bindRequest keeps the request and the zip and status lists, initView prefetches
 * each zip by name, and onPrefetchResult gathers results until every name has arrived, then builds
 * the "init" status with updateViewForState. Tapping an "exe_mtop" hot area starts a request whose
 * result is posted to the main thread through ShowStatusRunnable, and showLayerForState redraws
 * the already built views for another status. Closing goes through closeEvneLor, directly or via
 * the main-thread handler.
 */
package com.youku.evnelor.view.interactive;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.core.config.AdAppConfig;
import app.core.config.AppConfig;
import ad.util.AdUtil;
import app.core.base.channel.ChannelUtil;
import app.context.AppContext;
import app.core.util.common.JsonHelper;
import game.adapter.GameLog;
import app.evnelor.util.EvneLorUtils;
import app.core.poplayer.PopLayerAppInfo;
import app.evnelor.util2.PopMonitor;
import app.evnelor.util2.EvneLorMonitor;
import app.evnelor.interactive.AnimationCompositionListener;
import app.evnelor.interactive.ImageAssetLoader;
import app.evnelor.interactive.MtopRequestHolder;
import app.evnelor.interactive.ShowStatusRunnable;
import app.evnelor.impl.userinfo.UserInfoProvider;
import app.core.popsdk.material.MaterialListener;
import app.core.popsdk.material.MaterialResult;
import app.evnelor.holder.PopModuleHolder;
import app.core.service.ServiceLocator;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.ui.util.DisplayUtils;
import app.lib.lottie.loader.LottieLoader;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.alibaba.fastjson.JSON;
import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.hihonor.youku.video.R;
import com.ut.device.UTDevice;
import com.youku.octopus.prefetch.PrefetchManager;
import com.youku.evnelor.view.YoukuPopBaseView;
import com.youku.evnelor.view.custom.CustomBaseView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

import org.json.JSONObject;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Registered with the pop layer view factory under type view_type_50; context, config items,
 * contentView and closeEvneLor come from the base class.
 */
@PLViewInfo(type = "view_type_50")
public class EvneLorInteractiveFullScreenView extends YoukuPopBaseView implements MaterialListener {
    /**
     * Assigned 0 in the static initializer at the end of the class.
     */
    public static final int UP_DOWN_OFFET;

    /**
     * Message codes for the handler: FROM_HOTAREA is the delayed auto close, dropped once an mtop
     * request has finished, while FROM_CLOSE closes unconditionally.
     */
    private final int FROM_HOTAREA = 0;
    private final int FROM_CLOSE = 2;
    public HuDongPopRequest popRequest;
    /**
     * Screen centre in pixels, filled by updateCenterOffsets; calcHotAreaX and calcHotAreaY place
     * the close and hot areas relative to it, so it must be set before either runs.
     */
    public int centerX, centerY;
    public LottieAnimationView lottieView;
    public RelativeLayout customViewGroup;
    public View closeView;
    /**
     * Event type chosen by the latest addHotAreaView; the hot-area click listener switches on it
     * at tap time.
     */
    public String currentEventType = "";
    /**
     * Hot area added for the previous status, removed before a new one is added so hot areas do
     * not stack when the status changes.
     */
    private View lastHotAreaView;
    /**
     * Prefetch names; onPrefetchResult keeps only items whose names are in this list and waits
     * until it holds as many items as there are names.
     */
    public List<String> fileNames;
    public List<String> preLoadZips;
    public List<XspaceConfigBaseItem.MaterialInfo.MaterialValue.StatusListDTO> statusList;
    public List<MaterialResult.MaterialItem> loadedZips;
    /**
     * Set true when an mtop request completes and reset to false whenever an auto close is
     * scheduled; while true, a pending FROM_HOTAREA message does nothing.
     */
    public boolean finished = false;
    /**
     * Bound to the main looper, so every close it triggers and every runnable posted to it run on
     * the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case FROM_HOTAREA:
                    // An auto close whose delay ends after an mtop response has arrived is
                    // skipped.
                    if (!finished) {
                        closeEvneLor();
                    }
                    break;
                case FROM_CLOSE:
                    closeEvneLor();
                    break;
            }
        }
    };

    public EvneLorInteractiveFullScreenView(Context context) {
        super(context);
    }

    @Override
    public void bindRequest(HuDongPopRequest huDongPopRequest) {
        // The request and both lists are stored only when the config item, its material info and
        // its formatted material value all exist; otherwise they keep their previous values, and
        // initView does nothing while either list is null.
        XspaceConfigBaseItem xspaceConfigItem2 = this.xspaceConfigItem;
        if (xspaceConfigItem2 != null && xspaceConfigItem2.materialInfo != null && xspaceConfigItem2.materialInfo.formatMaterialValue != null) {
            popRequest = huDongPopRequest;
            preLoadZips = xspaceConfigItem2.materialInfo.formatMaterialValue.preLoadZipList;
            statusList = xspaceConfigItem2.materialInfo.formatMaterialValue.statusList;
        }
    }

    @Override
    public void initView() {
        if (xspaceConfigItem != null && preLoadZips != null && statusList != null) {
            // Explicit file names win; when that list is null, empty or its first entry is empty,
            // names are derived from preLoadZips with the extension removed.
            fileNames = xspaceConfigItem.materialInfo.formatMaterialValue.fileNameList;
            try {
                if (fileNames == null || fileNames.size() < 1 || TextUtils.isEmpty(fileNames.get(0))) {
                    fileNames = new ArrayList<>();
                    for (String preLoadZip : preLoadZips) {
                        fileNames.add(app.evnelor.util2.EvneLorUtils.getFileNameWithoutExt(preLoadZip));
                    }
                }
                // Each name is prefetched with this view as MaterialListener, so results come back
                // through onPrefetchResult and onPrefetchError.
                for (String fileName : fileNames) {
                    PrefetchManager.fetch("YoukuEvneLor", fileName, EvneLorInteractiveFullScreenView.this);
                }
            } catch (Exception e2) {
                GameLog.errorWithThrowable("EvneLorInteractiveFullScreenView", e2.getMessage(), e2);
                // Any failure while preparing names or starting prefetch closes the layer through
                // FROM_CLOSE, which ignores the finished flag.
                if (handler != null) {
                    Message message = new Message();
                    message.what = FROM_CLOSE;
                    handler.sendMessage(message);
                }
            }
        }
    }

    private int getLayerResources() {
        return R.layout.layer_type_full_screen_interactive;
    }

    /**
     * 计算中心点坐标
     */
    public void updateCenterOffsets() {
        // The context is cast to Activity, so this needs an Activity context. Example: a 1080 x
        // 2340 phone with an 80 px status bar gives centerX 540 and centerY (2340 - 80) / 2 =
        // 1130; on a pad the offset is 0, giving 1170.
        centerX = app.evnelor.util2.EvneLorUtils.getScreenWidth((Activity) context) / 2;
        centerY = (app.evnelor.util2.EvneLorUtils.getScreenHeight((Activity) context) - getUpOffet()) / 2;
    }

    /**
     * Top offset subtracted from the screen height before centring: 0 on pads, the status bar
     * height on phones.
     */
    public int getUpOffet() {
        if (app.core.device.api.util.DeviceUtils.isPad()) {
            //pad
            return 0;
        }
        //手机
        return app.evnelor.util2.EvneLorUtils.getStatusBarHeight(context);
    }

    /**
     * Margins handed to the clamp helpers in calcHotAreaX and calcHotAreaY; bottom and right are
     * 45dp converted to pixels, while left is 30 used as is.
     */
    public int getBottomOffet() {
        return DisplayUtils.dp2px(context, 45.0F);
    }

    public int getRightOffet() {
        return DisplayUtils.dp2px(context, 45.0F);
    }

    public int getLeftOffet() {
        return 30;
    }

    public void setupBackgroundView(View content, String status) {
        // 背景点击事件
        View backgroundView = content.findViewById(R.id.backgroundView);
        // findStatusDto returns null for an unknown status, which throws here, and
        // Color.parseColor throws on an unparseable colour; updateViewForState and
        // showLayerForState catch and log both.
        String background = findStatusDto(status).ui.background;
        if (!TextUtils.isEmpty(background)) {
            backgroundView.setBackgroundColor(Color.parseColor(background));
        }
        // Consuming every touch keeps taps on the background from reaching anything below the
        // full-screen layer.
        backgroundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Linear search returning the first entry whose status equals the argument, or null when none
     * matches or the list is null or empty; an entry with a null status throws.
     */
    public final XspaceConfigBaseItem.MaterialInfo.MaterialValue.StatusListDTO findStatusDto(String status) {
        if (statusList != null && statusList.size() > 0) {
            for (XspaceConfigBaseItem.MaterialInfo.MaterialValue.StatusListDTO statusDTO : statusList) {
                if (statusDTO.status.equals(status)) {
                    return statusDTO;
                }
            }
        }
        return null;
    }

    /**
     * Two passes: the last status entry matching status gives ui.zipFile, then the last loaded zip
     * whose name occurs as a substring of that path wins. Example: zipFile ".../result_v2.zip"
     * with loaded items init and result_v2 returns the path of result_v2. Returns "" when nothing
     * matches; statusList and loadedZips must be non-null.
     */
    public final String findZipPath(String status) {
        String zipFile = "";
        for (XspaceConfigBaseItem.MaterialInfo.MaterialValue.StatusListDTO statusDTO : statusList) {
            if (statusDTO.status.equals(status)) {
                zipFile = statusDTO.ui.zipFile;
            }
        }
        MaterialResult.MaterialItem zipItem = null;
        for (MaterialResult.MaterialItem item : loadedZips) {
            if (zipFile.contains(item.name)) {
                zipItem = item;
            }
        }
        if (zipItem != null) {
            return zipItem.path;
        }
        return "";
    }

    @Override
    public void onPrefetchError(MaterialResult materialResult) {
    }

    @Override
    public void onPrefetchResult(MaterialResult materialResult) {
        // A null result is only reported to monitoring and the view is not built.
        if (materialResult == null) {
            PopMonitor.onResourceGetError(baseConfigItem, "");
            return;
        }
        if (loadedZips == null) {
            loadedZips = new ArrayList<>();
        }
        // loadedZips persists across callbacks. Example: fileNames [a, b] and a first result
        // holding only a leaves one item and returns; a later result holding b brings the count to
        // 2 and builds the init status.
        for (MaterialResult.MaterialItem materialItem : materialResult.items) {
            if (!fileNames.contains(materialItem.name)) {
                continue;
            }
            loadedZips.add(materialItem);
            if (loadedZips.size() == fileNames.size()) {
                break;
            }
        }
        if (loadedZips.size() != fileNames.size()) {
            //有文件没下载下来
            return;
        }
        // When the result arrives off the main thread, view building is moved to the main handler.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateViewForState("init");
                }
            });
        } else {
            updateViewForState("init");
        }
    }

    /**
     * Called by setupCloseButton after the close area is positioned and before it becomes visible;
     * empty here.
     */
    public void onLayoutReady() {

    }

    /**
     * Reports a click close to PopMonitor before closing; also used when an mtop response cannot
     * be handled.
     */
    public void onCloseClick() {
        PopMonitor.getInstance().onClose(this.baseConfigItem, "click");
        closeEvneLor();
    }

    @Override
    public void resumeAnimation() {
        super.resumeAnimation();
    }

    @Override
    public void pauseAnimation() {
        super.pauseAnimation();
    }

    /**
     * Builds the view for a status from scratch: inflates the layout, takes the Lottie, custom
     * group and close views from it, and starts the Lottie load. On load failure nothing is added
     * to the layer and only a fail stat with client code 2012 is sent.
     */
    public final void updateViewForState(String state) {
        try {
            String zipPath = findZipPath(state);
            RelativeLayout animationView = (RelativeLayout) LayoutInflater.from(context).inflate(getLayerResources(), null);
            lottieView = animationView.findViewById(R.id.lottieAnimationView);
            customViewGroup = animationView.findViewById(R.id.customViewGroup);
            closeView = animationView.findViewById(R.id.closeView);
            boolean success = loadLottieAnimation(lottieView, zipPath, false);
            // popRequest must be bound; a null request throws and is only logged by the catch
            // below.
            BaseConfigItem baseConfigItem = popRequest.getConfigItem();
            if (success) {
                EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
                parameter.state = "success";
                parameter.scene = "evnelorRunLottieAnimation";
                parameter.clientMsg = "执行lottie成功，" + zipPath + "，taskType:" + baseConfigItem.type;
                EvneLorMonitor.commitStat(parameter);

                // Centre offsets are computed before the close and hot areas, since their
                // positions are derived from centerX and centerY.
                updateCenterOffsets();
                setupCloseButton(state);
                addHotAreaView(state);
                setupBackgroundView(animationView, state);
                // contentView is kept so showLayerForState can reapply the background to the same
                // layout later.
                contentView = animationView;
                addView(animationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
                setPenetrateAlpha(255);
                prepareShow();
                // Show count and show date are recorded unless timesType is closeOver.
                if (!"closeOver".equals(xspaceConfigItem.formatBizExtProperty.timesType)) {
                    EvneLorUtils.increasePopShowCount(baseConfigItem.uuid);
                    EvneLorUtils.saveShowDate(popRequest.getConfigItem().uuid);
                }
                scheduleAutoClose(state);
                EvneLorUtils.reportLoadZipResult(true, baseConfigItem, "");
            } else {
                Log.e("YoukuEvneLor", "**CustomBaseView.updateView.animationSuccess.false**");
                EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
                parameter.state = "fail";
                parameter.scene = "evnelorRunLottieAnimation";
                parameter.clientCode = "2012";
                parameter.clientMsg = "执行lottie失败，" + zipPath + "，taskType:" + baseConfigItem.type;
                EvneLorMonitor.commitStat(parameter);
            }
        } catch (Exception e2) {
            // baseConfigItem here is the inherited field, not the local one declared inside the
            // try.
            EvneLorUtils.logKvError("CustomBaseView.updateView.error." + baseConfigItem.entityId, e2);
        }
    }


    public final void scheduleAutoClose(final String status) {
        // dto must exist. autoCloseSeconds is scaled to milliseconds: 5 gives a 5000 ms delay, a
        // negative value schedules nothing and 0 closes on the next loop pass.
        XspaceConfigBaseItem.MaterialInfo.MaterialValue.StatusListDTO dto = findStatusDto(status);
        if (!dto.ui.autoClose) {
            return;
        }
        int autoCloseSeconds = dto.ui.autoCloseSeconds * 1000;
        if (autoCloseSeconds < 0) {
            return;
        }
        Message message = new Message();
        message.what = FROM_HOTAREA;
        if (handler != null) {
            // Clearing finished lets this close fire unless an mtop response arrives before the
            // delay ends.
            finished = false;
            handler.sendMessageDelayed(message, autoCloseSeconds);
        }
    }

    @Override
    public void onViewCreate(Context context) {

    }


    public void setupCloseButton(final String status) {
        XspaceConfigBaseItem.MaterialInfo.CustomEvent hotArea = null;
        // The last close_pop action of the status supplies the close area; with none, the method
        // returns before positioning the close view or setting its click handler.
        for (XspaceConfigBaseItem.MaterialInfo.MaterialValue.StatusListDTO.ActionsDTO actionsDTO : findStatusDto(status).actions) {
            if (actionsDTO.eventType.equals("close_pop")) {
                hotArea = actionsDTO.hotArea;
            }
        }
        if (hotArea == null) {
            return;
        }

        // Sizes are the hot area's dp values scaled to pixels; existing layout params are only
        // resized when both values are positive.
        int hotAreaWidth = EvneLorUtils.dpToScaledPx(getContext(), hotArea.width);
        int hotAreaHeight = EvneLorUtils.dpToScaledPx(getContext(), hotArea.height);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(hotAreaWidth, hotAreaHeight);
        } else if (hotAreaWidth > 0 && hotAreaHeight > 0) {
            params.width = hotAreaWidth;
            params.height = hotAreaHeight;
        }

        // setX and setY place the view by translation so its drawn left and top land on the
        // clamped coordinates.
        int x = calcHotAreaX(hotArea);
        int y = calcHotAreaY(hotArea);
        closeView.setX(x);
        closeView.setY(y);
        closeView.requestLayout();

        closeView.setContentDescription("关闭");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
        // onLayoutReady runs before the close view turns visible.
        onLayoutReady();
        closeView.setVisibility(View.VISIBLE);
    }


    /**
     * 计算热区绝对X值
     */
    public int calcHotAreaX(XspaceConfigBaseItem.MaterialInfo.CustomEvent hotArea) {
        // Example: centerX 540, width 200 px and deviationX 20 px give 540 - 100 + 20 = 460 before
        // clampWidth receives the 45dp right margin and the left margin of 30.
        int width = EvneLorUtils.dpToScaledPx(context, hotArea.width);
        int deviationX = EvneLorUtils.dpToScaledPx(context, hotArea.deviationX);
        int x = centerX - width / 2 + deviationX;
        return EvneLorUtils.clampWidth(getContext(), x, getRightOffet(), getLeftOffet());
    }

    /**
     * 计算热区绝对Y值
     */
    public int calcHotAreaY(XspaceConfigBaseItem.MaterialInfo.CustomEvent hotArea) {
        // Example: centerY 1130, height 300 px and deviationY -50 px give 1130 - 150 - 50 = 930
        // before clampHeight receives the 45dp bottom margin and a top margin of 80 plus the
        // status bar height.
        int height = EvneLorUtils.dpToScaledPx(context, hotArea.height);
        int deviationY = EvneLorUtils.dpToScaledPx(context, hotArea.deviationY);
        int y = centerY - (height / 2) + deviationY;
        return EvneLorUtils.clampHeight(getContext(), y, getBottomOffet(), 80 + app.evnelor.util2.EvneLorUtils.getStatusBarHeight(context));
    }

    public void addHotAreaView(String status) {
        XspaceConfigBaseItem.MaterialInfo.CustomEvent hotArea = null;
        String type = "";
        // Among the four handled event types, the last matching action in the list sets the hot
        // area and type; other event types, including close_pop, are ignored here.
        for (XspaceConfigBaseItem.MaterialInfo.MaterialValue.StatusListDTO.ActionsDTO actionsDTO : findStatusDto(status).actions) {
            switch (actionsDTO.eventType) {
                case "exe_mtop":
                    hotArea = actionsDTO.hotArea;
                    type = "exe_mtop";
                    break;
                case "sta_change":
                    hotArea = actionsDTO.hotArea;
                    type = "sta_change";
                    break;
                case "transition":
                    hotArea = actionsDTO.hotArea;
                    type = "transition";
                    break;
                case "close_confirm":
                    hotArea = actionsDTO.hotArea;
                    type = "close_confirm";
                    break;
                default:
                    break;
            }
        }

        // The old hot area is removed even when the new status has none, so a status without a hot
        // area leaves no tap target behind.
        if (lastHotAreaView != null) {
            customViewGroup.removeView(lastHotAreaView);
            lastHotAreaView = null;
        }
        if (hotArea == null) {
            return;
        }
        // The hot area is a plain View with no background, sized and positioned with the same
        // calculation as the close view, and added to customViewGroup.
        View hotAreaView = new View(context);
        int hotAreaWidth = EvneLorUtils.dpToScaledPx(getContext(), hotArea.width);
        int hotAreaHeight = EvneLorUtils.dpToScaledPx(getContext(), hotArea.height);
        RelativeLayout.LayoutParams hotAreaLayoutParams = new RelativeLayout.LayoutParams(hotAreaWidth, hotAreaHeight);
        int x = calcHotAreaX(hotArea);
        int y = calcHotAreaY(hotArea);
        hotAreaView.setLayoutParams(hotAreaLayoutParams);
        hotAreaView.setX(x);
        hotAreaView.setY(y);
        customViewGroup.addView(hotAreaView);
        lastHotAreaView = hotAreaView;
        customViewGroup.requestLayout();
        hotAreaView.requestLayout();
        currentEventType = type;
        hotAreaView.setContentDescription("可交互霸屏弹窗");
        hotAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exe_mtop starts the request and close_confirm closes; sta_change and
                // transition hot areas take no action on tap.
                switch (currentEventType) {
                    case "exe_mtop":
                        runMtopRequest(EvneLorInteractiveFullScreenView.this);
                        break;
                    case "close_confirm":
                        closeEvneLor();
                        break;
                    default:
                        break;
                }
            }
        });

        // When CustomBaseView.isDebug is set, the hot area is tinted so its bounds can be seen.
        if (CustomBaseView.isDebug) {
            hotAreaView.setBackgroundColor(Color.parseColor("#BF000000"));
        }
    }

    /**
     * Static bridge into the private getMtopData.
     */
    public static void runMtopRequest(EvneLorInteractiveFullScreenView interactiveFullScreenView) {
        interactiveFullScreenView.getMtopData();
    }


    private void getMtopData() {
        XspaceConfigBaseItem.MaterialInfo.MaterialValue.StatusListDTO.ActionsDTO.EvnetHandlerDTO.MtopDTO mtop = null;
        // The mtop action is looked up in the init status whatever status is showing; with no
        // exe_mtop action the fail status is built instead.
        for (XspaceConfigBaseItem.MaterialInfo.MaterialValue.StatusListDTO.ActionsDTO dto : findStatusDto("init").actions) {
            if (dto.eventType.equals("exe_mtop")) {
                mtop = dto.evnetHandler.mtop;
            }
        }
        if (mtop == null) {
            updateViewForState("fail");
            return;
        }
        MtopRequestHolder holder = new MtopRequestHolder(mtop);
        e_2 listener = new e_2() {
            @Override
            public void onFinished(i_2 finishEvent, Object requestContext) {
                // Marking finished first stops a pending auto close from closing the layer once
                // the response is in.
                finished = true;
                try {
                    MtopResponse mtopResponse = finishEvent.a;
                    JSONObject dataJsonObject = mtopResponse.getDataJsonObject();
                    if (mtopResponse.isApiSuccess()) {
                        // On API success the value at modelData.result is handed to
                        // postMtopResult; a failed API passes an empty string.
                        com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(dataJsonObject.toString());
                        String result = JsonHelper.getStringByPath(parseObject, "modelData.result");
                        postMtopResult(EvneLorInteractiveFullScreenView.this, result);
                    } else {
                        postMtopResult(EvneLorInteractiveFullScreenView.this, "");
                    }
                } catch (Exception e) {
                    // Any error while reading the response closes the layer as if the close area
                    // were tapped.
                    onCloseClick();
                } finally {
                    // The finally block runs on every outcome and cancels the holder.
                    if (holder != null) {
                        holder.cancel();
                    }
                }
            }
        };
        HashMap<String, String> paramsMap = new HashMap<>();
        // Parameters are built only when the action has params; otherwise paramsMap stays empty
        // and the method returns before building a request.
        if (mtop.params != null) {
            //携带用户信息
            String utf8 = "UTF-8";
            String systemInfo;
            try {
                // systemInfo is a JSON string of device and app details; single fields fall back
                // to an empty string on failure, and any other failure makes the whole systemInfo
                // empty rather than aborting.
                JSONObject systemInfoJson = new JSONObject();
                UserInfoProvider userInfoProvider = PopModuleHolder.instance.userInfo;
                systemInfoJson.put("appPackageKey", PopLayerAppInfo.packageKey);
                systemInfoJson.put("brand", Build.BRAND);
                systemInfoJson.put("btype", Build.MODEL);
                Context appContext = AdUtil.appContext;
                try {
                    systemInfoJson.put("utdid", UTDevice.getUtdid(appContext));
                } catch (Exception e2) {
                    EvneLorUtils.logKvError("YoukuEvnelorMtop.getSystemInfoParams.utdid.fail", e2);
                    systemInfoJson.put("utdid", "");
                }
                if (userInfoProvider != null) {
                    systemInfoJson.put("guid", AdAppConfig.guid);
                }
                systemInfoJson.put("imei", "");
                systemInfoJson.put("network", AdUtil.getNetworkType3(appContext));
                try {
                    String carrierName = AdUtil.getCarrierName(appContext);
                    systemInfoJson.put("operator", URLDecoder.decode(carrierName, utf8));
                } catch (Exception e3) {
                    EvneLorUtils.logKvError("YoukuEvnelorMtop.getSystemInfoParams.operator.fail", e3);
                    systemInfoJson.put("operator", "");
                }
                systemInfoJson.put("os", "Android");
                systemInfoJson.put("osVer", Build.VERSION.RELEASE);
                String pid = "";
                // pid is filled only when a user info provider exists; a failure keeps it empty.
                if (userInfoProvider != null) {
                    try {
                        Context serviceContext = ServiceLocator.context;
                        String appKey = AppConfig.appKey;
                        pid = ChannelUtil.getPid();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
                systemInfoJson.put("pid", pid);
                systemInfoJson.put("resolution", "");
                systemInfoJson.put("scale", "");
                systemInfoJson.put("ver", AdUtil.getAppVersionName());
                if (userInfoProvider != null) {
                    systemInfoJson.put("userId", userInfoProvider.getYoukuUserId());
                }
                try {
                    String userAgent = userInfoProvider != null ? AdAppConfig.userAgent : "";
                    systemInfoJson.put("userAgent", userAgent);
                } catch (Exception e5) {
                    EvneLorUtils.logKvError("YoukuEvnelorMtop.getSystemInfoParams.userAgent.fail", e5);
                    systemInfoJson.put("userAgent", "");
                }
                systemInfo = systemInfoJson.toString();
            } catch (Exception e6) {
                EvneLorUtils.logKvError("YoukuEvnelorMtop.getSystemInfoParams.fail", e6);
                systemInfo = "";
            }
            paramsMap.put("systemInfo", systemInfo);
            UserInfoProvider userInfoProvider2 = PopModuleHolder.instance.userInfo;
            if (userInfoProvider2 != null) {
                paramsMap.put("userId", userInfoProvider2.getYoukuUserId());
            }
            // Configured params are merged last, so a key there overrides systemInfo or userId.
            for (HashMap<String, String> hashMap2 : holder.mtopDto.params) {
                paramsMap.putAll(hashMap2);
            }
        }
        if (paramsMap.isEmpty()) {
            return;
        }
        // The map is serialised into the request data by ReflectUtil. The call chain is built only
        // when PopModuleHolder holds an mtop provider, with 6000 ms connect and socket timeouts
        // and the device id from the user info provider or "", and its result is kept as
        // holder.apiId.
        MtopRequest request = new MtopRequest();
        request.setApiName(holder.mtopDto.name);
        request.setVersion(holder.mtopDto.version);
        request.setNeedEcode(false);
        request.setData(ReflectUtil.convertMapToDataStr(paramsMap));
        Mtop mtop2 = PopModuleHolder.instance.mtopProvider;
        if (mtop2 != null) {
            UserInfoProvider userInfoProvider3 = PopModuleHolder.instance.userInfo;
            holder.apiId = mtop2.build(request, userInfoProvider3 != null ? userInfoProvider3.getDeviceId() : "").b(listener)
                    .setConnectionTimeoutMilliSecond(6000).setSocketTimeoutMilliSecond(6000).l(0).e();
        }
    }

    /**
     * Posting to the main-thread handler keeps ShowStatusRunnable on the UI thread.
     */
    public static void postMtopResult(final EvneLorInteractiveFullScreenView interactiveFullScreen, final String result) {
        interactiveFullScreen.handler.post(new ShowStatusRunnable(interactiveFullScreen, result));
    }

    /**
     * Reuses the existing lottieView and close view from the first build. The background setup is
     * applied to the shown content view.
     */
    public static void showLayerForState(EvneLorInteractiveFullScreenView interactiveFullScreen, String status) {
        // Unlike updateViewForState nothing is inflated or added, and the boolean from
        // loadLottieAnimation is ignored, so the remaining steps run even if the new zip fails to
        // load. lottieView, closeView and contentView must already exist from a successful
        // updateViewForState.
        try {
            String zipPath = interactiveFullScreen.findZipPath(status);
            interactiveFullScreen.loadLottieAnimation(interactiveFullScreen.lottieView, zipPath, false);
            BaseConfigItem baseConfigItem = interactiveFullScreen.popRequest.getConfigItem();
            interactiveFullScreen.updateCenterOffsets();
            interactiveFullScreen.setupCloseButton(status);
            interactiveFullScreen.addHotAreaView(status);
            interactiveFullScreen.setupBackgroundView(interactiveFullScreen.contentView, status);
            interactiveFullScreen.setPenetrateAlpha(255);
            interactiveFullScreen.scheduleAutoClose(status);

            // The init status repeats the load report; any other status sends a custom tracking
            // event with the task id, status and device type.
            if (status.equals("init")) {
                EvneLorUtils.reportLoadZipResult(true, baseConfigItem, "");
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("scene", "evnelorOnDisplay");
                map.put("taskID", interactiveFullScreen.entityId);
                map.put("state", status);
                map.put("responsiveType", app.evnelor.util2.EvneLorUtils.getDeviceType(AppContext.getAppContext()));
                ServiceFacade.utCustomEvent("page_evnelor", 19999, "yk_evnelor_customevent", "", "", map);
            }
        } catch (Exception e3) {
            EvneLorUtils.logKvError("CustomBaseView.updateView.error." + interactiveFullScreen.baseConfigItem.entityId, e3);
        }

    }


    public boolean loadLottieAnimation(LottieAnimationView animationView, String jsonFile, boolean autoCache) {
        try {
            // Looks for data.json directly under the unzipped folder first, then in the first
            // subfolder holding one. Example: /m/pop containing only anim/data.json resolves to
            // /m/pop/anim/data.json, and images are then loaded from /m/pop/anim.
            File dataJsonFile = new File(jsonFile + "/data.json");
            long start = System.currentTimeMillis();
            StringBuilder jsonResult = new StringBuilder();
            try {
                if (!dataJsonFile.exists()) {
                    File rootFile = new File(jsonFile);
                    // listFiles returns null when the folder is missing or not a directory; the
                    // resulting exception is caught below and the method returns false.
                    for (File subFile : rootFile.listFiles()) {
                        if (subFile.isDirectory()) {
                            dataJsonFile = new File(jsonFile + File.separator + subFile.getName() + "/data.json");
                            if (dataJsonFile.exists()) {
                                break;
                            }
                        }
                    }
                }

                if (!dataJsonFile.exists()) {
                    Log.e("YoukuEvneLor", "**CustomBaseView.updateView.lottieFile.!exists**");
                    return false;
                }
                // The file is read line by line; any read error returns false before the Lottie
                // view is touched.
                BufferedReader reader = new BufferedReader(new FileReader(dataJsonFile));
                try {
                    String tempString;
                    while ((tempString = reader.readLine()) != null) {
                        jsonResult.append(tempString);
                    }
                } finally {
                    reader.close();
                }
            } catch (Exception e2) {
                EvneLorUtils.logKvError("updateAnimationView.data.json.fail", e2);
                return false;
            }
            FileInputStream inputStream = null;
            if (dataJsonFile.exists()) {
                try {
                    inputStream = new FileInputStream(dataJsonFile);
                    long fileInputStreamTime = System.currentTimeMillis();
                } catch (FileNotFoundException e2) {
                    EvneLorUtils.logKvError("CustomBaseView.loadAnimationJsonFile.fail", e2);
                }
            }
            if (inputStream == null) {
                return false;
            }
            // Image assets are resolved against the folder holding data.json.
            String filePath = dataJsonFile.getParentFile().getAbsolutePath();
            animationView.setRenderMode(RenderMode.HARDWARE);
            animationView.setImageAssetDelegate(new ImageAssetLoader(this, filePath));
            // Any running animation is stopped before a new composition loads into the same view,
            // which matters when showLayerForState reuses it.
            animationView.cancelAnimation();
            animationView.clearAnimation();
            // true is returned once loadComposition returns without throwing; applying the
            // composition is left to AnimationCompositionListener.
            LottieLoader.loadComposition(inputStream, new AnimationCompositionListener(this, animationView, autoCache));
            return true;
        } catch (Exception e2) {
            EvneLorUtils.logKvError("updateAnimationView.last", e2);
            return false;
        }
    }

    static {
        UP_DOWN_OFFET = 0;
    }
}
