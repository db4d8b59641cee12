package app.danmaku.senior;

import com.youku.danmaku.data.dao.FastSendVo;
import com.youku.danmaku.data.dao.SeniorDanmuPO;

import java.util.ArrayList;
import java.util.List;

/**
 * The senior (scripted) danmaku of the current video and the quick-send phrases offered with
 * them. The trigger config is loaded while {@link #needLoadTrigger} is set; listeners are told
 * when a list is replaced. The manager empties it on reset and release.
 */
public class SeniorDanmakuStore {

    /** Told of a list once it was replaced. */
    public interface Callback<T> {
        void onLoaded(T data);
    }

    public List<SeniorDanmuPO> seniorList = new ArrayList<>();
    public List<FastSendVo> fastSendList;
    public List<FastSendVo> fastSendHotList;
    public boolean needLoadTrigger = true;

    /** Told of a new senior list: the page-level listener and the senior plugin's callback. */
    public Callback<List<SeniorDanmuPO>> listener;
    public Callback<List<SeniorDanmuPO>> seniorCallback;
    /** Told of new quick-send lists (all phrases, hot phrases). */
    public Callback<List<FastSendVo>> callback;
    public Callback<List<FastSendVo>> fastSendCallback;

    public void setSeniorList(List<SeniorDanmuPO> list) {
        seniorList = list == null ? new ArrayList<SeniorDanmuPO>() : list;
        if (listener != null) {
            listener.onLoaded(seniorList);
        }
        if (seniorCallback != null) {
            seniorCallback.onLoaded(seniorList);
        }
    }

    public void setFastSendLists(List<FastSendVo> all, List<FastSendVo> hot) {
        fastSendList = all;
        fastSendHotList = hot;
        if (callback != null) {
            callback.onLoaded(all);
        }
        if (fastSendCallback != null) {
            fastSendCallback.onLoaded(hot);
        }
    }

    /** Back to the state of a new video: no lists, trigger config to be loaded again. */
    public void reset() {
        if (seniorList != null) {
            seniorList.clear();
        }
        if (fastSendList != null) {
            fastSendList.clear();
            fastSendList = null;
        }
        if (fastSendHotList != null) {
            fastSendHotList.clear();
            fastSendHotList = null;
        }
        needLoadTrigger = true;
    }
}
