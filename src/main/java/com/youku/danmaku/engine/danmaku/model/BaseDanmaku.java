package com.youku.danmaku.engine.danmaku.model;

import android.os.Bundle;
import android.util.Log;

import java.util.List;

import app.danmaku.engine.model.style.OprPositionProxy;
import danmaku.render.DanmakuRenderer;

/**
 * One danmaku (bullet comment): its text and colours, when it appears and how long it stays, the
 * size measured for it and where the renderer laid it out. Subclasses give the movement (type,
 * layout and edges at a time).
 */
public abstract class BaseDanmaku {
    private static final String TAG = "BaseDanmaku";

    public long id;
    /** Show time in the video, ms. */
    public long time;
    /** Video time when it was sent, ms. */
    public long videoTime;
    /** Extra ms added to {@link #time} by the cache. */
    public long offset;
    public Duration duration;
    public CharSequence text;
    /** The text split at line breaks, for multi-line danmaku. */
    public String[] lines;
    public Object tag;
    public String userId;
    public int index;
    public int priority;
    public float grade;
    public int markSource;
    public long mPropId;
    public long dmfid;
    public boolean isLive;
    public boolean mIsLocal;
    public boolean isOwner;
    public boolean isSelected;
    public boolean isFilter;
    public boolean isInCustomEffectMode;
    /** Laid in the row given by the server instead of a free one. */
    public boolean mAssignRow;

    public int textColor;
    public int textShadowColor;
    public int[] textColorArr;
    public float[] textColorPositions;
    public boolean isFlowLightColor;
    public int mBgcolor;
    public int[] mBgColorArr;
    public boolean ykHasBorder;
    public boolean hasFunny;
    public boolean hasHighLight;
    /** Extra style drawn with the text (null for plain text). */
    public OprPositionProxy mExtraStyle;
    public List<EmojiMatch> emojiMatchResult;

    public long mVoteCount;
    public String likeType;
    public boolean isClickVote;
    public boolean isShowClickAnm;
    public int mClickStatus;

    /** Measured size; -1 until measured. */
    public float paintWidth = -1;
    public float paintHeight = -1;
    public float mTxtWidth;
    /** Raised to force a new measure against {@link GlobalFlagValues#MEASURE_RESET_FLAG}. */
    public int measureResetFlag;
    public int filterResetFlag;
    /** Non-zero once a filter dropped it. */
    public int mFilterParam;
    public GlobalFlagValues flags;

    /** Place and id the native renderer gave its barrage. */
    public long oprBId;
    public float oprL;
    public float oprT;
    public float oprR;
    public float oprB;
    public float oprW;
    public float oprH;

    protected DanmakuTimer mTimer;
    protected int danmakuLine = -1;
    protected float positionY = -1;
    protected float positionX = -1;
    private boolean visible = true;
    private Bundle extras;

    public abstract int getType();

    public abstract void layout(DanmakuRenderer renderer, float x, float y);

    public abstract float[] getRectAtTime(DanmakuRenderer renderer, long time);

    public abstract float getLeft();

    public abstract float getTop();

    public abstract float getRight();

    public abstract float getBottom();

    /** Has the renderer measure it and marks it measured for the current measure flag. */
    public void measure(DanmakuRenderer renderer, boolean fromWorkerThread) {
        renderer.measure(this, fromWorkerThread);
        measureResetFlag = flags == null ? 0 : flags.MEASURE_RESET_FLAG;
    }

    public long getDuration() {
        return duration == null ? 0 : duration.value;
    }

    public DanmakuTimer getTimer() {
        return mTimer;
    }

    public void setTimer(DanmakuTimer timer) {
        this.mTimer = timer;
    }

    /** Row the danmaku was laid in, -1 before layout. */
    public int getDanmakuLine() {
        return danmakuLine;
    }

    public void setDanmakuLine(int danmakuLine) {
        this.danmakuLine = danmakuLine;
    }

    /** Left of the danmaku set from outside (e.g. where the native view shows it), px. */
    public float getPositionX() {
        return positionX;
    }

    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }

    public boolean isShown() {
        return visible;
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    public boolean isMeasured() {
        return paintWidth > -1 && paintHeight > -1
                && measureResetFlag == (flags == null ? 0 : flags.MEASURE_RESET_FLAG);
    }

    /** Past its time on screen at the timer's time (always true without a timer). */
    public boolean isTimeOut() {
        return mTimer == null || mTimer.currentTime - time >= getDuration();
    }

    /** Not on screen at the timer's time: not yet shown or already gone. */
    public boolean isOutside() {
        if (mTimer == null) {
            return true;
        }
        long elapsed = mTimer.currentTime - time;
        return elapsed <= 0 || elapsed >= getDuration();
    }

    /** Whether the filters ran since the last filter reset; clears the result of an older run. */
    public boolean hasPassedFilter() {
        if (filterResetFlag != (flags == null ? 0 : flags.FILTER_RESET_FLAG)) {
            mFilterParam = 0;
            return false;
        }
        return true;
    }

    public boolean isFiltered() {
        return filterResetFlag == (flags == null ? 0 : flags.FILTER_RESET_FLAG) && mFilterParam != 0;
    }

    /** Marks the danmaku liked (or not) by the user and whether the like animation plays. */
    public void updateLikeClickVote(boolean clickVote, boolean showClickAnim) {
        this.isClickVote = clickVote;
        this.isShowClickAnm = showClickAnim;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void putExtras(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (extras == null) {
            extras = new Bundle(bundle);
        } else {
            extras.putAll(bundle);
        }
    }

    public void dump() {
        Log.d(TAG, "id=" + id + ", text=" + text + ", time=" + time + ", duration=" + getDuration()
                + ", type=" + getType() + ", priority=" + priority + ", owner=" + isOwner
                + ", votes=" + mVoteCount + ", size=" + paintWidth + "x" + paintHeight);
    }

    /** How long a danmaku stays on screen, ms. */
    public static class Duration {
        public long value;

        public Duration(long value) {
            this.value = value;
        }
    }

    /** An emoji found in the text, with the range it replaces. */
    public static class EmojiMatch {
        public final EmojiInfo emoji;
        private final int start;
        private final int end;

        public EmojiMatch(EmojiInfo emoji, int start, int end) {
            this.emoji = emoji;
            this.start = start;
            this.end = end;
        }

        public int start() {
            return start;
        }

        public int end() {
            return end;
        }
    }

    /** Picture of an emoji or sticker: its address and size in pixels. */
    public static class EmojiInfo {
        public String url;
        public int width;
        public int height;
    }

    /** A sticker range of an input text; {@link #sticker} is null for a plain emoji code. */
    public static class StickerSpan {
        public final EmojiInfo sticker;
        private final int start;
        private final int end;

        public StickerSpan(EmojiInfo sticker, int start, int end) {
            this.sticker = sticker;
            this.start = start;
            this.end = end;
        }

        public int start() {
            return start;
        }

        public int end() {
            return end;
        }
    }
}
