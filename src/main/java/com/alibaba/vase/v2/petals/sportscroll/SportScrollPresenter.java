/*
 * Drives the sports-scroll card: it pushes model values into the view, keeps the carousel running
 * and refetches the schedule on a timer while the card is active. bindData and requestData each
 * re-post a delayed REFRESH_MESSAGE using the model's refresh interval, so the two form a loop.
 * The response reaches handleData through ScrollDataResponseHandler; handleData parses it into the
 * model and posts DATA_MESSAGE so binding runs on the main thread. The active flag is cleared on
 * detach or when the fragment turns invisible and set again on attach or when it turns visible,
 * and it gates both requests and incoming data.
 */
package com.alibaba.vase.v2.petals.sportscroll;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.media.arch.io.RequestManager;
import c.a.a.a.a.sportscroll.callback.ScrollDataResponseHandler;
import c.a.a.a.a.sportscroll.callback.SportScrollHost;
import app.action.ActionRouter2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.phone.cmsbase.dto.SystemInfo;

import java.util.HashMap;
import java.util.Map;

public class SportScrollPresenter extends AbsPresenter<SportScrollContract$Model, SportScrollContract$View, ComponentItem>
        implements SportScrollContract$Presenter<SportScrollContract$Model, ComponentItem>, View.OnClickListener,
        View.OnAttachStateChangeListener, SportScrollHost {
    /**
     * Starts true so the first bind schedules refreshes right away.
     */
    public boolean active = true;
    /**
     * Bound to the main looper, so requestData and bindData run on the UI thread whichever thread
     * called handleData.
     */
    public Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_MESSAGE:
                    requestData();
                    break;
                case DATA_MESSAGE:
                    bindData();
                    break;
            }
        }
    };
    private static final int REFRESH_MESSAGE = 100000;
    private static final int DATA_MESSAGE = 200000;

    public SportScrollPresenter(String pageName, String windKey, View view, IService service, String dataFrom) {
        super(pageName, windKey, view, service, dataFrom);
        mView.setOnClickListener(this);
        view.addOnAttachStateChangeListener(this);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        bindData();
    }

    /**
     * Does nothing while inactive, so a detached or hidden card starts no request and no new
     * timer.
     */
    public final void requestData() {
        if (!active) {
            return;
        }
        active = true;
        HashMap paramMap = MiscUtils.buildParamMap("nodekey", "SPORTSGROUP_DRAWERSCHEDULE");
        SystemInfo systemInfo = new SystemInfo();
        paramMap.put("system_info", systemInfo.toString());
        Request.Builder builder = new Request.Builder();
        builder.apiName = "mtop.columbus.channel.unifiedquery.executequery";
        builder.needEcode = false;
        builder.needSession = false;
        builder.dataParams = paramMap;
        builder.version = "1.0";
        Request request = new Request(builder);
        RequestManager.getInstance().request(request, new ScrollDataResponseHandler(this));
        //发送延迟消息
        refreshHandler.removeMessages(REFRESH_MESSAGE);
        refreshHandler.sendEmptyMessageDelayed(REFRESH_MESSAGE, getModel().getRefreshInterval());
    }

    public final void bindData() {
        mView.setBackgroundImage(mModel.getBackgroundImage());
        mView.setTitleIcon(mModel.getTitle());
        mView.setIcon(mModel.getIcon());
        mView.showItems(mModel.getData());
        mView.setScrollInterval(mModel.getScrollInterval());
        mView.startGalleryCarousel();

        // Tracking is bound only when there is an action and the track view passes
        // DebugModule.isVisible.
        if (mModel.getAction() != null && DebugModule.isVisible(mView.getTrackView())) {
            AbsPresenter.bindAutoTracker(mView.getTrackView(), DebugModule.buildItemParams(mModel.getAction().getReportExtend(), null), null);
        }
        //发送延迟消息
        refreshHandler.removeMessages(REFRESH_MESSAGE);
        refreshHandler.sendEmptyMessageDelayed(REFRESH_MESSAGE, getModel().getRefreshInterval());
    }

    @Override
    public void onClick(View v) {
        // The presenter listens to the whole view, but only a tap on the track view routes the
        // component action.
        if (v == mView.getTrackView()) {
            Action action = mModel.getAction();
            ActionRouter2.route(mService, action);
        }
    }

    @Override
    public boolean onMessage(String eventType, Map map) {
        // A detach event and an invisible-fragment notification both stop the carousel, clear
        // active and drop the pending refresh.
        if ("DETACHED_FROM_WINDOW".equalsIgnoreCase(eventType)) {
            mView.stopGalleryCarousel();
            active = false;
            refreshHandler.removeMessages(REFRESH_MESSAGE);
        } else if ("kubus://fragment/notification/on_fragment_user_visible_hint".equalsIgnoreCase(eventType)) {
            if (map.containsKey("state")) {
                boolean state = (boolean) map.get("state");
                if (state) {
                    // Work restarts only if the card was inactive, so repeated visible
                    // notifications start no duplicate requests.
                    if (!active) {
                        // active must be true before requestData, which returns at once while it
                        // is false.
                        active = true;
                        //重新可见时，刷新数据
                        requestData();
                        mView.startGalleryCarousel();
                    }
                } else {
                    mView.stopGalleryCarousel();
                    active = false;
                    refreshHandler.removeMessages(REFRESH_MESSAGE);
                }
            }
        }
        return super.onMessage(eventType, map);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (!active) {
            // Set before requestData because requestData returns at once while active is false.
            active = true;
            //划入重新请求数据
            requestData();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Clearing active also makes handleData drop any response that arrives after detach.
        active = false;
        refreshHandler.removeMessages(REFRESH_MESSAGE);
    }

    @Override
    public void setLastSelectPos(int pos) {
        // The position is stored only when the component property is a BasicComponentValue;
        // otherwise the call does nothing.
        if (mData != null && mData.getComponent() != null && mData.getComponent().getProperty() != null
                && mData.getComponent().getProperty() instanceof BasicComponentValue) {
            BasicComponentValue value = (BasicComponentValue) mData.getComponent().getProperty();
            value.lastSelectPos = pos;
        }
    }

    @Override
    public boolean hasValidFragment() {
        return mData != null && mData.getPageContext() != null && mData.getPageContext().getFragment() != null && MiscUtils.isPageFragmentAttached(mData);
    }

    public void handleData(JSONObject data) {
        if (!active) {
            return;
        }
        // Null or empty responses are ignored and the current items stay. The carousel is stopped
        // before parsing replaces the model's items, and bindData starts it again when
        // DATA_MESSAGE is handled.
        if (data != null && data.size() > 0) {
            mView.stopGalleryCarousel();
            mModel.parseData(data);
            refreshHandler.sendEmptyMessage(DATA_MESSAGE);
        }
    }
}
