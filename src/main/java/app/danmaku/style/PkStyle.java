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
    /** The option the user voted for (0 or 1); -1 before a vote. */
    public int votedIndex = -1;

    public PkStyle(Context context, DanmakuContext config, DanmakuRenderer renderer, DanmakuSession session) {
        super(context, config, renderer, session);
    }

    /** After the text, the first half is the first option (3) and the second half the second (4). */
    @Override
    public int hitTest(com.youku.danmaku.engine.danmaku.model.BaseDanmaku content, int x) {
        int hit = super.hitTest(content, x);
        if (hit != 1 && hit != 3) {
            return hit;
        }
        float textEnd = getSpace() + content.mTxtWidth;
        float middle = textEnd + (content.paintWidth - textEnd) / 2;
        return x - content.getLeft() < middle ? 3 : 4;
    }
}
