package com.youku.social.dynamic.components.feed.postarea.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.core.social.dynamic.components.feed.comment.area.PictureAdapter;
import app.login.track.CommonParams;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.PictureDTO;
import com.youku.arch.v2.pom.feed.property.VoteVO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.social.dynamic.components.feed.commoncontainer.CommonContainerPresenter;
import com.youku.social.dynamic.components.feed.postarea.contract.PostAreaContract$Model;
import com.youku.social.dynamic.components.feed.postarea.contract.PostAreaContract$Presenter;
import com.youku.social.dynamic.components.feed.postarea.contract.PostAreaContract$View;
import com.youku.social.dynamic.components.util.HighLightTextViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of a feed card's post area: binds the highlighted title and the vote, and opens the
 * post's detail (its action, with extra url params) on a tap. Taps are ignored on a card whose
 * container intercepts actions (fake card), which also shows the vote fixed.
 */
public class PostAreaPresenter extends AbsPresenter<PostAreaContract$Model, PostAreaContract$View, ComponentItem<FeedItemValue>>
        implements PostAreaContract$Presenter<PostAreaContract$Model, ComponentItem<FeedItemValue>>, HighLightTextViewHelper.HighLightClickListener {

    public CommonContainerPresenter container;

    public PostAreaPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    /** The card's container, which this area belongs to. */
    public void attach(CommonContainerPresenter container) {
        this.container = container;
    }

    @Override
    public void init(ComponentItem<FeedItemValue> data) {
        super.init(data);
        mView.showHighLightTitle(false, mModel.getPostTitle(), mModel.getTopics(), mModel.getPlayShare(), mModel.getActivityData(), this);
        bindPictures();
        VoteVO vote = mModel.getVote();
        if (vote != null) {
            mView.setVoteData(vote, intercepted());
        } else {
            mView.hideVoteView();
        }
        if (container != null) {
            bindAutoTracker(mView.getTitleView(), container.getTrackerParams("title"), "only_click_tracker");
            if (vote != null) {
                bindAutoTracker(mView.getVoteView(), container.getTrackerParams("vote"), "all_tracker");
            }
        }
    }

    public PictureAdapter pictureAdapter;

    /** The post's pictures (at most 9) in a grid: 3 columns, one large picture alone. */
    private void bindPictures() {
        RecyclerView listView = mView.getImageListView();
        if (listView == null) {
            return;
        }
        FeedItemValue item = mModel.getItemValue();
        List<PictureDTO> pictures = item != null ? item.pictures : null;
        if (pictures == null || pictures.isEmpty()) {
            listView.setVisibility(View.GONE);
            return;
        }
        listView.setVisibility(View.VISIBLE);
        if (pictureAdapter == null) {
            pictureAdapter = new PictureAdapter(listView.getContext());
            listView.setLayoutManager(new GridLayoutManager(listView.getContext(), 3));
            listView.setAdapter(pictureAdapter);
        }
        pictureAdapter.pictureList.clear();
        pictureAdapter.pictureList.addAll(pictures.size() > 9 ? pictures.subList(0, 9) : pictures);
        int spanCount = pictureAdapter.pictureList.size() > 1 ? 3 : 1;
        pictureAdapter.spanCount = spanCount;
        ((GridLayoutManager) listView.getLayoutManager()).setSpanCount(spanCount);
        int size = spanCount > 1 ? pictureAdapter.multiItemSize : pictureAdapter.singleItemSize;
        pictureAdapter.itemWidth = size;
        pictureAdapter.itemHeight = size;
        pictureAdapter.displayMode = 1;
        pictureAdapter.notifyDataSetChanged();
    }

    private boolean intercepted() {
        return container != null && container.shouldInterceptAction();
    }

    @Override
    public void onContainerClick() {
        openDetail(null);
    }

    @Override
    public void onTitleClick() {
        openDetail(null);
    }

    @Override
    public void onVoteClick() {
        openDetail(null);
    }

    /** The vote itself is sent by the vote view; the pick is reported here. */
    @Override
    public void onVoteOptionSelected(VoteVO.OptionsBean option) {
        if (option == null || mModel.getItemValue() == null) {
            return;
        }
        Map<String, String> extra = new HashMap<>(2);
        extra.put("option_id", String.valueOf(option.optionId));
        bindPictures();
        VoteVO vote = mModel.getVote();
        if (vote != null) {
            extra.put("vote_id", String.valueOf(vote.voteId));
        }
        CommonParams.trackClick(mModel.getItemValue(), "vote_option", extra);
    }

    @Override
    public void openDetail(String params) {
        if (intercepted()) {
            return;
        }
        Action postAction = mModel.getPostAction();
        if (postAction == null) {
            return;
        }
        Action action = postAction;
        if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty(postAction.value)) {
            action = new Action();
            action.type = postAction.type;
            action.extra = postAction.extra;
            action.report = postAction.report;
            action.reportExtend = postAction.reportExtend;
            String value = postAction.value;
            action.value = value + (value.contains("?") ? "" : "?") + params;
        }
        ActionRouter2.doAction(mService, action);
    }

    @Override
    public void refresh() {
        if (mData != null) {
            init(mData);
        }
    }

    /** The post area has no comment list of its own: the anchor params open the detail there. */
    @Override
    public void refreshWithParams(String params) {
        openDetail(params);
    }

    @Override
    public void onHighLightClick(HighLightTextViewHelper.HighLightData data) {
        if (!intercepted() && mData != null) {
            HighLightTextViewHelper.onHighLightTapped(mService, mData, data);
        }
    }

    @Override
    public void onFallbackClick(int type) {
        onTitleClick();
    }
}
