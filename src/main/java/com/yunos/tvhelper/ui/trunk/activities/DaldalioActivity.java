/*
 * Hosts the cast device picker. onCreate starts the multiscreen entry, shows DaldalioFragment and
 * listens for local scan-result broadcasts. Those results can start an NFC bind status query or
 * pass scanned device info to CloudCastScanHelper. A hit from the list goes to onDeviceHit, which
 * opens a scan, selects the device directly, or first offers another device in a dialog;
 * selectDevice stores the choice and finishes. recordStayAndFinish runs from onPause and
 * onDestroy, adds up time on screen and, once the activity is finishing, hands selectedClient to
 * the static devSelectListener and releases shared NFC and cloud-cast state.
 */
package com.yunos.tvhelper.ui.trunk.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util2.Logger2;
import app.util2.Preconditions;
import app.util2.StringUtils;
import youku.player.util.PlayerUtils;
import app.cast.state.AppConfig;
import app.cast.state.CastStatsReporter;
import app.core.context.holder.AppContextHolder;
import multiscreen.init.MultiscreenEntry;
import app.tv.ui.main.api.DevSelectListener;
import com.yunos.tvhelper.ui.app.dialog.DialogBuilder;
import app.tv.ui.main.common.devs.DefaultDevHolder;
import com.yunos.tvhelper.ui.app.dialog.DialogOptions;
import c.r0.b.e.controlpanel.daldalio.DaldaLioDlgListener;
import daldalio.cloudcast.CloudCastEventManager;
import daldalio.cloudcast.DaldalioStats;
import daldalio.cloudcast.NfcBindManager;
import app.dlna.discovery.DiscoveryMgr;
import daldalio.netcheck.MulticastProbe;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.multiscreen.Client;
import com.youku.multiscreen.MultiScreen;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.api.UiApiDef;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.BaseActivity;
import com.yunos.tvhelper.ui.app.dialog.DlgDef;
import com.yunos.tvhelper.ui.app.preproj.PreProjHandler;
import com.yunos.tvhelper.ui.trunk.daldalio.DaldalioFragment;
import com.yunos.tvhelper.ui.trunk.daldalio.util.CloudCastScanHelper;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DaldalioActivity extends BaseActivity {

    /**
     * Set only by selectDevice; if the screen finishes without a selection it stays null, and null
     * is what the listener receives.
     */
    public Client selectedClient;

    /**
     * Makes the finishing branch of recordStayAndFinish run once, since both onPause and onDestroy
     * call it; set true only in that branch and reset in onResume.
     */
    public boolean stayRecorded = false;

    /**
     * One scan result can feed two paths: an NFC ID in its "m" query parameter, and remote device
     * info in its JSON body.
     */
    public BroadcastReceiver scanResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("com.youku.saosao.scanresult")) {

                String scanResult = intent.getStringExtra("result");
                String resultType = intent.getStringExtra("resultType");

                // NFC 绑定：从扫码结果的 "m" 参数中取出 nfcID
                if (((Orange) SupportApiBu.api().orange()).config().isSupport_ott_cloudcast_nfc() && !TextUtils.isEmpty(scanResult)
                        && scanResult.startsWith("http")) {
                    Uri uri = Uri.parse(scanResult);
                    if (uri != null) {
                        nfcId = uri.getQueryParameter("m");
                        // Only an uppercase hex ID starts binding; a manager created here becomes
                        // the shared instance, released later in onDestroy or recordStayAndFinish.
                        if (isNfcIdValid(nfcId)) {
                            if (!NfcBindManager.hasInstance()) {
                                Preconditions.checkArgument(NfcBindManager.instance == null);
                                NfcBindManager.instance = new NfcBindManager();
                            }
                            NfcBindManager.getInstance().setActivity(DaldalioActivity.this);
                            NfcBindManager.getInstance().queryBindStatus(nfcId);
                        }
                    }
                }

                // 扫码接入处理逻辑
                CloudCastScanHelper.getInstance().activity = DaldalioActivity.this;
                // The helper gets this activity just above, and onDestroy sets it back to null.
                CloudCastScanHelper helper = CloudCastScanHelper.getInstance();
                // Only results typed "remote" are parsed as JSON of the shape
                // scan_code.data.ps.url; each missing level makes the next one null, so deviceInfo
                // stays null.
                if (resultType != null && resultType.equalsIgnoreCase("remote")) {
                    String deviceInfo = null;
                    try {
                        JSONObject object = JSON.parseObject(scanResult);
                        if (object != null) {
                            JSONObject scanCode;
                            if (object.containsKey("scan_code")) {
                                scanCode = object.getJSONObject("scan_code");
                            } else {
                                scanCode = null;
                            }
                            JSONObject data;
                            if (scanCode != null && scanCode.containsKey("data")) {
                                data = scanCode.getJSONObject("data");
                            } else {
                                data = null;
                            }
                            JSONObject ps;
                            if (data != null && data.containsKey("ps")) {
                                ps = data.getJSONObject("ps");
                            } else {
                                ps = null;
                            }
                            String url;
                            if (ps != null && ps.containsKey("url")) {
                                url = ps.getString("url");
                            } else {
                                url = null;
                            }
                            if (url != null) {
                                Uri uri = Uri.parse(url);
                                deviceInfo = uri.getQueryParameter("tpDeviceInfo");
                                helper.version = uri.getQueryParameter("version");
                                // For version "2.0" the device info JSON gets a numeric version
                                // field of 2; if that parse throws, the catch leaves deviceInfo as
                                // the raw query value.
                                if ("2.0".equals(helper.version)) {
                                    JSONObject info = JSON.parseObject(deviceInfo);
                                    info.put("version", Integer.valueOf(2));
                                    deviceInfo = info.toString();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // a malformed scan result is passed on with whatever was parsed
                    }
                    // Runs even when nothing was parsed, with null deviceInfo; helper.version
                    // keeps its earlier value when no url was found.
                    helper.validateCastDevice(deviceInfo, helper.version);
                }

            }

        }
    };

    /**
     * Accepts only non-empty strings of digits and A-F, e.g. "0A1B" passes while "0a1b", "" and
     * null fail and are logged.
     */
    public final boolean isNfcIdValid(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (Pattern.compile("^[0-9A-F]+$").matcher(text).matches()) {
                return true;
            }
        }
        Logger2.logDebug("DaldalioActivity", "nfcID not match mac format: " + text);
        return false;
    }
    /**
     * Static so an ID scanned earlier survives into onResume of a later instance; cleared in
     * recordStayAndFinish when a bind manager exists.
     */
    public static String nfcId;
    /**
     * Receives the selection once: recordStayAndFinish sets it to null before calling it.
     */
    public static DevSelectListener devSelectListener;
    /**
     * Accumulates on-screen time and the chosen device's details; toResult turns it into the
     * result given to a PreProjHandler listener.
     */
    public DaldalioStats stayTracker = new DaldalioStats();

    public DaldalioStats getStayTracker() {
        Preconditions.checkArgument(stayTracker != null);

        return stayTracker;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.logDebug("DaldalioActivity", new StringBuilder("requestCode :").append(requestCode).append("resultCode: ").append(resultCode).append("intent :").append(data).toString());
        // A result code of 100 from a started activity closes this picker as well, which leads
        // through onPause into recordStayAndFinish.
        if (resultCode == 100) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultiscreenEntry.start(this);
        // Without a successful multiscreen init, no fragment is shown and the scan receiver is
        // never registered.
        if (!MultiscreenEntry.initialized) {
            TLog.loge("Multiscreen", "DaldalioActivity", "DaldalioActivity onCreate not inited");
            return;
        }

        setContentFragment(new DaldalioFragment());
        // Registered through the application context; onDestroy unregisters it through
        // AppContextHolder.mAppCtx.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(scanResultReceiver, new IntentFilter("com.youku.saosao.scanresult"));
    }

    @Override
    public void onDestroy() {
        // Runs before the shared helpers are cleared so the finishing report still sees them; it
        // returns at once if onPause already recorded.
        recordStayAndFinish();
        LocalBroadcastManager.getInstance(AppContextHolder.mAppCtx).unregisterReceiver(scanResultReceiver);
        // The helper outlives this activity, so its activity reference, open search dialog and
        // pending handler work are all dropped here.
        CloudCastScanHelper helper = CloudCastScanHelper.getInstance();
        helper.activity = null;
        DialogBuilder dialog = helper.searchDialog;
        if (dialog != null) {
            dialog.dismiss();
            helper.searchDialog = null;
        }
        CloudCastScanHelper.MyHandler handler = helper.handler;
        if (handler != null) {
            handler.cancelAll();
        }
        if (CloudCastEventManager.hasInstance()) {
            CloudCastEventManager.getInstance().scanTask = null;
        }

        if (NfcBindManager.hasInstance()) {
            NfcBindManager.getInstance().nfcDeviceId = null;
            NfcBindManager.getInstance().setActivity(null);
            NfcBindManager.release();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause adds the elapsed stay time; when the pause comes from finish(), the selection
        // is reported here.
        recordStayAndFinish();
        CastStatsReporter.getInstance().onPageLeave(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts NFC binding for an ID kept in the static field, only when NFC cloud cast is
        // enabled and no bind manager exists yet.
        if (((Orange) SupportApiBu.api().orange()).config().isSupport_ott_cloudcast_nfc()
                && isNfcIdValid(nfcId) && !NfcBindManager.hasInstance()) {
            Preconditions.checkArgument(NfcBindManager.instance == null);
            NfcBindManager.instance = new NfcBindManager();
            NfcBindManager.getInstance().setActivity(this);
            NfcBindManager.getInstance().queryBindStatus(nfcId);
        }

        if (CloudCastEventManager.hasInstance()) {
            CloudCastEventManager.getInstance().activity = this;
        }

        // Cleared so the next pause records again, and the timer restarts for this visit.
        stayRecorded = false;
        getStayTracker().stayTimer.start();

        CastStatsReporter.getInstance().onPageEnter(this, this, "page_devicelist");
    }

    /**
     * Sets notifyAllowed to false first so later hits are ignored; a second call fails the check
     * because selectedClient must still be null.
     */
    public final void selectDevice(Client dev) {
        notifyAllowed = false;
        String yunos = dev.isCloudDev() ? "cloud" : "normal";
        getStayTracker().setup(dev, UiApiDef.DevpickerSource.NORMAL, yunos, "normal");

        Preconditions.checkTrueWithMsg("duplicated called", selectedClient == null);
        selectedClient = dev;

        // 切换到其他设备时，重置当前投屏状态
        AppConfig config = AppConfig.getInstance();
        // Example: if the DLNA projector is playing on device A, selecting A keeps both reuse
        // flags; selecting B, or selecting while nothing plays, clears both.
        if (!(((DlnaProjMgr) DlnaApiBu.api().proj()).stat == DlnaPublic.DlnaProjStat.PLAYING
                && dev.equals(((DlnaProjMgr) DlnaApiBu.api().proj()).getCurReq().mDev))) {
            config.reuseProj = false;
            config.reuseSession = false;
        }

        // 如果是协同设备，并且有对应的投屏设备，则进行投屏设备的删除
        if (selectedClient.isCooperateDev()) {
            String bourceIp = selectedClient.getIp();
            if (!TextUtils.isEmpty(bourceIp)) {
                List<Client> devs = ((DlnaDevs) DlnaApiBu.api().devs()).getDevs();
                // Removes from MultiScreen at most one device from the filtered list that shares
                // the cooperate device's IP.
                devs = (ArrayList<Client>) PlayerUtils.filterYunosDevs(devs, false);
                if (devs.size() > 0) {
                    for (Client item : devs) {
                        if (item != null && !TextUtils.isEmpty(bourceIp) && bourceIp.equals(item.getIp())) {
                            MultiScreen.removeDevice(item.getDeviceUuid());
                            break;
                        }
                    }
                }
            }
        }

        // finish() leads to onPause, where recordStayAndFinish passes selectedClient to the
        // listener.
        finish();
    }

    /**
     * Cleared by selectDevice; once false, onDeviceHit ignores every hit except scan entries.
     */
    public boolean notifyAllowed = true;

    /**
     * from must be non-empty; a list entry whose devFrom is "scan" opens the cloud-cast scan
     * instead of selecting, even after a selection was made.
     */
    public void onDeviceHit(Client dev, String from) {
        Preconditions.checkArgument(dev != null);
        Preconditions.checkArgument(StringUtils.isNotEmpty(from));
        Logger2.logInfo("DaldalioActivity", "hit, selected dev: " + dev + ", from: " + from);

        if ("scan".equals(dev.getDevFrom())) {
            CloudCastScanHelper.getInstance().startScan(this, "dev_select");
            return;
        }

        if (!notifyAllowed) {
            Logger2.logWarn("DaldalioActivity", "duplicated called, not allow notify");
            return;
        }

        boolean isYunos = PlayerUtils.isYunosClient(dev);
        boolean isCooperate = dev.isCooperateDev();

        if (isYunos) {
            CastStatsReporter.getInstance().reportClick(false, "oneclickcast", "0");
        } else {
            CastStatsReporter.getInstance().reportClick(false, "oneclickcast", "2");
        }

        // Yunos and cooperate devices are selected at once; any other device first gets a
        // suggestion of a device from the filtered list.
        if (isYunos || isCooperate) {
            selectDevice(dev);
            return;
        }

        // 以下逻辑为非官方设备的处理
        String bourceIp = dev.getIp();
        List<Client> ilCloudDevs = ((DlnaDevs) DlnaApiBu.api().devs()).getDevs();
        List<Client> ilBLLD = PlayerUtils.filterYunosDevs(ilCloudDevs, false);
        Client defaultDev = DefaultDevHolder.getInstance().getDevice();
        ArrayList<Client> devs = (ArrayList<Client>) ilBLLD;
        Client hitDev = null;
        // Suggestion order: a filtered device with the same IP, then the stored default device,
        // then the first filtered device.
        if (devs.size() > 0) {
            for (Client item : devs) {
                if (item != null && !TextUtils.isEmpty(bourceIp) && bourceIp.equals(item.getIp())) {
                    hitDev = item;
                    break;
                }
            }
            if (hitDev != null) {
                defaultDev = hitDev;
            } else {
                if (defaultDev == null) {
                    defaultDev = devs.get(0);
                }
            }
        } else {
            // With no filtered devices, online cloud devices are checked; if there are none, the
            // stored default is dropped too, so the hit device is selected directly.
            ilBLLD = PlayerUtils.filterOnlineCloudDevs(ilCloudDevs);
            ArrayList<Client> devices = (ArrayList<Client>) ilBLLD;
            if (devices.size() > 0) {
                if (defaultDev == null) {
                    defaultDev = devices.get(0);
                }
            } else {
                defaultDev = null;
            }
        }

        // The dialog cannot be cancelled; "continue" is the negative button and "switch" the
        // positive default, and DaldaLioDlgListener gets both the suggested and the hit device.
        if (defaultDev != null) {
            DialogBuilder builder = new DialogBuilder();
            builder.setActivity(this);

            DialogOptions options = new DialogOptions();
            options.cancelable = false;
            builder.setOptions(options);

            builder.getView().msgView.setText("该设备清晰度有限、无弹幕");

            String msg = "切换至官方设备" + " " + defaultDev.getName() + " " + "可解锁高清、弹幕功能";
            builder.getView().setMsg(msg);
            builder.getView().btnsView.showBtns(true);
            builder.getView().btnsView.setBtn(DlgDef.DlgBtnId.NEGATIVE, "继续", null);
            builder.getView().btnsView.setBtn(DlgDef.DlgBtnId.POSITIVE, "切换", null);
            builder.getView().btnsView.setDefaultBtn(DlgDef.DlgBtnId.POSITIVE);
            builder.setListener(new DaldaLioDlgListener(this, defaultDev, dev));
            builder.show();

            CastStatsReporter.getInstance().reportEvent(false, "guidepop", "0");
            CastStatsReporter.getInstance().reportEvent(false, "guidepop", "1");
        } else {
            selectDevice(dev);
        }
    }

    /**
     * Adds the running timer's elapsed time to stayTicks and marks the timer stopped with
     * startTick -1, so each resume is counted once; e.g. visits of 3 and 2 ticks give 5.
     */
    public final void recordStayAndFinish() {
        if (stayRecorded) {
            return;
        }

        DaldalioStats s = getStayTracker();
        if (s.stayTimer.isStarted()) {
            long ticks = s.stayTicks;
            s.stayTicks = s.stayTimer.elapsed() + ticks;
            Logger2.logInfo(Logger2.tag(s), new StringBuilder("stay ticks: ").append(s.stayTicks).toString());
            s.stayTimer.startTick = -1L;
        }

        // Everything below runs only when the activity is finishing, so ordinary pauses just add
        // time.
        if (isFinishing()) {
            UiAppDef.DaldalioResult result = getStayTracker().toResult();

            Logger2.logInfo("DaldalioActivity", new StringBuilder("selected dev: ").append(selectedClient).toString());
            DevSelectListener listener = devSelectListener;
            if (listener != null) {
                devSelectListener = null;
                // The listener is skipped when the projector is already playing the same vid on
                // the selected device; it is still cleared either way.
                boolean playing = ((DlnaProjMgr) DlnaApiBu.api().proj()).stat == DlnaPublic.DlnaProjStat.PLAYING;
                boolean sameDev = playing && selectedClient != null
                        && selectedClient.equals(((DlnaProjMgr) DlnaApiBu.api().proj()).getCurReq().mDev);
                String vid = AppConfig.getInstance().vid;
                boolean sameVid = playing && !TextUtils.isEmpty(vid)
                        && vid.equals(((DlnaProjMgr) DlnaApiBu.api().proj()).getCurReq().mVid);
                // 选中设备已在播放同一视频时不再通知
                if (!(playing && sameDev && sameVid)) {
                    if (listener instanceof PreProjHandler) {
                        ((PreProjHandler) listener).setDaldalioResult(result);
                    }
                    listener.onDevsSelected(selectedClient, UiApiDef.DevpickerSource.NORMAL);
                }
            }

            // With no DLNA devices known, a multicast probe task is submitted to the discovery
            // executor.
            if (((DlnaDevs) DlnaApiBu.api().devs()).getDevs().size() == 0) {
                MulticastProbe probe = new MulticastProbe();
                DiscoveryMgr.instance.executor.submit(probe.commitTask);
            }
            if (((Orange) SupportApiBu.api().orange()).config().isSupport_ott_cloudcast_nfc()) {
                if (NfcBindManager.hasInstance()) {
                    NfcBindManager.getInstance().setActivity(null);
                    NfcBindManager.getInstance().nfcDeviceId = null;
                    NfcBindManager.release();
                    nfcId = null;
                }
            }

            if (CloudCastEventManager.hasInstance()) {
                CloudCastEventManager.getInstance().activity = null;
            }
            // Set only here, so a pause that is not a finish still lets a later call do the
            // finishing work.
            stayRecorded = true;
        }
    }
}
