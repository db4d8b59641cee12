/*
 * Shows the live-room gift panel as a full-screen bottom dialog and carries gift and prop sends
 * from the panel views to the network and back. The constructor reads room id, orientation and
 * mode from the plugin host and builds a GiftPresenter whose results arrive on sendCallback.
 * onCreate builds or reuses the views and calls loadBoardData, which merges host data, room widget
 * settings and the gift config into the shared GiftDataManager and the board adapter. User actions
 * reach giftBoardCallback, which sends gifts through the presenter or props through
 * usePackageProp; the results are posted to the main thread, play the gift locally, show prompts
 * and may swap the panel for the external combo button. Flash-sale state, payment receivers and
 * prompts are tracked in fields shared across these paths, and dismiss undoes what show and
 * registerReceivers set up.
 */
package com.youku.live.dago.widgetlib.giftboard;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.media.live.widget.ScreenState;
import app.live.kit.core.api.ChannelCallback;
import app.player.plugin.widget.api.ChannelComponent;
import app.media.live.widget.plugin.ChannelDataListener;
import app.media.live.widget.plugin.ChannelMessenger;
import app.live.kit.core.api.ChannelRouter;
import app.media.live.widget.plugin.ComponentVisibility;
import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.widget.api.WidgetOptions;
import app.player.plugin.impl.ParamStore;
import c.live.sdk.core.thread.ThreadTaskWrapper;
import app.live.room.core.monitor.AlarmReporter;
import app.core.live.module.seckill.SecKillState;
import app.core.live.module.storage.file.prefs.impl.GuideStatusStore;
import app.main.live.room.widget.adapter.log.ChannelLog;
import app.live.room.widget.ui.giftboard.GiftBoardState;
import app.core.live.widgetlib.interactive.giftboard.GiftBoardUtils;
import app.core.live.widgetlib.interactive.giftboard.GiftComboCallback;
import app.core.live.widgetlib.interactive.giftboard.GiftGuideStarter;
import app.core.live.widgetlib.interactive.giftboard.GiftResultListener;
import app.core.live.widgetlib.interactive.giftboard.content.GiftContentConfig;
import app.core.live.widgetlib.interactive.giftboard.content.GiftContentConfigImpl;
import app.core.live.widgetlib.interactive.giftboard.critical.CriticalGiftManager;
import app.core.live.widgetlib.interactive.giftboard.presenter.GiftLevelCallback;
import app.core.live.widgetlib.interactive.giftboard.presenter.GiftPresenter;
import app.core.live.widgetlib.interactive.giftboard.presenter.request.PropSendThrottle;
import app.core.live.widgetlib.interactive.giftboard.presenter.request.PropUseFailCallback;
import app.core.live.widgetlib.interactive.giftboard.presenter.request.PropUseSuccessCallback;
import app.main.live.room.widget.gift.prop.GiftDialogCallback;
import app.core.live.widgetlib.interactive.giftboard.support.GiftPropConstants;
import app.core.live.widgetlib.interactive.giftboard.support.GiftStatsReporter;
import app.core.live.widgetlib.interactive.stat.track.TrackerUtils;
import app.live.util.DimensionUtils;
import app.core.live.widgetlib.interactive.utils.GiftSendFlags;
import app.live.util.LiveUtils;
import app.core.context.holder.AppContextHolder;
import app.tools.build.outline.Outlines;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.live.dago.model.gift.LiveDiyGiftBean;
import com.youku.live.dago.model.gift.LiveGiftBean;
import com.youku.live.dago.widgetlib.giftboard.api.packageget.GetPackageResponseData;
import com.youku.live.dago.widgetlib.giftboard.api.packageuse.BusinessResultData;
import com.youku.live.dago.widgetlib.giftboard.api.packageuse.UsePackageResponseData;
import com.youku.live.dago.widgetlib.giftboard.api.sendgift.SendGiftResponseData;
import com.youku.live.dago.widgetlib.giftboard.api.sendgift.SendGiftResult;
import com.youku.live.dago.widgetlib.giftboard.api.ujewel.UjewelResult;
import com.youku.live.dago.widgetlib.giftboard.bean.GiftBoardSelectBean;
import com.youku.live.dago.widgetlib.giftboard.bean.LiveConfigTargetBean;
import com.youku.live.dago.widgetlib.giftboard.bean.LiveGiftConfig;
import com.youku.live.dago.widgetlib.giftboard.bean.LiveGiftGroupBean;
import com.youku.live.dago.widgetlib.giftboard.critical.CriticalAnim;
import com.youku.live.dago.widgetlib.giftboard.ui.SendGiftResultDialog;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftCategoryBean;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftInfoBean;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftNumBean;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftPropBean;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftTargetInfoBean;
import com.youku.live.dago.widgetlib.interactive.gift.callback.IGiftBoardCallback;
import com.youku.live.dago.widgetlib.interactive.gift.config.GiftTheme;
import com.youku.live.dago.widgetlib.interactive.gift.config.GiftThemeConfig;
import com.youku.live.dago.widgetlib.interactive.gift.controller.GiftPlayController;
import com.youku.live.dago.widgetlib.interactive.gift.level.UserLevelApi;
import com.youku.live.dago.widgetlib.interactive.gift.level.UserLevelnfoModel;
import com.youku.live.dago.widgetlib.interactive.gift.manager.GiftDataManager;
import com.youku.live.dago.widgetlib.interactive.gift.seckill.SecKillGiftInfoModel;
import com.youku.live.dago.widgetlib.interactive.gift.seckill.SecKillGiftUnLockModel;
import com.youku.live.dago.widgetlib.interactive.gift.seckill.SeckillApi;
import com.youku.live.dago.widgetlib.wedome.adapter.gift.DagoGiftExternalComboAdapter;
import com.youku.live.dago.widgetlib.wedome.adapter.gift.YKLGiftBoardAdapter;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.account.IUser;
import com.youku.live.dsl.config.CoinConfig;
import com.youku.live.dsl.config.CoinConfigUtil;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.log.ILog;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.thread.ILiveThreadFactory;
import com.youku.live.dsl.toast.IToast;
import com.youku.live.dsl.usertrack.IUserTracker;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.SimpleWidgetDTO;
import com.youku.live.widgets.arch.Logger;
import com.youku.live.widgets.model.template.WidgetModel;
import com.youku.live.widgets.protocol.Orientation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Dialog that also listens to the host channel, through onResult for level changes, and to host
 * data, through onDataChanged for the inside-screen key; show registers both listeners and dismiss
 * removes them.
 */
public class YKLGiftBoard extends Dialog implements ChannelCallback, ChannelDataListener {

    /**
     * Static, so every instance shares it: it holds "true" once any loadBoardData call has run,
     * and the balance callback only pushes the coin exchange view to the adapter after that.
     */
    public static String sDataReady = "";

    /**
     * Set by dismiss and not set back anywhere in this class; while it is true getMainHandler
     * returns null, so postToMainThread drops every later runnable.
     */
    public volatile boolean destroyed = false;

    /**
     * Source of host data, page events, visibility flags and context; most methods return early
     * when it is null.
     */
    public PluginHost widgetHost;

    /**
     * Filled by updateComboState with the last combo send (num, giftId and, when there were
     * targets, target); totalBoardInit resets it to an empty map.
     */
    public Map<String, String> comboParams;

    /**
     * The board, combo container and critical animation views are found in onCreate and stay null
     * before it.
     */
    public YKLGiftBoardAdapter boardAdapter;

    public DagoGiftExternalComboAdapter comboAdapter;

    public CriticalAnim criticalAnim;

    /**
     * Built once per instance in onCreate and handed to the adapter.
     */
    public GiftContentConfig contentConfig;

    /**
     * Lottie view for the one-time gift guide; animListener hides it when its animation ends or is
     * cancelled.
     */
    public LottieAnimationView guideAnimView;

    /**
     * The context passed to the constructor; used for inflation, toasts, prompts and as the
     * activity that receives forwarded touches.
     */
    public Context hostContext;

    /**
     * True while the external combo button replaces the board, or after a DIY gift send; dismiss
     * then dispatches the "dig":"show" status and clears it.
     */
    public boolean comboActive;

    public boolean landscape = false;
    /**
     * Text form of the board config rowNum, rewritten on each loadBoardData and passed to the
     * adapter.
     */
    public String rowNum = "2";
    public boolean startGift = false;
    public boolean firstCharge = false;
    public String multipleText;
    public Handler mainHandler;

    public boolean targetEvent = false;

    /**
     * hasPack comes from the package widget's customInfo, showPack and the selections from
     * extraParams, hasPackTip from the host red-mark flag; loadBoardData resets and re-reads all
     * of them.
     */
    public boolean hasPack = false;
    public boolean showPack = false;
    public boolean hasPackTip = false;
    public String selectGid = null;
    public String selectPid = null;
    public String selectTid = null;
    /**
     * Defaults to 1 and is only replaced by a saved selection whose num is above zero, so a stored
     * 0 keeps the previous count.
     */
    public int selectNum = 1;
    /**
     * Flash-sale gift sends still waiting for a result: onSendGift adds one, showResultDialog
     * takes one away and refetches the flash-sale list when the count drops to zero or below.
     */
    public int pendingSecKillCount;

    public boolean showTargetDetails = false;

    /**
     * Starts true and is turned off only when the liveGift widget sets multipleTargetLock to true.
     */
    public boolean multiSendMode = true;

    /**
     * Kept as strings because they are handed to the adapter as text; exchangeRate is parsed to a
     * float at use, falling back to 1 when parsing fails.
     */
    public String coinBalance = "0", ujewelBalance = "0", exchangeRate = "0";
    public LiveFullInfoData liveFullInfo;
    public Map<String, String> extraParams;
    /**
     * roomId keeps "0" unless the host holds a String under "dagoLiveIdProp"; screenId is taken
     * from the full live info when present.
     */
    public String roomId = "0", screenId = "0";

    /**
     * Passed to the presenter, reapplied after a successful exchange, and picks the multiple-send
     * text variant.
     */
    public boolean laifengMode = false;

    /**
     * Created in the constructor with sendCallback as its callback, so every network result below
     * comes back through that object.
     */
    public GiftPresenter giftPresenter;

