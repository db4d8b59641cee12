package app.login.danmaku.engine.core.renderer.layout;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import danmaku.render.DanmakuRenderer;

/**
 * Fixes the position of each danmaku before it is drawn, through the retainer set for it.
 */
public class DanmakuFixing {

    /** Places danmaku of one kind and remembers those on screen. */
    public interface Retainer {
        void fix(BaseDanmaku drawItem, DanmakuRenderer disp, FixCallback callback);

        void clear();
    }

    /** Gets the place a retainer found; answering true takes the placement over. */
    public interface FixCallback {
        boolean handleFix(BaseDanmaku danmaku, float topPos, int lines, boolean willHit);
    }

    private Retainer retainer;

    public DanmakuFixing(Retainer retainer) {
        this.retainer = retainer;
    }

    public void setRetainer(Retainer retainer) {
        if (this.retainer != null && this.retainer != retainer) {
            this.retainer.clear();
        }
        this.retainer = retainer;
    }

    public Retainer getRetainer() {
        return retainer;
    }

    public void fix(BaseDanmaku danmaku, DanmakuRenderer disp, FixCallback callback) {
        if (retainer != null && danmaku != null) {
            retainer.fix(danmaku, disp, callback);
        }
    }

    public void clear() {
        if (retainer != null) {
            retainer.clear();
        }
    }

    public void release() {
        clear();
        retainer = null;
    }
}
