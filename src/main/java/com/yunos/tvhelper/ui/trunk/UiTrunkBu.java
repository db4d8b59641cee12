/*
 * Implements the UI engine entry points for opening web pages, the control panel, the device
 * picker, scanning and the projection booster. It also sets up and tears down the shared
 * singletons these flows use. Device picking either reuses the last connected device and answers
 * the listener at once, or starts discovery and opens the picker activity, handing it the listener
 * through a static field. onBundleCreate installs the UuidResolver, DiscoveryMgr and
 * CloudCastEventManager instances. onBundleDestroy clears them, cancels pending discovery work and
 * shuts down its executor.
 */
package com.yunos.tvhelper.ui.trunk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.im.sdk.base.util.DatabaseHelperLogger;
import shared.app.stats.CastStatsCenter;
import app.cast.state.CastStatsReporter;
import app.core.web.util.WebUtils;
import app.core.config.AppConfig;
import app.analytics2.UtAnalyticsTracker;
import com.yunos.tvhelper.ui.trunk.activities.ControlPanelActivity.ControlPanelListener;
import app.tv.ui.main.api.DevSelectListener;
import shared.tvhelper.biz.ui.api.Engine;
import app.tv.ui.main.common.devs.DefaultDevHolder;
import daldalio.cloudcast.CloudCastEventManager;
import daldalio.cloudcast.DaldalioStats;
import app.dlna.discovery.DiscoveryMgr;
import app.dlna.discovery.DiscoveryTask;
import app.util2.Logger2;
import app.util2.Preconditions;
import app.util2.StringUtils;
import app.util2.UuidResolver;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.multiscreen.Client;
import com.youku.multiscreen.CloudMultiScreenCmdMgr;
import com.yunos.lego.LegoBundle;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.api.UiApiDef;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.BaseActivity;
import com.yunos.tvhelper.ui.app.permission.BasePermissionActivity;
import com.yunos.tvhelper.ui.app.preproj.PreProjHandler;
import com.yunos.tvhelper.ui.trunk.activities.ControlPanelActivity;
import com.yunos.tvhelper.ui.trunk.activities.DaldalioActivity;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;

import java.util.Map;
import java.util.Objects;

public class UiTrunkBu extends LegoBundle implements Engine {

    // ~ action
    @Override
    public void openHelpPage(Activity caller) {
        // The white-box flag picks which of two built-in page addresses is passed to getHelpLink;
        // the address that call returns is the one opened.
        String helpUrl = AppOCfg_multiscreen.getHelpLink(AppOCfg_multiscreen.isHonorWhiteBox()
                ? "https://pages.example/yep/page/m/99gom1gxaj?unic_co=weex&wh_weex=true&isNeedBaseImage=1"
                : "https://pages.example/yep/page/m/0t4s1szvgx?wh_weex=true&isNeedBaseImage=1");
        WebUtils.openPage(caller, helpUrl, null);
    }

    @Override
    public void openUrlIfValid(Activity caller, String url) {
        // Invalid URLs are ignored and nothing opens.
        if (StringUtils.isValidStr(url))
            WebUtils.openPage(caller, url, null);
    }

    @Override
    public void openCibnPage(Activity caller) {
        // A valid URL from the online config takes precedence; otherwise the built-in address
        // opens.
        String url = ((Orange) SupportApiBu.instance().orange()).getOcfg().cibn_jump_url;
        if (StringUtils.isValidStr(url)) {
            WebUtils.openPage(caller, url, null);
        } else {
            WebUtils.openPage(caller, "https://cdn.example/wow/tvact/act/tv_app", null);
        }
    }

    // ~ dev picker
    @Override
    public void openControlPanel(Activity caller, ControlPanelListener listener) {
        // The listener reaches the activity through a static field, since an Intent cannot carry
        // it; each call replaces the previous listener.
        ControlPanelActivity.controlPanelListener = listener;
        caller.startActivity(new Intent(caller, ControlPanelActivity.class));
        // Called right after startActivity so these animations apply to that transition.
        caller.overridePendingTransition(R.anim.control_enter, R.anim.control_no_anim);
    }

