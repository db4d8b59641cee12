/*
 * Runs the fast-publish card. A jump message builds the publish page URL with a fresh token,
 * registers a broadcast receiver and navigates to that URL. When a broadcast arrives with the
 * matching token, onReceive wraps its data in a PublishEvents.Event and hands it to a
 * FeedPublishPresenter built on first use, then may show an egg popup. The receiver is kept in one
 * field and unregistered on recycle, on detach, before each new registration, and when a broadcast
 * arrives while an activity is present.
 */
package com.youku.socialcircle.components.fastpublish;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import common.app.circle.broadcast.WeakBroadcastReceiver;
import common.app.feed.interaction.publish.FeedPublishPresenter;
import common.app.feed.interaction.publish.PublishEvents;
import app.lib.circle.popup.EggPopup;

import com.taobao.android.nav.Nav;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;
import com.youku.socialcircle.data.FastPublishBean;
import com.youku.uikit.arch.BaseContract$Model;
import com.youku.uikit.arch.BaseContract$View;
import com.youku.uikit.arch.BasePresenter;
import com.youku.uikit.base.BaseBean;
import com.youku.uikit.report.ReportParams;

import java.lang.ref.WeakReference;
import java.util.Map;

public class FastPublishPresenter  extends BasePresenter<BaseContract$Model, BaseContract$View, ComponentItem> implements WeakBroadcastReceiver.OnReceiveCallback {

    private WeakBroadcastReceiver weakBroadcastReceiver;
    private FeedPublishPresenter feedPublishAndInsertEventPresenter;

    private EggPopup egg;
    private PublishEvents.Event mLastCache;

    public FastPublishPresenter(String pageName, String pmId, View view, IService service, String updatePageName) {
        super(pageName, pmId, view, service, updatePageName);
    }

    @Override
    public void initData(ComponentItem componentData) {
        super.initData(componentData);
    }


    /**
     * Token of the latest publish request; onReceive drops broadcasts whose token differs.
     */
    private String requestKey;

    @Override
    public boolean onMessage(String type, Map data) {
        // Recycle and detach only release the receiver and then still fall through to the base
        // handler.
        if("onRecycled".equals(type) || "onViewDetachedFromWindow".equals(type)){
            if(weakBroadcastReceiver != null){
                weakBroadcastReceiver.unregister();
                weakBroadcastReceiver = null;
            }
        }
        if("kubus://social_circle/notification/on_jump_fast_publish".equals(type)){
            // The jump message is consumed (returns true) even when it cannot be served.
            if(data == null || mModel == null || !(mModel.getData() instanceof FastPublishBean) || mView == null){
                return true;
            }
            FastPublishBean fastPublishBean = (FastPublishBean) getModel().getData();
            // The token lets onReceive match the publish result to this request.
            requestKey = String.valueOf(System.currentTimeMillis());
            if(fastPublishBean.action == null){
                return true;
            }
            // For example, with showEgg() true and requestKey "123", the action URL gains the
            // query parameters disablePublishToast=true and token=123.
            String url = Uri.parse(fastPublishBean.action.value)
                    .buildUpon()
                    .appendQueryParameter("disablePublishToast", String.valueOf(fastPublishBean.showEgg()))
                    .appendQueryParameter("token", requestKey)
                    .build().toString();
            // Unregistering the old receiver first keeps a single receiver registered.
            if(weakBroadcastReceiver != null){
                weakBroadcastReceiver.unregister();
            }
            weakBroadcastReceiver = new WeakBroadcastReceiver(this, getActivity(), "com.youku.newpublish");
            new Nav(mView.getContext()).toUri(url);
            return true;
        }
        return super.onMessage(type, data);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver is released as soon as any broadcast arrives, even one whose token is
        // rejected below.
        if(getActivity() != null && weakBroadcastReceiver != null){
            weakBroadcastReceiver.unregister();
            weakBroadcastReceiver = null;
        }
        if(intent == null){
            return;
        }
        String action = intent.getAction();
        if(action == null){
            return;
        }
        String token = intent.getStringExtra("token");
        if(!TextUtils.equals(token, requestKey)){
            return;
        }
        mLastCache = new PublishEvents.Event();
        // Only the publish action fills in content and sets type 2; any other action passes on an
        // event with default fields.
        if("com.youku.newpublish".equals(action)){
            String data = intent.getStringExtra("data");
            mLastCache.content = data;
            mLastCache.type = 2;
        }
        // The feed presenter is built once, with insert enabled and refresh disabled, and holds
        // the fragment only through a weak reference.
        if(feedPublishAndInsertEventPresenter == null) {
            FeedPublishPresenter presenter = new FeedPublishPresenter();
            presenter.sourceType = 11008;
            presenter.enableInsert = true;
            presenter.enableRefresh = false;
            GenericFragment fragment = getFragment();
            presenter.fragmentRef = new WeakReference<>(fragment);
            feedPublishAndInsertEventPresenter = presenter;
        }
        feedPublishAndInsertEventPresenter.handleEvent(mLastCache);
        if(mModel == null){
            return;
        }
        if(!(mModel.getData() instanceof FastPublishBean)) {
            return;
        }
        // The popup is considered only while the model still holds a FastPublishBean.
        showEgg();
    }

    private void showEgg(){
        FastPublishBean fastPublishBean = ((FastPublishBean) mModel.getData());
        if(!fastPublishBean.showEgg()){
            return;
        }
        // These default report parameters are replaced by the page name and spmAB from the
        // action's report extend when one is present.
        ReportParams reportParams = new ReportParams("page_communitysquare")
                .withSpmAB("community.square");
        if(fastPublishBean.action != null && fastPublishBean.action.getReportExtend() != null) {
            ReportExtend reportExtend = fastPublishBean.action.getReportExtend();
            reportParams = new ReportParams(reportExtend.pageName);
            reportParams.withSpmAB(reportExtend.spmAB);
        }
        fastPublishBean.eggInfo.reportParams = reportParams;
        // The popup is created on first use, refreshed with new egg info while hidden, and left
        // untouched while it is on screen.
        if(egg == null){
            egg = new EggPopup(getActivity(), fastPublishBean.eggInfo);
        }else if(!egg.isShowing()) {
            egg.update(fastPublishBean.eggInfo);
        }else{
            return;
        }
        egg.show();
    }
}
