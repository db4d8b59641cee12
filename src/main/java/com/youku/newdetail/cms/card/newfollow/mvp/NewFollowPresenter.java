package com.youku.newdetail.cms.card.newfollow.mvp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.detail.card.common.view.title.CardCommonTitleHelper;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import app.core.service.lookup.TLogReporter;
import app.follow.bottom.OnFollowClickListener;
import app.main.middleware.provider.biz.subscribe.AdSource;
import detail.common.util.DetailViewUtils;
import detail.util.DetailUtil;

import com.app.feed.data.follow.FollowData;
import com.youku.arch.view.IService;
import com.youku.newdetail.card.DetailBaseAbsPresenter;
import com.youku.newdetail.cms.card.ui.NewFollowBottomListAdapter;
import com.youku.newdetail.cms.card.ui.customview.OneFollowButtonV2;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;

import java.util.HashMap;

/**
 * The detail page's follow card: title row, the horizontal list of uploaders with their follow
 * buttons (followed through the page's follow service) and the recommend text. Taps on an
 * uploader or on the title run their actions through the card service's "doAction".
 */
public class NewFollowPresenter extends DetailBaseAbsPresenter<NewFollowContract.Model, NewFollowContract.View, ComponentItem>
        implements NewFollowContract.Presenter<NewFollowContract.Model, ComponentItem>, ItemClickListener, OnFollowClickListener {
    public NewFollowBottomListAdapter mAdapter;

    public NewFollowPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    public NewFollowPresenter(NewFollowModel model, NewFollowContract.View view, IService service, String config) {
        super(model, view, service, config);
    }

    @Override
    public void bindData(ComponentItem componentItem) {
        if (DetailUtil.isErrorComponent(componentItem)) {
            return;
        }
        DetailViewUtils.setDecoratePaddingDefault(mView.getContext(), mView.getIDecorate(), mModel.getTopMargin(), mModel.getBottomMargin());
        bindTitle(mView.getCardCommonTitleHelp(), mModel.getTitle(), mModel.getSubtitle(), mModel.getActionBean(), componentItem);
        NewFollowView followView = mView.getNewFollowView();
        if (followView != null) {
            if (followView.mFollowView != null) {
                followView.mFollowView.setVisibility(mModel.needHideFollowButton() ? View.GONE : View.VISIBLE);
            }
            if (followView.mTvRecommendTips != null) {
                String recommendText = mModel.getRecommendText();
                followView.mTvRecommendTips.setText(recommendText);
                followView.mTvRecommendTips.setVisibility(TextUtils.isEmpty(recommendText) ? View.GONE : View.VISIBLE);
            }
        }
        RecyclerView recyclerView = mView.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        recyclerView.setVisibility(mModel.isAllowShowList() ? View.VISIBLE : View.GONE);
        if (mAdapter == null) {
            mAdapter = new NewFollowBottomListAdapter(mView.getContext(), this);
            mAdapter.bindListener = this;
            mAdapter.clickHandler = this;
            recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(mAdapter);
        }
        mAdapter.submitData(mModel.getDataList());
    }

    /** Shows the title row; with an action (other than "NON") a tap on it runs the component's action. */
    static void bindTitle(CardCommonTitleHelper helper, String title, String subtitle, ActionBean action,
                          final ComponentItem item, final DetailBaseAbsPresenter<?, ?, ComponentItem> presenter) {
        helper.setTitle(title);
        helper.setSubtitle(subtitle);
        if (action == null || action.getType() == null || "NON".equals(action.getType())) {
            helper.setTertiaryVisible(false);
            helper.titleView.setOnClickListener(null);
            return;
        }
        helper.setTertiaryVisible(true);
        helper.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>(3);
                params.put("action_level", item.getComponent().getProperty().getLevel());
                params.put("action_component", item.getComponent());
                params.put("targetScope", "container");
                presenter.mService.invokeService("doAction", params);
            }
        });
        DetailViewUtils.trackExposeReport(helper.titleView, action.getReport(), "only_click_tracker");
    }

    private void bindTitle(CardCommonTitleHelper helper, String title, String subtitle, ActionBean action, ComponentItem item) {
        if (helper != null) {
            bindTitle(helper, title, subtitle, action, item, this);
        }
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
        changeFollow(currentFollowButton.getContext(), subscribeSource);
    }

    static void changeFollow(Context context, Object subscribeSource) {
        if (context instanceof Activity && subscribeSource != null) {
            TLogReporter.getSubscribeService((Activity) context).changeSubscribeStatus(subscribeSource, null);
        }
    }

    /** Shows whether the uploader is followed on its button. */
    public void setButtonText(OneFollowButtonV2 button, FollowData followData) {
        setFollowText(button, followData);
    }

    static void setFollowText(OneFollowButtonV2 button, FollowData followData) {
        if (button == null || followData == null) {
            return;
        }
        button.setText(followData.isFollow ? "已关注" : "关注");
        button.setSelected(followData.isFollow);
    }

    /**
     * Binds the row's follow button to a follow source of the page's follow service, targeting the
     * uploader; the button's text follows the results. Null without an Activity or a follow provider.
     */
    public AdSource.SubscribeSource bindFollowSubscribe(RecyclerView.ViewHolder holder, OneFollowButtonV2 button, boolean showToast, FollowData followData, int position) {
        return bindFollow(button, showToast, followData);
    }

    static AdSource.SubscribeSource bindFollow(final OneFollowButtonV2 button, boolean showToast, final FollowData followData) {
        Context context = button == null ? null : button.getContext();
        if (!(context instanceof Activity) || followData == null) {
            return null;
        }
        SubscribeService service = TLogReporter.getSubscribeService((Activity) context);
        Object source = service.bindSubscribeSource(context, button, new SubscribeService.SubscribeCallback() {
            @Override
            public void onSubscribeResult(SubscribeResultInfo info) {
                followData.isFollow = info.isFollow;
                setFollowText(button, followData);
            }
        });
        if (!(source instanceof AdSource.SubscribeSource)) {
            return null;
        }
        service.setSubscribeTargetInfo(source, followData.uid, -1, followData.isFollow, showToast, false, null);
        return (AdSource.SubscribeSource) source;
    }
}
