package app.danmaku.senior;

import app.api.danmaku.entry.InputIconInfo;
import app.danmaku.compose.DanmakuSession;

import com.youku.danmaku.data.dao.FastSendVo;
import com.youku.danmaku.data.dao.HdEmotionVO;
import com.youku.danmaku.data.vo.SendDanmakuModel;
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
    /** The phrases of fastSendList short enough for the entry's width. */
    public final List<FastSendVo> filteredFastSendList = new ArrayList<>();
    /** The quick-send phrase the entry shows next (an index of fastSendList). */
    public int currentIndex;
    /** The voice-input entry icon and the emotion of the video, as the danmaku config gave them. */
    public InputIconInfo inputIconInfo;
    public HdEmotionVO hdEmotion;
    /** Quick-sent danmaku of this video; the one not sent for want of a login waits in pendingSend. */
    public final List<SendDanmakuModel> sentList = new ArrayList<>();
    public SendDanmakuModel pendingSend;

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

    /**
     * Records a quick-sent danmaku of the session's video: a sent one joins the sent list, one
     * that could not be sent (no login) waits to be sent after the login.
     */
    public void addSentDanmaku(SendDanmakuModel model, DanmakuSession session, boolean sent) {
        if (model == null) {
            return;
        }
        if (sent) {
            sentList.add(model);
            pendingSend = null;
        } else {
            pendingSend = model;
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
        currentIndex = 0;
        sentList.clear();
        pendingSend = null;
    }
}
