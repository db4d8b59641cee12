/*
 * Full-size frame that places watermark item views over the video. Size changes recenter the video
 * to derive offsets and then run layoutWaterMarks, as do configuration changes; that pass, on the
 * main thread only, decides for each item whether it may show, finds its rect for playbackPosition
 * and sets its margins through DetailPlayerUtils. pendingUpdates counts size-driven passes so the
 * next pass relays every item. watermarkItems and playbackPosition are read but not assigned in
 * this class.
 */
package app.watermark;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.player.detail.utils.DetailPlayerUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WaterMarkLayout extends FrameLayout {

    public List<WatermarkItem> watermarkItems;
    public int videoWidth;
    public int videoHeight;
    public int offsetX;
    public int offsetY;
    /**
     * -1 until the first layout, so the listener always records the first real size.
     */
    public int layoutWidth = -1;
    public int layoutHeight = -1;
    public int minPadding;
    public int playbackPosition;
    public Configuration configuration;
    public boolean tinyWindowShown = false;
    public WaterMarkPlugin2 plugin;
    /**
     * Raised by updateLayout and cleared after a completed pass; while above zero, every shown
     * item is relaid even if its rect is unchanged.
     */
    public AtomicInteger pendingUpdates = new AtomicInteger();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public WaterMarkLayout(Context context, WaterMarkPlugin2 plugin) {
        super(context);
        this.plugin = plugin;
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int layoutWidth = right - left;
                int layoutHeight = bottom - top;
                if (layoutWidth != WaterMarkLayout.this.layoutWidth
                        || layoutHeight != WaterMarkLayout.this.layoutHeight) {
                    WaterMarkLayout.this.layoutWidth = layoutWidth;
                    WaterMarkLayout.this.layoutHeight = layoutHeight;
                    updateLayout();
                }
            }
        });
    }

    /**
     * Hides everything in the tiny window and whenever video info reports an audio format other
     * than "none"; missing video or audio info counts like "none". A landscape configuration
     * allows modes 0 and 1, any other non-portrait orientation hides all; otherwise the view's
     * shape decides, taller than wide allowing 0 and 2, else 0 and 3.
     */
    public final boolean shouldShow(WaterMarkConfig liveData) {
        if (tinyWindowShown) {
            return false;
        }
        boolean audioOnly = (plugin.videoInfo == null || plugin.videoInfo.audioInfo == null) || "none".equals(plugin.videoInfo.audioInfo.audioFormat);
        if (!audioOnly) {
            return false;
        }
        if (configuration != null) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return liveData.displayMode == 0 || liveData.displayMode == 1;
            }
            if (configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                return false;
            }
        }
        if (getHeight() > getWidth()) {
            return liveData.displayMode == 0 || liveData.displayMode == 2;
        } else {
            return liveData.displayMode == 0 || liveData.displayMode == 3;
        }
    }

    public final void layoutWaterMarks() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread() && watermarkItems != null) {
            // Snapshot taken before the loop so an increment made during the pass is not lost when
            // the counter is cleared.
            int currentUpdates = pendingUpdates.get();
            for (int i = 0; i < watermarkItems.size(); i++) {
                WatermarkItem item = watermarkItems.get(i);
                WaterMarkConfig liveData = item.data;
                if (shouldShow(liveData)) {
                    WaterMarkConfig.DisplayRect rect = liveData.findDisplayRect(playbackPosition);
                    if (rect != null) {
                        boolean sizeChanged = true;
                        // sizeChanged is false only when the old rect matches in size and
                        // position, the layout is shown and no size update is pending; layout
                        // params are still reapplied, but visibility and requestLayout are touched
                        // only when it is true.
                        if (item.position != null && (item.position == rect || (item.position.width == rect.width
                                && item.position.height == rect.height && item.position.posX == rect.posX
                                && item.position.posY == rect.posY)) && isShown() && currentUpdates <= 0) {
                            sizeChanged = false;
                        }
                        int offsetX = this.offsetX;
                        int offsetY = this.offsetY;
                        int minPadding = this.minPadding;
                        item.position = rect;
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) item.view.getLayoutParams();
                        DetailPlayerUtils.applyLayoutParams(item.view.getContext(), lp, liveData.refWindow, liveData.refCoordinate, rect, offsetX, offsetY);
                        // In mode 3 the top margin is raised to at least minPadding as converted
                        // by dpToPxInt; a minPadding of 0 skips this.
                        if (item.data.displayMode == 3 && minPadding > 0) {
                            int detectHeight = DetailPlayerUtils.dpToPxInt(item.view.getContext(), minPadding);
                            // 显示模式为3时, 顶部边距不小于最小边距
                            if (lp.topMargin < detectHeight) {
                                lp.topMargin = detectHeight;
                            }
                        }
                        if (sizeChanged) {
                            if (item.view.getVisibility() != VISIBLE) {
                                item.view.setVisibility(VISIBLE);
                            }
                            item.view.requestLayout();
                        }
                    } else {
                        item.hide();
                    }
                } else {
                    item.hide();
                }
            }
            // Clears the counter only if no update arrived during the pass.
            pendingUpdates.compareAndSet(currentUpdates, 0);
        }
    }

    /**
     * Offsets are half the spare space on each axis, clamped at 0; e.g. a 1920x1080 layout with a
     * 1440x1080 video gives offsetX 240 and offsetY 0.
     */
    public final void updateLayout() {
        offsetX = (layoutWidth - videoWidth) / 2;
        if (offsetX < 0) {
            offsetX = 0;
        }
        offsetY = (layoutHeight - videoHeight) / 2;
        if (offsetY < 0) {
            offsetY = 0;
        }
        // Called off the main thread, the pass is skipped but the raised count forces a relayout
        // on the next pass.
        pendingUpdates.incrementAndGet();
        layoutWaterMarks();
    }

    /**
     * Captures the whole layout, not a single item, once any shown item has rsType other than 1;
     * the drawing cache bitmap is copied before the cache is turned off. Returns null when no item
     * qualifies or anything throws.
     */
    public Bitmap getWaterMarkShot() {
        if (null != watermarkItems) {
            try {
                for (WatermarkItem item : watermarkItems) {
                    if (item.view.isShown() && item.data.rsType != 1) {
                        this.setDrawingCacheEnabled(true);
                        Bitmap shot = this.getDrawingCache();
                        if (null != shot) {
                            shot = Bitmap.createBitmap(shot);
                        }
                        this.setDrawingCacheEnabled(false);
                        return shot;
                    }
                }
            } catch (Throwable e) {

            }
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configuration = newConfig;
        layoutWaterMarks();
    }

    public void setMinPadding(int minPadding) {
        this.minPadding = minPadding;
    }

}
