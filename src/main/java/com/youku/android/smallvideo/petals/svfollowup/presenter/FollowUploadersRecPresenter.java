package com.youku.android.smallvideo.petals.svfollowup.presenter;

import android.text.TextUtils;
import android.view.View;

import com.youku.android.smallvideo.petals.svfollowup.bean.FollowUploadersRecBean;
import com.youku.android.smallvideo.petals.svfollowup.contract.FollowUploadersRecContract;
import com.youku.android.smallvideo.petals.svfollowup.model.FollowUploadersRecModel;
import com.youku.android.smallvideo.petals.svfollowup.view.FollowUploadersRecView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.core.arch.item.ComponentItem;
import app.follow.event.FollowEvent;
import app.main.feed.common.util.FeedUtils;
import app.social.follow.FollowCallback;
import app.social.follow.widget.FollowWidgetView;
import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * 关注更多账号: shows the recommended uploaders of the item's data. "Not interested" takes the
 * card out of the feed; "follow all" follows every uploader not yet followed and redraws the rows
 * as each follow succeeds.
 */
public class FollowUploadersRecPresenter extends AbsPresenter<FollowUploadersRecModel, FollowUploadersRecView, ComponentItem>
        implements FollowUploadersRecContract.Presenter<FollowUploadersRecModel, ComponentItem> {

    /** The follow requests of the last "follow all", kept until their answers come. */
    public final List<FollowWidgetView> followRequests = Collections.synchronizedList(new ArrayList<FollowWidgetView>());

    public FollowUploadersRecPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        if (mView != null) {
            mView.bindData(mModel);
        }
    }

    /** The card's report with spmD (and scmD, arg1's suffix) replaced; nothing without a report. */
    @Override
    public void bindTracker(View view, String spmD, Map params) {
        ReportExtend report = FeedUtils.getReportExtend(mData);
        if (view == null || report == null) {
            return;
        }
        Map<String, String> trackParams = DebugModule.buildParamsFromExtend(report, spmD, spmD, spmD);
        if (params != null) {
            trackParams.putAll(params);
        }
        ServiceFacade.bindAutoTracker(view, trackParams, "all_tracker");
    }

    @Override
    public void onUninterestedClick() {
        if (mData != null) {
            FeedUtils.removeComponent(mData.getComponent());
        }
    }

    @Override
    public void onFollowAllClick() {
        if (mModel == null || mModel.uploaders == null || mView == null) {
            return;
        }
        for (final FollowUploadersRecBean bean : mModel.uploaders) {
            if (bean == null || bean.follow != 0 || TextUtils.isEmpty(bean.uid)) {
                continue;
            }
            final FollowWidgetView request = new FollowWidgetView(mView.getRenderView().getContext());
            request.setFollowId(bean.uid);
            request.setToastEnabled(false);
            request.setFollowCallback(new FollowCallback() {
                @Override
                public void onFollowSuccess(FollowEvent event) {
                    followRequests.remove(request);
                    bean.follow = 1;
                    reloadRows();
                }

                @Override
                public void onFollowFailure(FollowEvent event) {
                    followRequests.remove(request);
                }
            });
            followRequests.add(request);
            request.followUser();
        }
    }

    /** Answers may come off the main thread; the rows are redrawn on it. */
    private void reloadRows() {
        final View renderView = mView != null ? mView.getRenderView() : null;
        if (renderView == null) {
            return;
        }
        renderView.post(new Runnable() {
            @Override
            public void run() {
                mView.reload();
            }
        });
    }
}
