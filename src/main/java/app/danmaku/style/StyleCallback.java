package app.danmaku.style;

import app.danmaku.highlike.HighLikeRenderer;

/** A style that can show a like badge next to its text. */
public interface StyleCallback {
    void setHighLikeBusiness(HighLikeRenderer highLikeBusiness);

    HighLikeRenderer getHighLikeBusiness();
}