    /**
     * Receives presenter and request results, which can arrive off the main thread; each UI change
     * is posted through postToMainThread and is lost once the dialog has been dismissed.
     */
    public GiftPresenter.GiftPackageCallback sendCallback = new GiftPresenter.GiftPackageCallback() {
        @Override
        public void onSendGiftResult(final SendGiftResponseData result, final Map<String, String> params, final String boardfrom) {
            // The whole handling runs on the main thread because it updates the adapter, the
            // shared selection state and the player.
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // sendRet may be null; then the balance, playback, combo and critical steps
                    // are skipped and only the selection save and result dialog run.
                    SendGiftResult sendRet = result.value;
                    if (boardAdapter != null && sendRet != null) {
                        boardAdapter.setCoins("" + sendRet.balance);
                    }

                    // params is the request map the presenter sent; revIdListStr is the
                    // comma-joined target ids, or "0" when there were none, as built in
                    // onSendGift.
                    String revIdListStr = "0"; //目标id
                    List<GiftTargetInfoBean> targetList = null;
                    if (params.containsKey("revIdListStr")) {
                        revIdListStr = params.get("revIdListStr");
                        targetList = app.main.live.room.player.util.LiveUtils.getGiftTargets(revIdListStr);
                    }

                    // Targets fall back to an empty list so the player and combo code below never
                    // receive null.
                    if (targetList == null) {
                        targetList = new ArrayList<>();
                    }

                    // Without a gift id nothing can be saved, played or shown, so the handler
                    // stops here.
                    if (!params.containsKey("giftId")) {
                        return;
                    }
                    String giftId = params.get("giftId"); //礼物id

                    // A missing or unparsable count keeps num at 1; for example "num" = "10" gives
                    // 10 and "abc" gives 1.
                    int num = 1;
                    try {
                        if (params.containsKey("num")) {
                            String numStr = params.get("num");
                            num = Integer.parseInt(numStr);
                        }
                    } catch (Exception ex) {
                    }

                    //save info
                    GiftBoardSelectBean bean = GiftBoardState.Holder.INSTANCE.getSelectBean(roomId);
                    if (bean == null) {
                        bean = new GiftBoardSelectBean();
                    }
                    // Remembers the last gift, count and targets so the next loadBoardData can
                    // preselect them; tid, pid and gid are copied into the room's shared
                    // selectBean only when roomId is not empty.
                    bean.num = num; //礼物数量
                    bean.tid = revIdListStr;
                    bean.gid = giftId;
                    GiftBoardState state = GiftBoardState.Holder.INSTANCE;
                    String currentRoomId = roomId;
                    if (!TextUtils.isEmpty(currentRoomId)) {
                        state.roomId = currentRoomId;
                        GiftBoardSelectBean selected = state.selectBean;
                        selected.tid = bean.tid;
                        selected.pid = bean.pid;
                        selected.gid = bean.gid;
                    }

                    YKLGiftBoard giftBoard = YKLGiftBoard.this;
                    SendGiftResponseData responseData = result;
                    // Runs before playback so status prompts and flash-sale bookkeeping happen
                    // even when sendRet is null.
                    giftBoard.showResultDialog(giftId, num, responseData);

                    if (sendRet != null) {
                        GiftInfoBean sendGift = GiftDataManager.getInstance().getGiftInfo(giftId);
                        LiveGiftBean playBean = GiftPlayController.getInstance(hostContext).findGiftById(giftId);

                        //DIY 礼物
                        if (sendGift != null && sendGift.checkGiftTag(GiftInfoBean.GiftTag.DIY_GIFT) && GiftSendFlags.INSTANCE.showDiyGiftViaEvent && playBean != null) {
                            // A DIY gift is handed to the host as an event only when the remote
                            // flag showDiyGiftViaEvent is on and the player knows the gift; the
                            // bean carries the sender avatar when a user service exists.
                            LiveDiyGiftBean giftBean = new LiveDiyGiftBean();
                            giftBean.bean = playBean;
                            giftBean.num = num;
                            giftBean.giftId = giftId;
                            giftBean.targets = targetList;
                            giftBean.diyGift = true;
                            if (Dsl.getService(IUser.class) != null) {
                                giftBean.faceUrl = Dsl.getService(IUser.class).getAvatarUrl();
                            }
                            // The server combo number travels with the DIY event so the receiver
                            // can show the same combo.
                            giftBean.comboNum = sendRet.comboNum;

                            //broader event
                            widgetHost.storeData("LFLWFDataCenterSendDiyGift", giftBean);

                            // When freeCheck is not 1 the gift is not played locally; the flag is
                            // cleared and updateComboState, which hides and dismisses the board
                            // for a DIY gift, ends the handling. With freeCheck 1 the flag is set
                            // and the code falls through to local playback.
                            if (sendRet.freeCheck != 1) {
                                GiftSendFlags.INSTANCE.diyGiftFreeCheck = false;
                                updateComboState(sendGift, sendRet, num, targetList, revIdListStr, boardfrom);
                                return;
                            }
                            GiftSendFlags.INSTANCE.diyGiftFreeCheck = true;
                        }

                        //本地播放礼物资源
                        GiftPlayController gc = GiftPlayController.getInstance(hostContext);
                        // Plays the animation for the sender at once, with the server combo number
                        // and the targets.
                        gc.playGiftFormSelf(giftId, num, sendRet.comboNum, targetList);

                        //combo button
                        updateComboState(sendGift, sendRet, num, targetList, revIdListStr, boardfrom);

                        //critical gift
                        if (getCriticalGiftManager() != null && getCriticalGiftManager().isCriticalGift(giftId)) {
                            // Counts toward the critical gift threshold as combo times count: a
                            // send of 10 with comboNum 3 records 30.
                            int sendNum = num;
                            int sendCombo = sendRet.comboNum;

                            int count = sendCombo * sendNum;
                            getCriticalGiftManager().recordGift(giftId, count);
                        }
                    }
                }
            });
        }

        @Override
        public void onPropDataChanged(String roomId, String message) {
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (boardAdapter != null) {
                        // Prop data changes only need a redraw of the prop items on the board.
                        boardAdapter.notifyPropDataChange();
                    }
                }
            });
        }

        @Override
        public void onShowToast(String room, final String toast) {
            //room not used
            if (TextUtils.isEmpty(room)) {
                // Both the room and the toast text must be non-empty; the room is only checked for
                // presence.
                return;
            }
            if (TextUtils.isEmpty(toast)) {
                return;
            }
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    IToast cToast = Dsl.getService(IToast.class);
                    if (cToast != null) {
                        // The toast is centered over this dialog's context.
                        cToast.showCenterToast(getContext(), toast);
                    }
                }
            });
        }

        @Override
        public void onPackageData(final GetPackageResponseData result) {
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        if (widgetHost != null) {
                            // The package response is stored on the host under its request name so
                            // extractPackageData and other readers see the same data, then the
                            // shared prop list is rebuilt from it.
                            widgetHost.putData("mtop.youku.live.package.get", result);
                        }

                        app.main.live.room.player.util.LiveUtils.updatePropList(result);
                    }

                    if (boardAdapter != null) {
                        boardAdapter.notifyPropDataChange();
                    }
                }
            });
        }

        @Override
        public void onUsePackageResult(final UsePackageResponseData result, final Map<String, String> params, final GiftPropBean prop) {
            // The prop bean shared with the board is updated in place with the server remainder
            // before the UI work is posted.
            if (prop == null) {
                return;
            }

            //update prop num
            prop.num = result.remainderCount;

            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // When the last item is used, a tip may show, the prop list is rebuilt from
                    // package data held by the host, and the board refetches packages through
                    // refresh(true).
                    if (prop.num == 0) {
                        if (GiftBoardUtils.shouldShowNewPropTip()) {
                            if (hostContext != null) {
                                LiveUtils.showCenterToast2(hostContext, hostContext.getString(R.string.dago_new_prop_tips));
                            }
                        }
                        ChannelMessenger plugin = widgetHost;
                        GetPackageResponseData data = app.main.live.room.player.util.LiveUtils.extractPackageData(plugin);
                        app.main.live.room.player.util.LiveUtils.updatePropList(data);
                        if (giftBoardCallback != null) {
                            giftBoardCallback.refresh(true);
                        }
                    }
                    if (boardAdapter != null) {
                        boardAdapter.updatePropItem(prop);
                    }

                    // The combo value stays 1 unless the business result is status 200,
                    // successful, and carries a comboNum above zero.
                    int num = 1;
                    String revIdListStr = null;
                    if (params != null) {
                        revIdListStr = params.get("targetId");
                    }

                    GiftInfoBean sendGift = GiftDataManager.getInstance().getGiftInfo(prop.id);
                    if (sendGift != null) {
                        if (result != null && result.businessResult != null) {
                            BusinessResultData bData = result.businessResult;
                            if (bData.status == 200 && bData.success && bData.value != null) {
                                if (bData.value.comboNum > 0) {
                                    num = bData.value.comboNum;
                                }
                            }
                        }
                        // revIdListStr is the "targetId" param set by usePackageProp, "0" when
                        // there were no targets.
                        List<GiftTargetInfoBean> targetList = app.main.live.room.player.util.LiveUtils.getGiftTargets(revIdListStr);

                        //本地播放礼物资源
                        GiftPlayController.getInstance(hostContext).playGiftFormSelf(prop.id, 1, num, targetList);

                        // A used prop whose gift has type 2 also closes the board through the same
                        // path as a user close.
                        if (sendGift.type == 2) {
                            if (giftBoardCallback != null) {
                                giftBoardCallback.close(null);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onUserLevelInfo(final UserLevelnfoModel level) {
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (boardAdapter != null && level != null) {
                        boardAdapter.setUserLevelInfo(level);
                    }
                }
            });
        }

        @Override
        public void onError(String errMessage) {
            // Errors are logged and shown as a toast only when there is text; unlike the other
            // callbacks this one is not posted to the main thread.
            ChannelLog.log("YKLGiftBoard", "onError :  " + errMessage);
            //show toast
            if (!TextUtils.isEmpty(errMessage)) {
                LiveUtils.showToast2(getContext(), errMessage);
            }
        }

        @Override
        public void onGetUjewel(final UjewelResult result) {
            if (result == null) {
                return;
            }
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // Both balances are kept as text for switchVirtualCoinsExchange; the coin
                    // count also goes to the adapter directly.
                    coinBalance = Outlines.appendNumberAndBuild(new StringBuilder(), result.coin, "");
                    ujewelBalance = Outlines.appendNumberAndBuild(new StringBuilder(), result.ujewel, "");

                    // The rate depends on the host coin config: ucoinExchangeRate when useUCoin
                    // holds, exchangeRate otherwise.
                    if (CoinConfigUtil.useUCoin(getCoinConfig())) {
                        exchangeRate = "" + result.ucoinExchangeRate;
                    } else {
                        exchangeRate = "" + result.exchangeRate;
                    }

                    // Stored on the instance and shown on the board as the first-recharge offer.
                    firstCharge = result.isFirstCharge;
                    if (boardAdapter != null) {
                        boardAdapter.setCoins("" + result.coin);
                        boardAdapter.setFirstRecharge(result.isFirstCharge);
                        // The exchange view is only switched after loadBoardData has marked data
                        // ready; a rate that cannot be parsed counts as 1.
                        if ("true".equals(sDataReady) && boardAdapter != null && ujewelBalance != null
                                && coinBalance != null) {
                            String rateStr = exchangeRate;
                            if (rateStr != null) {
                                float rate = 1;
                                try {
                                    rate = Float.parseFloat(rateStr);
                                } catch (Exception e) {
                                    //ignore
                                }
                                boardAdapter.switchVirtualCoinsExchange(ujewelBalance, coinBalance, rate);
                            }
                        }
                    }

                    // A first-charge offer is tracked as an exposure each time the balance returns
                    // with that flag set.
                    if (firstCharge) {
                        IUserTracker userTracker = Dsl.getService(IUserTracker.class);
                        userTracker.track4Show(TrackerUtils.pageName,
                                "gift_giftpanelfirstcharge",
                                TrackerUtils.getCommonTrackParams());
                    }
                }
            });
        }
    };

    //礼物面板回调
    public IGiftBoardCallback giftBoardCallback = new IGiftBoardCallback() {

        // Panel actions from the adapter arrive through this object, which loadBoardData sets on
        // the adapter; openExchangeBroad opens the exchange page built from the current coin
        // config.
        @Override
        public void openExchangeBroad() {
            Context mcontext = getContext();
            Nav nav = new Nav(mcontext);
            nav.k(LiveUtils.getExchangeUrl(getCoinConfig()));
        }

        @Override
        public void close(Map<String, Object> params) {
            // Tells the host page the board closed, with the caller's params plus status "close",
            // then dismisses; with no host neither happens.
            if (widgetHost == null) {
                return;
            }
            if (params == null) {
                params = new HashMap<String, Object>();
            }
            params.put("status", "close");
            LiveUtils.dispatchWeexEvent(widgetHost, "liveGiftBoardStatus", params);
            dismiss();
        }

        @Override
        public void clickLink(String url) {
            if (widgetHost == null) {
                return;
            }
            // The clicked URL goes to the host page as the "id" of a "linkscallback" event.
            Map<String, Object> params = Outlines.sizedHashMap(1, "id", url);
            LiveUtils.dispatchWeexEvent(widgetHost, "linkscallback", params);
        }

        @Override
        public void openUserCard(String param) {

        }

        @Override
        public void switchToProp(boolean complete) {
            // complete clears the host red mark on props, rebuilds the prop list from host package
            // data and asks the presenter to refetch with code 2; without complete nothing
            // happens.
            ChannelMessenger plugin = widgetHost;
            if (plugin == null) {
                return;
            }
            if (complete) {
                Object redMarkObj = plugin.getData("DagoLiveGiftPropHasRedMark");
                if (redMarkObj instanceof Boolean && (Boolean) redMarkObj) {
                    plugin.putData("DagoLiveGiftPropHasRedMark", Boolean.FALSE);
                }
                GetPackageResponseData data = app.main.live.room.player.util.LiveUtils.extractPackageData(widgetHost);
                if (data != null) {
                    app.main.live.room.player.util.LiveUtils.updatePropList(data);
                    if (boardAdapter != null) {
                        boardAdapter.notifyPropDataChange();
                    }
                }

                if (!TextUtils.isEmpty(roomId)) {
                    if (giftPresenter != null) {
                        giftPresenter.refresh(2);
                    }
                }
            }
        }

        @Override
        public void refresh(boolean fetchPack) {
            if (widgetHost == null) {
                return;
            }
            // true refetches packages with code 3 for a known room; false reruns the whole
            // loadBoardData.
            if (fetchPack) {
                if (!TextUtils.isEmpty(roomId)) {
                    giftPresenter.refresh(3);
                }
            } else {
                loadBoardData();
            }
        }

        @Override
        public void onViewVisiable(boolean show) {
            // Delegates to applyViewVisibility, whose effect depends on a remote switch.
            applyViewVisibility(YKLGiftBoard.this, show);
        }

        @Override
        public void onGestureBoardAppear() {
            // Marks the board component as visible on the host while the gesture board is on
            // screen; the disappear callback below removes it.
            ComponentVisibility plugin = widgetHost;
            if (plugin == null) {
                return;
            }
            plugin.addVisible("GIFT_BOARD_COMPONENT");
        }

        @Override
        public void onGestureBoardDisappear() {
            ComponentVisibility plugin = widgetHost;
            if (plugin == null) {
                return;
            }
            plugin.removeVisible("GIFT_BOARD_COMPONENT");
        }

        @Override
        public void onSendGift(long count, GiftInfoBean giftInfo, List<GiftTargetInfoBean> giftTargetList, String floor, String tab_num, String tab_name, String page_num) {
            // A zero count or missing gift sends nothing and tracks nothing.
            if (count == 0 || giftInfo == null) {
                return;
            }

            // Empty target ids are skipped; with no targets the presenter gets "0", with targets
            // "11" and "22" it gets "11,22".
            List<String> tids = new ArrayList<>();
            if (giftTargetList != null && giftTargetList.size() > 0) {
                for (GiftTargetInfoBean item : giftTargetList) {
                    if (TextUtils.isEmpty(item.id)) {
                        continue;
                    }
                    tids.add(item.id);
                }
            }
            if (giftPresenter != null) {
                String myRoomId = roomId;
                String gid = giftInfo.id;
                String user_ids = tids.size() > 0 ? LiveUtils.joinStrings(tids, ",") : "0";
                // The presenter's result comes back through sendCallback.onSendGiftResult with
                // boardfrom "board", which updateComboState needs to start the combo button.
                giftPresenter.sendGiftRecord(myRoomId, user_ids, gid, count, "board");
            }

            if (GiftDataManager.getInstance().getSecKillGiftInfoMap().containsKey(giftInfo.id)) {
                //如果送的是秒杀礼物，则需要请求秒杀接口，判断当前秒杀礼物的状态
                ++pendingSecKillCount;
            }

            // Tag text for tracking only; a critical gift gains the critical label and a gift left
            // without a tag is tracked as a plain gift below.
            String tag = giftInfo.getGiftTagText();
            //判断当前送出礼物是否为暴击礼物
            if (getCriticalGiftManager() != null && getCriticalGiftManager().isCriticalGift(giftInfo.id)) {
                if (TextUtils.isEmpty(tag)) {
                    tag = "暴击礼物";
                } else {
                    //若该礼物有其他标示，例如"生肖物语"，则最终结果"生肖物语#暴击礼物"
                    tag = Outlines.concat(tag, "#", "暴击礼物");
                }
            }
            {
                //[直播]/直播间/礼物/礼物面板赠送/点击
                String giftId = giftInfo.id;
                // Click tracking: spm ends in ".gift.giftsent", empty floor, tab name and page
                // number become "0", and gift_num holds the count.
                String experimentId = TrackerUtils.getExperimentId(widgetHost);
                Map<String, String> tparams = new HashMap<>();
                final IUserTracker userTracker = Dsl.getService(IUserTracker.class);
                StringBuilder sb = new StringBuilder();
                sb.append(Outlines.spmBase(tparams, "ab"));
                sb.append(".gift.giftsent");
                tparams.put("spm", sb.toString());
                String floorValue = TextUtils.isEmpty(floor) ? "0" : floor;
                String tabNameValue = TextUtils.isEmpty(tab_name) ? "0" : tab_name;
                String pageNumValue = TextUtils.isEmpty(page_num) ? "0" : page_num;
                if (TextUtils.isEmpty(tag)) {
                    tag = "普通礼物";
                }
                Outlines.putConcat(floorValue, "", tparams, "tab_num");
                tparams.put("gift_num", Outlines.appendNumberAndBuild(
                        Outlines.putTwoAndNewBuilder(tparams, "count_num",
                                Outlines.putAndConcat(tparams, "page_num",
                                        Outlines.putAndConcat(tparams, "tab_name", tab_num, tabNameValue, ""),
                                        pageNumValue, ""),
                                "gift_id", giftId),
                        count, ""));

                tparams.put("gift_tag", tag);

                tparams.put("spm-name", "gift");
                tparams.put("interact_type", "10");
                // Targets are collected again for tracking, this time joined with "#" instead of
                // ",".
                tids = new ArrayList<>();
                if (giftTargetList != null && giftTargetList.size() > 0) {
                    for (GiftTargetInfoBean item : giftTargetList) {
                        if (TextUtils.isEmpty(item.id)) {
                            continue;
                        }
                        tids.add(item.id);
                    }
                }
                // With targets "11" and "22" the tracked target_id is "11#22".
                tparams.put("target_id", LiveUtils.joinStrings(tids, "#"));
                if (TextUtils.isEmpty(experimentId)) {
                    experimentId = "0";
                }
                tparams.put("experiment", experimentId);
                userTracker.track4Click(TrackerUtils.pageName, "gift_giftsent", tparams);
            }
        }

        @Override
        public void onDoMission(GiftPropBean prop) {
            // Hands the prop's display fields to the host page as a "packtipcallback" event; with
            // no prop or host nothing is sent.
            if (prop == null || widgetHost == null) {
                return;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", prop.id);
            params.put("name", prop.name);
            params.put("desc", prop.desc);
            params.put("icon", prop.icon);
            params.put("rgb", prop.rgb);
            params.put("alpha", prop.alpha);
            params.put("propType", prop.propType);
            LiveUtils.dispatchWeexEvent(widgetHost, "packtipcallback", params);
        }

        @Override
        public void onRecharge(boolean closeAndRecharge) {
            if (widgetHost == null) {
                return;
            }
            // closeAndRecharge dismisses first; in every case the recharge request is noted and
            // registerReceivers opens the payment page and listens for its outcome.
            if (closeAndRecharge) {
                dismiss();
            }
            SecKillState.rechargeRequested = true;
            registerReceivers(YKLGiftBoard.this);
        }

        @Override
        public void open(Map<String, Object> params) {
            if (widgetHost == null) {
                return;
            }
            if (params == null) {
                params = new HashMap<String, Object>();
            }
            // Tells the host page the board opened, mirroring close, but does not show the dialog
            // itself.
            params.put("status", "open");
            LiveUtils.dispatchWeexEvent(widgetHost, "liveGiftBoardStatus", params);
        }

        //更多送礼按钮
        @Override
        public void morePropBtnClick() {
        }

        @Override
        public void onSendProp(long count, GiftPropBean prop, List<GiftTargetInfoBean> giftTargetList) {
            // Props need a room, a prop and a positive count; target ids are gathered as in
            // onSendGift and passed to usePackageProp, whose result reaches
            // sendCallback.onUsePackageResult.
            String currentRoomId = roomId;
            if (TextUtils.isEmpty(currentRoomId)) {
                return;
            }
            if (prop == null) {
                return;
            }
            if (count <= 0) {
                return;
            }
            List<String> tids = new ArrayList<>();
            if (giftTargetList != null && giftTargetList.size() > 0) {
                for (GiftTargetInfoBean item : giftTargetList) {
                    if (TextUtils.isEmpty(item.id)) {
                        continue;
                    }
                    tids.add(item.id);
                }
            }
            String rid = currentRoomId;
            List<String> ids = tids;
            usePackageProp(rid, ids, count, prop);
        }
    };

    /**
     * Guards showPromptDialog so only one prompt is open at a time; confirm, cancel and dismiss of
     * the prompt each clear it.
     */
    public boolean promptShowing = false;
    /**
     * Hides the guide animation when it ends or is cancelled so it does not stay over the board.
     */
    public Animator.AnimatorListener animListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationEnd(Animator animation) {
            if (guideAnimView != null) {
                guideAnimView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (guideAnimView != null) {
                guideAnimView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    };
    /**
     * Set by registerReceivers and cleared by dismiss, so the receiver is registered at most once
     * between them.
     */
    public boolean receiversRegistered = false;
    /**
     * Registered with both the local broadcast manager and the host context; handles exchange and
     * recharge outcomes after the payment page is opened.
     */
    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.youku.xingbi.excharge.result".equals(action)) {
                // A successful exchange reapplies the current mode on the presenter; a failed one
                // closes the board and opens the exchange page.
                if (intent.getBooleanExtra("result", false)) {
                    if (giftPresenter != null) {
                        giftPresenter.setLaifengMode(laifengMode);
                    }
                } else {
                    dismiss();
                    Context mcontext = getContext();
                    Nav nav = new Nav(mcontext);
                    nav.k(LiveUtils.getExchangeUrl(getCoinConfig()));

                }
            } else if ("com.youku.action.Coin_Recharge_Success".equals(action)) {
                // Recharge success is only recorded in rechargeSuccess here.
                rechargeSuccess = true;
            } else if ("PaymentCloseCashierNotification".equals(action)) {
                boolean success = rechargeSuccess;
            } else if ("com.youku.coin.exchange.show".equals(action)) {
                // Showing the exchange page from elsewhere closes the board.
                dismiss();
            }
        }
    };
    /**
     * Used as the insets listener in landscape; consuming the system window insets keeps the
     * content from being padded for bars that are hidden.
     */
    private WindowInsetsCompat getRootInsetsCompat(View view1, WindowInsetsCompat insets) {
        return insets.consumeSystemWindowInsets();
    }
    public boolean rechargeSuccess;

    /**
     * Remote switch read on every call, so a config change applies without reopening; the default
     * "1" means on, and any failure while reading counts as off.
     */
    public final boolean isFixComboClickBug() {
        boolean isFix = false;
        try {
            String fixConfValue = Dsl.getService(IRemoteConfig.class).getString("live_platform_issues", "fix_combo_external_click_bug", "1");
            isFix = "1".equals(fixConfValue);
        } catch (Exception e) {
            //ignore
        }
        return isFix;
    }

    /**
     * Resets combo state and host references before the constructor fills them.
     */
    private void totalBoardInit() {
        comboParams = new HashMap<String, String>();
        comboActive = false;
        widgetHost = null;
        extraParams = null;
    }

    /**
     * Reads mode, orientation, extra params and room id from the host, builds the presenter and,
     * for a non-empty room id, requests the user level, whose answer arrives through
     * GiftLevelCallback.
     */
    public YKLGiftBoard(Context context, PluginHost plugin, Map<String, String> properties) {
        super(context, R.style.dago_gift_board_dialog);
        totalBoardInit();
        widgetHost = plugin;
        // The options are cast to ParamStore, so a host with another options type fails
        // here. Only "1" turns laifengMode on.
        laifengMode = "1".equals(((ParamStore) plugin.getOptions()).getString("isLaifeng", "0"));
        // landscape is fixed here; a later rotation is not reflected in this instance.
        landscape = widgetHost.getOrientation() == Orientation.ORIENTATION_LANDSCAPE;
        extraParams = properties;
        hostContext = context;
        {
            Object uridObj = widgetHost.getData("dagoLiveIdProp");
            if ((uridObj instanceof String) && uridObj != null) {
                // Only a String value replaces the default "0".
                roomId = (String) uridObj;
            }
        }
        giftPresenter = new GiftPresenter();
        giftPresenter.callback = sendCallback;
        // The mode is passed before any request runs so every presenter call uses it.
        giftPresenter.setLaifengMode(laifengMode);

        if (!TextUtils.isEmpty(roomId)) {
            IUser user = Dsl.getService(IUser.class);
            UserLevelApi.requestUserLevelInfo(roomId, user.getId(), new GiftLevelCallback(giftPresenter));
        }
    }

    //点开礼物面板
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the remote switch on, neither an outside touch nor the back key cancels the dialog,
        // and dispatchTouchEvent forwards unconsumed events to the activity below; with it off, an
        // outside touch closes the board.
        if (isFixComboClickBug()) {
            setCanceledOnTouchOutside(false); // 外部点击取消
            setCancelable(false);   // 回退按钮
        } else {
            setCanceledOnTouchOutside(true); // 外部点击取消
        }
        Object vertBoardLayoutView = null;
        // In portrait the host may hold a preinflated layout; a value that is not a View is
        // ignored and the layout is inflated here instead.
        if (!landscape) {
            ChannelMessenger plugin = widgetHost;
            if (plugin != null) {
                vertBoardLayoutView = plugin.getData("key_preload_giftboard_layout_vertical");
                if (!(vertBoardLayoutView instanceof View)) {
                    vertBoardLayoutView = null;
                }
            }
        }
        View preloadView = (View) vertBoardLayoutView;
        if (preloadView != null) {
            // A View can have only one parent, so the preloaded view is detached before
            // setContentView; removeAllViews also drops any sibling views of that parent.
            ViewParent parent = preloadView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentViewGroup = (ViewGroup) parent;
                parentViewGroup.removeAllViews(); // 清除
            }
        } else {
            LayoutInflater inflater = LayoutInflater.from(hostContext);
            preloadView = inflater.inflate(R.layout.dago_send_gift_container, null);
        }
        setContentView(preloadView);

        // These casts rely on the layout, preloaded or inflated, holding these ids with these view
        // types.
        guideAnimView = (LottieAnimationView) findViewById(R.id.dago_gift_lottie_guide);

        boardAdapter = (YKLGiftBoardAdapter) findViewById(R.id.dago_send_gift_board);
        // The send-gift window can also be preloaded in portrait; in landscape it is always null
        // and the adapter gets no view.
        Object vertWindowView = null;
        if (!landscape) {
            ChannelMessenger plugin = widgetHost;
            if (plugin != null) {
                vertWindowView = plugin.getData("key_preload_giftboard_window_vertical");
                if (!(vertWindowView instanceof View)) {
                    vertWindowView = null;
                }
            }
        }
        View preloadWindowView = (View) vertWindowView;
        if (!landscape && preloadWindowView != null) {
            ViewParent parent = preloadWindowView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentViewGroup = (ViewGroup) parent;
                parentViewGroup.removeAllViews(); // 清除
            }
        }

        // Experiment infos come from the gift config entity on the host, if it has been loaded
        // yet.
        List experiments = null;
        {
            Object obj = widgetHost.getData("mtop.youku.live.platform.gift.config.get_Entity");
            if (obj instanceof LiveGiftConfig) {
                experiments = ((LiveGiftConfig) obj).experimentInfos;
            }
        }
        // Must run before the coin and content configs are set on the adapter.
        boardAdapter.initSendGiftWindow(hostContext, experiments, preloadWindowView);
        boardAdapter.setCoinConfig(getCoinConfig());
        // The content config is built once per instance under a lock on this and keeps the
        // experiment id read at that time.
        if (contentConfig == null) {
            synchronized (this) {
                if (contentConfig == null) {
                    GiftContentConfigImpl config = new GiftContentConfigImpl();
                    contentConfig = config;
                    config.experimentId = TrackerUtils.getExperimentId(widgetHost);
                }
            }
        }
        boardAdapter.setContentConfig(contentConfig);

        //add external combo container
        comboAdapter = (DagoGiftExternalComboAdapter) findViewById(R.id.dago_gift_combo_container);

        criticalAnim = (CriticalAnim) findViewById(R.id.dago_gift_critical);

        boardAdapter.setVisibility(View.VISIBLE);
        // The combo container starts hidden; updateComboState swaps it in for the board.
        comboAdapter.setVisibility(View.GONE);

        // A critical manager already on the host is reset and pointed at this dialog's animation
        // view.
        if (getCriticalGiftManager() != null) {
            getCriticalGiftManager().reset();
            getCriticalGiftManager().criticalAnim = criticalAnim;
        }

        // Bottom gravity with match-parent size makes the dialog window cover the screen; the
        // layout places the panel inside it.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.gravity = Gravity.BOTTOM;
            attrs.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attrs);
        }


        // Data binding runs last because it needs boardAdapter, comboAdapter and criticalAnim
        // found above.
        loadBoardData();
    }

    /**
     * Returns the coin config stored on the host, or null when there is no host or the value has
     * another type.
     */
    public final CoinConfig getCoinConfig() {
        ChannelMessenger plugin = widgetHost;
        if (plugin == null) {
            return null;
        }
        Object obj = plugin.getData("dago_live_coin_config_u");
        if (obj instanceof CoinConfig) {
            return (CoinConfig) obj;
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // In landscape the window hides the status and navigation bars in immersive mode, sets
        // fullscreen and consumes the insets.
        if (landscape){
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |//隐藏statusbar
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(option);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), YKLGiftBoard.this::getRootInsetsCompat);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With the switch on and the event not consumed by the dialog, a copy built from raw
        // screen coordinates goes to the host activity, so touches outside the panel reach the
        // view below. If that throws, the dialog dispatch is tried again and its result returned.
        if (isFixComboClickBug()) {
            boolean consumed = super.dispatchTouchEvent(event);
            if (!consumed) {
                try {
                    if (hostContext instanceof Activity) {
                        // 基于hostContext去分发事件
                        MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                                event.getAction(), event.getRawX(), event.getRawY(), event.getPressure(),
                                event.getSize(), event.getMetaState(), event.getXPrecision(),
                                event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags());
                        ((Activity)hostContext).dispatchTouchEvent(me);
                    }
                } catch (Exception e) {
                    if (AppContextHolder.debuggable) {
                        Log.e("YKLGiftBoard", "dispatchTouchEvent, ((Activity) context).dispatchTouchEvent(e) throw exception.", e);
                    }

                    consumed = super.dispatchTouchEvent(event);
                }
            }

            return consumed;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void show() {
        super.show();

        if (boardAdapter != null) {
            // Opens the adapter and subscribes to the inside-screen key so that opening that
            // screen dismisses the board.
            boardAdapter.open();
        }
        if (widgetHost != null) {
            widgetHost.addDataChangedListener("dago_open_inside_screen", this, false);
        }

        // Registers this dialog for level value changes through the channel router; onResult
        // receives them and dismiss removes the listener.
        if (widgetHost != null) {
            // 监听多目标Level变化
            PluginHost plugin = widgetHost;
            ChannelComponent dispatcher = plugin.getComponent("DagoChannel");
            if (dispatcher instanceof ChannelRouter) {
                Map<String, Object> params = new HashMap<>();
                params.put("msgType", "yklive_exp_level_value_change");
                params.put("receiver", this);
                ((ChannelRouter)dispatcher).dispatch(widgetHost, "addListener", params, null, null);
            }
        }

        GiftStatsReporter.start();

        GiftStatsReporter.stop();
        //user guide
        if (guideAnimView != null) {
            // The guide shows at most once per stored flag: it needs at least one gift of type 9
            // and a live handler, and the flag is saved before the guide is posted 10 ms later.
            GuideStatusStore guideStore = new GuideStatusStore(hostContext, "live_ar_gift_guide_show_status");
            boolean isShowed = (Boolean) guideStore.getValue("isShowed", Boolean.FALSE);
            if (!isShowed) {
                boolean show = false;
                Map<String, GiftInfoBean> souceMap = GiftDataManager.getInstance().getGiftInfoMap();
                if (souceMap != null && souceMap.size() != 0) {
                    for (GiftInfoBean info : souceMap.values()) {
                        if (info != null && info.type == 9) {
                            show = true;
                            break;
                        }
                    }
                }

                Handler handler = getMainHandler();
                if (show && handler != null) {
                    guideStore.setValue("isShowed", Boolean.TRUE);
                    handler.postDelayed(new GiftGuideStarter(this), 10);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        // Undoes what show, registerReceivers and updateComboState set up, in order: data
        // listener, adapter, combo state, critical animation, receivers, level listener, handler.
        super.dismiss();

        if (widgetHost != null) {
            widgetHost.removeDataChangedListener("dago_open_inside_screen", this);
        }

        if (boardAdapter != null) {
            boardAdapter.close();
        }
        // While combo mode was active the host page had been told "dig":"hide"; closing tells it
        // "show" again.
        if (comboActive) {
            Map<String, Object> params = Outlines.singletonHashMap("dig", "show");
            LiveUtils.dispatchWeexEvent(widgetHost, "liveGiftBoardStatus", params);
            comboActive = false;
        }
        if (comboAdapter != null) {
            // The combo button is closed whether or not combo mode was active.
            comboAdapter.onComboButtonClose();
        }

        if (criticalAnim != null) {
            //停止帧动画
            criticalAnim.setVisibility(View.GONE);
            criticalAnim = null;
        }

        if (getCriticalGiftManager() != null) {
            getCriticalGiftManager().reset();
        }
        // Unregistered from both managers because registerReceivers registered the same receiver
        // with each.
        if (receiversRegistered) {
            receiversRegistered = false;
            Context context = widgetHost.getContext();
            if (context != null) {
                context.unregisterReceiver(resultReceiver);
                LocalBroadcastManager localBM = LocalBroadcastManager.getInstance(context);
                localBM.unregisterReceiver(resultReceiver);
            }
        }

        if (widgetHost != null) {
            PluginHost plugin = widgetHost;
            ChannelComponent dispatcher = plugin.getComponent("DagoChannel");
            if (dispatcher instanceof ChannelRouter) {
                Map<String, Object> params = new HashMap<>();
                params.put("msgType", "yklive_exp_level_value_change");
                params.put("receiver", this);
                ((ChannelRouter)dispatcher).dispatch(widgetHost, "removeListener", params, null, null);
            }
        }

        // From here getMainHandler returns null and queued posts are removed, so results arriving
        // later are not applied to the closed board.
        destroyed = true;
        Handler handler = this.mainHandler;
        mainHandler = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The critical manager lives on the host under "key_critcal_gift_manager"; loadBoardData
     * replaces it when the liveGift widget names a combo gift. Returns null when absent or of
     * another type.
     */
    public final CriticalGiftManager getCriticalGiftManager() {
        ChannelMessenger plugin = widgetHost;
        if (plugin == null) {
            return null;
        }
        Object result = plugin.getData("key_critcal_gift_manager");
        if (!(result instanceof CriticalGiftManager)) {
            return null;
        }
        return (CriticalGiftManager) result;
    }

    /**
     * Creates the main-looper handler lazily with double-checked locking; returns null once
     * dismissed.
     */
    public final Handler getMainHandler() {
        if (destroyed) {
            return null;
        }
        if (mainHandler == null) {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * Rebuilds board state from host data on every open and on refresh(false): it overwrites the
     * selection, pack, target and theme fields, pushes them to the adapter, then binds the gift
     * config.
     */
    public final void loadBoardData() {
        if (widgetHost != null) {
            WidgetOptions options = widgetHost.getOptions();
            if (options != null) {
                // A non-empty "pagename" option becomes the tracking page name for every later
                // event.
                String from = ((ParamStore) options).getString("pagename", "");
                if (!TextUtils.isEmpty(from)) {
                    TrackerUtils.pageName = from;
                }
            } else {
                ChannelLog.log("YKLGiftBoard", "OPTION is null ");
            }
        }

        // Tracking params gain "native" = "1"; the manager's spm is cleared before the new map is
        // set.
        Map<String, String> spm = TrackerUtils.getTrackParams(widgetHost);
        spm.put("native", "1"); //android only

        GiftDataManager.getInstance().setSpm(null);
        GiftDataManager.getInstance().setSpm(spm);

        if (widgetHost != null) {
            if (!TextUtils.isEmpty(roomId)) {
                // Flash-sale data is only fetched when there is a host and a room id.
                requestSecKillGifts();
            }
        }
        // Marks data ready for the balance callback, which checks this before switching the
        // exchange view.
        sDataReady = "true";

        // Each field re-reads the room's board config through getBoardConfig.
        rowNum = Outlines.appendIntAndBuild(new StringBuilder(), GiftBoardUtils.getBoardConfig(roomId, widgetHost).rowNum, "");
        showTargetDetails = 1 == GiftBoardUtils.getBoardConfig(roomId, widgetHost).showTargetDetails;
        // Selection restored from the per-room shared state written after each send; extraParams
        // from the opener override it below.
        GiftBoardSelectBean bean = GiftBoardState.Holder.INSTANCE.getSelectBean(roomId);

        selectGid = bean.gid;
        selectTid = bean.tid;
        selectPid = bean.pid;
        if (bean.num > 0) {
            selectNum = bean.num;
        }

        // showPack is false unless the opener passes "showPack" = "1".
        showPack = false;
        //目标
        if (extraParams != null) {
            //set default id
            String currentTid = extraParams.get("duid");
            // Only keys present in extraParams override; absent keys keep the restored values.
            if (currentTid != null) {
                selectTid = currentTid;
            }

            //显示背包
            String currentShowPack = extraParams.get("showPack");
            if (currentShowPack != null) {
                showPack = "1".equals(currentShowPack);
            }

            //当前选中的礼物id
            String currentSelectGid = extraParams.get("dgid");
            if (currentSelectGid != null) {
                selectGid = currentSelectGid;
            }

            //当前选中的道具id
            String currentSelectPid = extraParams.get("dpid");
            if (currentSelectPid != null) {
                selectPid = currentSelectPid;
            }

        }
        // Board config flags are ints: 1 means on and any other value off.
        boolean ucoin = 1 == GiftBoardUtils.getBoardConfig(roomId, widgetHost).useLaifengUnit;
        GiftDataManager.getInstance().setUsingLaifengCoin(ucoin);
        startGift = 1 == GiftBoardUtils.getBoardConfig(roomId, widgetHost).startGift;
        // The full live info supplies the screen id, the widget list and the template used below.
        liveFullInfo = (LiveFullInfoData) widgetHost.getData("mtop.youku.live.com.livefullinfo");
        if (liveFullInfo != null) {
            screenId = String.valueOf(liveFullInfo.screenId);
        }
        hasPack = false;
        {
            Object tipObj = null;
            ChannelMessenger plugin = widgetHost;
            if (plugin != null) {
                tipObj = plugin.getData("DagoLiveGiftPropHasRedMark");
            }
            // hasPackTip is true only when the host holds Boolean true under the red-mark key.
            hasPackTip = (tipObj instanceof Boolean) ? (Boolean)tipObj : false;
        }
        // targetEvent is true only when the config multiType is "event".
        targetEvent = "event".equals(GiftBoardUtils.getBoardConfig(roomId, widgetHost).multiType);
        multiSendMode = true;

        // Walks the room widgets: the package widget decides hasPack, the gift widget decides
        // target locking and the critical gift.
        if (liveFullInfo != null && liveFullInfo.widgets != null && liveFullInfo.widgets.widgetList != null) {

            List<SimpleWidgetDTO> list = liveFullInfo.widgets.widgetList;
            for (SimpleWidgetDTO w : list) {
                if (w == null) {
                    continue;
                }
                if ("youkuLivePackage".equals(w.name)) {
                    if (w.trustData instanceof JSONObject) {
                        try {
                            ((JSONObject) w.trustData).getIntValue("openState");
                        } catch (Throwable e) {
                            // ignore
                        }

                        // hasPack stays false when customInfo is missing, not JSON or lacks
                        // "openPackageInGift"; the errors are swallowed.
                        String customInfo = ((JSONObject) w.trustData).getString("customInfo");
                        if (!TextUtils.isEmpty(customInfo)) {
                            JSONObject customInfoObj = null;
                            try {
                                customInfoObj = JSON.parseObject(customInfo);
                            } catch (Throwable e) {
                                // ignore
                            }
                            try {
                                hasPack = customInfoObj.getBooleanValue("openPackageInGift");
                            } catch (Throwable e) {
                                // ignore
                            }
                        }
                    }
                } else if ("liveGift".equals(w.name)) {
                    if (w.trustData != null && w.trustData instanceof JSONObject) {
                        String customInfo = ((JSONObject) w.trustData).getString("customInfo");
                        if (TextUtils.isEmpty(customInfo)) {
                            continue;
                        }
                        try {
                            JSONObject customInfoObj = JSON.parseObject(customInfo);
                            if (customInfoObj.containsKey("multipleTargetLock")) {
                                // multipleTargetLock true turns multi-target sending off.
                                boolean multipleTargetLock = customInfoObj.getBoolean("multipleTargetLock");
                                multiSendMode = !multipleTargetLock;
                            }

                            // A named combo gift creates a new critical manager with one entry and
                            // stores it on the host, replacing the old one; comboGiftId "88" with
                            // comboGiftNumber "50" gives {88: 50}, and a non-number count gives 0.
                            if (customInfoObj.containsKey("comboGiftId")) {
                                Map<String, Integer> criticalGifts = new HashMap<String, Integer>();
                                String comboGiftId = customInfoObj.getString("comboGiftId");
                                String comboGiftNumberStr = customInfoObj.getString("comboGiftNumber");
                                int count = 0;
                                try {
                                    count = Integer.parseInt(comboGiftNumberStr);
                                } catch (Exception e) {
                                    //ignore...
                                }
                                criticalGifts.put(comboGiftId, count);

                                CriticalGiftManager manager = new CriticalGiftManager();
                                if (criticalGifts.size() != 0) {
                                    manager.giftCounts.clear();
                                    manager.giftCounts.putAll(criticalGifts);
                                }
                                // criticalAnim is already set when this runs from onCreate, so the
                                // new manager gets the view.
                                if (criticalAnim != null) {
                                    manager.criticalAnim = criticalAnim;
                                }

                                ChannelMessenger plugin = widgetHost;
                                if (plugin != null) {
                                    plugin.storeData("key_critcal_gift_manager", manager);
                                }
                            }
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                }
            }

        }

        // The multiple-send text has one config variant per mode.
        if (laifengMode) {
            multipleText = GiftBoardUtils.getBoardConfig(roomId, widgetHost).multipleTextLaifeng;
        } else {
            multipleText = GiftBoardUtils.getBoardConfig(roomId, widgetHost).multipleTextLive;
        }

        //level show or not
        Object tmpShowUserLevel = widgetHost.getData("showUserLevel");
        // Only Boolean true shows the user level.
        boolean showUserLevel = (tmpShowUserLevel instanceof Boolean) ? (Boolean)tmpShowUserLevel : false;

        if (boardAdapter != null) {
            boardAdapter.setLandscape(landscape);
            boardAdapter.setRowNum(rowNum);
            boardAdapter.setTargetEvent(targetEvent);

            boardAdapter.setRowNum(rowNum);
            boardAdapter.setRoomId(roomId);
            boardAdapter.setScreenId(screenId);
            if (liveFullInfo != null) {
                boardAdapter.setLiveStatus(liveFullInfo.liveStatus);
            }
            boardAdapter.setStarGift(startGift);
            boardAdapter.setHasPackTip(hasPackTip);
            boardAdapter.setHasPack(hasPack);
            boardAdapter.setShowPack(showPack);
            boardAdapter.setSelectGid(selectGid);
            boardAdapter.setSelectPid(selectPid);
            boardAdapter.setSelectTid(selectTid);
            boardAdapter.setSelectNum(selectNum);
            boardAdapter.setShowTargetDetails(showTargetDetails);
            boardAdapter.setLandscape(landscape);
            boardAdapter.setMultipleText(multipleText);
            boardAdapter.openMultiSendMode(multiSendMode);
            boardAdapter.setShowUserLevel(showUserLevel);

            // The coin icon follows the same useUCoin test as the exchange rate.
            if (CoinConfigUtil.useUCoin(getCoinConfig())) {
                boardAdapter.setCoinIcon(GiftBoardUtils.getBoardConfig(roomId, widgetHost).coinIconUrlLive);
            } else {
                boardAdapter.setCoinIcon(GiftBoardUtils.getBoardConfig(roomId, widgetHost).coinIconUrlLaifeng);
            }

            if (hasPack) {
                String packTabName = GiftBoardUtils.getBoardConfig(roomId, widgetHost).packTabName;
                boardAdapter.setPackTabName(packTabName);
            }
            // Uses whatever balances the ujewel callback stored; before it arrives they are "0"
            // and the rate parses to 0, since exchangeRate starts as "0".
            float rate = 1;
            try {
                rate = Float.parseFloat(exchangeRate);
            } catch (Exception e) {
                //ignore
            }
            if ("true".equals(sDataReady)) {
                boardAdapter.switchVirtualCoinsExchange(ujewelBalance, coinBalance, rate);
            }

            // The callback is set last so adapter actions see the state pushed above.
            boardAdapter.setCallback(giftBoardCallback);
        }

        //渐变
        WidgetOptions themeOptions = widgetHost.getThemeOptions();
        // Theme colors come from the host theme options, unparsable values becoming 0; the
        // progress background uses the theme color at 0.8 alpha unless that color is 0. Without
        // theme options the global default theme is used.
        GiftTheme giftTheme = null;
        if (themeOptions != null) {
            ParamStore options = (ParamStore) themeOptions;
            String main_0 = options.getString("main_0", "0");
            String text = options.getString("main_0", "0");
            String startColor = options.getString("main_1", "0");
            String endColor = options.getString("main_2", "0");
            GiftTheme gift = new GiftTheme();
            gift.themeColor = app.main.live.room.player.util.LiveUtils.parseColor(main_0, 0);
            gift.themeTextColor = app.main.live.room.player.util.LiveUtils.parseColor(text, 0);
            gift.btnGiantStartColor = app.main.live.room.player.util.LiveUtils.parseColor(startColor, 0);
            gift.btnGiantEndColor = app.main.live.room.player.util.LiveUtils.parseColor(endColor, 0);
            int bgColor = gift.themeColor;
            gift.btnGiantProgressBgColor = bgColor;
            if (bgColor != 0) {
                gift.btnGiantProgressBgColor = app.main.live.room.player.util.LiveUtils.withAlpha(0.8f, bgColor);
            }

            giftTheme = gift;
        }

        if (giftTheme == null) {
            giftTheme = GiftThemeConfig.giftTheme;
        }
        if (boardAdapter != null) {
            boardAdapter.updateTheme(giftTheme);
        }

        //调整暴击动画的上边距
        if (liveFullInfo != null) {

            // Status bar height is read by reflection from the platform's internal dimension
            // class; any failure leaves 0.
            int statusBarHeight = 0;
            try {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimenInstance = dimenClass.newInstance();
                int resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
                statusBarHeight = getContext().getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                //ignore
            }

            // The critical animation top margin is set only in portrait. For a landscape template
            // it is the "LivePlayback" widget's portrait height plus top margin, e.g. 211 + 44 =
            // 255, keeping 320 if no such widget is found; otherwise it is the status bar height
            // plus 148.
            int defaultTop = 320;
            boolean templateLandscape = liveFullInfo.template.landScape;
            boolean isLandScape = ScreenState.orientation == Orientation.ORIENTATION_LANDSCAPE;
            if (!isLandScape) {
                if (templateLandscape) {
                    try {
                        List<WidgetModel> widgetList = liveFullInfo.template.layoutModel.widget.children;
                        for (WidgetModel wl : widgetList) {
                            if ("LivePlayback".equals(wl.id)) {
                                defaultTop = wl.atts.portrait.dimensions.h.intValue() + wl.atts.portrait.margin.t.intValue();
                            }
                        }
                    } catch (Exception e) {
                        //ignore...
                    }
                } else {
                    defaultTop = statusBarHeight + 72 + 18 + 40 + 18;
                }

                if (criticalAnim != null) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) criticalAnim.getLayoutParams();
                    // One more unit is added before conversion, so 255 becomes dpToPixels(256).
                    lp.topMargin = DimensionUtils.dpToPixels(defaultTop + 1);
                    criticalAnim.setLayoutParams(lp);
                }
            }
        }

        // With a gift config the gifts and the first accepter's targets are loaded; without one
        // the categories are cleared and load result "1001" is reported.
        Object obj = widgetHost.getData("mtop.youku.live.platform.gift.config.get_Entity");
        if (obj instanceof LiveGiftConfig) {
            LiveGiftConfig giftConfig = (LiveGiftConfig)obj;
            bindGiftConfig(giftConfig, liveFullInfo);

            List<GiftTargetInfoBean> targetList = new ArrayList<GiftTargetInfoBean>();
            //check accepter
            if (giftConfig != null && giftConfig.accepter != null && giftConfig.accepter.size() != 0 && giftConfig.accepter.get(0) != null && giftConfig.accepter.get(0).targetList != null && giftConfig.accepter.get(0).targetList.size() != 0) {
                List<LiveConfigTargetBean> targetBeanList = giftConfig.accepter.get(0).targetList;
                for (LiveConfigTargetBean targetBean : targetBeanList) {
                    if (targetBean == null) {
                        continue;
                    }
                    GiftTargetInfoBean giftTargetInfo = new GiftTargetInfoBean();
                    giftTargetInfo.id = Outlines.appendNumberAndBuild(new StringBuilder(), targetBean.id, "");
                    giftTargetInfo.name = targetBean.targetName;
                    giftTargetInfo.desc = targetBean.targetDesc;
                    giftTargetInfo.icon = targetBean.targetFace;

                    targetList.add(giftTargetInfo);
                }
            }

            //update targets
            if (GiftDataManager.getInstance().getGiftTargetList() != null) {
                // The shared target list is cleared in place and refilled, so a config without
                // targets leaves it empty.
                GiftDataManager.getInstance().getGiftTargetList().clear();
            }
            if (targetList.size() > 0 && GiftDataManager.getInstance().getGiftTargetList() != null) {
                GiftDataManager.getInstance().getGiftTargetList().addAll(targetList);
            }
            if (boardAdapter != null) {
                // The adapter redraws its targets from the shared list.
                boardAdapter.notifyTargetChange();
            }
        } else {
            bindGiftConfig(null, liveFullInfo);
            TrackerUtils.reportLoadResult(true, true, "1001");
        }
        if (Logger.isDebug()) { //debug
            // Debug builds show a toast naming the native board.
            LiveUtils.showCenterToast2(getContext(), "原生礼物面板");
        }
        // "from" in extraParams names the entry point for monitoring and the exposure event.
        String from = "";
        if (extraParams != null) {
            from = extraParams.get("from");
        }
        TrackerUtils.recordAppmonitorLevel(from, true, TrackerUtils.getExperimentId(widgetHost));

        // Exposure event for the panel; "experiment" falls back to "0".
        String experimentId = TrackerUtils.getExperimentId(widgetHost);
        {
            // 直播状态埋点：【直播】系统/直播/[基础]/直播间/礼物/礼物面板赠送/曝光
            Map<String, String> tParams = new HashMap<>();

            IUserTracker userTracker = Dsl.getService(IUserTracker.class);
            StringBuilder sb = new StringBuilder();
            sb.append(Outlines.spmBase(tParams, "ab"));
            sb.append(".gift.giftsent");
            tParams.put("spm", sb.toString());
            if (!TextUtils.isEmpty(from)) {
                tParams.put("from", from);
            }
            tParams.put("nativeBoard", "1");
            tParams.put("experiment", TextUtils.isEmpty(experimentId) ? "0" : experimentId);
            tParams.put("spm-name", "gift");
            userTracker.track4Show(TrackerUtils.pageName, "gift_giftsent", tParams);
        }

        //panelcharge
        {
            // Exposure event for the charge entry in the panel.
            String exId = TrackerUtils.getExperimentId(widgetHost);
            Map<String, String> tParams = new HashMap<>();

            IUserTracker userTracker = Dsl.getService(IUserTracker.class);
            Outlines.putConcat(Outlines.spmBase(tParams, "ab"), ".gift.panelcharge", tParams, "spm");
            tParams.put("spm-name", "gift");
            tParams.put("interact_type", "10");
            tParams.put("experiment", TextUtils.isEmpty(exId) ? "0" : exId);
            userTracker.track4Show(TrackerUtils.pageName, "gift_panelcharge", tParams);
        }

    }

    /**
     * Posts onto the main looper; nothing runs after dismiss because getMainHandler is then null.
     * Outside debug builds the runnable is wrapped with ThreadTaskWrapper first.
     */
    public final void postToMainThread(Runnable runnable) {
        if (runnable != null) {
            Handler handler = getMainHandler();
            if (handler != null) {
                if (!Logger.isDebug()) {
                    handler.post(ThreadTaskWrapper.wrap(runnable));
                } else {
                    handler.post(runnable);
                }
            }
        }
    }

    /**
     * The lock switch "gift_lock_page"/"lock" defaults to "1"; when on, the board's flag is added
     * to or removed from the host, and when off it is always removed.
     */
    public static void applyViewVisibility(YKLGiftBoard board, boolean viewShown) {
        PluginHost plugin = board.widgetHost;
        if (plugin == null) {
            return;
        }

        String mode = Dsl.getService(IRemoteConfig.class).getString("gift_lock_page",
            "lock",
            "1");
        boolean isOn = "1".equals(mode);
        if (isOn) {
            if (viewShown) {
                plugin.addVisible("YKLGiftBoard");
            } else {
                plugin.removeVisible("YKLGiftBoard");
            }
        } else {
            //clear
            plugin.removeVisible("YKLGiftBoard");
        }
    }

    @Override
    public void onDataChanged(String msgType, Object oldValue, Object newValue) {
        // Any change of the inside-screen key closes a showing board.
        if ("dago_open_inside_screen".equals(msgType) && isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onResult(Map<String, Object> map) {
        // Handles level change messages: "data" must be a JSON string whose "args" array is not
        // empty; the first element is parsed as the level model and applied on the main thread.
        if (map == null || !map.containsKey("data")) {
            return;
        }
        Object dataObj = map.get("data");
        if (!(dataObj instanceof String)) {
            return;
        }
        String data = (String) dataObj;

        JSONObject obj = JSON.parseObject(data);
        if (!obj.containsKey("args")) {
            return;
        }
        // args 是 JSONArray 类型。直接toString会有问题
        JSONArray args = obj.getJSONArray("args");
        if (args == null || args.size() <= 0) {
            return;
        }
        List tmp = app.main.live.room.player.util.LiveUtils.parseJsonArray(args.toJSONString(), UserLevelnfoModel.class);
        if (tmp == null) {
            return;
        }
        final UserLevelnfoModel level = (UserLevelnfoModel) tmp.get(0);

        //update data
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (boardAdapter != null && level != null) {
                    boardAdapter.updateUserLevelInfo(level);
                }
            }
        });
    }

    /**
     * At most one prompt at a time; startCharge makes confirm open payment through
     * registerReceivers, and unlockAfterCancel makes cancel unlock the given flash-sale gift.
     */
    public final void showPromptDialog(final String title, final String message, final String negative, String positive, final boolean unlockAfterCancel, final String unlockGiftId, final boolean startCharge) {
        if (promptShowing) {
            return;
        }
        promptShowing = true;
        Dialog dialog = app.main.live.room.player.util.LiveUtils.showCommonDialog(hostContext, title, message, negative, positive,
                new GiftDialogCallback() {

                    @Override
                    public void onConfirm() {
                        if (startCharge) {
                            registerReceivers(YKLGiftBoard.this);
                        }
                        promptShowing = false;
                    }

                    @Override
                    public void onCancel() {
                        if (unlockAfterCancel) {
                            unlockSecKillGift(unlockGiftId);
                        }
                        promptShowing = false;
                    }
                });
        // Dismissing the prompt any other way also clears the guard so later prompts can show.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                promptShowing = false;
            }
        });
    }

    /**
     * Opens the coin payment page for the room on every call, but adds receivers only on the first
     * call after a dismiss. In landscape the host activity is forced to portrait first.
     */
    public static void registerReceivers(YKLGiftBoard board) {

        if(board.landscape){
            Context context = board.hostContext;
            if (context!=null && context instanceof Activity){
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        String exchangeUrl = LiveUtils.buildCoinPaymentUrl(board.roomId, board.getCoinConfig());
        Outlines.openUrl(board.widgetHost.getContext(), exchangeUrl);
        if (!board.receiversRegistered) {
            String actionOne = "com.youku.xingbi.excharge.result";
            String actionTwo = "com.youku.coin.exchange.show";
            // Exchange result and exchange-show actions arrive as local broadcasts, while recharge
            // success and cashier close arrive as system broadcasts, so both registrations are
            // needed.
            IntentFilter inf = Outlines.intentFilterOf(actionOne, actionTwo);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(board.widgetHost.getContext());
            broadcastManager.registerReceiver(board.resultReceiver, inf);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.youku.action.Coin_Recharge_Success");
            intentFilter.addAction("PaymentCloseCashierNotification");
            board.widgetHost.getContext().registerReceiver(board.resultReceiver, intentFilter);
            board.receiversRegistered = true;
        }
    }

    //送礼成功后处理DIY礼物及外部连击按钮
    void updateComboState(GiftInfoBean giftBean, SendGiftResult result, int count, List<GiftTargetInfoBean> targets, String selectTids, String boardfrom) {
        //如果为空
        if (giftBean == null) {
            return;
        }

        //如果是DIY礼物, 关闭连击按钮，关闭礼物面板
        if (giftBean.checkGiftTag(GiftInfoBean.GiftTag.DIY_GIFT)) {
            // A DIY gift hides the board and closes the dialog; because comboActive is set first,
            // dismiss dispatches "dig":"show" and resets it.
            comboActive = true;
            if (boardAdapter != null) {
                boardAdapter.removeFloatingView();
                boardAdapter.setVisibility(View.GONE);
            }
            dismiss();
            return;
        }

        // The combo button takes over only for type 2 or 9 gifts that allow continuous sending and
        // were sent from the board itself.
        if ((giftBean.type == 2 || giftBean.type == 9) && giftBean.continuousSend && "board".equals(boardfrom)) {
            long restCount = result.balance;
            int comboCount = result.comboNum;
            if (comboAdapter != null) {
                comboAdapter.setCallback(new GiftComboCallback(YKLGiftBoard.this));
                // Continue and countdown times come from the room board config before the combo
                // button starts.
                int be = GiftBoardUtils.getBoardConfig(roomId, widgetHost).continuetime;
                int continuetime = be;
                comboAdapter.setComboContinueTime(continuetime);

                be = GiftBoardUtils.getBoardConfig(roomId, widgetHost).countdowntime;
                int countdowntime = be;
                comboAdapter.setCountdownTime(countdowntime);
                comboAdapter.initViewParams();
                comboAdapter.start();
            }
            // Tells the host page to hide its part while the combo button shows.
            Map<String, Object> params = Outlines.singletonHashMap("dig", "hide");
            LiveUtils.dispatchWeexEvent(widgetHost, "liveGiftBoardStatus", params);

            comboActive = true;
            boardAdapter.removeFloatingView();
            boardAdapter.setVisibility(View.GONE);
            comboAdapter.setVisibility(View.VISIBLE);
            // comboParams keeps the last send for the combo button; "target" is only added when
            // there were targets.
            comboParams = new HashMap<String, String>();
            Outlines.putInt(count, "", comboParams, "num");
            comboParams.put("giftId", giftBean.id);
            if (targets.size() > 0) {
                comboParams.put("target", selectTids);
            }
            String gift = giftBean.icon;
            // The long balance is narrowed to int and the gift price is parsed from its text
            // value.
            int balance = (int) restCount;
            int coins = Integer.parseInt(giftBean.coins);
            // Group and target counts are each at least 1: 10 gifts to 3 targets gives 10 and 3,
            // while no targets gives 1.
            int gearNum = count > 0 ? count : 1;
            int target = targets.size() > 0 ? targets.size() : 1;

            DagoGiftExternalComboAdapter xa = comboAdapter;
            if (xa != null) {
                xa.setGiftIcon(gift);
                xa.setBalance(balance);
                xa.setCoins(coins);

                xa.setComboCount(comboCount);
                xa.setGroupCount(gearNum);
                xa.setTargetCount(target);
            }
        }
    }

    /**
     * After a successful unlock the stored flash-sale state is cleared and the list is fetched
     * again.
     */
    class UnlockSecKillGiftListener implements SeckillApi.OnSeckillGiftUnLockRequestListener {
        @Override
        public void onSuccess(SecKillGiftUnLockModel model) {
            SecKillState.clear();//清空
            requestSecKillGifts();
        }
    }

    /**
     * If a flash-sale gift is pending, needs unlocking and is not yet unlocked, the unlock goes
     * first and its listener calls back here; otherwise the shared map is cleared and refetched on
     * a worker thread.
     */
    public final void requestSecKillGifts() {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        if (!TextUtils.isEmpty(SecKillState.pendingGiftId) && !SecKillState.unlocked && SecKillState.needUnlock) {
            //先解锁
            unlockSecKillGift(SecKillState.pendingGiftId);
            return;
        }
        GiftDataManager.getInstance().getSecKillGiftInfoMap().clear();
        ILiveThreadFactory threadFactory = Dsl.getService(ILiveThreadFactory.class);
        // Runs on the live thread factory with type 1; the map stays empty until the answer
        // arrives.
        threadFactory.excuteWithType(new Runnable() {
            @Override
            public void run() {
                SeckillApi.requestSeckillGiftInfo(roomId, new SeckillApi.OnSeckillGiftInfoRequestListener() {
                    @Override
                    public void onSuccess(SecKillGiftInfoModel model) {
                        // Answers for another room are dropped, which covers a room change while
                        // the request was running.
                        if (TextUtils.isEmpty(roomId) || !roomId.equals(model.roomId)) {
                            return;
                        }
                        Map<String, SecKillGiftInfoModel.SecKillGiftInfoBean> tempMap = new HashMap<>();
                        // An empty config list returns before the map is set, leaving the map
                        // cleared above empty.
                        int size = model.configList.size();
                        if (size <= 0) {
                            return;
                        }
                        for (int i = 0; i < size; i++) {
                            SecKillGiftInfoModel.SecKillGiftInfoBean bean = model.configList.get(i);
                            if (bean == null) {
                                continue;
                            }
                            // Keyed by gift id; a later entry with the same id replaces an earlier
                            // one.
                            tempMap.put(bean.giftId, bean);
                        }
                        GiftDataManager.getInstance().setSecKillGiftInfoMap(tempMap);

                        postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (boardAdapter != null) {
                                    boardAdapter.notifyGiftDataChange();
                                }
                            }
                        });
                    }
                });
            }
        }, 1);
    }

    /**
     * Needs both a room id and a gift id; the answer goes to UnlockSecKillGiftListener.
     */
    public final void unlockSecKillGift(String mgiftId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        if (TextUtils.isEmpty(mgiftId)) {
            return;
        }
        SeckillApi.requestUnLockSeckillGift(roomId, mgiftId, new UnlockSecKillGiftListener());
    }

    /**
     * Called for every send result before playback; does flash-sale bookkeeping and turns the
     * status into a prompt or toast. Exceptions are logged under "sendGiftResult".
     */
    private void showResultDialog(String giftId, int count, SendGiftResponseData result) {
        try {
            if (GiftDataManager.getInstance().getSecKillGiftInfoMap().containsKey(giftId)) {
                // Two pending flash-sale sends give a count of 2: the first result leaves 1, the
                // second leaves 0 and triggers a refetch.
                --pendingSecKillCount;
                if (pendingSecKillCount <= 0) {
                    requestSecKillGifts();
                }

                // A flash-sale reward is shown as "得到了<name>" with " X<count>", only with a name,
                // a count above 0 and result dialogs allowed by the shared state.
                if (result != null && result.value != null && result.value.extra != null && result.value.extra.secKillGift != null) {
                    String giftName = result.value.extra.secKillGift.rewardName;
                    int giftNum = result.value.extra.secKillGift.rewardNum;
                    if (!TextUtils.isEmpty(giftName) && giftNum > 0) {
                        String message = "得到了" + giftName;
                        String num = " X" + giftNum;
                        if (GiftBoardState.Holder.INSTANCE.showSendGiftResult) {
                            SendGiftResultDialog dialog = new SendGiftResultDialog(getContext(), message, num, "", landscape);
                            dialog.listener = new GiftResultListener(YKLGiftBoard.this);
                            dialog.show();
                        }
                    }
                }
            }

            // 200 needs nothing; 6 and 1012 offer recharge; 1001, 1003, 1007 and 1009 only inform;
            // 1008 offers recharge and, on cancel, unlocks this gift, which is also stored as
            // pending for requestSecKillGifts; other codes show the server message as a toast.
            switch (result.status) {
                case 200:
                    //成功
                    break;
                case 6:
                case 1012:
                    showPromptDialog("温馨提示", result.msg, "取消", "去充值", false, "", true);
                    break;
                case 1003:
                case 1001:
                    showPromptDialog("温馨提示", result.msg, "", "知道了", false, "", false);
                    break;
                case 1007:
                    showPromptDialog("温馨提示", result.msg, "", "知道了", false, "", false);
                    break;
                case 1008:
                    showPromptDialog("温馨提示", result.msg, "取消", "去充值", true, giftId, true);
                    SecKillState.pendingGiftId = giftId;
                    break;
                case 1009:
                    showPromptDialog("温馨提示", result.msg, "", "知道了", false, "", false);
                    break;
                default:
                    //其他错误
                    IToast cToast = Dsl.getService(IToast.class);
                    Context hostContext = this.hostContext;
                    cToast.showCenterToast(hostContext, result.msg);

            }
        } catch (Exception e) {
            Dsl.getService(ILog.class).e("sendGiftResult", e.getMessage());
        }
    }

    /**
     * Sends a prop use request unless throttled or invalid; success and failure reach the
     * presenter's callback through PropUseSuccessCallback and PropUseFailCallback, so results land
     * in sendCallback.
     */
    public final void usePackageProp(String rid, List<String> mtids, long count, GiftPropBean prop) {
        GiftPresenter gp = giftPresenter;
        if (gp != null) {
            GiftPresenter.GiftPackageCallback callback = gp.callback;
            if (Logger.isDebug()) {
                Logger.trace(1, "mtop.youku.live.package.use", "begin", new Throwable());
            }

            // Throttle on the shared last send time; the first call always passes. With blocking
            // on, a call passes only 1000 ms after the last accepted one: last 1000 and now 1500
            // is blocked, now 2100 passes and becomes the new last. With blocking off the window
            // is 500 ms.
            boolean block = true;
            long now = System.currentTimeMillis();
            long last = PropSendThrottle.lastSendTime;
            if (last <= 0) {
                if (Logger.isDebug()) {
                    Logger.log("mtop.youku.live.package.use", "not block : first call");
                }
                PropSendThrottle.lastSendTime = now;
                block = false;
            } else if (PropSendThrottle.blockEnabled) {
                long deadline = last + 1000;
                if (deadline > now) {
                    if (Logger.isDebug()) {
                        Logger.log("mtop.youku.live.package.use", new StringBuilder().append("block : ").append(String.valueOf(now - deadline)).toString());
                    }
                } else {
                    if (Logger.isDebug()) {
                        Logger.log("mtop.youku.live.package.use", new StringBuilder().append("not block : ").append(String.valueOf(now - deadline)).toString());
                    }
                    PropSendThrottle.lastSendTime = now;
                    block = false;
                }
            } else if (last + 500 > now) {
                if (Logger.isDebug()) {
                    Logger.log("mtop.youku.live.package.use", new StringBuilder().append("block : ").append(String.valueOf(now - (last + 1000))).toString());
                }
            } else {
                if (Logger.isDebug()) {
                    Logger.log("mtop.youku.live.package.use", new StringBuilder().append("not block : ").append(String.valueOf(now - (last + 1000))).toString());
                }
                PropSendThrottle.lastSendTime = now;
                block = false;
            }

            if (block) {
                if (Logger.isDebug()) {
                    Logger.log("mtop.youku.live.package.use", "block");
                }
                // A blocked call sends nothing and tells no callback.
                return;
            }
            if (Logger.isDebug()) {
                Logger.log("mtop.youku.live.package.use", "noblock");
            }

            // Alarm reporter for this request; each validation failure below reports code "-1000"
            // with a reason and sends nothing.
            AlarmReporter sfReport = new AlarmReporter("livesendpropv1", "mtop.youku.live.package.use", "1.0", "youkulivealarm-livesendpropv1");

            // Request params: propId, sequence, count, appId "1000", roomId and targetId, which is
            // "0" with no targets or the comma-joined ids such as "11,22".
            Map<String, String> maps = new HashMap<>(4); //初始容量4
            if (prop == null) {
                Outlines.reportError(sfReport, "-1000", "errMsg: GiftPropBean is null");
                return;
            }
            if (TextUtils.isEmpty(prop.propId)) {
                Outlines.reportError(sfReport, "-1000", "errMsg: GiftPropBean.propId is empty");
                return;
            }
            maps.put("propId", prop.propId);
            if (TextUtils.isEmpty(prop.propSequence)) {
                Outlines.reportError(sfReport, "-1000", "errMsg: GiftPropBean.propSequence is empty");
                return;
            }
            maps.put("sequence", prop.propSequence);
            Outlines.putBuilt(new StringBuilder().append(count), "", maps, "count");
            maps.put("appId", "1000");

            if (TextUtils.isEmpty(rid)) {
                Outlines.reportError(sfReport, "-1000", "errMsg: roomId is null");
                return;
            }
            maps.put("roomId", rid);
            if (mtids == null || mtids.isEmpty()) {
                maps.put("targetId", "0");
            } else {
                maps.put("targetId", LiveUtils.joinStrings(mtids, ","));
            }
            sfReport.addArgs(maps);
            IRequestFactory factory = Dsl.getService(IRequestFactory.class);
            // Without a request factory, or below without a request, the callback is told of
            // failure and the alarm records it.
            if (factory == null) {
                PropSendThrottle.notifyFailure(callback, "");
                sfReport.setErrorCode("-1000").setErrorMessage("errMsg: IRequestFactory null").commitFailure().commitSunfire();
                return;
            }
            IRequest request = factory.createRequestWithMtop(
                    "mtop.youku.live.package.use",
                    "1.0",
                    maps,
                    true,
                    false);
            if (request == null) {
                // 统计
                sfReport.setErrorCode("-1000")
                        .setErrorMessage("errMsg: IRequest null")
                        .commitFailure()
                        .commitSunfire();
                PropSendThrottle.notifyFailure(callback, "");
                return;
            }
            request.async(
                    new PropUseSuccessCallback(callback, maps, prop, sfReport),
                    new PropUseFailCallback(callback, sfReport));
        }
    }

    /**
     * Builds GiftInfoBean entries from config.giftList, groups them into categories from
     * config.giftGroup and replaces the shared category list; a null config clears the categories
     * and reports "1002". Also refreshes package props when the package widget is open.
     */
    public final void bindGiftConfig(LiveGiftConfig config, LiveFullInfoData liveFullInfoData) {
        List<GiftCategoryBean> categoryBeans = new ArrayList<GiftCategoryBean>();
        if (config != null && config.giftGroup != null) {
            List<LiveGiftGroupBean> giftGroupBeans = config.giftGroup;

            //liveGift label
            Map<String, String> labelMap = new HashMap<String, String>();
            // Labels come from the liveGift widget's customInfo "labels" array as gid to label; a
            // bad entry stops the parse and keeps the labels read so far.
            if (liveFullInfoData != null && liveFullInfoData.widgets != null && liveFullInfoData.widgets.widgetList != null) {

                List<SimpleWidgetDTO> list = liveFullInfoData.widgets.widgetList;

                for (SimpleWidgetDTO w : list) {
                    if ("liveGift".equals(w.name)) {
                        if (w.trustData != null && w.trustData instanceof JSONObject) {
                            String customInfo = ((JSONObject) w.trustData).getString("customInfo");
                            if (TextUtils.isEmpty(customInfo)) {
                                continue;
                            }
                            try {
                                JSONObject customInfoObj = JSON.parseObject(customInfo);
                                if (customInfoObj.containsKey("labels")) {
                                    JSONArray labels = customInfoObj.getJSONArray("labels");
                                    for (int idx = 0; idx < labels.size(); idx++) {
                                        JSONObject item = labels.getJSONObject(idx);
                                        String gid = item.getString("gid");
                                        String label = item.getString("label");
                                        labelMap.put(gid, label);
                                    }
                                }
                            } catch (Exception e) {
                                //ignore
                            }
                        }
                    }
                }
            }

            Map<String, GiftInfoBean> giftInfoMap = new HashMap<>();
            if (config.giftList != null) {
                for (LiveGiftBean bean : config.giftList) {
                    if (bean == null) {
                        continue;
                    }
                    // The map key is built from bean.id; groups look gifts up by the text of their
                    // integer id, so the two forms must match for a gift to appear.
                    String id = Outlines.appendTextAndBuild(new StringBuilder(), bean.id, "");
                    GiftInfoBean g = new GiftInfoBean();
                    g.id = bean.id;
                    g.name = bean.name;
                    g.icon = bean.icon120;
                    g.coins = bean.value;
                    g.desc = bean.desc;
                    g.label = labelMap.get(g.id);
                    g.type = bean.type;
                    //用户 tag 获取
                    {
                        // Keys are checked in order and a later true key wins, so with WEEK_STAR
                        // and VIP both true the VIP icon is used; a key missing from the icon map
                        // gives "".
                        String gm = bean.giftTagMap;
                        String tag = "";
                        if (!TextUtils.isEmpty(gm)) {
                            JSONObject obj = JSON.parseObject(gm);
                            if (obj != null) {
                                String[] keys = new String[]{
                                        "ORDER_LUCKY", "WEEK_STAR", "EVENT", "GRAFFITI", "LUCKY", "VIP"};
                                for (String key : keys) {
                                    if (obj.containsKey(key) && obj.getBoolean(key)) {
                                        tag = GiftPropConstants.tagIconMap.get(key);
                                    }
                                }
                                if (tag == null) {
                                    tag = "";
                                }
                            }
                        }
                        g.tagIcon = tag;
                    }
                    //秒杀礼物显示"购买"
                    {
                        // Flash-sale gifts get the buy button text, all others the send text.
                        String gm = bean.giftTagMap;
                        boolean isSecSellAnd = false;
                        if (!TextUtils.isEmpty(gm)) {
                            JSONObject obj = JSON.parseObject(gm);
                            if (obj != null) {
                                isSecSellAnd = obj.containsKey("SECKILL_GIFT") && obj.getBoolean("SECKILL_GIFT");
                            }
                        }
                        g.btn = isSecSellAnd ? "购买" : "赠送";
                    }

                    //没有满足条件的，就正常为true
                    {
                        // Multi and continuous sending are allowed unless the gift is a flash-sale
                        // or DIY gift; a missing tag map means allowed.
                        boolean multiSell = false;
                        String gm = bean.giftTagMap;
                        if (TextUtils.isEmpty(gm)) {
                            multiSell = true;
                        } else {
                            JSONObject obj = JSON.parseObject(gm);
                            if (obj != null) {
                                multiSell = !obj.containsKey("SECKILL_GIFT") || !obj.getBoolean("SECKILL_GIFT");
                            } else {
                                multiSell = true;
                            }
                            if (obj != null && obj.containsKey("DIY_GIFT") && obj.getBoolean("DIY_GIFT")) {
                                multiSell = false;
                            }
                        }
                        g.multiSend = multiSell;
                        g.continuousSend = multiSell;
                    }
                    g.score = "";
                    //给个默认的 numList
                    String defaultNumList = "[{\"num\":1,\"name\":\"一心一意\"},{\"num\":10,\"name\":\"十全十美\"},{\"num\":66,\"name\":\"六六大顺\"},{\"num\":99,\"name\":\"天长地久\"},{\"num\":188,\"name\":\"要抱抱\"},{\"num\":520,\"name\":\"我爱你\"},{\"num\":1314,\"name\":\"一生一世\"},{\"num\":3344,\"name\":\"生生世世\"}]";
                    // Every gift gets the same eight count presets, from 1 up to 3344.
                    g.numList = JSON.parseArray(defaultNumList, GiftNumBean.class);

                    //tags
                    JSONObject obj = JSON.parseObject(bean.giftTagMap);
                    // Each GiftTag whose name is a true key in the tag map is added; these tags
                    // drive checks such as the DIY test in updateComboState.
                    if (obj != null) {
                        GiftInfoBean.GiftTag[] tags = GiftInfoBean.GiftTag.values();
                        for (GiftInfoBean.GiftTag tag : tags) {
                            String key = tag.name();
                            boolean hasTag = obj.containsKey(key) && obj.getBoolean(key);
                            if (hasTag) {
                                g.addGiftTag(tag);
                            }
                        }
                    }

                    giftInfoMap.put(id, g);
                }
            }

            // The gift map is published before the categories so lookups by id work when the
            // adapter redraws.
            GiftDataManager.getInstance().updateGiftInfoMap(giftInfoMap);

            // A group with a null id list is skipped; a category whose ids all miss the map is
            // still added, empty.
            for (LiveGiftGroupBean group : giftGroupBeans) {
                if (group.giftIdList == null) {
                    continue;
                }
                GiftCategoryBean category = new GiftCategoryBean();
                categoryBeans.add(category);
                category.groupId = Outlines.appendIntAndBuild(new StringBuilder(), group.gcId, "");
                category.name = group.gcName;
                Iterator iterator = group.giftIdList.iterator();
                while (iterator.hasNext()) {
                    GiftInfoBean gift = giftInfoMap.get("" + ((Integer) iterator.next()).intValue());
                    if (gift == null) {
                        continue;
                    }
                    category.giftInfos.add(gift);
                }
            }
        }


        //update category
        if (GiftDataManager.getInstance().getGiftCategoryList() != null) {
            // The shared category list is emptied in place and refilled; success is reported only
            // when at least one category was built.
            GiftDataManager.getInstance().getGiftCategoryList().clear();
        }
        if (categoryBeans.size() > 0 && GiftDataManager.getInstance().getGiftCategoryList() != null) {
            GiftDataManager.getInstance().getGiftCategoryList().addAll(categoryBeans);
            //tracker
            TrackerUtils.reportLoadResult(true, false, "");
        } else {
            //tracker
            TrackerUtils.reportLoadResult(true, true, "1002");
        }
        // When the room's package widget is open, the prop list is refreshed from package data
        // already stored on the host.
        if (app.main.live.room.player.util.LiveUtils.isYoukuLivePackageOpen(liveFullInfoData)) {
            GetPackageResponseData resp = app.main.live.room.player.util.LiveUtils.extractPackageData(widgetHost);
            if (resp != null) {
                app.main.live.room.player.util.LiveUtils.updatePropList(resp);
            }
        }
        // The adapter redraws once the shared gift data is complete.
        if (boardAdapter != null) {
            boardAdapter.notifyGiftDataChange();
        }
        GiftStatsReporter.reset();
    }
}
