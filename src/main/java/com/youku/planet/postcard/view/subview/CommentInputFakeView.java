package com.youku.planet.postcard.view.subview;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.display.util.CornerUtils;
import common.app.ui.util.MainThreadHolder;
import appbundle.env.ApmUtils;

import com.hihonor.youku.video.R;
import com.youku.planet.postcard.vo.DynamicBottomCardVO;
import com.youku.uikit.image.NetworkImageView;
import com.youku.uikit.report.ReportParams;

/**
 * Placeholder for the comment input box; reports its exposure when attached while visible.
 */
public class CommentInputFakeView extends LinearLayout {
    public LinearLayout backgroundLayout;
    public LinearLayout rootLayout;
    public NetworkImageView imageView;
    public TextView hintText;

    /**
     * 39dp converted to pixels in initView.
     */
    public int minHeight;

    // data
    public DynamicBottomCardVO cardVO;

    /**
     * Each constructor runs initView, so the child references above are non-null once construction
     * returns.
     */
    public CommentInputFakeView(Context context) {
        super(context);
        initView(context);
    }

    public CommentInputFakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentInputFakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Static so that InputReportTask can call it without a view instance. It reads vo's fields
     * directly, so vo must not be null. The source type is sent as its decimal string.
     */
    public static void reportExpose(DynamicBottomCardVO vo) {
        new ReportParams(vo.mUtPageName)
                .withSpmAB(vo.mUtPageAB)
                .withPageNameArg1("_newcommentcard_replyguide")
                .withSpmCD("newcommentcard.replyguideexpo")
                .append(vo.mPrivateMap)
                .append(vo.mUtParams)
                .append("post_source_type", String.valueOf(vo.mSourceType))
                .report(1);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.comment_postcard_input_fake_view, this, true);
        rootLayout = (LinearLayout) findViewById(R.id.comment_input_fake_root);
        imageView = (NetworkImageView) findViewById(R.id.comment_input_fake_image);
        backgroundLayout = (LinearLayout) findViewById(R.id.fake_bg);
        hintText = (TextView) findViewById(R.id.comment_input_fake_text);
        minHeight = CornerUtils.dp2px(39);
    }

    /**
     * Only checks that cardVO is set; the visibility check is made by the caller in
     * onAttachedToWindow.
     */
    public final void reportIfVisible() {
        if (cardVO == null) {
            return;
        }
        // on low-end devices the report is handed to a runnable instead of being sent directly
        if (ApmUtils.isLowEnd()) {
            MainThreadHolder.post(new InputReportTask(cardVO));
        } else {
            reportExpose(cardVO);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached while INVISIBLE or GONE sends no report, and becoming visible later does
        // not trigger one from this class.
        if (getVisibility() == VISIBLE) {
            reportIfVisible();
        }
    }

    /**
     * Computes f(t) = (t-1)^3 + 1, which is fast at the start and flat at the end. For input 0.5,
     * shifted is -0.5, its cube is -0.125, and the result is 0.875; inputs 0 and 1 map to 0 and 1.
     */
    public class EaseOutCubicInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            float shifted = input - 1.0F;
            return shifted * shifted * shifted + 1.0F;
        }
    }

    /**
     * Holds the VO reference taken when the task is posted, so reassigning the view's cardVO
     * afterwards does not change which object a queued report reads.
     */
    public static class InputReportTask implements Runnable {
        public DynamicBottomCardVO cardVO;

        public InputReportTask(DynamicBottomCardVO vo) {
            this.cardVO = vo;
        }


        @Override
        public void run() {
            CommentInputFakeView.reportExpose(cardVO);
        }
    }
}
