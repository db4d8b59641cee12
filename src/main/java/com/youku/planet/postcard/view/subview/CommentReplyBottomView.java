/*
 * Shows the more-replies footer row of a comment card and sends an exposure report for its
 * CommentReplyBottomVO each time the view is attached to a window. cardVO must be assigned before
 * attachment; while it is null nothing is sent. On low-end devices the report is posted to the
 * main thread through BottomReportTask, and elsewhere it is sent inline. Spacing and icon sizes
 * live in static fields shared by all instances and are computed by the first instance to run
 * initView.
 */
package com.youku.planet.postcard.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.display.util.CornerUtils;
import common.app.ui.util.MainThreadHolder;
import appbundle.env.ApmUtils;

import com.hihonor.youku.video.R;
import com.youku.planet.postcard.vo.CommentReplyBottomVO;
import com.youku.uikit.report.ReportParams;

public class CommentReplyBottomView extends LinearLayout {
    /**
     * Shared across instances; zero means the values have not been computed yet, and initView uses
     * that as its once-only check.
     */
    public static int sSpacingSmall;
    public static int sIconSize;
    public static int sIconSpacing;
    public TextView bottomText;
    public CommentReplyBottomVO cardVO;
    public LinearLayout container;
    public LinearLayout.LayoutParams layoutParams = null;


    public CommentReplyBottomView(Context context) {
        super(context);
        initView(context);
    }

    public CommentReplyBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentReplyBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public static void reportExpose(CommentReplyBottomVO vo) {

        new ReportParams(vo.mUtPageName)
                .withSpmAB(vo.mUtPageAB)
                .withPageNameArg1("_newcommentcard_morereply")
                .append(vo.mUtPrivateParams)
                .append(vo.mUtParams)
                .report(1);
    }

    public final void initView(Context context) {
        // With attachToRoot true, inflate returns the root, so container is this view itself.
        container = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.comment_reply_bottom_layout, this, true);
        bottomText = (TextView) container.findViewById(R.id.reply_bottom_text);

        setOrientation(HORIZONTAL);


        // Resources are read only by the first instance. Later instances reuse the cached pixel
        // values, even if resources change afterwards.
        if (sSpacingSmall == 0) {
            sSpacingSmall = CornerUtils.dp2px(12);
            sIconSize = getResources().getDimensionPixelOffset(R.dimen.resource_size_33);
            sIconSpacing = sSpacingSmall;
            // these results are not stored
            CornerUtils.dp2px(9);
            getResources().getDimensionPixelOffset(R.dimen.postcard_margin_left_right);
        }
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unlike CommentInputFakeView, no visibility check is made here, so attaching alone is
        // enough to report.
        if (cardVO == null) {
            return;
        }

        if (ApmUtils.isLowEndDevice()) {
            MainThreadHolder.post(new BottomReportTask(cardVO));
        } else {
            reportExpose(cardVO);
        }
    }

    /**
     * Carries the VO reference taken when the task is posted, so that the report can run later on
     * the main thread.
     */
    public static class BottomReportTask implements Runnable {
        public CommentReplyBottomVO cardVO;

        public BottomReportTask(CommentReplyBottomVO vo) {
            this.cardVO = vo;
        }


        @Override
        public void run() {
            CommentReplyBottomView.reportExpose(cardVO);
        }
    }

}
