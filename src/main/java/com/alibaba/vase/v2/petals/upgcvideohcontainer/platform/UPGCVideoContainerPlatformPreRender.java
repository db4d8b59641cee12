/*
 * Builds the tracking parameter maps for one feed item ahead of time, so the model can serve them
 * without building them again. asyncPrepare forwards to handleTrackerMaps. That method builds the
 * base map (item stat params plus the uploader uid) and sets the scm and spm prefixes from the
 * item's report. It then builds one map per action by copying the base map and adding scm, spm and
 * arg1. The getters return the stored maps, which stay null until a non-null item is handled. The
 * layout hooks do no work and return zero or null.
 */
package com.alibaba.vase.v2.petals.upgcvideohcontainer.platform;

import android.view.ViewGroup;

import app.common.ui.base.arch.stat.track.NativeBridge;
import app.common.helpers.MiscUtils;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPreRender;

import java.util.HashMap;
import java.util.Map;

public class UPGCVideoContainerPlatformPreRender extends AbsPreRender<FeedItemValue> implements NativeBridge {
    private Map<String, String> mBaseArgs;
    private Map<String, String> mCommentArgs;
    private Map<String, String> mFollowArgs;
    private Map<String, String> mLikeArgs;
    private Map<String, String> mMoreArgs;
    private Map<String, String> mProfileArgs;
    private String mScmABC;
    private String mSpmABC;
    private Map<String, String> mUnlikeArgs;
    private Map<String, String> mVideoArgs;

    /**
     * No layout work is done here. There is no assistant layout, and the main image width is
     * reported as 0.
     */
    @Override // com.youku.arch.v2.view.AbsPreRender
    public void asyncLayout() {
    }

    @Override // com.youku.arch.v2.view.AbsPreRender
    public int calculateMainImageWidth() {
        return 0;
    }

    @Override // com.youku.arch.v2.view.AbsPreRender
    public ViewGroup getAssistantLayout(boolean z) {
        return null;
    }

    @Override // com.youku.arch.v2.view.AbsPreRender
    public int getAssistantLayoutId() {
        return 0;
    }

    /**
     * Each call copies mBaseArgs, so the per-action maps and the base map never share entries.
     * mBaseArgs must already be set, which handleTrackerMaps does first. The scm and spm entries
     * are put from the stored prefix together with the given D part, and arg1 is put before the
     * spm entry.
     */
    private Map<String, String> getArgs(String spmD, String scmD, String arg1) {
        HashMap args = new HashMap(this.mBaseArgs);
        MiscUtils.appendAndPut(new StringBuilder(), this.mScmABC, scmD, args, "scm");
        MiscUtils.appendAndPut(MiscUtils.putAndNewBuilder(args, "arg1", arg1), this.mSpmABC, spmD, args, "spm");
        return args;
    }

    @Override // app.common.ui.base.arch.stat.track.NativeBridge
    public Map<String, String> getBaseArgs() {
        return this.mBaseArgs;
    }

    @Override // app.common.ui.base.arch.stat.track.NativeBridge
    public Map<String, String> getCommentArgs() {
        return this.mCommentArgs;
    }

    @Override // app.common.ui.base.arch.stat.track.NativeBridge
    public Map<String, String> getFollowArgs() {
        return this.mFollowArgs;
    }

    @Override // app.common.ui.base.arch.stat.track.NativeBridge
    public Map<String, String> getLikeArgs() {
        return this.mLikeArgs;
    }

    @Override // app.common.ui.base.arch.stat.track.NativeBridge
    public Map<String, String> getMoreArgs() {
        return this.mMoreArgs;
    }

    @Override // app.common.ui.base.arch.stat.track.NativeBridge
    public Map<String, String> getProfileArgs() {
        return this.mProfileArgs;
    }

    @Override // app.common.ui.base.arch.stat.track.NativeBridge
    public Map<String, String> getUnlikeArgs() {
        return this.mUnlikeArgs;
    }

    @Override // app.common.ui.base.arch.stat.track.NativeBridge
    public Map<String, String> getVideoArgs() {
        return this.mVideoArgs;
    }

    @Override
    public void handleTrackerMaps(FeedItemValue feedItemValue) {
        // A null item leaves every stored map and prefix as it was.
        if (feedItemValue != null) {
            this.mBaseArgs = DebugModule.buildItemStatParams(feedItemValue);
            UploaderDTO uploaderDTO = feedItemValue.uploader;
            if (uploaderDTO != null) {
                // The uid goes into the base map before it is copied, so every action map also
                // carries it.
                this.mBaseArgs.put("uid", uploaderDTO.id);
            }
            Action action = feedItemValue.action;
            // Without an action report, both prefixes keep their earlier values, which are null on
            // a fresh instance.
            if (!(action == null || action.report == null)) {
                // Each prefix is built from the report's AB part, a dot, its C part and a further
                // dot passed to concat. The same pattern is repeated for spm on the next line.
                this.mScmABC = MiscUtils.concat(new StringBuilder().append(feedItemValue.action.report.scmAB).append("."), feedItemValue.action.report.scmC, ".");
                this.mSpmABC = MiscUtils.concat(new StringBuilder().append(feedItemValue.action.report.spmAB).append("."), feedItemValue.action.report.spmC, ".");
            }
            // Every action uses "other" as its scm D part. Each action name serves as both the spm
            // D part and arg1, and the video maps use "topic".
            this.mCommentArgs = getArgs("comment", "other", "comment");
            this.mFollowArgs = getArgs("follow", "other", "follow");
            this.mMoreArgs = getArgs("more", "other", "more");
            this.mProfileArgs = getArgs("profile", "other", "profile");
            this.mLikeArgs = getArgs("like", "other", "like");
            this.mUnlikeArgs = getArgs("unlike", "other", "unlike");
            this.mVideoArgs = getArgs("topic", "other", "topic");
        }
    }

    @Override // com.youku.arch.v2.view.AbsPreRender
    public void asyncPrepare(FeedItemValue feedItemValue) {
        // Preparing this pre-render consists only of building the tracker maps.
        handleTrackerMaps(feedItemValue);
    }
}
