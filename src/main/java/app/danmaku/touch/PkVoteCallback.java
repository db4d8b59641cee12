package app.danmaku.touch;

import android.text.TextUtils;

import com.youku.danmaku.core.vo.PKOption;
import com.youku.danmaku.data.dao.PKVoteResult;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import app.danmaku.request.ResultCallback;
import app.danmaku.style.PkStyle;

/**
 * Answer to a PK vote for one option (optionIndex 0 or 1) of a PK danmaku: on success the style
 * remembers the voted option and the danmaku is redrawn as voted; a failure shows the server's
 * message.
 */
public class PkVoteCallback implements ResultCallback<PKVoteResult> {
    public final DanmakuTouchInterceptor controller;
    public final PKOption option;
    public final BaseDanmaku danmaku;
    public final int optionIndex;

    public PkVoteCallback(DanmakuTouchInterceptor controller, PKOption option, BaseDanmaku danmaku, int optionIndex) {
        this.controller = controller;
        this.option = option;
        this.danmaku = danmaku;
        this.optionIndex = optionIndex;
    }

    @Override
    public void onSuccess(PKVoteResult result) {
        if (danmaku != null && danmaku.mExtraStyle instanceof PkStyle) {
            final PkStyle style = (PkStyle) danmaku.mExtraStyle;
            style.votedIndex = optionIndex;
            style.markClicked(danmaku);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            controller.handler.post(new ToastRunnable(controller, msg));
        }
    }
}