    @Override
    public void showDaldaLio(Activity caller, UiApiDef.DevpickerOpt opt, DevSelectListener listener) {
        // All three arguments are required; a null fails here, before anything is logged or
        // started.
        Preconditions.check(caller != null);
        Preconditions.check(opt != null);
        Preconditions.check(listener != null);
        Logger2.info("DaldalioActivity",
                "hit, caller: " + caller.getClass().getName() + ", opt: " + opt.toString() + ", listener: "
                + listener.toString());
        // A missing remote library is only recorded as an analytics event, and picking continues.
        boolean remoteSoAvailable = DlnaApiBu.instance().isRemoteSoAvailable();
        Client client = null;
        if (!remoteSoAvailable) {
            ((UtAnalyticsTracker) SupportApiBu.instance().utApi()).commitEvt("tp_remoteso_not_available", null);
        }
        if (!((Orange) SupportApiBu.instance().orange()).getOcfg().isSupport_ott_cloudcast()) {
            DlnaDevs devs = (DlnaDevs) DlnaApiBu.instance().devs();
            Objects.requireNonNull(devs);
            if (CloudMultiScreenCmdMgr.hasInstance()) {
                CloudMultiScreenCmdMgr.getInstance().active = false;
                if (CloudMultiScreenCmdMgr.getInstance().active) {
                    devs.updateDevs();
                }
            }
        }
        // The last device is reused only when the option asks for it and a connection is
        // available; otherwise client stays null and the picker activity opens.
        if (opt.mUseLastDevIfAvailable) {
            if (!DatabaseHelperLogger.isConnected()) {
                Logger2.info("DaldalioActivity", "connex not available");
            } else {
                client = DefaultDevHolder.getInstance().getDevice();
            }
        }
        if (client != null) {
            Logger2.info("DaldalioActivity", "last use dev: " + client.toString());
            // The stats record the caller's simple class name ("unknown" when it is empty, as for
            // anonymous classes), the current device count, the LAST_USE source and the auto mode.
            String devType = client.isCloudDev() ? "cloud" : "normal";
            DaldalioStats stats = new DaldalioStats();
            String simpleName = caller.getClass().getSimpleName();
            stats.daldalioCaller = !StringUtils.isValidStr(simpleName) ? "unknown" : simpleName;
            stats.updateDeviceCounts(((DlnaDevs) DlnaApiBu.instance().devs()).getDevs().size());
            UiApiDef.DevpickerSource source = UiApiDef.DevpickerSource.LAST_USE;
            stats.setup(client, source, devType, "auto");
            UiAppDef.DevpickerResult result = stats.toResult();
            // A PreProjHandler listener receives the stats result before onDevsSelected runs.
            if (listener instanceof PreProjHandler) {
                ((PreProjHandler) listener).setDaldalioResult(result);
            }
            listener.onDevsSelected(client, source);
            // Discovery still starts, tagged last_use, after the device has been delivered.
            DiscoveryMgr.instance.startDiscovery("last_use");
            CastStatsReporter.getInstance().report(false, "oneclickcast", "1");
        } else {
            Logger2.info("DaldalioActivity", "no last use dev");
            // A listener that is still set means an earlier picker did not clear it; it is logged
            // and then overwritten.
            if (DaldalioActivity.devSelectListener != null) {
                Logger2.warn("DaldalioActivity", "duplicated called");
            }
            DaldalioActivity.devSelectListener = listener;
            DiscoveryMgr.instance.startDiscovery("dev_picker");
            // Started from the application context, with the caller's simple name as an extra; the
            // NFC id is then stored in a static field for the activity.
            caller.startActivity(new Intent(AppConfig.app.mAppCtx, DaldalioActivity.class)
                    .putExtra("daldalio_caller", caller.getClass().getSimpleName()));
            DaldalioActivity.nfcId = opt.mNFCID;
        }
    }

    @Override
    public void openScanning(Activity caller, Intent proItectFilter, Engine.ScanCallback caller2) {
        Context app = AppConfig.app.mAppCtx;
        new Nav(app)
                .k("youku://scanning/openScanning?resultBroadcast=true&forceClose=true");
    }

    @Override
    public void openProjBooster(Activity caller, String foss) {
        Preconditions.check(caller != null);
        // Builds the multiscreen proj_booster deep link with foss as its param query value,
        // encoded by Uri.Builder, and opens it with a VIEW intent.
        Uri uri = new Uri.Builder().scheme("youku").authority("multiscreen").appendPath("proj_booster")
                .appendQueryParameter("param", foss).build();
        caller.startActivity(new Intent("android.intent.action.VIEW").setData(uri));
    }

    @Override
    public void openScanningFromIntent(Activity caller, Intent proItectFilter) {

        Context app = AppConfig.app.mAppCtx;
        new Nav(app)
                .k("youku://scanning/openScanning?resultBroadcast=true&forceClose=true");
    }

    // ~ LegoBundle
    @Override
    public void onBundleCreate() {
        // UuidResolver and DiscoveryMgr are created only when absent, so a repeated create keeps
        // the existing instances.
        if (UuidResolver.instance == null) {
            Preconditions.check(UuidResolver.instance == null);
            UuidResolver.instance = new UuidResolver();
        }

        if (DiscoveryMgr.instance == null)
            DiscoveryMgr.instance = new DiscoveryMgr();

        // CloudCastEventManager must not exist yet; a second create without a destroy in between
        // fails this check.
        Preconditions.check(CloudCastEventManager.instance == null);
        CloudCastEventManager.instance = new CloudCastEventManager();
    }

    @Override
    public void onBundleDestroy() {
        if (UuidResolver.instance != null)
            UuidResolver.instance = null;

        // Each singleton is detached from its static field first and then torn down through the
        // local reference.
        DiscoveryMgr discoveryMgr = DiscoveryMgr.instance;
        if (null != discoveryMgr) {
            DiscoveryMgr.instance = null;
            // The pending query, server-lookup and commit runnables of every task are removed from
            // the shared handler, so none of them runs after teardown; a null task throws.
            for (Map.Entry<Integer, DiscoveryTask> task : discoveryMgr.tasks.entrySet()) {
                DiscoveryTask value = task.getValue();
                Objects.requireNonNull(value);
                AppConfig.handler.removeCallbacks(value.queryMtopRunnable);
                AppConfig.handler.removeCallbacks(value.findByServerRunnable);
                AppConfig.handler.removeCallbacks(value.commitRunnable);
            }
            discoveryMgr.tasks.clear();
            // The executor is shut down only if it is not already shut down.
            if(!discoveryMgr.executor.isShutdown()){
                discoveryMgr.executor.shutdown();
            }
        }

        CloudCastEventManager eventManager = CloudCastEventManager.instance;
        if (null != eventManager) {
            CloudCastEventManager.instance = null;
            // Drops the activity reference, so the discarded manager no longer holds on to an
            // activity.
            if(eventManager.activity != null){
                eventManager.activity = null;
            }
            CastStatsCenter.getInstance().items.add(null);
        }
    }

    @Override
    public void onPermissionResult(BasePermissionActivity caller, String permission, String result) {
    }

    @Override
    public void onActivityEvent(BaseActivity caller, String category, String eventName, String paramsVal) {
    }
}
