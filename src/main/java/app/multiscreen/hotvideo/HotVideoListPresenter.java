/*
 * Loads the hot video list page by page. Scene, session and request bean come from the opening
 * bundle and are replaced by updateArgs. showLoading first tries the items
 * MultiScreenExpDataManager already holds, through HotVideoLoadTask. loadNext fetches the
 * following page, and updateArgs triggers a refresh. Each network request carries a
 * HotVideoPresenterCallback with its refresh flag; the result and end runnables use it to replace
 * or append cards, advance pageNo and show the end tip or the empty page. currentData holds the
 * card to keep through a refresh.
 */
package app.multiscreen.hotvideo;

import android.os.Bundle;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.immersion.pullguide.PullGuidePresenter;
import app.core.arch.flow.task.TaskRequest;
import app.core.device.api.util.DeviceUtils;
import app.player.util.PlayerHelper;
import app.media.arch.io.RequestManager;
import multiscreen.exp.data.MultiScreenRequestBuilder;
import stats.animation.MultiScreenUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.oneimmrflow.ItemCard;
import com.youku.arch.io.IRequest;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.MultiScreenExpRequestBean;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.HotVideoFragment;

import java.util.HashMap;
import java.util.Map;

public class HotVideoListPresenter extends PullGuidePresenter {
    /**
     * Set by updateArgs from the host's current card, then added and cleared by
     * HotVideoEndRunnable during a refresh.
     */
    public ZalnoRixCardData currentData;
    public String scene;
    public String nextSession;
    public MultiScreenExpRequestBean requestBean;
    public final HotVideoCallback callback;

    public HotVideoListPresenter(Bundle bundle, HotVideoCallback callback) {
        if (bundle != null) {
            this.scene = bundle.getString("intent_key_scene");
            this.nextSession = bundle.getString("intent_key_session");
            // requestList and updateArgs dereference requestBean, so a bundle holding it is needed
            // before they run.
            this.requestBean = (MultiScreenExpRequestBean) bundle.getSerializable("intent.key.request.params");
        }
        this.callback = callback;
    }

    public final void requestList(boolean refresh) {
        // A refresh is sent even when offline; an offline non-refresh request instead shows the
        // empty page, if a callback is set.
        if (DeviceUtils.isNetworkConnected() || refresh) {
            HotVideoDataLoader dataLoader = new HotVideoDataLoader(new HotVideoPresenterCallback(this, refresh));
            // pageNo is only read here; it advances when results are applied, as in
            // HotVideoResultRunnable.
            int currentPageNo = pageNo;
            PlayerHelper.reportMultiScreenConsume(MiscUtils.newStringBuilder("发起热看列表数据请求：").append((Object) this.requestBean).append((Object) "  pageNo：").append(currentPageNo).append((Object) " mScene：").append((Object) this.scene).append((Object) "  mNextSession：").append((Object) this.nextSession).toString());
            MultiScreenExpRequestBean requestParams = this.requestBean;
            String currentScene = this.scene;
            String currentSession = this.nextSession;
            // Query fields are showId, videoId, playMode, pageNo (added by
            // MiscUtils.putPageParam), scene and nextSession, plus bizContext as a JSON string
            // with entertype and businessType; 3 is just the initial map capacity.
            HashMap params = new HashMap(3);
            params.put("showId", requestParams.getShowId());
            params.put("videoId", requestParams.getVideoId());
            params.put("playMode", requestParams.getPlayMode());
            MiscUtils.putPageParam(new StringBuilder(), currentPageNo, "", params, "pageNo");
            params.put("scene", currentScene);
            params.put("nextSession", currentSession);
            JSONObject bizContext = new JSONObject();
            bizContext.put("entertype", (Object) requestParams.getEnterType());
            bizContext.put("businessType", (Object) requestParams.getBusinessType());
            params.put("bizContext", bizContext.toString());
            IRequest request = new MultiScreenRequestBuilder().build(params);
            // The response reaches the data loader through HotVideoResponseListener, and the
            // loader reports to the callback that holds this presenter and the refresh flag.
            RequestManager.getInstance().send(request, new HotVideoResponseListener(dataLoader));
        } else if (this.callback != null) {
            ((HotVideoFragment) this.callback).showEmptyPage();
        }
    }

    @Override
    public void showLoading() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
        // HotVideoLoadTask resets pageNo to 1 and either shows the items MultiScreenExpDataManager
        // holds or requests page 1.
        submitTask(new HotVideoLoadTask(this));
    }

    @Override
    public void loadNext() {
        // In end-single-recommend mode no further pages are requested.
        if (!MultiScreenUtils.isEndSingleRecommend()) {
            submitTask(new TaskRequest<Void>() {
                @Override
                public void run() {
                    // false keeps the offline check and appends the next page rather than
                    // replacing the list.
                    HotVideoListPresenter.this.requestList(false);
                }
            });
        }
    }

    @Override
    public void updateArgs(Map<String, String> args) {
        // A null map is ignored; otherwise any missing key becomes a null scene, session or bean
        // value, while playMode and businessType keep their old values.
        if (args != null) {
            this.scene = args.get("intent_key_scene");
            this.nextSession = args.get("intent_key_session");
            this.requestBean.setShowId(args.get("intent_key_show_id"));
            this.requestBean.setVideoId(args.get("intent_key_video_id"));
            this.requestBean.setEnterType(args.get("intent_key_enter_type"));
            // The card on screen is remembered so the refreshed list can start with it.
            ItemCard itemCard = host.currentCard;
            if (!(itemCard == null || itemCard.data == null)) {
                this.currentData = (ZalnoRixCardData) itemCard.data;
            }
            // The refresh restarts at page 1; requestList(true) skips the offline check, and its
            // results replace the list.
            this.pageNo = 1;
            requestList(true);
        }
    }

    /** Callback of one list request; refresh marks a reload that replaces the list. */
    public static class HotVideoPresenterCallback implements HotVideoDataLoader.Callback {
        public final HotVideoListPresenter presenter;
        /**
         * True for updateArgs reloads: results then replace cards instead of appending, and the
         * end runnable re-adds currentData.
         */
        public final boolean refresh;

        public HotVideoPresenterCallback(HotVideoListPresenter presenter, boolean refresh) {
            this.presenter = presenter;
            this.refresh = refresh;
        }
    }
}
