package com.youku.usercenter.business.uc;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.node.view.SecondStageRefreshHeader;

/**
 * The user-center page's pull-to-refresh header with a second floor: it tells its listener how far
 * it is pulled and can open the second floor on request (the top bar's second-floor button).
 */
public class UCenterSecondStageRefreshHeader extends SecondStageRefreshHeader {

    /** Hears the header's pull. */
    public interface OffsetListener {
        /** offset: how far the header is pulled (px); height: the header's refresh height. */
        default void onOffset(boolean isDragging, int offset, int height) {
        }
    }

    public OffsetListener offsetListener;

    public UCenterSecondStageRefreshHeader(Context context) {
        super(context);
    }

    public UCenterSecondStageRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOffsetListener(OffsetListener listener) {
        this.offsetListener = listener;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        if (offsetListener != null) {
            offsetListener.onOffset(isDragging, offset, height);
        }
    }

    /** Opens the second floor (the header fills the page). */
    public void openSecondStage() {
        if (refreshKernel != null) {
            refreshKernel.startTwoLevel(true);
        }
    }
}
