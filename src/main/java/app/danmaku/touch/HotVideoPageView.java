package app.danmaku.touch;

import android.os.Bundle;

import app.danmaku.request.ResultCallback;

import com.youku.danmaku.data.dao.DanmakuInteractLikedEffectVo;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/**
 * Hears the like effect requested when the interaction panel opens and keeps it in the selected
 * danmaku's extras, where the panel looks for it when the danmaku is liked.
 */
public class HotVideoPageView implements ResultCallback<DanmakuInteractLikedEffectVo> {
    public final DanmakuTouchInterceptor controller;

    public HotVideoPageView(DanmakuTouchInterceptor controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(DanmakuInteractLikedEffectVo result) {
        final BaseDanmaku danmaku = controller.selectedDanmaku;
        if (danmaku != null && result != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("likeEffectVo", result);
            danmaku.putExtras(bundle);
        }
    }

    /** Without an effect the like shows none. */
    @Override
    public void onFailure(int code, String msg) {
    }
}
