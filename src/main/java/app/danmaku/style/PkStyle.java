package app.danmaku.style;

import android.content.Context;

import com.youku.danmaku.core.vo.PKOption;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import java.util.List;

import app.danmaku.compose.DanmakuSession;
import danmaku.render.DanmakuRenderer;

/** A PK danmaku: the user votes for one of its options (the first two are shown). */
public class PkStyle extends TextStyle {
    public List<PKOption> options;

    public PkStyle(Context context, DanmakuContext config, DanmakuRenderer renderer, DanmakuSession session) {
        super(context, config, renderer, session);
    }
}
