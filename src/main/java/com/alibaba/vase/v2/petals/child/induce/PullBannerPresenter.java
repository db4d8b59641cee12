/*
 * Binds PullBannerModel to PullBannerView and drives the prompt to install or open an app. init
 * builds a DownloadReporter from the model's action, shows the background, picks the right-side
 * image by install state and gives both images one click listener. Install state is checked again
 * on resume and when the fragment becomes visible to the user. Each check also rewrites the
 * report's trackInfo with a download_type and binds the tracker again. Only items not built from a
 * BasicItemValue get extra bottom padding and exposure binding in init, undone on onRecycled.
 */
package com.alibaba.vase.v2.petals.child.induce;

import android.content.Intent;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.child.vase.expose.ExposeTracker;
import app.core.child.vase.expose.MaterialResult;
import app.core.child.vase.util.ChildIdentity;
import app.evnelor.util.EvneLorUtils;
import c.q0.g4.util.AppUtils2;
import app.vase.child.download.DownloadReporter;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.phone.child.util.MarketAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 引导下载banner逻辑
 */
public class PullBannerPresenter extends AbsPresenter<PullBannerModel, PullBannerView, ComponentItem>
        implements MaterialResult {
    /**
     * 下载上报
     */
    public DownloadReporter reporter;

    /**
     * The constructors only forward their arguments to AbsPresenter.
     */
    public PullBannerPresenter(PullBannerModel model, PullBannerView view, IService service, String pageName) {
        super(model, view, service, pageName);
    }

    public PullBannerPresenter(String pageName, String showId, View eventBusView, IService iService, String hashcode) {
        super(pageName, showId, eventBusView, iService, hashcode);
    }

    public PullBannerPresenter(String pageName, String showId, View eventBusView, IService iService, JSONObject data) {
        super(pageName, showId, eventBusView, iService, data);
    }

    public PullBannerPresenter(String pageName, String showId, View eventBusView, IService iService, Map data) {
        super(pageName, showId, eventBusView, iService, data);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);

        // Created before refreshDownloadState runs below, because that method reads
        // reporter.report without checking reporter for null.
        reporter = new DownloadReporter();
        if (mModel.action != null) {
            reporter.report = mModel.action.report;
            String type = mModel.action.type;
            // The action value is kept as the reporter URL; an "http" prefix later forces
            // download_type "0".
            reporter.url = mModel.action.value;
        }

        mView.backgroundImage.setImageUrl(mModel.imgUrl);
        // 初始化安装状态
        refreshDownloadState();
        // 设置点击事件
        mView.backgroundImage.setOnClickListener(clickListener);
        // Both images share one listener, so a tap on either behaves the same.
        mView.actionImage.setOnClickListener(clickListener);

        // Standalone items (not from BasicItemValue) get 9dp of bottom padding, converted to
        // pixels, and exposure tracking; the binding here is matched by the unbind in onMessage.
        if (!mModel.fromBasicItem) {
            View root = mView.getRenderView();
            if (root != null) {
                root.setPadding(0, 0, 0, AppUtils2.dpToPx(9.0F));
            }
            // 曝光
            ExposeTracker.instance.bindVisibility(mView.getRenderView(), this, true);
        }
    }

    @Override
    public void onLifecycleEvent(String s, Object o) {
        // Install state can change while the page is away, so the image and report are refreshed
        // on resume.
        if ("onResume".equals(s)) {
            refreshDownloadState();
        }
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        if ("kubus://fragment/notification/on_fragment_user_visible_hint".equals(eventType)) {
            Object isVisible = data.get("isVisibleToUser");
            // Only a Boolean true triggers a refresh; false, a missing key or another type is
            // ignored.
            if (isVisible instanceof Boolean && (Boolean)isVisible) {
                refreshDownloadState();
            }
        }
        if ("onRecycled".equals(eventType)) {
            // Undoes the exposure binding made in init for standalone items, passing the activity
            // found from the render view, or null when there is no view.
            if (!mModel.fromBasicItem) {
                // 曝光
                ExposeTracker tracker = ExposeTracker.instance;
                View renderView = mView.getRenderView();
                if (renderView == null) {
                    tracker.unbind(null, this);
                } else {
                    tracker.unbind(EvneLorUtils.findActivity(renderView), this);
                }
            }
        }
        // Always delegates, so the base class still handles every event after this code.
        return super.onMessage(eventType, data);
    }

    public final void refreshDownloadState() {
        // Does nothing until the view and both images it touches exist.
        if (mView == null || mView.actionImage == null || mView.getRenderView() == null) return;

        boolean hasApp;
        // 已经安装过
        if (MarketAdapter.isInstalled(mView.getRenderView().getContext(), "com.youkuchild.android")) {
            mView.actionImage.setImageUrl(mModel.hasAppImgUrl);
            hasApp = true;
        } else {
            // 没有安装
            mView.actionImage.setImageUrl(mModel.noHasAppImgUrl);
            hasApp = false;
        }
        // 更新状态
        View renderView = mView.getRenderView();
        // trackInfo is rewritten only when the action carried a report.
        ReportExtend report = reporter.report;
        if (report != null) {
            String trackInfo = report.trackInfo;
            HashMap<String, String> map = new HashMap<>();
            String url = reporter.url;
            String downloadType;
            // A URL starting with "http" gives "0" whatever the install state. Otherwise
            // installState is kept between calls to spot a new install: a first check with the app
            // not installed gives "2" and stores 2; after install, the next check sees 2 and gives
            // "5", then stores 1; later checks give "1".
            if (url != null && url.startsWith("http")) {
                downloadType = "0";
            } else if (hasApp) {
                // 之前未安装，现在已安装
                downloadType = reporter.installState == 2 ? "5" : "1";
                reporter.installState = 1;
            } else {
                reporter.installState = 2;
                downloadType = "2";
            }
            map.put("download_type", downloadType);
            // The download_type is merged into the existing trackInfo and written back into
            // reporter.report, so the report keeps the newest value.
            String newTrackInfo = AppUtils2.mergeTrackInfo(trackInfo, map);
            ReportExtend reportExtend = reporter.report;
            reportExtend.trackInfo = newTrackInfo;
            AppUtils2.bindTracker(renderView, reportExtend, null);
        }
    }

    /**
     * 事件监听
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click checks install state again, not the image shown, so it follows the current
            // state.
            if (MarketAdapter.isInstalled(v.getContext(), "com.youkuchild.android")) {
                // 已经安装过了，直接打开
                if (mModel.action != null) {
                    // Navigates to the action value; without an action, only the report is sent.
                    Nav nav = new Nav(v.getContext());
                    nav.h.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    nav.k = true;
                    nav.k(mModel.action.getValue());
                }
                // 上报
                reporter.reportDownload(true);
            } else { // 没有安装，跳转到下载页
                // A second check through ChildIdentity; the download page opens only when it also
                // reports the app as missing.
                if (!ChildIdentity.isAppInstalled(v.getContext(),
                        "com.youkuchild.android")) {
                    // The download page URL comes from a config key, with a built-in fallback when
                    // it is not configured.
                    String url = ChildIdentity.getConfigString("xxyk_download_h5_url", "https://download.example/child?wh_weex=true&isNeedBaseImage=1");
                    new Nav(v.getContext()).k(url);
                }
                // 上报
                reporter.reportDownload(false);
            }
        }
    };
}
