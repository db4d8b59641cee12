/*
 * Drives a feed card made of two nested parts, a corner video and a recommendation, each a full
 * presenter with its own model and view. init builds each sub-presenter on its first call from a
 * child view of the card view, then passes the same item data to both. onMessage forwards a fixed
 * set of playback and attach messages to both parts and drops every other type.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundnotag.presenter;

import android.text.TextUtils;
import android.view.View;

import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.feedcommonvideo.contract.FeedCommonVideoViewContract$Presenter;
import com.alibaba.vase.v2.petals.feedcommonvideo.model.FeedCommonVideoModel;
import com.alibaba.vase.v2.petals.feedcommonvideo.presenter.FeedCommonVideoPresenter;
import com.alibaba.vase.v2.petals.feedcommonvideo.view.FeedCommonCornerVideoView;
import com.alibaba.vase.v2.petals.feedogcsurroundnotag.contract.FeedOGCSurroundNoTagContract$Model;
import com.alibaba.vase.v2.petals.feedogcsurroundnotag.contract.FeedOGCSurroundNoTagContract$Presenter;
import com.alibaba.vase.v2.petals.feedogcsurroundnotag.contract.FeedOGCSurroundNoTagContract$View;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommend.contract.FeedOgcSurroundRecommendContract$Presenter;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommend.model.FeedOgcSurroundRecommondModel;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommend.presenter.FeedOgcSurroundRecommandPresenter;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommend.view.FeedOgcSurroundRecommondView;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class FeedOGCSurroundNoTagPresenter extends AbsPresenter<FeedOGCSurroundNoTagContract$Model,
        FeedOGCSurroundNoTagContract$View, ComponentItem> implements FeedOGCSurroundNoTagContract$Presenter<FeedOGCSurroundNoTagContract$Model, ComponentItem> {

    /**
     * Built lazily in init and then kept, so a later init with new data rebinds the same presenter
     * rather than building another.
     */
    public FeedCommonVideoViewContract$Presenter commonVideoPresenter;
    public FeedOgcSurroundRecommendContract$Presenter recommendPresenter;

    public FeedOGCSurroundNoTagPresenter(String pageName, String pageSpmB, View rootView, IService onMessageService, String cardKey) {
        super(pageName, pageSpmB, rootView, onMessageService, cardKey);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);


        //角标视频
        if (commonVideoPresenter == null) {
            // Wraps the card's video area in a corner video view; the sub-presenter shares this
            // card's mService and receives null as its last argument.
            commonVideoPresenter = new FeedCommonVideoPresenter(
                    new FeedCommonVideoModel()
                    , new FeedCommonCornerVideoView(mView.getCommonVideoView())
                    , mService, null);
        }
        if(commonVideoPresenter != null){
            commonVideoPresenter.init(data);
        }else if(DebugConfig.isDebug()){
            Logger2.logVerbose("FeedOGCSurroundNoTagPresenter", "feedCommonVideoPresenter is null, but don't know why");
        }


        //推荐
        if (recommendPresenter == null) {
            recommendPresenter = new FeedOgcSurroundRecommandPresenter(
                    new FeedOgcSurroundRecommondModel()
                    , new FeedOgcSurroundRecommondView(mView.getRecommendView())
                    , mService, null);
        }
        if(recommendPresenter != null){
            // Both parts get the whole card item; each model extracts its own slice, as the
            // recommendation model does through FeedUtils.getItemFeedValue.
            recommendPresenter.init(data);
        }else if(DebugConfig.isDebug()){
            Logger2.logVerbose("FeedOGCSurroundNoTagPresenter", "feedOGCSurroundRecommendNoTagPresenter is null, but don't know why");
        }

    }


    @Override
    public boolean onMessage(String type, Map data) {
        // Rejects null or empty types first, since a switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(type)) {
            return false;
        }

        switch (type) {
            // All six types share one branch that forwards to the video part first, then to the
            // recommendation part.
            case "kubus://feed/updatePlayCompleteFeedPlayView":
            case "feed_child_view_attached_to_window":
            case "kubus://feed/play_next_video":
            case "kubus://feed/play_control_on_click":
            case "kubus://feed/stop_and_release":
            case "kubus://feed/hide_play_over_panel":
                if (commonVideoPresenter != null) {
                    commonVideoPresenter.onMessage(type, data);
                }
                if (recommendPresenter != null) {
                    recommendPresenter.onMessage(type, data);
                }

        }

        // Returns false for every type, forwarded or not, and ignores the sub-presenters' results.
        return false;
    }
}
