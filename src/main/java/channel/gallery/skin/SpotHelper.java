package channel.gallery.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.core.resource.util.DimenUtils;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vasecommon.petals.lunbomulti.container.widget.LunboViewGroup;
import com.hihonor.youku.video.R;

/**
 * Draws the carousel page indicator as a row of dot ImageViews in a LinearLayoutCompat.
 * setPageCount adds or removes dots until there is one per page, clears the row when there are
 * fewer than two pages, and then highlights currentIndex again. selectedChanged reduces a position
 * modulo pageCount, gives that dot the selected drawable and gives all the others the normal
 * drawable. Both drawables are static, so every instance shares the pair loaded from the first
 * context that needs them.
 */
public class SpotHelper implements LunboViewGroup.Indicator {
    public LinearLayoutCompat container;
    public Context context;
    /**
     * Static, so the drawable is loaded once and shared by all instances.
     */
    public static Drawable normalDrawable;
    public static Drawable selectedDrawable;
    public int currentIndex;
    public int pageCount;

    public SpotHelper(LinearLayoutCompat container, Context context) {
        this.container = container;
        this.context = context;
        // Missing arguments are only rejected in debug builds; elsewhere a null container fails
        // later, inside the try in setPageCount.
        if (DebugConfig.isDebugEnabled()) {
            if (this.container == null || this.context == null) {
                throw new RuntimeException("SpotHelper params wrong");
            }
        }
    }

    public void setPageCount(int count) {
        this.pageCount = count;
        try {
            // A single page shows no dots, but pageCount is still stored.
            if (count < 2) {
                this.container.removeAllViews();
            } else {
                int size = this.container.getChildCount();
                if (size < count) {
                    // Each new dot is a square of this pixel size.
                    int spotSize = DimenUtils.getPixelSize(context, R.dimen.resource_size_5);
                    while (size < count) {
                        ImageView item = new ImageView(this.context);
                        LinearLayoutCompat.LayoutParams itemParams = new LinearLayoutCompat.LayoutParams(spotSize, spotSize);
                        item.setScaleType(ImageView.ScaleType.FIT_XY);
                        this.container.addView(item, itemParams);
                        size++;
                    }
                } else {
                    // Extra dots are removed from the end, so the dots that remain keep their
                    // positions.
                    while (size > count) {
                        --size;
                        this.container.removeViewAt(size);
                    }
                }
                // After a resize the highlight is redrawn, because new dots have no image yet.
                this.selectedChanged(this.currentIndex);
            }
        } catch (Throwable e) {
            // Errors from resizing are printed and swallowed, leaving the row in whatever state it
            // had reached.
            e.printStackTrace();
        }
    }


    public final void selectedChanged(int position) {
        // This guard prevents a modulo by zero before any page count has been set.
        if (this.pageCount <= 0) {
            return;
        }
        int size = this.container.getChildCount();
        // A looping carousel position maps onto a page: position 9 with 4 pages becomes 1. A
        // negative position stays negative and is ignored.
        position = position % this.pageCount;
        // With a single page the row is empty, so size is 0 and nothing is drawn.
        if (position >= size || position < 0) {
            return;
        }
        for (int j = 0; j < size; j++) {
            ImageView itemView = (ImageView) this.container.getChildAt(j);
            if (itemView != null) {
                if (j == position) {
                    // The drawable is loaded on first use from this instance's context, then
                    // reused.
                    if (selectedDrawable == null) {
                        if (selectedDrawable == null && this.context != null) {
                            selectedDrawable = this.context.getResources().getDrawable(R.drawable.vase_lunbo_indicator_dot_m_select);
                        }
                        selectedDrawable = selectedDrawable;
                    }
                    itemView.setImageDrawable(selectedDrawable);
                } else {
                    if (normalDrawable == null) {
                        if (normalDrawable == null && this.context != null) {
                            normalDrawable = this.context.getResources().getDrawable(R.drawable.vase_lunbo_indicator_dot_m_normal);
                        }
                        normalDrawable = normalDrawable;
                    }
                    itemView.setImageDrawable(normalDrawable);
                }
            }
        }
    }
}
