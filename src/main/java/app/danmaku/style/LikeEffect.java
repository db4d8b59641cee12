package app.danmaku.style;

import android.text.TextUtils;

import com.youku.danmaku.data.dao.DanmakuInteractLikedEffectVo;

/**
 * The user's own like effect as a style sees it: enabled while the session holds a liked effect
 * with an animation (LikeEffectPlugin fills session.likedEffect). When it is enabled, a premium
 * like plays that effect instead of the default click animation.
 */
public class LikeEffect {
    public final BaseStyle style;

    public LikeEffect(BaseStyle style) {
        this.style = style;
    }

    public boolean isEnabled() {
        if (style.session == null) {
            return false;
        }
        DanmakuInteractLikedEffectVo effect = style.session.likedEffect;
        return effect != null && effect.data != null && !TextUtils.isEmpty(effect.data.dynamicUrl);
    }
}
