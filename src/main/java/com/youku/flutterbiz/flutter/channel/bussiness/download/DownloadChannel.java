/*
 * Connects a Flutter download page to the native download, subscription, VIP and play-history
 * services over one method channel. onMethodCall matches each incoming method name exactly and
 * hands the call to a private handler. Most handlers do their lookups on TaskScheduler worker
 * threads and post the reply back through mHandler; a few answer at once on the calling thread.
 * Download and subscription records become JSON strings through the two convertFlutterDataStr
 * overloads. Live progress reaches Flutter through OnRefreshDownloadingVideo only between
 * initDownloadingChannel, which registers the change listener, login receiver and VIP listener,
 * and destroyDownloadingChannel, which removes them. Static fields hold state shared by all
 * instances: the last channel that handled a call, the CRM pay link, and one-shot flags for first
 * load and mode state.
 */
package com.youku.flutterbiz.flutter.channel.bussiness.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.stats.StatsReporter;
import app.config.ConfigCenter;
import app.core.service.ServiceLocator;
import app.core.download.service.DownloadListener2;
import core.app.download.callback.DownloadCompletionCallback;
import download.vip.acc.EnableVipTask;
import download.vip.acc.VipDownloadManager;
import cdn.segment.download.ConfigReader;
import app.core.download.service.stat.Engine;
import app.download.common.storage.SdCardStat;
import app.service.download.subscribe.SubscribeManager;
import app.userinfo.UserInfoProvider;
import app.platform.service.api.ui.ToastUtil2;
import app.flutter.download.DownloadState;
import app.playhistory.HistoryDeleter;
import app.media.language.LanguageEntry;
import app.core.player.plugin.cellular.data.CellularInterruptHelper;
import app.main.service.api.task.TaskScheduler;
import app.core.net.util.NetworkUtils;
import app.zenmero.config.ZenmeRoConfigManager;
import lib.player.sdk.quality.QualityCodeMapper;
import app.context.AppContext;
import app.core.theme.manager.ThemeManager3;
import app.vip.power.UserActionListener;
import app.framework.activity.ActivityProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.cache.commonui.YKCacheCommonDialog;
import com.youku.flutter.arch.BaseMethodChannel;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.foldscreen.FoldScreenHelper;
import com.youku.phone.freeflow.YoukuFreeFlowApi;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;
import com.youku.service.download.DownloadManager.CacheRequest;
import com.youku.service.download.entry.SubscribeInfo;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.PowerQueryResult;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class DownloadChannel extends BaseMethodChannel {
    /**
     * Platform channel name; the Dart side must open a MethodChannel with the identical string, or
     * none of these calls reach this class.
     */
    public static final String CHANNEL_NAME = "com.youku.flutter/myDownload";
    /**
     * Last instance that handled a method call. It is set at the start of every onMethodCall and
     * cleared in onReleaseChannel, so getCurrentDownloadChannel returns null before the first call
     * and after release.
     */
    private static DownloadChannel downloadChannel = null;

    public DownloadChannel(Context mContext) {
        super(mContext);
        // mCrmPayLink starts as an empty string and is replaced only by a link read from the CRM
        // scene config. So each new channel requests the link until a non-empty one has been
        // stored.
        if (mCrmPayLink != null && mCrmPayLink.length() == 0) {
            requestCrmPayUrl();
        }
    }

    /**
     * Static, so the true answer is given once per process, not once per channel instance; see
     * isFirstLoadFlutter.
     */
    private static boolean isFirstLoadFlutter = true;

    /**
     * Receives the JSON string produced by convertFlutterDataStr; that string is null when the
     * source DownloadInfo was null.
     */
    public interface ConvertResultCallback {
        void onConverted(String data);
    }

    // 将转换后的下载信息回传给Flutter
    private class RefreshCallback implements ConvertResultCallback {
        @Override
        public void onConverted(final String data) {
            // A null conversion result is dropped, so Flutter gets no refresh event for a record
            // that could not be converted.
            if (data != null) {
                // The conversion ran on a worker thread (see syncConvertFlutterDataStr), so the
                // invocation is posted to mHandler to use the channel from the thread that owns
                // its looper.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getChannel().invokeMethod(ON_CALLBACK_DOWNLOAD_TASK, data);
                    }
                });
            }
        }
    }

    /**
     * Single-bit quality flags. getLocalQuality maps each one to a local format number, and values
     * with no match, such as HAIDAI_FLAG_3GPHD, fall back to 2.
     */
    public static final int HAIDAI_FLAG_3GPHD = 0x10;
    public static final int HAIDAI_FLAG_HD3 = 0x08;
    public static final int HAIDAI_FLAG_HD2 = 0x04;
    public static final int HAIDAI_FLAG_HD = 0x02;
    public static final int HAIDAI_FLAG_FLVHD = 0x01;
    public static final int HAIDAI_FLAG_DOLBY = 0x080;
    public static final int HAIDAI_FLAG_HD2_SDR = 0x020;
    public static final int HAIDAI_FLAG_HD3_SDR = 0x040;

    /**
     * Method names accepted by onMethodCall. Each must equal the string the Flutter side sends,
     * because matching is exact and case-sensitive.
     */
    private static final String METHOD_GET_DOWNLOAD = "getAllDownloaded";
    private static final String METHOD_GET_DOWNLOADED_LIST_BY_SHOWID = "getAllDownloadedByShowId";//通过showID获取缓存视频列表
    private static final String METHOD_GET_DOWNLOAD_BY_VID = "getDownloadedByVideoId";
    private static final String METHOD_DELETE_DOWNLOAD_VIDEO = "asyncBatchDeleteDownloadedByVids";//删除已下载内容
    private static final String METHOD_PLAY_DOWNLOAD_VIDEO = "playVideoByVid";
    private static final String METHOD_DOWNLOAD_SINGLE_VIDEO = "downloadSingleVideoById";
    private static final String METHOD_INIT_DOWNLOADING_CHANNEL = "initDownloadingChannel";
    private static final String METHOD_DESTROY_DOWNLOADING_CHANNEL = "destroyDownloadingChannel";
    private static final String METHOD_GET_DOWNLOADING = "getAllDownloading";
    private static final String METHOD_DELETE_DOWNLOADING_BY_VIDS = "asyncBatchDeleteByVids";//删除缓存中视频列表
    private static final String METHOD_TASK_START_OR_PAUSE = "exchangeDownloadingPauseStatus";
    private static final String METHOD_ALL_TASK_START_OR_PAUSE = "exchangeAllDownloadingPauseStatus";
    private static final String METHOD_IS_ANDROID_PAD = "isAndroidPad";
    private static final String METHOD_IS_FOLD_SCREEN = "isFoldScreen";
    private static final String METHOD_GET_ROM_SPACE_DESC = "getRomSpaceDesc";
    private static final String METHOD_HAS_EQUITY_BY_EQUITY_ID = "hasEquityByEquityID";
    private static final String METHOD_GET_CURRENTMODE = "currentMode";

    /**
     * Set by the first queryHurricaneModeState call in the process, so the current mode is pushed
     * to DownloadManager only once per process.
     */
    private static boolean hasInitHurricaneModeState = false;
    private static final String METHOD_QUERY_HURRICANE_MODE_STATE = "queryHurricaneModeState";
    private static final String METHOD_UPDATE_HURRICANE_MODE_STATE = "updateDoubleChannel";

    private static final String METHOD_GET_EXPIREDDAY = "getExpiredDay";
    private static final String METHOD_GET_EXPIREDCLOSEICONDAY = "getExpiredCloseIconDay";
    private static final String METHOD_GET_ISFIRSTLOADFLUTTER = "isFirstLoadFlutter";

    private static final String METHOD_EXCHANGE_ACC = "exchangeAccelerate";
    private static final String METHOD_GET_MAX_CONCURRENT_TASKS = "getMaxConcurrentTasks";
    private static final String METHOD_EXCHANGE_VIP_STATE = "exchangeVipState";

    //可预约缓存
    private static final String METHOD_GET_PREBOOK_VIDEOS = "getAllPrebookVideos";
    private static final String METHOD_DELETE_PREBOOK_BY_IDS = "deletePrebookByIds";

    private static final String METHOD_CAN_DOWNLOAD_WITHOUT_WIFI = "canDownloadWithoutWifi";

    private static final String METHOD_PULL_VIP_DIALOG = "pullUpVipDialog";
    private static final String METHOD_BATCH_QUERY_PLAY_LOG = "batchQueryPlayLogModel";

    /**
     * Outgoing method name that RefreshCallback uses to push one converted download record to
     * Flutter.
     */
    private static final String ON_CALLBACK_DOWNLOAD_TASK = "OnRefreshDownloadingVideo";

    private static final String METHOD_REPORT_CUSTOME_EVENT = "reportCustomEvent";

    private static final String METHOD_REPORT_ERROR_TLOG = "reportErrorTLog";


    private static final String METHOD_BATCH_ADDDOWNLOADTASKS = "batchAddDownloadTasks";
    private static final String METHOD_BATCH_ADDPREBOOKDOWNLOADTASKS = "batchAddPreBookDownloadTasks";
    private static final String METHOD_GET_DEFAULTFORMATFLAG = "getDefaultFormatFlag";
    private static final String METHOD_SET_DEFAULTFORMATFLAG = "setDefaultFormatFlag";
    private static final String METHOD_GET_DEFAULTLANGCODE = "getDefaultLangCode";
    private static final String METHOD_SET_DEFAULTLANGCODE = "setDefaultLangCode";
    private static final String METHOD_SUPPORT_EXT_WIFI = "supportExtWifi";
    private static final String METHOD_GET_VIPPAYMENTSCHEMA = "getVipPaymentSchema";
    private static final String METHOD_GET_SVIPPAYMENTSCHEMA = "getSVipPaymentSchema";
    private static final String METHOD_SUPPORT_HUAWEI_HICAR = "isCar";

    private static final String METHOD_BATCH_ADDDOWNLOADTASKS_ALERT = "batchAddDownloadWithAlertTasks";
    private static final String METHOD_GET_CLIENTCAPABILITIES = "getClientCapabilities";
    private static final String METHOD_GET_DOWNLOADFREEFLOWINFO = "getDownloadFreeFlowInfo";
    private static final String METHOD_ISFREEFLOW = "isFreeFlow";
    private static final String METHOD_CLOSE_FRAGMENT = "closeFragment";
    /**
     * Outgoing method name carrying 1 on login or VIP status refresh and 0 on logout.
     */
    private static final String ON_CALLBACK_LOGIN_STATUS_CHANGED = "UserStatusChanged";

    /**
     * Throttle window, in milliseconds, for state-0 change events in onChangeListener.
     */
    private static final int CHANGE_MIN_INTERVAL_TIME = 30;//两次变化回调的最小间隔（毫秒）
    /**
     * Time of the last forwarded change event. The initial -1 lets the first state-0 event pass
     * the throttle.
     */
    private long mLastChangeTime = -1;
    /**
     * Builds a query suffix from the optional ids. For example, sid "a" and vid "b" give
     * "&en_sid=a&en_vid=b". An empty sid with vid "b" gives "&en_vid=b", and both empty give "".
     */
    private static String getNavSidVidQuery(String sid, String vid) {
        String query = "";
        if (!TextUtils.isEmpty(sid)) {
            query = "" + "&en_sid=" + sid;
        }
        return !TextUtils.isEmpty(vid) ? query + "&en_vid=" + vid : query;
    }

    public static DownloadChannel getCurrentDownloadChannel() {
        return downloadChannel;
    }

    /**
     * Registered with DownloadManager by registerListener. Both callbacks convert the record on a
     * worker thread and push it to Flutter.
     */
    public DownloadListener2 onChangeListener = new DownloadListener2() {
        @Override
        public void onChanged(DownloadInfo downloadInfo) {
            long now = System.currentTimeMillis();
            // 状态为0的任务在最小间隔内不重复回调
            if (downloadInfo.state == 0) {
                if (now - mLastChangeTime < CHANGE_MIN_INTERVAL_TIME) {
                    return;
                }
            }
            mLastChangeTime = now;

            callbackDownloadInfo(downloadInfo);
        }

        @Override
        public void onStateChanged(DownloadInfo downloadInfo) {
            // State transitions bypass the throttle and do not update mLastChangeTime, so a
            // state-0 event right after one is still measured from the previous onChanged.
            callbackDownloadInfo(downloadInfo);
        }
    };

    /**
     * Shared by all instances. requestCrmPayUrl fills it from its config callback, and
     * getSVipPaymentSchema reads it as its first choice.
     */
    private static String mCrmPayLink = "";
    /**
     * Second choice in getSVipPaymentSchema when mCrmPayLink is empty; it is used only when
     * non-null and non-empty.
     */
    private static String mCrmDefaultPayLink = "";

    /**
     * Asks Flutter to run its checkModelForFlutter handler. It does nothing while the base class
     * has no channel.
     */
    public void checkModelForFlutter() {
        if (getChannel() != null) {
            getChannel().invokeMethod("checkModelForFlutter", "");
        }
    }

    public void popHomeByNative(String type) {
        if (getChannel() != null) {
            getChannel().invokeMethod("popHomeByNative", type);
        }
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs this channel. Every worker-thread reply in this class is posted through it.
     */
    private Handler mHandler = new Handler() {
    };

    private void callbackDownloadInfo(DownloadInfo downloadInfo) {
        // A new RefreshCallback per event. It holds no state, so creating one each time only costs
        // an allocation.
        syncConvertFlutterDataStr(downloadInfo,
                                  new RefreshCallback());
    }

    private void syncConvertFlutterDataStr(final DownloadInfo downloadInfo, final ConvertResultCallback callback) {
        // Converts off the calling thread because convertFlutterDataStr with main true reads play
        // history. The callback runs on the worker thread and must do its own hop back to the
        // handler.
        TaskScheduler.execute("DownloadChannel", "syncConvertFlutterDataStr", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                String data = convertFlutterDataStr(downloadInfo, true);
                if (callback != null) {
                    callback.onConverted(data);
                }
            }
        });
    }

    /**
     * Registered by registerLoginReceiver for the two login actions. Any other action is ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.youku.action.LOGIN".equals(action)) {
                getChannel().invokeMethod(ON_CALLBACK_LOGIN_STATUS_CHANGED, 1);
            } else if ("com.youku.action.LOGOUT".equals(action)) {
                getChannel().invokeMethod(ON_CALLBACK_LOGIN_STATUS_CHANGED, 0);
            }
        }
    };
    /**
     * Added to the VIP user service by registerVipStatusReceiver. Both callbacks send 1, the same
     * value the login broadcast sends.
     */
    private UserActionListener vipReceiver = new UserActionListener() {
        @Override
        public void onRefresh() {
            getChannel().invokeMethod(ON_CALLBACK_LOGIN_STATUS_CHANGED, 1);
        }

        @Override
        public void onDestroy() {
            getChannel().invokeMethod(ON_CALLBACK_LOGIN_STATUS_CHANGED, 1);
        }
    };

    /**
     * @param call 调用标志
     * @param result 回调类
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Recorded before dispatch, so getCurrentDownloadChannel points at whichever instance
        // handled the latest call. A name that matches no branch falls through and returns without
        // touching result.
        DownloadChannel.downloadChannel = this;
        if (METHOD_GET_DOWNLOAD.equals(call.method)) {
            getAllDownloaded(call, result);
        } else if (METHOD_GET_DOWNLOAD_BY_VID.equals(call.method)) {
            getDownloadedByVideoId(call, result);
        } else if (METHOD_DELETE_DOWNLOAD_VIDEO.equals(call.method)) {
            // 已下载内容的删除不在此处理
        } else if (METHOD_PLAY_DOWNLOAD_VIDEO.equals(call.method)) {
            playVideoByVid(call, result);
        } else if (METHOD_DOWNLOAD_SINGLE_VIDEO.equals(call.method)) {
            downloadSingleVideoById(call, result);
        } else if (METHOD_INIT_DOWNLOADING_CHANNEL.equals(call.method)) {
            // Starts live updates. destroyDownloadingChannel must undo this, because the listener
            // and receivers keep invoking this channel until they are removed.
            registerListener();
        } else if (METHOD_DESTROY_DOWNLOADING_CHANNEL.equals(call.method)) {
            unRegisterListener();
        } else if (METHOD_GET_DOWNLOADED_LIST_BY_SHOWID.equals(call.method)) {
            getAllDownloadedByShowId(call, result);
        } else if (METHOD_GET_DOWNLOADING.equals(call.method)) {
            getAllDownloading(call, result);
        } else if (METHOD_DELETE_DOWNLOADING_BY_VIDS.equals(call.method)) {
            asyncBatchDeleteByVids(call, result);
        } else if (METHOD_TASK_START_OR_PAUSE.equals(call.method)) {
            exchangeDownloadingPauseStatus(call, result);
        } else if (METHOD_ALL_TASK_START_OR_PAUSE.equals(call.method)) {
            exchangeAllDownloadingPauseStatus(call, result);
        } else if (METHOD_GET_ROM_SPACE_DESC.equals(call.method)) {
            getRomSpaceDesc(call, result);
        } else if (METHOD_GET_MAX_CONCURRENT_TASKS.equals(call.method)) {
            getMaxConcurrentTasks(call, result);
        } else if (METHOD_EXCHANGE_ACC.equals(call.method)) {
            exchangeAccelerate(call, result);
        } else if (METHOD_EXCHANGE_VIP_STATE.equals(call.method)) {
            exchangeVipState(call, result);
        } else if (METHOD_HAS_EQUITY_BY_EQUITY_ID.equals(call.method)) {
            hasEquityByEquityID(call, result);
        } else if (METHOD_DELETE_PREBOOK_BY_IDS.equals(call.method)) {
            deletePrebookByIds(call, result);
        } else if (METHOD_CAN_DOWNLOAD_WITHOUT_WIFI.equals(call.method)) {
            canDownloadWithoutWifi(call, result);
        } else if (METHOD_QUERY_HURRICANE_MODE_STATE.equals(call.method)) {
            queryHurricaneModeState(call, result);
        } else if (METHOD_UPDATE_HURRICANE_MODE_STATE.equals(call.method)) {
            updateHurricaneModeState(call, result);
        } else if (METHOD_GET_PREBOOK_VIDEOS.equals(call.method)) {
            getAllSubribeList(call, result);
        } else if (METHOD_PULL_VIP_DIALOG.equals(call.method)) {
            pullUpVipDialog(call, result);
        }  else if (METHOD_REPORT_CUSTOME_EVENT.equals(call.method)) {
            reportCustomEvent(call, result);
        } else if (METHOD_REPORT_ERROR_TLOG.equals(call.method)) {
            reportErrorTLog(call, result);
        } else if (METHOD_BATCH_QUERY_PLAY_LOG.equals(call.method)) {
            batchQueryPlayLogModel(call, result);
        } else if (METHOD_BATCH_ADDDOWNLOADTASKS.equals(call.method)) {
            batchAddDownloadTasks(call, result);
        } else if (METHOD_BATCH_ADDDOWNLOADTASKS_ALERT.equals(call.method)) {
            batchAddDownloadTasksWithAlert(call, result);
        } else if (METHOD_BATCH_ADDPREBOOKDOWNLOADTASKS.equals(call.method)) {
            batchAddPreBookDownloadTasks(call, result);
        } else if (METHOD_GET_DEFAULTFORMATFLAG.equals(call.method)) {
            getDefaultFormatFlag(call, result);
        } else if (METHOD_SET_DEFAULTFORMATFLAG.equals(call.method)) {
            setDefaultFormatFlag(call, result);
        } else if (METHOD_GET_DEFAULTLANGCODE.equals(call.method)) {
            getDefaultLangCode(call, result);
        } else if (METHOD_SET_DEFAULTLANGCODE.equals(call.method)) {
            setDefaultLangCode(call, result);
        } else if (METHOD_SUPPORT_EXT_WIFI.equals(call.method)) {
            supportExtWifi(call, result);
        } else if (METHOD_GET_VIPPAYMENTSCHEMA.equals(call.method)) {
            getVipPaymentSchema(call, result);
        } else if (METHOD_GET_SVIPPAYMENTSCHEMA.equals(call.method)) {
            getSVipPaymentSchema(call, result);
        } else if (METHOD_SUPPORT_HUAWEI_HICAR.equals(call.method)) {
            isCar(call, result);
        } else if (METHOD_IS_ANDROID_PAD.equals(call.method)) {
            isAndroidPad(call, result);
        } else if (METHOD_IS_FOLD_SCREEN.equals(call.method)) {
            isFoldScreen(call, result);
        } else if (METHOD_GET_CLIENTCAPABILITIES.equals(call.method)) {
            getClientCapabilities(call, result);
        }  else if (METHOD_GET_DOWNLOADFREEFLOWINFO.equals(call.method)) {
            getDownloadFreeFlowInfo(call, result);
        } else if (METHOD_ISFREEFLOW.equals(call.method)) {
            isFreeFlow(call, result);
        } else if (METHOD_CLOSE_FRAGMENT.equals(call.method)) {
            closeFragment(call, result);
        } else if (METHOD_GET_CURRENTMODE.equals(call.method)) {
            getCurrentMode(call, result);
        }  else if (METHOD_GET_EXPIREDDAY.equals(call.method)) {
            getExpiredDay(call, result);
        }  else if (METHOD_GET_EXPIREDCLOSEICONDAY.equals(call.method)) {
            getExpiredCloseIconDay(call, result);
        }  else if (METHOD_GET_ISFIRSTLOADFLUTTER.equals(call.method)) {
            isFirstLoadFlutter(call, result);
        }
    }

    //释放当前通道的静态引用
    @Override
    public void onReleaseChannel() {
        // Only the static pointer is cleared here. Listeners stay registered until
        // destroyDownloadingChannel runs unRegisterListener.
        DownloadChannel.downloadChannel = null;
    }

    private void registerListener() {
        DownloadManager.getInstance().registerOnChangedListener(onChangeListener);

        registerLoginReceiver();
        registerVipStatusReceiver();

    }

    private void unRegisterListener() {
        DownloadManager.getInstance().unregisterOnChangeListener(onChangeListener);
        this.unRegisterLoginReceiver();
        this.unRegisterVipStatusReceiver();
    }

    /**
     * Guards registerLoginReceiver and unRegisterLoginReceiver, so the broadcast receiver is
     * registered at most once and unregistered only while it is registered.
     */
    private boolean mHasRegister;

    /**
     * Counts large and extra-large screen layouts as tablets by comparing the masked size bucket
     * with SCREENLAYOUT_SIZE_LARGE.
     */
    private boolean isTabletDevice(Context context) {
        boolean bisPad = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        return bisPad;
    }

    /**
     * 获取所有下载完成的内容
     *
     * @param call   原始call类
     * @param result 回调类
     */
    private void getAllDownloaded(MethodCall call, MethodChannel.Result result) {

        // Reads the downloaded list on a worker thread and converts each entry with main false.
        // Play history is not looked up, so unitSubTitle stays unset. The list of JSON strings is
        // then posted back.
        TaskScheduler.execute("DownloadChannel", "getAllDownloaded", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                DownloadManager downloadManager = DownloadManager.getInstance();
                ArrayList<DownloadInfo> downloadedInfos = downloadManager.getDownloadedList();
                // With a null result the list is still fetched, but nothing is converted or sent.
                if (result != null) {
                    final List dataSource = new ArrayList();
                    for (DownloadInfo downloadInfo : downloadedInfos) {
                        dataSource.add(convertFlutterDataStr(downloadInfo, false));
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            result.success(dataSource);
                        }
                    });

                }
            }
        });
    }

    /**
     * Asks the remote scene config for the pay link. The callback ignores scenes other than "CRM"
     * and keeps only the first element of the contents array.
     */
    private void requestCrmPayUrl() {
        ZenmeRoConfigManager.getConfigByScene("CRM_PRIOR",
                                "svip_download_pop", null,
                                new ZenmeRoConfigManager.SceneConfigCallback() {
                                    @Override
                                    public void onConfigReady(String scene, org.json.JSONObject json) {
                                        json.toString();
                                        if (TextUtils.isEmpty(scene) || !"CRM".equals(scene)) {

                                            return;
                                        }
                                        try {
                                            org.json.JSONObject data = json.getJSONObject("CRM");
                                            if (data != null) {
                                                JSONArray contentsArr = data.getJSONArray("contents");
                                                if (contentsArr != null && contentsArr.length() > 0) {
                                                    if (contentsArr.get(0) != null) {
                                                        // The first array element is itself a JSON string
                                                        // and is parsed again. When it has no "link" key,
                                                        // mCrmPayLink is reset to empty, so the next channel
                                                        // constructor requests it again.
                                                        org.json.JSONObject payData = new org.json.JSONObject(contentsArr.getString(0));
                                                        mCrmPayLink = payData.has("link") ? payData.getString("link") : "";
                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                            Log.e("DownloadChannel", "getCrmOrSmartConfig:onSuccess: ",
                                                    e);
                                        }
                                    }

                                    @Override
                                    public void onFailed(String error) {
                                    }
                                });
    }

    //获取Vip支付跳转链接
    private void getVipPaymentSchema(MethodCall call, MethodChannel.Result result) {
        // Reads the pay scheme from the segment config, with a built-in fallback scheme, and
        // answers on the calling thread.
        String vipPaymentSchema = ConfigReader.getString(
                                      ServiceLocator.context, "vipPaymentSchema", "demoapp://vipcenter/payment?sceneType=fullScreenNew");
        result.success(vipPaymentSchema);
    }

    //获取SVip支付跳转链接
    private void getSVipPaymentSchema(MethodCall call, MethodChannel.Result result) {
        // The request is issued before the link is read, so this reply uses whatever an earlier
        // callback stored. If this request's callback arrives later, it only helps later calls.
        requestCrmPayUrl();

        // Order of preference: the CRM link, then the default link, then the download_text_config
        // value, which itself falls back to the built-in scheme.
        if (mCrmPayLink != null && mCrmPayLink.length() > 0) {
            result.success(mCrmPayLink);
        } else if (mCrmDefaultPayLink != null && mCrmDefaultPayLink.length() > 0) {
            result.success(mCrmDefaultPayLink);
        } else {
            String svipPaymentSchema = ConfigCenter.getInstance().getConfig("download_text_config",
                                       "svipPaymentSchema",
                                       "demoapp://vipcenter/payment?sceneType=fullScreenNew");
            result.success(svipPaymentSchema);
        }
    }

    //查询华为车机
    private void isCar(MethodCall call, final MethodChannel.Result result) {
        // Any exception from the device check is logged and the answer stays false. isAndroidPad,
        // isFoldScreen and isFreeFlow follow the same pattern.
        boolean isCar = false;
        try {
            isCar = DeviceUtils.isCar();
        } catch (Exception e) {
            MiscUtils.logError("query isCar:", e);
        }
        result.success(isCar);
    }

    //查询pad
    private void isAndroidPad(MethodCall call, final MethodChannel.Result result) {
        boolean isPad = false;
        try {
            isPad = DeviceUtils.isPad();
        } catch (Exception e) {
            MiscUtils.logError("query isAndroidPad:", e);
        }
        result.success(isPad);
    }

    //查询折叠屏
    private void isFoldScreen(MethodCall call, final MethodChannel.Result result) {
        boolean isFoldScreen = false;
        try {
            isFoldScreen = DeviceUtils.isFoldScreen();
        } catch (Exception e) {
            MiscUtils.logError("query isFoldScreen:", e);
        }
        result.success(isFoldScreen);
    }

    //查询是否是免流用户
    private void isFreeFlow(MethodCall call, final MethodChannel.Result result) {
        boolean isFreeFlow = false;
        try {
            // Queries the free-flow result for the "download" scene.
            isFreeFlow = YoukuFreeFlowApi.getFreeFlowResult("download").isFreeFlow();
        } catch (Exception e) {
            MiscUtils.logError("query isFreeFlow:", e);
        }
        result.success(isFreeFlow);
    }

    //查询设备能力
    private void getClientCapabilities(MethodCall call, MethodChannel.Result result) {
        // Answers with a string: the oldDeviceScore preference if present, else the device_score
        // preference, else "-1". For example, no oldDeviceScore and device_score 70 give "70".
        Context context = ServiceLocator.context.getApplicationContext();
        int deviceScore = context.getSharedPreferences("device_score", 0).getInt("device_score", -1);
        result.success(String.valueOf(ActivityProvider.getPreferences().getInt("oldDeviceScore", deviceScore)));
    }

    private void getCurrentMode(MethodCall call, MethodChannel.Result result) {
        // Replies 2 in dark mode and 0 otherwise; this method never sends 1.
        if (ThemeManager3.instance.isDarkMode()) {
            result.success(2);
        } else {
            result.success(0);
        }
    }

    private void getExpiredDay(MethodCall call, MethodChannel.Result result) {
        // Replies -1 when the config switch is anything but "1". The default is "1", so the tip is
        // on unless the config turns it off.
        String shouldShowExpiredTips = ConfigCenter.getInstance().getConfig(
                                           "download_text_config", "shouldShowExpiredTips", "1");
        if (!shouldShowExpiredTips.equals("1")) {
            result.success(-1);
        } else {
            int day = 0;
            String dayString;
            // Missing user info or an empty expTime gives 0. Otherwise expTime is parsed as a
            // decimal integer, so "7" gives 7.
            if (VipUserService.Holder.instance.getCurrentUserInfo() == null ||
                VipUserService.Holder.instance.getCurrentUserInfo().expTime == null ||
                VipUserService.Holder.instance.getCurrentUserInfo().expTime.length() <= 0) {
                day = 0;
            } else {
                dayString = VipUserService.Holder.instance.getCurrentUserInfo().expTime;
                day = Integer.parseInt(dayString);
            }
            result.success(day);
        }
    }

    private void getExpiredCloseIconDay(MethodCall call, MethodChannel.Result result) {
        // Defaults to "1"; the config string is parsed as an integer and sent unchanged.
        String day = ConfigCenter.getInstance().getConfig("download_text_config",
                                                             "expiredCloseIconDay", "1");
        if (day != null) {
            result.success(Integer.parseInt(day));
        } else {
            result.success(1);
        }
    }

    private void isFirstLoadFlutter(MethodCall call, MethodChannel.Result result) {
        // The reply goes out before the flag is cleared. The first call in the process gets true,
        // and every later call, on any instance, gets false.
        result.success(isFirstLoadFlutter);
        if (isFirstLoadFlutter) {
            isFirstLoadFlutter = false;
        }
    }

    private void setDefaultFormatFlag(MethodCall call, final MethodChannel.Result result) {
        if (call == null) {
            return;
        }
        if (!call.hasArgument("flag")) {
            return;
        }
        // The flag arrives as a string and is parsed on the worker thread. getNewLocalQuality maps
        // it through QualityCodeMapper and falls back to 2 when the mapper returns -1.
        final String flag = (String) call.argument("flag");
        TaskScheduler.execute("DownloadChannel", "setDefaultFormatFlag", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                int currentPref = getNewLocalQuality(Integer.parseInt(flag));
                DownloadManager.getInstance().setDownloadFormat(currentPref);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(null);
                    }
                });
            }
        });
    }

    private void setDefaultLangCode(MethodCall call, final MethodChannel.Result result) {
        if (call == null) {
            return;
        }
        if (!call.hasArgument("langCode")) {
            return;
        }
        // The code is stored as given; it is not checked against LanguageEntry here.
        final String langCode = (String) call.argument("langCode");
        TaskScheduler.execute("DownloadChannel", "setDefaultLangCode", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                DownloadManager.getInstance().setDownloadLangCode(langCode);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(null);
                    }
                });
            }
        });
    }

    private void supportExtWifi(MethodCall call, final MethodChannel.Result result) {
        Boolean supportDualWiFi = Boolean.FALSE;
        WifiManager wifi_Service = (WifiManager) ServiceLocator.context.getSystemService(Context.WIFI_SERVICE);
        if (wifi_Service == null) {
            result.success(supportDualWiFi);
            return;
        }
        try {
            // supportDualWifi is looked up by reflection because it is not part of the public
            // WifiManager API. Where it is absent, getMethod throws, the exception is logged, and
            // the reply stays false.
            Method m_supportDualWifi = WifiManager.class.getMethod("supportDualWifi");
            if (m_supportDualWifi != null) {
                supportDualWiFi = (Boolean) m_supportDualWifi.invoke(wifi_Service);
            }
        } catch (Exception e) {
            MiscUtils.logError("query supportExtWifi:", e);
        }
        result.success(supportDualWiFi);
    }

    /**
     * Unlike getNewLocalQuality, no fallback is applied to the mapper result here.
     */
    private int getDefDownloadFormat() {
        return getUpsQuality(DownloadManager.getInstance().getDownloadFormat());
    }

    private void getDefaultFormatFlag(MethodCall call, final MethodChannel.Result result) {
        TaskScheduler.execute("DownloadChannel", "getDefaultFormatFlag", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                final int flags = getDefDownloadFormat();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(flags);
                    }
                });
            }
        });
    }

    private void canDownloadWithoutWifi(MethodCall call, final MethodChannel.Result result) {
        DownloadManager downloadManager = DownloadManager.getInstance();
        // Reports DownloadManager's own switch for downloading over a cellular connection,
        // answered on the calling thread.
        boolean use3GDownload = downloadManager.canUse3GDownload();
        result.success(use3GDownload);
    }

    /**
     * Prefers qualityCode over flag: qualityCode goes through getNewLocalQuality and flag through
     * getLocalQuality. With neither key, or a value that is not a number, the result stays 1. For
     * example, {"flag": "4"} gives getLocalQuality(4), which is 0.
     */
    public int getQuality(Map<String, String> map) {
        int quality = 1;
        try {
            if (map.containsKey("qualityCode")) {
                int qualityCode = Integer.parseInt(map.get("qualityCode"));
                quality = getNewLocalQuality(qualityCode);
            } else if (map.containsKey("flag")) {
                int flag = Integer.parseInt(map.get("flag"));
                quality = getLocalQuality(flag);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return quality;
    }

    /**
     * 获取开启全网加速
     */
    private void exchangeAccelerate(MethodCall call, MethodChannel.Result result) {
        if (!call.hasArgument("todoAccelerate")) {
            onError(result);
            return;
        }
        // 1 switches the VIP download state on and starts the VIP model; 0 ends the VIP session;
        // any other value changes nothing.
        int pam = (int) call.argument("todoAccelerate");
        VipDownloadManager vipDownloadManager123 = VipDownloadManager.SingletonHolder.instance;
        switch (pam) {
        case 1:
            vipDownloadManager123.setState(1);
            vipDownloadManager123.startVipModel();
            break;
        case 0:
            vipDownloadManager123.endVipSession();
            break;
        }
    }

    /**
     * 切换VIP下载状态
     *
     * @param call   原始call类
     * @param result 回调类
     */
    private void exchangeVipState(MethodCall call, MethodChannel.Result result) {
        if (!call.hasArgument("isVip")) {
            onError(result);
            return;
        }
        // 1 sets the state and schedules EnableVipTask as a high-priority CPU task instead of
        // starting the model inline; 0 stops the VIP model; other values are ignored.
        int isVip = (int) call.argument("isVip");
        if (isVip == 1) {
            VipDownloadManager vipDownloadManager = VipDownloadManager.SingletonHolder.instance;
            vipDownloadManager.setState(1);
            TLog.logi("YKDownload", "DownloadAccManager", "startVipModelWithoutChangingMaxWorker...");
            TaskScheduler.runTask("VideoDownload", "DownloadAccManager", TaskType.CPU, Priority.HIGH,
                    new EnableVipTask(vipDownloadManager));
        } else if (isVip == 0) {
            VipDownloadManager.SingletonHolder.instance.stopVipModel();
        }
    }

    /**
     * 通过showId获取所有下载完成的内容
     *
     * @param call   原始call类
     * @param result 回调类
     */
    private void getAllDownloadedByShowId(MethodCall call, MethodChannel.Result result) {
        // Without a showId the reply is an empty list, sent at once.
        if (!call.hasArgument("showId")) {
            // 没有showID的情况
            result.success(new ArrayList());
            return;
        }
        final String showId = (String) call.argument("showId");
        // getPlayLog becomes the main flag of convertFlutterDataStr, so play-history text is
        // filled only when Flutter asks for it.
        final boolean getPlayLog = (boolean) call.argument("getPlayLog");
        TaskScheduler.execute("DownloadChannel", "getAllDownloadedByShowId", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                DownloadManager downloadManager = DownloadManager.getInstance();
                List<DownloadInfo> downloadedInfos = downloadManager.getDownloadInfoListById(
                        showId);
                final List dataSource = new ArrayList();
                for (DownloadInfo downloadInfo : downloadedInfos) {
                    dataSource.add(convertFlutterDataStr(downloadInfo, getPlayLog));
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(dataSource);
                    }
                });
            }
        });
    }

    /**
     * 获取当前所有下载的视频
     *
     * @param call   原始call类
     * @param result 回调类
     */
    private void getAllDownloading(MethodCall call, MethodChannel.Result result) {
        TaskScheduler.execute("DownloadChannel", "getAllDownloading", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                final List dataSource = new ArrayList();
                DownloadManager downloadManager123 = DownloadManager.getInstance();
                Map<String, DownloadInfo> myDownloads = downloadManager123.getDownloadingData();
                // Values are copied into a new list, so sorting does not touch the manager's map.
                ArrayList<DownloadInfo> items = new ArrayList(myDownloads.values());
                // sortMode is static on DownloadInfo, so it changes how every DownloadInfo
                // compares from now on, not only this list. The order then comes from
                // DownloadInfo's compareTo in mode 1.
                DownloadInfo.sortMode = 1;
                Collections.sort(items);
                for (DownloadInfo downloadInfo : items) {
                    dataSource.add(convertFlutterDataStr(downloadInfo, false));

                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(dataSource);
                    }
                });
            }
        });
    }

    private void getAllSubribeList(MethodCall call, MethodChannel.Result result) {
        TaskScheduler.execute("DownloadChannel", "getAllSubribeList", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                // The subscription list is cast to ArrayList. Each entry becomes a prebook record
                // through the SubscribeInfo overload of convertFlutterDataStr.
                ArrayList<SubscribeInfo> list = (ArrayList<SubscribeInfo>) SubscribeManager.getInstance().getAllSubscribes();
                final List dataSource = new ArrayList();
                if (!list.isEmpty()) {
                    for (SubscribeInfo info:list) {
                        dataSource.add(convertFlutterDataStr(info));
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(dataSource);
                    }
                });
            }
        });
    }

    /**
     * 通过视频的vid获取
     *
     * @param call   原始call类
     * @param result 回调类
     */
    private void getDownloadedByVideoId(MethodCall call, MethodChannel.Result result) {
        if (!call.hasArgument("vid")) {
            return;
        }
        final String vid = (String) call.argument("vid");

        TaskScheduler.execute("DownloadChannel", "getDownloadedByVideoId", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                DownloadManager downloadManager = DownloadManager.getInstance();
                DownloadInfo downloadInfo = downloadManager.getDownloadedInfo(vid);
                // With main true, play history is read as well. An unknown vid gives a null
                // DownloadInfo, and the reply is then null.
                final String downloadInfoStr = convertFlutterDataStr(downloadInfo, true);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(downloadInfoStr);
                    }
                });
            }
        });
    }

    /**
     * 将DownloadInfo转化为有用对象
     */
    private String convertFlutterDataStr(DownloadInfo downloadInfo, boolean main) {
        boolean isInfoSingleModel;
        // A null record converts to null. RefreshCallback drops it, and list replies carry it as a
        // null element.
        if (downloadInfo == null)
            return null;
        FlutterDownloadInfo flutterDownloadInfo = new FlutterDownloadInfo();
        flutterDownloadInfo.showid = downloadInfo.showid;
        flutterDownloadInfo.vid = downloadInfo.videoid;
        flutterDownloadInfo.state = downloadInfo.state;
        flutterDownloadInfo.exceptionId = downloadInfo.exceptionId;
        flutterDownloadInfo.unitMainTitle = downloadInfo.title;
        flutterDownloadInfo.unitMainTitleFolder = downloadInfo.showname;
        flutterDownloadInfo.unitMainCover = downloadInfo.imgUrl;
        flutterDownloadInfo.unitMainCoverSaveRootPath = downloadInfo.savePath;

        // 初始化播放信息
        if (main) {
            // Fills playTime, duration and unitSubTitle. It must run before showNewLabel below,
            // which reads playTime.
            this.initPlayInfo(flutterDownloadInfo, downloadInfo);
        }

        flutterDownloadInfo.totalSize = downloadInfo.size;
        flutterDownloadInfo.currentDownloadedSize = downloadInfo.downloadedSize;
        flutterDownloadInfo.progress = downloadInfo.progress;
        flutterDownloadInfo.canPlay = downloadInfo.canPlay;
        // True when playTime is -1 or 0. With main false, or in the damaged-file branches of
        // initPlayInfo, playTime keeps the value FlutterDownloadInfo starts with.
        flutterDownloadInfo.showNewLabel = (flutterDownloadInfo.playTime == -1 || flutterDownloadInfo.playTime == 0);
        flutterDownloadInfo.taskId = downloadInfo.taskId;
        flutterDownloadInfo.errorCode = String.valueOf(downloadInfo.exceptionId);
        flutterDownloadInfo.errorDesc = "";
        // Non-series records are single. A record whose cats equals the fixed category literal
        // below is forced to single even when it is a series.
        isInfoSingleModel = !downloadInfo.isSeries();
        if ("\u7535\u5f71".equals(downloadInfo.cats)) {
            isInfoSingleModel = true;
        }
        flutterDownloadInfo.isSingleModel = isInfoSingleModel;
        flutterDownloadInfo.finishTime = downloadInfo.finishTime;
        flutterDownloadInfo.createTime = downloadInfo.createTime;
        // speedInfo holds numbers separated by pipes. The first two become baseSpeed and
        // extraSpeed, so "120|30" gives 120 and 30. A single value leaves both unset.
        if (!TextUtils.isEmpty(downloadInfo.speedInfo)) {
            long[] speeds = getSpeeds(downloadInfo.speedInfo);
            if (speeds != null && speeds.length >= 2) {
                flutterDownloadInfo.baseSpeed = speeds[0];
                flutterDownloadInfo.extraSpeed = speeds[1];
            }
        }
        // Optional extras. These keys match the ones buildItemInfoForTask writes when tasks are
        // created from Flutter.
        if (downloadInfo.extraInfo != null && downloadInfo.extraInfo.containsKey("title_girdle")) {
            flutterDownloadInfo.waistText = downloadInfo.extraInfo.get("title_girdle");
        }
        if (downloadInfo.extraInfo != null && downloadInfo.extraInfo.containsKey("playMode")) {
            flutterDownloadInfo.playMode = downloadInfo.extraInfo.get("playMode");
        }
        if (downloadInfo.extraInfo != null && downloadInfo.extraInfo.containsKey("albumId")) {
            flutterDownloadInfo.albumId = downloadInfo.extraInfo.get("albumId");
        }
        // Serialized with fastjson, so Flutter receives one JSON string per record rather than a
        // map.
        return JSON.toJSONString(flutterDownloadInfo);
    }

    /**
     * Builds a prebook record: not playable, not single, flagged isPrebookModel and carrying the
     * stage. Size, progress and play fields keep their defaults.
     */
    private String convertFlutterDataStr(SubscribeInfo info) {
        if (info == null)
            return null;
        FlutterDownloadInfo flutterDownloadInfo = new FlutterDownloadInfo();
        flutterDownloadInfo.showid = info.showId;
        flutterDownloadInfo.vid = info.videoid;
        flutterDownloadInfo.unitMainTitle = info.title;
        flutterDownloadInfo.unitMainCover = info.thumb;

        flutterDownloadInfo.canPlay = false;
        flutterDownloadInfo.isPrebookModel = true;
        flutterDownloadInfo.isSingleModel = false;
        flutterDownloadInfo.stage = info.stage;
        return JSON.toJSONString(flutterDownloadInfo);
    }

    /**
     * Splits on a literal pipe and makes one long per piece; a piece that does not parse becomes
     * 0. For example, "100|x|5" gives [100, 0, 5]. An empty or null string gives null.
     */
    public static long[] getSpeeds(String downloadSpeed) {
        if (TextUtils.isEmpty(downloadSpeed)) {
            return null;
        }
        String[] speeds = downloadSpeed.split("\\|");
        long[] results = new long[speeds.length];
        for (int i = 0; i < speeds.length; i++) {
            try {
                results[i] = Long.parseLong(speeds[i]);
            } catch (Exception exception) {
                results[i] = 0;
            }
        }
        return results;
    }

    /**
     * 初始化播放信息
     *
     * @param modifyInfo FlutterDownloadInfo
     * @param downloadInfo download info sdk
     */
    private void initPlayInfo(FlutterDownloadInfo modifyInfo, DownloadInfo downloadInfo) {
        String info;

        // Two specific state-2 exception ids get fixed damaged-file messages and skip the history
        // lookup, so playTime and duration are left untouched.
        if (downloadInfo.state == 2 &&
            downloadInfo.exceptionId == 400002) {
            info = "视频损坏，请点击重新下载";
        } else if (downloadInfo.state == 2 &&
                   downloadInfo.exceptionId == 240005) {
            info = "视频损坏，请检查SD卡或重启手机";
        } else {
            int playTime = 0;//播放位置
            int duration = 0;//视频时长
            // Play history is read per video. Missing history leaves both values at 0, and a value
            // that does not parse is logged and left at 0.
            PlayHistoryInfo history = HistoryDeleter.getHistoryByVideo(ServiceLocator.context,
                                                            downloadInfo.videoid);
            if (history != null) {
                try {
                    duration = Integer.parseInt(String.valueOf(history.duration));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    playTime = Integer.parseInt(String.valueOf(history.point));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (duration == 0) {
                // 避免duration为0
                duration = 1;
            }
            // Percent uses floored integer division. The rules apply in order: percent 0 means not
            // watched, 1 means under 1%, within 60 units of the end means finished, and anything
            // else shows the percent. For example, 300 of 1200 gives 25 and "watched to 25%". 10
            // of 1200 gives 0 and counts as not watched. 15 of 1200 gives 1. 1150 of 1200 gives
            // 95, but 1150 > 1140, so it is finished.
            int percent = playTime * 100 / duration;
            if (playTime == 0 || percent <= 0) {
                info = "未观看";
            } else if (playTime > 0 && percent <= 1) {
                info = "观看不足1%";
            } else if (playTime > duration - 60) {
                info = "已看完";
            } else {
                info = "观看至" + percent + "%";
            }
            // When history is missing, duration is reported as 1, not 0.
            modifyInfo.playTime = playTime;
            modifyInfo.duration = duration;
        }
        modifyInfo.unitSubTitle = info;
    }

    /**
     * 删除已下载的视频列表
     *
     * @param call   原始call类
     * @param result 回调类
     */
    private void asyncBatchDeleteDownloadedByVids(MethodCall call, MethodChannel.Result result) {
        if (!call.hasArgument("vids")) {
            onError(result);
            return;
        }
        final List<String> vids = (List<String>) call.argument("vids");
        if (vids == null || vids.isEmpty()) {
            onError(result);
            return;
        }
        // Collects the downloaded records for the given vids, skipping null vids and unknown ids,
        // and deletes them in one batch. An empty batch is not passed on.
        ArrayList<DownloadInfo> infos = new ArrayList<>();
        for (final String vid : vids) {
            if (vid == null) {
                continue;
            }
            DownloadInfo downloadInfo = DownloadManager.getInstance().
                                        getDownloadedInfo(vid);
            if (downloadInfo == null) {
                continue;
            }
            infos.add(downloadInfo);
        }
        if (!infos.isEmpty()) {
            DownloadManager.getInstance().deleteDownloadeds(infos);
        }
    }

    /**
     * Replies with an empty code, message and details, so Flutter sees a PlatformException whose
     * fields are all empty.
     */
    private void onError(MethodChannel.Result result) {
        result.error("", "", "");
    }

    private void getDownloadFreeFlowInfo(MethodCall call, MethodChannel.Result result) {
        final HashMap<String, String> ret = new HashMap<>();
        String jumpUrl = CellularInterruptHelper.getInstance().getDownloadFreeFlowJumpUrl();
        String title = CellularInterruptHelper.getInstance().getDownloadFreeFlowTitle();
        // Both keys are sent only when both values are non-empty; otherwise the reply is an empty
        // map.
        if (!TextUtils.isEmpty(jumpUrl) && !TextUtils.isEmpty(title)) {
            ret.put("jumpUrl", jumpUrl);
            ret.put("title", title);
        }
        result.success(ret);
    }

    private void playVideoByVid(MethodCall call, MethodChannel.Result result) {
        // vid and isCaching are both required; if either is missing, the reply is an immediate
        // empty error.
        if (!call.hasArgument("vid")) {
            onError(result);
            return;
        }
        if (!call.hasArgument("isCaching")) {
            onError(result);
            return;
        }
        final String downloadVid = (String) call.argument("vid");
        final boolean isCaching = (boolean) call.argument("isCaching");

        TaskScheduler.execute("DownloadChannel", "playVideoByVid", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                DownloadInfo info;
                // isCaching picks the source: false looks in the downloaded list, true looks up
                // the vid in the in-progress map.
                if (!isCaching) {
                    info = DownloadManager.getInstance().getDownloadedInfo(downloadVid);
                } else {
                    // 缓存中
                    Map<String, DownloadInfo> infos = DownloadManager.getInstance().getDownloadingData();
                    if (infos != null &&
                        !infos.isEmpty() &&
                        infos.containsKey(downloadVid)) {
                        info = infos.get(downloadVid);
                    } else {
                        info = null;
                    }
                }
                // A vid not found in the chosen source gets an empty error, posted from the
                // handler thread.
                if (info == null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            result.error("", "", "");
                        }
                    });
                    return;
                } else {
                    // Duration in milliseconds, or -1 when unknown. For example, info.seconds 90
                    // gives 90000.
                    int totalTime = info.seconds > 0 ?
                                     (info.seconds * 1000) : -1;
                    Bundle bundle1 = new Bundle();
                    String appKey = app.core.config.AppConfig.appKey;
                    // ignoreCacheLogic is set while the device is online, unless the
                    // video_download_config switch force_local_full_play is "true".
                    if ((NetworkUtils.isConnected() && !"true"
                            .equals(OrangeConfigImpl.a.a("video_download_config",
                                    "force_local_full_play", "false")))) {
                        bundle1.putString("ignoreCacheLogic", "1");
                    }
                    // Playback is launched against the top page context, and the reply is sent
                    // once the launch call returns.
                    DownloadManager.getInstance().goLocalPlayerWithInfo(info, bundle1,
                            getTopPageContext(),
                            info.title, downloadVid, null, totalTime);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            result.success(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * 通过vid进行单个的下载
     *
     * @param call   原始call类
     * @param result 回调类
     */
    private void downloadSingleVideoById(MethodCall call, MethodChannel.Result result) {
        if (!call.hasArgument("vid")) {
            onError(result);
            return;
        }
        // videoName is optional and may be null; only vid is required.
        final String videoName = (String) call.argument("videoName");
        final String vid = (String) call.argument("vid");
        TaskScheduler.execute("DownloadChannel", "downloadSingleVideoById", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                // The reply waits for the completion callback and carries its success flag.
                DownloadManager.getInstance().createDownload(vid, videoName,
                        new DownloadCompletionCallback() {
                            @Override
                            public void onCompleted(final boolean isSuccess) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        result.success(isSuccess);
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * 删除缓存中视频
     *
     * @param call   原始call类
     * @param result 回调类
     */
    private void asyncBatchDeleteByVids(MethodCall call, final MethodChannel.Result result) {
        if (!call.hasArgument("action")) {
            return;
        }

        if (!call.hasArgument("vids")) {
            return;
        }
        // action 0 deletes finished downloads and action 1 deletes in-progress ones. Any other
        // value deletes nothing but still replies 1.
        final int action = (int) call.argument("action");
        final List vids = (List) call.argument("vids");

        TaskScheduler.execute("DownloadChannel", "asyncBatchDeleteByVids", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                final DownloadManager downloadManager = DownloadManager.getInstance();
                if (action == 0) {
                    ArrayList<DownloadInfo> downloadInfos = new ArrayList<>();
                    for (Object v : vids) {
                        String vid = (String) v;
                        // In the finished branch, unknown vids are skipped without logging.
                        DownloadInfo downloadInfo = downloadManager.getDownloadedInfo(vid);
                        if (downloadInfo == null) {
                            continue;
                        }
                        downloadInfos.add(downloadInfo);
                    }
                    downloadManager.deleteDownloadeds(downloadInfos);
                } else if (action == 1) {
                    Map<String, DownloadInfo> downloadInfos = downloadManager.getDownloadingData();
                    HashMap<String, DownloadInfo> deleteDownloadInfos = new HashMap<>();
                    for (Object v : vids) {
                        String vid = (String) v;
                        // In the in-progress branch, an unknown vid is logged. While the
                        // bStatDownloadNotFound config (default "true") reads "true", it is also
                        // reported as a stat event carrying the vid and its offline-data path.
                        // Then the vid is skipped.
                        DownloadInfo downloadInfo = downloadInfos.get(vid);
                        if (downloadInfo == null) {
                            TLog.loge("my_download_ui",
                                    "DownloadChannel",
                                    "delete error vid:"
                                    + vid);
                            AppContext.initApplication();
                            if (ConfigReader.getString(AppContext.context,
                                    "bStatDownloadNotFound", "true").equals("true")) {
                                String errorMessage = "download info not found";
                                String path = "/youku/offlinedata/" + vid;
                                Engine engine = new Engine();
                                engine.type = "3";
                                engine.vid = vid;
                                engine.errorCode = "3100";
                                engine.errorMessage = errorMessage;
                                engine.path = path; //offlinedata文件夹路径
                                engine.isSkipDrm = ""; //是否跳过DRM请求
                                engine.report();
                                TLog.loge("my_download_ui", "DownloadChannel",
                                        "report download info not found vid:" +
                                        vid);
                            }
                            continue;
                        }
                        // Keyed by the record's own videoid, so duplicate vids in the request
                        // collapse into one entry.
                        deleteDownloadInfos.put(downloadInfo.videoid, downloadInfo);
                    }
                    downloadManager.deleteDownloadingVideos(deleteDownloadInfos);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(1);
                    }
                });
            }
        });
    }

    /**
     * 开始下载或暂停下载缓存中视频
     *
     * @param call   原始call类
     * @param result 回调类
     */
    private void exchangeDownloadingPauseStatus(MethodCall call, MethodChannel.Result result) {
        if (!call.hasArgument("action")) {
            return;
        }
        if (!call.hasArgument("taskId")) {
            return;
        }
        // action 0 pauses and 1 starts the task with this taskId; other values only reply.
        final int action = (int) call.argument("action");
        final String taskId = (String) call.argument("taskId");

        TaskScheduler.execute("DownloadChannel", "downloadSingleVideoById", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                if (action == 0) {
                    DownloadManager.getInstance().pauseDownload(taskId);
                } else if (action == 1) {
                    DownloadManager.getInstance().startDownload(taskId);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(null);
                    }
                });
            }
        });
    }

    /**
     * 默认缓存语言
     *
     * @param call
     * @param result
     */
    private void getDefaultLangCode(MethodCall call, final MethodChannel.Result result) {
        TaskScheduler.execute("DownloadChannel", "getDefaultLangCode", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                // Read on a worker thread from DownloadManager's stored language code and posted
                // back unchanged.
                final String langCode = getDefLangCode();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(langCode);
                    }
                });
            }
        });
    }

    private String getDefLangCode() {
        return DownloadManager.getInstance().getDownloadLangCode();
    }

    /**
     * 上报自定义事件
     *
     * @param call
     */
    private void reportCustomEvent(MethodCall call, MethodChannel.Result result) {
        if (!call.hasArgument("pageName")) {
            onError(result);
            return;
        }
        if (!call.hasArgument("eventId")) {
            onError(result);
            return;
        }
        if (!call.hasArgument("arg1")) {
            onError(result);
            return;
        }
        // pageName, eventId and arg1 are required; args is optional and passed through as given.
        StatsReporter.sendCustomEvent((String) call.argument("pageName"), (Integer) call.argument("eventId"),
                (String) call.argument("arg1"), "", "", (Map) call.argument("args"));
    }

    /**
     * 上报TLOG
     *
     * @param call
     */
    private void reportErrorTLog(MethodCall call, MethodChannel.Result result) {
        if (!call.hasArgument("logInfo")) {
            onError(result);
            return;
        }
        String logInfo = (String) call.argument("logInfo");
        // Written at info level under the my_download_ui tag.
        TLog.logi("my_download_ui", "DownloadChannel", logInfo);
    }

    /**
     * 批量播放日志
     *
     * @param call
     */
    private void batchQueryPlayLogModel(MethodCall call, MethodChannel.Result result) {
        if (!call.hasArgument("vids")) {
            onError(result);
            return;
        }
        final List<String> vids = (List<String>) call.argument("vids");
        if (vids == null || vids.isEmpty()) {
            return;
        }

        TaskScheduler.execute("DownloadChannel", "batchQueryPlayLogModel", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                // Keys are vids. A vid repeated in the request is looked up again and overwrites
                // its own entry. Each value is the string map built by getPlayHistoryById.
                final HashMap<String, HashMap<String, String>> map =
                    new HashMap<>();
                for (String vid : vids) {
                    map.put(vid, getPlayHistoryById(vid));
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(map);
                    }
                });
            }
        });
    }

    /**
     * Applies the same play-text rules as initPlayInfo but returns all three values as strings:
     * playTime, duration and unitSubTitle. For example, no history gives playTime "0", duration
     * "1" and the not-watched text.
     */
    private HashMap<String,String> getPlayHistoryById(String vid) {
        HashMap<String, String> ret = new HashMap<>();
        HashMap<String, String> info = new HashMap<>();
        int playTime = 0;
        int duration = 0;
        PlayHistoryInfo history = HistoryDeleter.getHistoryByVideo(ServiceLocator.context,
                                                        vid);
        if (history != null) {
            try {
                duration = Integer.parseInt(String.valueOf(history.duration));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                playTime = Integer.parseInt(String.valueOf(history.point));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (duration == 0) {
            // 避免duration为0
            duration = 1;
        }
        int percent = playTime * 100 / duration;
        String timeText = "未观看";
        if (playTime == 0 || percent <= 0) {
            timeText = "未观看";
        } else if (playTime > 0 && percent <= 1) {
            timeText = "观看不足1%";
        } else if (playTime > duration - 60) {
            timeText = "已看完";
        } else {
            timeText = "观看至" + percent + "%";
        }

        info.put("playTime", String.valueOf(playTime));
        info.put("duration", String.valueOf(duration));
        info.put("unitSubTitle", String.valueOf(timeText));

        ret = info;

        return ret;
    }

    /**
     * 开始下载或暂停下载所有缓存中视频
     *
     * @param call   原始call类
     * @param result 回调类
     */
    private void exchangeAllDownloadingPauseStatus(MethodCall call, MethodChannel.Result result) {
        if (!call.hasArgument("action")) {
            return;
        }

        int action = (int) call.argument("action");
        // Runs on the calling thread: 0 pauses all tasks and 1 starts all; other values do
        // nothing.
        if (action == 0) {
            DownloadManager.getInstance().pauseAllTask();
        } else if (action == 1) {
            DownloadManager.getInstance().startAllTask();
        }
    }

    /**
     * 获取最大同时下载个数
     *
     * @param call   原始call类
     * @param result 回调类
     */
    private void getMaxConcurrentTasks(MethodCall call, MethodChannel.Result result) {
        // Reports DownloadManager's worker count for VIP mode.
        result.success(DownloadManager.getInstance().getVipModeWorkerCount());
    }

    /**
     * 获取当前缓存页存储空间情况
     *
     * @param call   原始call类
     * @param result 回调类
     */
    private void getRomSpaceDesc(MethodCall call, final MethodChannel.Result result) {

        TaskScheduler.execute("DownloadChannel", "getRomSpaceDesc", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                String spaceUsed = "";
                String spaceFree = "";
                float mUsedSize = 0;
                long mFreeSize = 0;
                DownloadManager downloadManager = DownloadManager.getInstance();
                if (downloadManager != null) {
                    // Space is measured on the current download path, and used space is total
                    // minus free. Both are formatted by ToastUtil2.formatSize and sent as a
                    // fastjson JSONObject with usedString and freeString.
                    SdCardStat sdCardStat = new SdCardStat(downloadManager.getCurrentDownloadSDCardPath());
                    mUsedSize = (sdCardStat.totalSpace - sdCardStat.freeSpace);
                    mFreeSize = sdCardStat.freeSpace;
                } else {
                    // This branch reports zero for both sizes.
                    mUsedSize = 0;
                    mFreeSize = 0;
                }
                spaceUsed = ToastUtil2.formatSize((long) mUsedSize);
                spaceFree = ToastUtil2.formatSize(mFreeSize);
                JSONObject jsonObject = MiscUtils.jsonOf("usedString", spaceUsed, "freeString", spaceFree);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(jsonObject);
                    }
                });
            }
        });

    }

    /**
     * 通过权益ID查询是否有权益
     *
     * @param call   原始call类
     * @param result 回调类
     */
    private void hasEquityByEquityID(MethodCall call, MethodChannel.Result result) {
        if (!call.hasArgument("equityID")) {
            // A missing equityID counts as no equity, so the reply is 0.
            result.success(0);
            return;
        }

        final String equityId = (String) call.argument("equityID");
        TaskScheduler.execute("DownloadChannel", "hasEquityByEquityID", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                // The string id is converted with Integer.valueOf and queried under the "10006"
                // scene code. The reply is 1 when isPass is set and 0 otherwise.
                final PowerQueryResult power = VipUserService.Holder.instance
                                               .getPowerById(Integer.valueOf(equityId), "10006");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(power.isPass ? 1 : 0);
                        // A VIP user who lacks the queried equity is logged together with the
                        // equity id.
                        if (ServiceLocator.get(UserInfoProvider.class).isVip() &&
                            !power.isPass) {
                            MiscUtils.appendAndLogError(MiscUtils.builderOf("是会员但是没有相关权益, equityID = "),
                                            equityId, "my_download_ui", "DownloadChannel");
                        }
                    }
                });
            }
        });

    }

    private void deletePrebookByIds(MethodCall call, MethodChannel.Result result) {
        if (!call.hasArgument("showId")) {
            onError(result);
            return;
        }
        if (!call.hasArgument("stage")) {
            onError(result);
            return;
        }

        String showId = (String) call.argument("showId");
        String stage = (String) call.argument("stage");
        // showId and stage together identify the subscription to remove.
        SubscribeManager.getInstance().unsubscribe(showId, stage);
    }

    private void hasDownloadingPlayAuthority(UserActionListener.BooleanCallback callback) {
        // Queries a fixed power id asynchronously; the callback decides whether pullUpVipDialog
        // shows its dialog.
        VipUserService.Holder.instance.queryPowerWithCallback(100060, "10006", callback);
    }

    private void queryHurricaneModeState(MethodCall call, MethodChannel.Result result) {
        // The reply reflects the shared DownloadState.refreshing flag: 1 when set, 0 otherwise.
        boolean isRefreshing = DownloadState.refreshing.get();
        int state = isRefreshing ? 1 : 0;
        result.success(state);

        //初始化状态 已经初始化只上报一次
        if (!hasInitHurricaneModeState) {
            // Static, so later calls from any instance only read and reply.
            hasInitHurricaneModeState = true;
            DownloadManager.getInstance().setDChannelState(isRefreshing);
        }
    }

    private void updateHurricaneModeState(MethodCall call, MethodChannel.Result result) {
        if (!call.hasArgument("isOpen")) {
            onError(result);
            return;
        }
        Integer isOpen = (Integer) call.argument("isOpen");
        // Only an Integer 1 turns the mode on; null or any other value turns it off.
        boolean state = isOpen != null && isOpen == 1;
        // compareAndSet flips the flag only when it holds the opposite value. When it already
        // equals state, nothing changes, so either way the flag ends up equal to state.
        // DownloadManager is told in both cases.
        DownloadState.refreshing.compareAndSet(!state, state);
        DownloadManager.getInstance().setDChannelState(state);
        result.success(1);
    }

    /**
     * Paired with unRegisterVipStatusReceiver. Both are public and are also called by
     * registerListener and unRegisterListener.
     */
    public void registerVipStatusReceiver(){
        VipUserService.Holder.instance.addListener(vipReceiver);
    }
    public void unRegisterVipStatusReceiver() {
        VipUserService.Holder.instance.removeListener(vipReceiver);

    }

    private void registerLoginReceiver() {
        if (mHasRegister) return;
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.youku.action.LOGIN");
            intentFilter.addAction("com.youku.action.LOGOUT");
            // Registered on the application context, so the receiver is not tied to the top
            // activity's lifetime and must be removed by unRegisterLoginReceiver. A failure is
            // logged and leaves mHasRegister false, so a later call tries again.
            getTopPageContext().getApplicationContext().registerReceiver(
                broadcastReceiver, intentFilter);
            mHasRegister = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unRegisterLoginReceiver() {
        if (!mHasRegister) return;
        try {
            // Uses the same application context as registration. A failure leaves mHasRegister
            // true.
            getTopPageContext().getApplicationContext().unregisterReceiver(
                broadcastReceiver);
            mHasRegister = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a single quality flag to a local format number: 0x01 gives 2, 0x02 gives 1, 0x04 gives
     * 0, 0x08 gives 4, 0x20 gives 10, 0x40 gives 14, and 0x80 gives 99. Anything else, including
     * 0x10 and combined bits such as 0x06, gives 2.
     */
    private int getLocalQuality(int oldQuality) {
        int quality = 2;
        if (oldQuality == DownloadChannel.HAIDAI_FLAG_FLVHD) {
            quality = 2;
        } else if (oldQuality == DownloadChannel.HAIDAI_FLAG_HD) {
            quality = 1;
        } else if (oldQuality == DownloadChannel.HAIDAI_FLAG_HD2) {
            quality = 0;
        } else if (oldQuality == DownloadChannel.HAIDAI_FLAG_HD3) {
            quality = 4;
        } else if (oldQuality == DownloadChannel.HAIDAI_FLAG_HD2_SDR) {
            quality = 10;
        } else if (oldQuality == DownloadChannel.HAIDAI_FLAG_HD3_SDR) {
            quality = 14;
        } else if (oldQuality == DownloadChannel.HAIDAI_FLAG_DOLBY) {
            quality = 99;
        }
        return quality;
    }

    private int getNewLocalQuality(int oldQuality) {
        // QualityCodeMapper returns -1 for codes it does not know; those become 2.
        int quality = QualityCodeMapper.toFormatCode(oldQuality);

        if(quality == -1)quality = 2;
                //Default normal
        return quality;
    }
    private int getUpsQuality(int oldQuality) {
        return QualityCodeMapper.toFormatCode(oldQuality);
    }

    private void batchAddDownloadTasks(MethodCall call,
            final MethodChannel.Result result) {
        if (call == null) {
            return;
        }
        // The arguments are a list of maps with string values, one map per task.
        final List tasks = (List)call.arguments();
        if (tasks == null || tasks.size() == 0) {
            return;
        }

        TaskScheduler.execute("DownloadChannel", "batchAddDownloadTasks", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {

                DownloadManager.CacheRequest request = new DownloadManager.CacheRequest();
                String spm = "";
                String showId = "";
                // spm and showId are overwritten by every task, so the request carries the values
                // from the last map in the list.
                for (Object task : tasks) {
                    Map<String, String> map = (Map<String, String>) task;
                    String langCode = buildItemValueForTaskKey(map,
                                      "selectedLangCode");
                    // An empty language code gives id 0; see getLangIdByCode.
                    int language = getLangIdByCode(langCode);
                    int format = getQuality(map);
                    showId = buildItemValueForTaskKey(map, "showid");
                    spm = buildItemValueForTaskKey(map, "spm");
                    String currentVid =  buildItemValueForTaskKey(map, "vid");
                    String currentTitle = buildItemValueForTaskKey(map, "title");
                    CacheRequest.Item item = buildItemInfoForTask(map);
                    item.vid = currentVid;
                    item.title = currentTitle;
                    item.language = String.valueOf(language);
                    item.langCode = langCode;
                    item.format = format;
                    request.addItem(item);
                }

                request.spm = spm;
                // An empty showId leaves the request's own initial value in place.
                if (!TextUtils.isEmpty(showId)) {
                    request.showId = showId;
                }

                // The top page context is cast to Activity for the login and free-flow dialog
                // path. The reply carries the completion callback's success flag.
                DownloadManager.getInstance().createDownloadWithLoginAndFreeFlowDialog(
                    (Activity) getTopPageContext(),
                    request,
                    new DownloadCompletionCallback() {
                        @Override
                        public void onCompleted(final boolean isSuccess) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    result.success(isSuccess);
                                }
                            });
                        }
                    });
            }
        });

    }

    private void batchAddDownloadTasksWithAlert(MethodCall call, MethodChannel.Result result) {
        if (call == null) {
            return;
        }

        // Here the arguments are a map: cache_task holds a task list shaped like the one
        // batchAddDownloadTasks receives, and cache_title is read next to it.
        Map<String,Object> argumentsMap = (Map)call.arguments();
        List tasks = (List)argumentsMap.get("cache_task");
        String alerttips = (String)argumentsMap.get("cache_title");

        if (tasks == null || tasks.size() == 0) {
            return;
        }

        String spm = "";
        String showId = "";
        ArrayList<CacheRequest.Item> items = new ArrayList<>();
        // Items are built on the calling thread with the same per-task rules as
        // batchAddDownloadTasks, including last-wins spm and showId.
        for (Object task : tasks) {
            Map<String, String> map = (Map<String, String>) task;
            String langCode = buildItemValueForTaskKey(map,
                              "selectedLangCode");
            int language = getLangIdByCode(langCode);
            int format = getQuality(map);
            showId = buildItemValueForTaskKey(map, "showid");
            spm = buildItemValueForTaskKey(map, "spm");
            String currentVid =  buildItemValueForTaskKey(map, "vid");
            String currentTitle = buildItemValueForTaskKey(map, "title");
            CacheRequest.Item item = buildItemInfoForTask(map);
            item.vid = currentVid;
            item.title = currentTitle;
            item.language = String.valueOf(language);
            item.langCode = langCode;
            item.format = format;
            items.add(item);
        }

        // Instead of creating downloads, the items are handed by local broadcast to whatever
        // receiver handles this action, together with spm and showId.
        Intent preparedIntent = new Intent("cache_download_password_fragment");

        preparedIntent.putExtra("cache_task", items);
        preparedIntent.putExtra("cache_spm", spm);
        preparedIntent.putExtra("cache_showid", showId);
        LocalBroadcastManager.getInstance(
                getTopPageContext().getApplicationContext()).sendBroadcast(preparedIntent);

    }

    private void closeFragment(MethodCall call, MethodChannel.Result result) {
        Intent preparedIntent = new Intent("cache_download_close_fragment");

        // Only the presence of needResumePlay matters: any value, even true, adds the extra with
        // the string "false".
        if (call.hasArgument("needResumePlay")) {
            preparedIntent.putExtra("needResumePlay", "false");
        }
        LocalBroadcastManager.getInstance(
                getTopPageContext().getApplicationContext()).sendBroadcast(preparedIntent);

    }

    private String buildItemValueForTaskKey(Map<String, String> map, String key) {
        // Turns a missing key or a null value into an empty string, so callers never get null.
        return map.get(key) == null ? "" : map.get(key);
    }

    private CacheRequest.Item buildItemInfoForTask(Map<String, String> map) {

        // Copies a fixed set of keys into extraInfo, using empty strings for missing ones.
        // title_girdle, playMode and albumId are also the keys convertFlutterDataStr reads from a
        // DownloadInfo's extraInfo.
        HashMap<String,String> extra = new HashMap<>();

        extra.put("title_girdle", buildItemValueForTaskKey(map, "title_girdle"));
        extra.put("imgUrl", buildItemValueForTaskKey(map, "imgUrl"));
        extra.put("traceId", buildItemValueForTaskKey(map, "traceId"));
        extra.put("isOgc", buildItemValueForTaskKey(map, "isOgc"));
        extra.put("ownerId",  buildItemValueForTaskKey(map, "ownerId"));
        extra.put("ownerName", buildItemValueForTaskKey(map, "ownerName"));
        extra.put("size", buildItemValueForTaskKey(map, "size"));
        extra.put("backup_stage", buildItemValueForTaskKey(map, "backup_stage"));
        extra.put("backup_showname", buildItemValueForTaskKey(map, "backup_showname"));
        extra.put("backup_cats", buildItemValueForTaskKey(map, "backup_cats"));
        extra.put("backup_showepisode_total", buildItemValueForTaskKey(map, "backup_showepisode_total")
                  );

        extra.put("playMode", buildItemValueForTaskKey(map, "playMode"));
        extra.put("albumId", buildItemValueForTaskKey(map, "albumId"));

        CacheRequest.Item info = new CacheRequest.Item();
        info.extraInfo = extra;

        return info;
    }

    private void batchAddPreBookDownloadTasks(MethodCall call,
            MethodChannel.Result result) {
        if (call == null) {
            return;
        }
        final List tasks = (List)call.arguments();
        if (tasks == null || tasks.size() == 0) {
            return;
        }
        TaskScheduler.execute("DownloadChannel", "batchAddPreBookDownloadTasks", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                // Each map becomes one SubscribeInfo, with missing keys stored as empty strings,
                // and is subscribed on the worker thread in list order.
                for (Object task : tasks) {
                    Map<String, String> map = (Map<String, String>) task;

                    SubscribeInfo info = new SubscribeInfo();
                    info.category = buildItemValueForTaskKey(map, "category");
                    info.releaseDate = buildItemValueForTaskKey(map, "releaseDate");
                    info.showId = buildItemValueForTaskKey(map, "showId");
                    info.source = buildItemValueForTaskKey(map, "source");
                    info.stage = buildItemValueForTaskKey(map, "stage");
                    info.showName = buildItemValueForTaskKey(map, "showName");
                    info.thumb = buildItemValueForTaskKey(map, "thumb");
                    info.title = buildItemValueForTaskKey(map, "title");
                    SubscribeManager.getInstance().subscribe(info);

                }

            }

        });
    }

    private void pullUpVipDialog(MethodCall call, MethodChannel.Result result) {
        if (!call.hasArgument("showId")) {
            onError(result);
            return;
        }
        if (!call.hasArgument("vid")) {
            onError(result);
            return;
        }
        final String showId = (String)call.argument("showId");
        final String vid = (String)call.argument("vid");
        final String fromType = (String)call.argument("fromType");

        hasDownloadingPlayAuthority(new UserActionListener.BooleanCallback() {
            @Override
            public void onResult(boolean hasPower) {
                // A user who already has the power sees no dialog, except when fromType is "8",
                // which shows it regardless.
                if (hasPower && !(fromType != null && fromType.equals("8"))) {
                    return;//如果已有vip权益无需拉出弹窗
                }

                Activity activity = (Activity) getTopPageContext();
                // fromType is translated to a dialog type; see getVipDialogTypes.
                int type = getVipDialogTypes(fromType);
                YKCacheCommonDialog dialog = new YKCacheCommonDialog("download", type);
                dialog.showId = showId;
                dialog.videoId = vid;

                // On fold devices, the dialog's show and dismiss events are reported to
                // FoldScreenHelper.
                if (DeviceUtils.isFoldDevice(activity)) {
                    dialog.showListener = new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            FoldScreenHelper.onDownloadDialogShow(dialog);
                        }
                    };
                    dialog.dismissListener = new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            FoldScreenHelper.onDownloadDialogDismiss();
                        }
                    };
                }
                dialog.showFromActivity(activity);
            }
        });
    }

    /**
     * Maps the fromType strings "0" to "8" onto dialog type numbers. Null, empty or any other
     * string gives 11. For example, "5" gives 12 and "9" gives 11.
     */
    private static int getVipDialogTypes(String fromType) {
        int type = 11;
        if (fromType == null || fromType.length() == 0) {
            return type;
        }
        if (fromType.equals("0")) {
            type = 1;
        } else if (fromType.equals("1")) {
            type = 3;
        } else if (fromType.equals("2")) {
            type = 4;
        } else if (fromType.equals("3")) {
            type = 5;
        } else if (fromType.equals("4")) {
            type = 6;
        } else if (fromType.equals("5")) {
            type = 12;
        } else if (fromType.equals("6")) {
            type = 10;
        } else if (fromType.equals("7")) {
            type = 11;
        } else if (fromType.equals("8")) {
            type = 14;
        }
        return type;
    }

    /**
     * Returns the id of the LanguageEntry whose code equals the argument. An empty code gives 0,
     * and a code with no match gives the id of the first entry, not 0.
     */
    public static int getLangIdByCode(String selectedLangCode) {
        if (TextUtils.isEmpty(selectedLangCode)) {
            return 0;
        }
        for (LanguageEntry entry : LanguageEntry.entries) {
            if (selectedLangCode.equals(entry.code)) {
                return entry.id;
            }
        }
        return LanguageEntry.entries[0].id;
    }

}
