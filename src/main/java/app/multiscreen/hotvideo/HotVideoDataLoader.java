/*
 * Turns a parsed hot-video response into list cards for the presenter. applyData stores the
 * session on the presenter, parses each node into an item and wraps each item as card data. It
 * then posts the cards, or an end-of-list marker, onto the presenter's recycler view. When the
 * response has no data, it hides loading and, if a view callback exists, shows the empty page. The
 * listener must be a HotVideoListPresenter.HotVideoPresenterCallback, since each branch casts it
 * to that type.
 */
package app.multiscreen.hotvideo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.HotVideoCardData;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.HotVideoItemBean;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.HotVideoFragment;

import app.modules.common.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回热点视频数据
 *
 */
public class HotVideoDataLoader {

    /**
     * Holds only the items of the most recent non-empty response, because applyData clears it
     * before each refill.
     */
    public final List<HotVideoItemBean> items;
    public final Callback listener;

    public interface Callback {


    }

    public HotVideoDataLoader(Callback listener) {
        this.listener = listener;
        items = new ArrayList<>();
    }

    /**
     * A null object does nothing. Scene and session are set on the presenter before the cards are
     * posted, so they are in place when the posted runnable runs.
     */
    public static void applyData(HotVideoDataLoader loader, JSONObject obj) {
        if (obj != null) {
            JSONObject data = obj.getJSONObject("data");
            if (data == null) {
                Callback listener = loader.listener;
                if (listener != null) {
                    HotVideoListPresenter.HotVideoPresenterCallback cb = (HotVideoListPresenter.HotVideoPresenterCallback) listener;
                    cb.presenter.hideLoading();
                    cb.presenter.updateLoadState();

                    HotVideoCallback view = cb.presenter.callback;
                    if (view != null) {
                        ((HotVideoFragment) view).showEmptyPage();
                    }
                }
                return;
            }

            JSONObject session = JsonUtils.getJSONObject(data, "session");
            String scene = JsonUtils.getString(session, "scene", "");
            String nextSession = session.toJSONString();
            JSONArray array = JsonUtils.getJSONArray(obj, "nodes");
            // An empty or absent node list counts as the end of the feed: items are left untouched
            // and an end runnable is posted instead.
            if (array == null || array.size() == 0) {
                Callback l = loader.listener;
                if (l != null) {
                    HotVideoListPresenter.HotVideoPresenterCallback cb = (HotVideoListPresenter.HotVideoPresenterCallback) l;
                    cb.presenter.host.recycler.post(new HotVideoEndRunnable(cb));
                }

                return;
            }

            loader.items.clear();
            for (int i = 0; i < array.size(); i++) {
                HotVideoItemBean hotVideo = HotVideoItemBean.parser(array.getJSONObject(i));
                loader.items.add(hotVideo);
            }

            Callback l = loader.listener;
            if (l != null) {
                List<HotVideoItemBean> items = loader.items;
                HotVideoListPresenter.HotVideoPresenterCallback cb = (HotVideoListPresenter.HotVideoPresenterCallback) l;

                cb.presenter.scene = scene;
                cb.presenter.nextSession = nextSession;

                List<ZalnoRixCardData> beans = new ArrayList<>();
                // On refresh the presenter's currentData goes first and is then cleared, so it is
                // prepended at most once; e.g. one current card plus 5 parsed items gives 6 beans.
                if (cb.refresh) {
                    if (cb.presenter.currentData != null) {
                        beans.add(cb.presenter.currentData);

                        cb.presenter.currentData = null;
                    }
                }

                for (HotVideoItemBean bean : items) {
                    ZalnoRixCardData card = new HotVideoCardData(bean);
                    beans.add(card);
                }
                cb.presenter.host.recycler.post(new HotVideoResultRunnable(cb, beans));
            }
        }
    }


}
