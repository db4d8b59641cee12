/*
 * Binds a recommended live-show card and handles its taps. init hides the card unless the model
 * has a recommendation. It then sets the subscribe state, attaches click tracking to the card,
 * subscribe and more views, and fills in the icon and title. onClick tells the tapped view apart
 * by identity: the card opens the show action, the subscribe view either routes to an action or
 * may post a subscribe or unsubscribe request over Mtop, and the more view opens a bottom dialog.
 * The subscribe button is flipped before the request is sent, and the FeedSubscribeTask handed to
 * the listener holds the state from before the tap.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import anet.channel.status.NetworkStatusHelper;

import app.action.ActionRouter2;
import vase.feedogc.subscribe.FeedSubscribeTask;
import app.core.arch.item.ComponentItem;
import app.core.onefeed.report.PowerManager2;
import common.core.feed.util.SubscribeListener;
import common.core.feed.util.UnsubscribeListener;
import app.core.mtop.MtopProvider;
import common.core.ui.click.ClickGuard;
import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.fastjson.JSON;
import com.alibaba.vase.v2.content.FeedMoreDialog;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.contract.feedOGCSurroundRecommendLiveContract$Model;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.contract.feedOGCSurroundRecommendLiveContract$Presenter;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.contract.feedOGCSurroundRecommendLiveContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.SubscribeDTO;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.phone.cmsbase.dto.SystemInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

public class FeedOGCSurroundRecommendLivePresenter<D extends ComponentItem> extends AbsPresenter<feedOGCSurroundRecommendLiveContract$Model, feedOGCSurroundRecommendLiveContract$View, D> implements feedOGCSurroundRecommendLiveContract$Presenter<feedOGCSurroundRecommendLiveContract$Model, D>, View.OnClickListener {
    public FeedOGCSurroundRecommendLivePresenter(String pageName, String pageTag, View parentView, IService iService, String componentKey) {
        super(pageName, pageTag, parentView, iService, componentKey);
        // Registering here means every click the view forwards reaches onClick below, which sorts
        // clicks by comparing them against the view's own child views.
        this.mView.setOnClickListener(this);
    }

    @Override
    public void init(D data) {
        super.init(data);
        feedOGCSurroundRecommendLiveContract$Model model = this.mModel;
        feedOGCSurroundRecommendLiveContract$View view = this.mView;
        // Without a recommendation there is nothing to show, so the whole render view is hidden; a
        // reused card is shown again by the next init call that has a recommendation.
        if (model == null || model.getShowRecommend() == null) {
            DebugModule.hideView(view.getRenderView());
            return;
        }
        DebugModule.showView(view.getRenderView());
        SubscribeDTO subscribe = model.getSubscribe();
        // A missing subscription record resets the button rather than setting it to a subscribed
        // or unsubscribed state.
        if (subscribe != null) {
            view.setSubscribed(subscribe.isSubscribe);
        } else {
            view.resetSubscribe();
        }
        // Tracking is bound only when the recommendation has a click action; the icon and title
        // below are filled in either way.
        if (model.getShowAction() != null) {
            // Shared extra tracking parameters, built from the item's action extras and its type
            // number, are passed to all three trackers.
            Map<String, String> customMap = PowerManager2.buildTrackParams(DebugModule.getActionExtraValue(DebugModule.getBasicItemValue(this.mData)), String.valueOf(this.mData.getType()));
            feedOGCSurroundRecommendLiveContract$Model model2 = this.mModel;
            feedOGCSurroundRecommendLiveContract$View view2 = this.mView;
            int coordinate = DebugModule.getCoordinatePosition(this.mData);
            ItemValue value = this.mData.getProperty();
            // Each tracker binding sits in its own try block, so a failure only skips that one
            // binding. One such failure is a cast to FeedItemValue when the property is of another
            // type.
            try {
                if (!(view2.getClickableView() == null || model2.getReportExtend() == null)) {
                    bindAutoTracker(view2.getClickableView(), PowerManager2.fillReportExtend(model2.getReportExtend(), coordinate, (FeedItemValue) value), customMap, "all_tracker");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                // The subscribe view must be visible to get tracking. The whole render view is
                // bound with the report data in this same branch, so a hidden subscribe view also
                // leaves the render view without its tracker.
                if (!(model2.getReportExtend() == null || view2.getSubscribeView() == null || view2.getSubscribeView().getVisibility() != View.VISIBLE)) {
                    if (model2.getSubscribe() != null) {
                        FeedItemValue itemValue = (FeedItemValue) value;
                        // Subscribe taps are reported with fixed order labels rather than with the
                        // recommendation's own report data.
                        bindAutoTracker(view2.getSubscribeView(), PowerManager2.buildReportExtend(itemValue, coordinate, "order", "other_other", "order"), customMap, "all_tracker");
                    }
                    bindAutoTracker(view2.getRenderView(), PowerManager2.fillReportExtend(model2.getReportExtend(), coordinate, (FeedItemValue) value), customMap, "all_tracker");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                // The more button is tracked only while it is visible, using fixed more labels.
                if (model2.getReportExtend() != null && view2.getMoreView() != null && view2.getMoreView().getVisibility() == View.VISIBLE) {
                    bindAutoTracker(view2.getMoreView(), PowerManager2.buildReportExtend((FeedItemValue) value, coordinate, "more", "other_other", "more"), customMap, "all_tracker");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Prefer the uploader's icon and name, fall back to the recommendation's own
        if (TextUtils.isEmpty(this.mModel.getUploaderIcon())) {
            view.setIcon(model.getShowRecommend().img);
        } else {
            view.setIcon(this.mModel.getUploaderIcon());
        }
        if (TextUtils.isEmpty(this.mModel.getUploaderName())) {
            view.setTitle(model.getShowRecommend().title);
        } else {
            view.setTitle(this.mModel.getUploaderName());
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity: the render view, subscribe view and more view are
        // checked in this order, and any other view is ignored.
        if (v == this.mView.getRenderView()) {
            if (this.mModel.getShowAction() != null) {
                ActionRouter2.doAction(this.mService, this.mModel.getShowAction());
            }
        } else if (v == this.mView.getSubscribeView()) {
            if (this.mModel.getSubscribe() != null) {
                // Subscriptions flagged isTMall are not sent from here; the subscribe action is
                // routed instead.
                if (this.mModel.getSubscribe().isTMall) {
                    ActionRouter2.doAction(this.mService, this.mModel.getSubscribeAction());
                } else {
                    SubscribeDTO dto = this.mModel.getSubscribe();
                    if (dto != null) {
                        // When NetworkStatusHelper.e() is false, no request is made and a toast is
                        // shown instead, chosen by the current subscribe flag.
                        if (NetworkStatusHelper.e()) {
                            // Ignore repeated taps within 500 ms
                            if (!ClickGuard.isFastClick(R.id.tx_recommend_go_show, 500L)) {
                                // The button shows the new state at once. beforeSubscribe decides
                                // which API is called and is handed to FeedSubscribeTask together
                                // with the record.
                                boolean beforeSubscribe = dto.isSubscribe;
                                this.mView.setSubscribed(!beforeSubscribe);
                                // Only liveId and source are sent. A null id or source is dropped
                                // by the null check when the bundle is turned into the parameter
                                // map.
                                Bundle bundle = new Bundle();
                                bundle.putString("liveId", dto.id);
                                bundle.putString("source", dto.source);
                                FeedSubscribeTask feedSubscribeTask = new FeedSubscribeTask(this, beforeSubscribe, dto);
                                if (beforeSubscribe) {
                                    UnsubscribeListener listener = new UnsubscribeListener(feedSubscribeTask);
                                    Set<String> keys = bundle.keySet();
                                    if (keys != null && keys.size() != 0) {
                                        Map<String, String> params = new HashMap<>();
                                        for (String key : keys) {
                                            Object paramValue = bundle.get(key);
                                            if (paramValue != null) {
                                                params.put(key, String.valueOf(paramValue));
                                            }
                                        }
                                        // Both the unsubscribe and subscribe requests add the
                                        // system info string and send the whole map as JSON in the
                                        // body of a POST.
                                        params.put("system_info", new SystemInfo().toString());
                                        MtopRequest mtopRequest = new MtopRequest();
                                        mtopRequest.setApiName("mtop.youku.live.infoapi.unsubscribe");
                                        mtopRequest.setVersion("2.0");
                                        mtopRequest.setNeedEcode(false);
                                        mtopRequest.setData(JSON.toJSONString(params));
                                        Mtop mtop = MtopProvider.getMtop();
                                        // When no Mtop instance is available, no request is sent
                                        // and the listener is never called, so nothing in this
                                        // method undoes the flipped button.
                                        if (mtop != null) {
                                            mtop.build(mtopRequest, MtopProvider.getTtid()).reqMethod(MethodEnum.POST).b(listener).e();
                                        }
                                    }
                                } else {
                                    // The subscribe path mirrors the one above, using
                                    // SubscribeListener and the subscribe API name; the same kind
                                    // of task object is wrapped either way.
                                    SubscribeListener listener = new SubscribeListener(feedSubscribeTask);
                                    Set<String> keys = bundle.keySet();
                                    if (keys != null && keys.size() != 0) {
                                        Map<String, String> params = new HashMap<>();
                                        for (String key : keys) {
                                            Object paramValue = bundle.get(key);
                                            if (paramValue != null) {
                                                params.put(key, String.valueOf(paramValue));
                                            }
                                        }
                                        params.put("system_info", new SystemInfo().toString());
                                        MtopRequest mtopRequest = new MtopRequest();
                                        mtopRequest.setApiName("mtop.youku.live.infoapi.subscribe");
                                        mtopRequest.setVersion("2.0");
                                        mtopRequest.setNeedEcode(false);
                                        mtopRequest.setData(JSON.toJSONString(params));
                                        Mtop mtop = MtopProvider.getMtop();
                                        if (mtop != null) {
                                            mtop.build(mtopRequest, MtopProvider.getTtid()).reqMethod(MethodEnum.POST).b(listener).e();
                                        }
                                    }
                                }
                            }
                        } else if (dto.isSubscribe) {
                            ToastUtil2.showToast(R.string.feed_reserve_fail);
                        } else {
                            ToastUtil2.showToast(R.string.feed_cancle_reserve_fail);
                        }
                    }
                }
            } else if (this.mModel.getShowAction() != null) {
                ActionRouter2.doAction(this.mService, this.mModel.getShowAction());
            }
        } else if (v == this.mView.getMoreView()) {
            // The dialog is built on the card's context and bound to this item, with dislike shown
            // and favourite and follow hidden.
            FeedMoreDialog dialog = new FeedMoreDialog(this.mView.getRenderView().getContext());
            dialog.bindItem(this.mData);
            dialog.useShowId = true;
            dialog.isShowMode = false;
            dialog.showBottom = true;
            dialog.showFavor = false;
            dialog.showDislike = true;
            dialog.showFollow = false;
            dialog.show();
        }
    }
}
