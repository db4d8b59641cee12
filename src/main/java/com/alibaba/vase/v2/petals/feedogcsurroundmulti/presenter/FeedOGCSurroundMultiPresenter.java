/*
 * Builds a card from two child presenters: a FeedCommonVideoPresenter bound to the view's corner
 * video view, and a FeedOGCSurroundRecommandMultiPresenter bound to its recommendation view. Both
 * are created lazily on first use and share this presenter's service. preAsyncInit and init both
 * run creation, but a child's init runs only on the main thread, so an off-main preAsyncInit only
 * builds the children. After init the video presenter has the recommend presenter as its callback.
 * A fixed set of feed events is forwarded to both children.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundmulti.presenter;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.feedcommonvideo.contract.FeedCommonVideoViewContract$Presenter;
import com.alibaba.vase.v2.petals.feedcommonvideo.model.FeedCommonVideoModel;
import com.alibaba.vase.v2.petals.feedcommonvideo.presenter.FeedCommonVideoPresenter;
import com.alibaba.vase.v2.petals.feedcommonvideo.view.FeedCommonCornerVideoView;
import com.alibaba.vase.v2.petals.feedogcsurroundmulti.contract.FeedOGCSurroundMultiContract$Model;
import com.alibaba.vase.v2.petals.feedogcsurroundmulti.contract.FeedOGCSurroundMultiContract$Presenter;
import com.alibaba.vase.v2.petals.feedogcsurroundmulti.contract.FeedOGCSurroundMultiContract$View;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$Presenter;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.model.FeedOGCSurroundRecommondMultiModel;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.presenter.FeedOGCSurroundRecommandMultiPresenter;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.view.FeedOGCSurroundRecommondMultiView;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class FeedOGCSurroundMultiPresenter extends AbsPresenter<FeedOGCSurroundMultiContract$Model, FeedOGCSurroundMultiContract$View, ComponentItem> implements FeedOGCSurroundMultiContract$Presenter<FeedOGCSurroundMultiContract$Model, ComponentItem> {
    /**
     * Created lazily by initVideoPresenter and reused for later binds; also receives forwarded
     * events.
     */
    public FeedCommonVideoViewContract$Presenter videoPresenter;
    /**
     * Created lazily by initRecommendPresenter and reused; also receives forwarded events.
     */
    public FeedOGCSurroundRecommondMultiContract$Presenter recommendPresenter;

    public FeedOGCSurroundMultiPresenter(String uniqueId, String sceneId, View view, IService service, String sceneName) {
        super(uniqueId, sceneId, view, service, sceneName);
    }

    /**
     * Forwards six video-related events to each child that exists and ignores every other event.
     * It returns false in every case, forwarded or not.
     */
    @Override
    public boolean onMessage(String event, Map data) {
        // Also guards the switch, which would throw a NullPointerException on a null string.
        if (TextUtils.isEmpty(event)) {
            return false;
        }
        switch (event) {
            case "kubus://feed/updatePlayCompleteFeedPlayView":
            case "kubus://feed/play_next_video":
            case "feed_child_view_attached_to_window":
            case "kubus://feed/play_control_on_click":
            case "kubus://feed/stop_and_release":
            case "kubus://feed/hide_play_over_panel": {
                IContract$Presenter feedCommonVideoViewContract$Presenter = this.videoPresenter;
                if (feedCommonVideoViewContract$Presenter != null) {
                    feedCommonVideoViewContract$Presenter.onMessage(event, data);
                }
                IContract$Presenter feedOGCSurroundRecommondMultiContract$Presenter = this.recommendPresenter;
                if (feedOGCSurroundRecommondMultiContract$Presenter != null) {
                    feedOGCSurroundRecommondMultiContract$Presenter.onMessage(event, data);
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Creating the child only when the field is null lets preAsyncInit and init both call this
     * without building a second presenter or view wrapper. The child's init is skipped off the
     * main thread: a preAsyncInit on a background thread only constructs it, and binding waits for
     * a call made on the main thread.
     */
    public final void initVideoPresenter(ComponentItem data) {
        if (this.videoPresenter == null) {
            this.videoPresenter = new FeedCommonVideoPresenter(new FeedCommonVideoModel(), new FeedCommonCornerVideoView(this.mView.getCornerVideoView()), this.mService, null);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.videoPresenter.init(data);
        }
    }

    /**
     * Same pattern as initVideoPresenter, applied to the recommendation area: lazy creation, with
     * init only on the main thread.
     */
    public final void initRecommendPresenter(ComponentItem data) {
        if (this.recommendPresenter == null) {
            this.recommendPresenter = new FeedOGCSurroundRecommandMultiPresenter(new FeedOGCSurroundRecommondMultiModel(), new FeedOGCSurroundRecommondMultiView(this.mView.getRecommondView()), this.mService, null);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.recommendPresenter.init(data);
        }
    }

    /**
     * Calling both helpers here builds the children early, and also binds them if this already
     * runs on the main thread.
     */
    @Override
    public void preAsyncInit(ComponentItem data) {
        super.preAsyncInit(data);
        initVideoPresenter(data);
        initRecommendPresenter(data);
    }

    /**
     * Calls the helpers again so the children exist even without preAsyncInit. It then links the
     * video presenter to the recommend presenter through setCallback, and does so on every init.
     */
    @Override
    public void init(ComponentItem data) {
        super.init(data);
        initVideoPresenter(data);
        initRecommendPresenter(data);
        FeedCommonVideoViewContract$Presenter feedCommonVideoViewContract$Presenter = this.videoPresenter;
        if (feedCommonVideoViewContract$Presenter != null) {
            FeedOGCSurroundRecommondMultiContract$Presenter feedOGCSurroundRecommondMultiContract$Presenter = this.recommendPresenter;
            if (feedOGCSurroundRecommondMultiContract$Presenter != null) {
                feedCommonVideoViewContract$Presenter.setCallback(feedOGCSurroundRecommondMultiContract$Presenter);
            }
        }
    }
}
