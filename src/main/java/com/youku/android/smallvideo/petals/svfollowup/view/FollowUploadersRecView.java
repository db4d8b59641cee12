/*
 * Shows a list of recommended accounts to follow, with a "not interested" button and a "follow
 * all" button above it. The constructor finds the child views, sets up the list and attaches one
 * adapter that it keeps for the view's whole life. bindData gives that adapter the presenter and
 * the model's uploaders, redraws the list and binds tracking to both buttons. Clicks on the two
 * buttons go only to the presenter; reload just redraws the list from the adapter's current data.
 */
package com.youku.android.smallvideo.petals.svfollowup.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.login.shortvideo.core.petal.follow.uploader.adapter.FollowUploadersRecAdapter;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.petals.svfollowup.contract.FollowUploadersRecContract;
import com.youku.android.smallvideo.petals.svfollowup.model.FollowUploadersRecModel;
import com.youku.arch.v2.view.AbsView;

import java.util.HashMap;

/**
 * 关注更多账号
 */
public class FollowUploadersRecView extends AbsView<FollowUploadersRecContract.Presenter>
        implements FollowUploadersRecContract.View<FollowUploadersRecContract.Presenter>, View.OnClickListener{

    public ListView listView;//推荐关注的用户列表
    public TextView uninterestView;//不感兴趣
    public TextView followAllView;//一键关注

    public FollowUploadersRecAdapter adapter;

    public FollowUploadersRecView(View view) {
        super(view);
        this.uninterestView = (TextView) view.findViewById(R.id.uploaders_rec_uninterest);
        this.followAllView = (TextView) view.findViewById(R.id.uploaders_rec_follow_all);
        this.listView = (ListView) view.findViewById(R.id.uploaders_rec_list);
        // The list does not scroll by itself, has no overscroll effect and shows no scrollbar, so
        // it lays out as a fixed block of rows.
        this.listView.setScrollContainer(false);
        this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.listView.setVerticalScrollBarEnabled(false);
        this.adapter = new FollowUploadersRecAdapter(view.getContext());
        this.listView.setAdapter(adapter);

        uninterestView.setOnClickListener(this);
        followAllView.setOnClickListener(this);
    }


    //绑定数据
    @Override
    public void bindData(FollowUploadersRecModel model) {
        // A null model leaves the view as it is; the adapter check covers a constructor that did
        // not finish.
        if (model == null || this.adapter == null) {
            return;
        }

        //刷新ListView
        listView.setAdapter(null);
        // Removing the adapter and setting it again makes the ListView throw away its current rows
        // and rebuild every row, instead of only refreshing rows on screen.
        listView.setAdapter(adapter);
        // The presenter is set before the data so that rows built by notifyDataSetChanged can
        // reach it.
        adapter.presenter = mPresenter;
        adapter.uploaders = model.uploaders;
        adapter.notifyDataSetChanged();

        if (mPresenter != null){
            // Tracking is bound again on each bind, with empty parameter maps, because mPresenter
            // may only be set by the time data arrives.
            mPresenter.bindTracker(followAllView,"oneclickfollow", new HashMap());
            mPresenter.bindTracker(uninterestView,"uninterested", new HashMap());
        }
    }

    @Override
    public void onClick(View view) {
        // Without a presenter, taps on either button do nothing.
        if (mPresenter == null) {
            return;
        }

        int id = view.getId();
        if (id == R.id.uploaders_rec_uninterest) {
            //不感兴趣
            mPresenter.onUninterestedClick();
        } else if (id == R.id.uploaders_rec_follow_all) {
            //一键关注
            mPresenter.onFollowAllClick();
        }
    }

    @Override
    public void reload() {
        // Redraws the rows from the uploaders the adapter already holds; it fetches nothing new.
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
}
