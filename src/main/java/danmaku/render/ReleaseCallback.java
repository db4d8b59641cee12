package danmaku.render;

import com.youku.danmaku.core.openglv2.GlBarrageView;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import app.danmaku.layout.TypesettingInfo;
import app.danmaku.settings.DanmakuSettings;

/**
 * Lays out the danmaku the composer hands to the native view: scrolling ones on the first row
 * whose last danmaku has moved far enough in, fixed top and bottom ones on the first free row
 * counted from their edge. A danmaku that finds no row stays hidden and is tried again on the
 * next pass.
 */
public class ReleaseCallback {

    /** Decides whether a danmaku is hidden by the filters; a hidden one is not laid out. */
    public interface FilterCallback {
        boolean shouldHide(BaseDanmaku danmaku, float left, int sumTextTop, boolean fromWorkerThread);
    }

    public final TypesettingInfo config;
    public final Retainer scrollRetainer = new ScrollRetainer();
    public final Retainer topRetainer = new FixedRetainer(false);
    public final Retainer bottomRetainer = new FixedRetainer(true);

    public ReleaseCallback(TypesettingInfo config) {
        this.config = config;
    }

    /** Forgets every row's danmaku (after a seek or a clear). */
    public void clear() {
        scrollRetainer.clear();
        topRetainer.clear();
        bottomRetainer.clear();
    }

    /** Row height including the spacing between rows, px. */
    static float rowHeight() {
        DanmakuSettings settings = DanmakuSettings.SettingsHolder.INSTANCE;
        return Math.max(1.0f, settings.getRowHeight() + settings.getLineSpacing());
    }

    /** Rows that fit: the typesetting's line count, at most what the view's height holds. */
    int rowCount(GlBarrageView view) {
        int fit = view != null && view.getBarrageHeight() > 0 ? (int) (view.getBarrageHeight() / rowHeight()) : 0;
        int lines = config != null ? config.getLineCount() : 0;
        if (lines <= 0) {
            return Math.max(1, fit);
        }
        return fit > 0 ? Math.min(lines, fit) : lines;
    }

    /** Places danmaku of one kind on rows; each row remembers the danmaku last placed on it. */
    public abstract class Retainer {
        protected BaseDanmaku[] rows = new BaseDanmaku[0];

        public void clear() {
            rows = new BaseDanmaku[0];
        }

        protected BaseDanmaku[] rows(GlBarrageView view) {
            int count = rowCount(view);
            if (rows.length != count) {
                BaseDanmaku[] resized = new BaseDanmaku[count];
                System.arraycopy(rows, 0, resized, 0, Math.min(count, rows.length));
                rows = resized;
            }
            return rows;
        }

        /** Lays the danmaku out on a free row, or hides it (filtered or no room). */
        public final void fix(BaseDanmaku danmaku, DanmakuRenderer renderer, FilterCallback filter, GlBarrageView view) {
            BaseDanmaku[] lines = rows(view);
            for (BaseDanmaku placed : lines) {
                if (placed == danmaku) {
                    danmaku.layout(renderer, danmaku.getLeft(), danmaku.getTop());
                    return;
                }
            }
            for (int i = 0; i < lines.length; i++) {
                BaseDanmaku previous = lines[i];
                if (previous == danmaku) {
                    danmaku.layout(renderer, danmaku.getLeft(), danmaku.getTop());
                    return;
                }
                if (previous == null || previous.isTimeOut() || fits(previous, danmaku, renderer, view)) {
                    float top = top(i, view);
                    float left = left(danmaku, view);
                    if (filter != null && filter.shouldHide(danmaku, left, (int) top, true)) {
                        danmaku.isFilter = true;
                        return;
                    }
                    lines[i] = danmaku;
                    danmaku.setDanmakuLine(i);
                    danmaku.setPositionY(top);
                    danmaku.layout(renderer, left, top);
                    return;
                }
            }
            danmaku.setVisibility(false);
        }

        /** Whether danmaku may follow previous on its row. */
        protected abstract boolean fits(BaseDanmaku previous, BaseDanmaku danmaku, DanmakuRenderer renderer, GlBarrageView view);

        protected abstract float top(int row, GlBarrageView view);

        protected abstract float left(BaseDanmaku danmaku, GlBarrageView view);
    }

    /** Rows from the top; a row is free once its last danmaku has fully entered with a gap behind it. */
    public class ScrollRetainer extends Retainer {
        @Override
        protected boolean fits(BaseDanmaku previous, BaseDanmaku danmaku, DanmakuRenderer renderer, GlBarrageView view) {
            long now = danmaku.getTimer() != null ? danmaku.getTimer().currentTime : danmaku.time;
            float[] rect = previous.getRectAtTime(renderer, now);
            if (rect == null) {
                return true;
            }
            float gap = DanmakuSettings.SettingsHolder.INSTANCE.getIconSize();
            return rect[2] + gap <= view.getBarrageWidth();
        }

        @Override
        protected float top(int row, GlBarrageView view) {
            return row * rowHeight();
        }

        @Override
        protected float left(BaseDanmaku danmaku, GlBarrageView view) {
            return view.getBarrageWidth();
        }
    }

    /** Centred danmaku held still; a row is free once its danmaku's time is over. */
    public class FixedRetainer extends Retainer {
        public final boolean fromBottom;

        public FixedRetainer(boolean fromBottom) {
            this.fromBottom = fromBottom;
        }

        @Override
        protected boolean fits(BaseDanmaku previous, BaseDanmaku danmaku, DanmakuRenderer renderer, GlBarrageView view) {
            return false;
        }

        @Override
        protected float top(int row, GlBarrageView view) {
            float height = rowHeight();
            return fromBottom ? view.getBarrageHeight() - (row + 1) * height : row * height;
        }

        @Override
        protected float left(BaseDanmaku danmaku, GlBarrageView view) {
            return (view.getBarrageWidth() - danmaku.paintWidth) / 2.0f;
        }
    }
}
