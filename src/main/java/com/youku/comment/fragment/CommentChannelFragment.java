/*
 * Shows one comment list whose request settings all come from a serialized CommentChannel.
 * handleParamsWhenOnCreate reads that channel and copies its fields into the inherited request
 * fields. buildRequestParams and appendToRequestParams then shape every query. onCreateView starts
 * the first load only once a channel is present, and loadDataCore hands fresh refresh parameters
 * to the loader.
 */
package com.youku.comment.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.comment.postcard.data.CommentChannel;
import com.youku.starchat.CommentOneArchFragment;
import com.youku.uikit.utils.IntentParams;

import java.util.Map;

public class CommentChannelFragment extends CommentOneArchFragment {
    /**
     * Set in handleParamsWhenOnCreate. While it is null, onCreateView starts no load.
     */
    public CommentChannel commentChannel;

    @Override
    public void appendToRequestParams(Map<String, Object> params) {
        // Dereferences commentChannel, so it relies on handleParamsWhenOnCreate having set it
        // first.
        params.put("roleId", commentChannel.roleId);
    }

    @Override
    public Map<String, Object> buildRequestParams(boolean refresh) {
        Map<String, Object> params = super.buildRequestParams(refresh);
        // Every request from this fragment carries updateGlobal as the string "0", added on top of
        // whatever the parent builds.
        params.put("updateGlobal", "0");
        return params;
    }

    @Override
    public void handleParamsWhenOnCreate(IntentParams intentParams) {
        super.handleParamsWhenOnCreate(intentParams);

        commentChannel = (CommentChannel) intentParams.getSerializable("bundleChannel");

        // Overwrites each inherited field with the channel's value, so the parent's request
        // building uses this channel and not the parent's own parsing.
        this.mAppKey = commentChannel.appKey;
        this.mAppSecret = commentChannel.appSecret;
        this.mObjectCode = commentChannel.objectCode;
        this.mObjectType = commentChannel.objectType;
        this.mVideoId = commentChannel.videoId;
        this.mShowId = commentChannel.showId;
        this.mContentType = commentChannel.contentType;
        this.mTopicId = commentChannel.topicId;
        this.mTopicType = commentChannel.topicType;
        this.mCircleId = commentChannel.circleId;
        this.mSourceFrom = commentChannel.sourceFrom;
        this.mNodeKey = commentChannel.nodeKey;

        save2Bundle("showPageEmpty", Boolean.TRUE);

        this.mFragmentHelper.setPageInfo("page_newtopicdetail", "a2h3t.b71924735");
    }

    @Override
    public void initRecycleViewSettings() {
        super.initRecycleViewSettings();

        if (getRecyclerView() != null) {
            // The same horizontal inset goes on both sides, with no top or bottom padding.
            int padding = CollectionUtils.getDimensionPixelSize(R.dimen.youku_margin_left);
            getRecyclerView().setPadding(padding, 0, padding, 0);
        }
    }
    @Override
    public void loadDataCore() {
        // Without a loader nothing is requested. Otherwise the parameters are always built with
        // refresh set to true.
        if (mLoader == null) {
            return;
        }
        Map<String, Object> params = buildRequestParams(true);
        mLoader.load(params);
    }

    @Override
    public String getApiName() {
        return "mtop.youku.columbus.ycp.query";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (commentChannel != null) {
            loadData();
        }
        return view;
    }
}
