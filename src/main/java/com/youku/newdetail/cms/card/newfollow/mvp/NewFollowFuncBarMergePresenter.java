package com.youku.newdetail.cms.card.newfollow.mvp;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import app.follow.bottom.OnFollowClickListener;
import app.main.middleware.provider.biz.subscribe.AdSource;
import detail.common.util.DetailViewUtils;
import detail.util.DetailUtil;

import com.app.feed.data.follow.FollowData;
import com.youku.arch.view.IService;
import com.youku.newdetail.card.DetailBaseAbsPresenter;
import com.youku.newdetail.cms.card.ui.customview.OneFollowButtonV2;

import java.util.HashMap;

/**
 * The follow card merged with the function bar: as the follow card (title, uploader list with
 * follow buttons, recommend text), in the merged layout.
 */
public class NewFollowFuncBarMergePresenter extends DetailBaseAbsPresenter<NewFollowContract.Model, NewFollowFuncBarMergeContract.View, ComponentItem>
        implements NewFollowFuncBarMergeContract.Presenter<NewFollowContract.Model, ComponentItem>, ItemClickListener, OnFollowClickListener {
    public NewFollowMergeBottomListAdapter mAdapter;

    public NewFollowFuncBarMergePresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    public NewFollowFuncBarMergePresenter(NewFollowModel model, NewFollowFuncBarMergeContract.View view, IService service, String config) {
        super(model, view, service, config);
    }

    @Override
    public void bindData(ComponentItem componentItem) {
        if (DetailUtil.isErrorComponent(componentItem)) {
            return;
        }
        DetailViewUtils.setDecoratePaddingDefault(mView.getContext(), mView.getIDecorate(), mModel.getTopMargin(), mModel.getBottomMargin());
        if (mView.getCardCommonTitleHelp() != null) {
            NewFollowPresenter.bindTitle(mView.getCardCommonTitleHelp(), mModel.getTitle(), mModel.getSubtitle(), mModel.getActionBean(), componentItem, this);
        }
        NewFollowFuncBarMergeView mergeView = mView.getNewFollowView();
        if (mergeView != null) {
            if (mergeView.mFollowView != null) {
                mergeView.mFollowView.setVisibility(mModel.needHideFollowButton() ? View.GONE : View.VISIBLE);
            }
            if (mergeView.mTvRecommendTips != null) {
                String recommendText = mModel.getRecommendText();
                mergeView.mTvRecommendTips.setText(recommendText);
                mergeView.mTvRecommendTips.setVisibility(TextUtils.isEmpty(recommendText) ? View.GONE : View.VISIBLE);
            }
        }
        RecyclerView recyclerView = mView.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        recyclerView.setVisibility(mModel.isAllowShowList() ? View.VISIBLE : View.GONE);
        if (mAdapter == null) {
            mAdapter = new NewFollowMergeBottomListAdapter(mView.getContext(), this);
            mAdapter.listener = this;
            mAdapter.styleHelper = this;
            recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(mAdapter);
        }
        mAdapter.submitData(mModel.getDataList());
    }

    @Override
    public boolean isDataChanged() {
        return mModel.isDataChanged();
    }

    /** A tap on an uploader runs the uploader's action. */
    @Override
    public void onItemClick(ComponentItem item, View view) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("action_level", item.getProperty().getLevel());
        params.put("action_item", item);
        params.put("action_view", view);
        params.put("targetScope", "container");
        mService.invokeService("doAction", params);
    }

    /** A tap on a follow button follows or unfollows its uploader. */
    @Override
    public void onFollowClick(AdSource.SubscribeSource subscribeSource, OneFollowButtonV2 currentFollowButton, FollowData followData, int position) {
        NewFollowPresenter.changeFollow(currentFollowButton.getContext(), subscribeSource);
    }

    /** Shows whether the uploader is followed on its button. */
    public void setButtonText(OneFollowButtonV2 button, FollowData followData) {
        NewFollowPresenter.setFollowText(button, followData);
    }

    /** As NewFollowPresenter.bindFollowSubscribe. */
    public AdSource.SubscribeSource bindFollowSubscribe(RecyclerView.ViewHolder holder, OneFollowButtonV2 button, boolean showToast, FollowData followData, int position) {
        return NewFollowPresenter.bindFollow(button, showToast, followData);
    }
}
