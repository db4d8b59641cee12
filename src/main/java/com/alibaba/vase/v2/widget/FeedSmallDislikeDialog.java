/*
 * Dialog pinned to the bottom of the screen at full width, with its content height wrapped.
 * onCreate inflates the layout and attaches a key listener to the root view. It sends clicks on
 * the dislike button to a DislikeClickListener. A debug button is shown only when ad debug mode is
 * on, and its clicks go to a NoopClickListener.
 */
package com.alibaba.vase.v2.widget;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.base.stats.ad.internal.helper.AdStatsReporter;
import app.feed.dislike.DismissKeyListener;
import app.feed.dislike.DislikeClickListener;
import app.feed.dislike.NoopClickListener;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.feed2.content.BaseFeedDialog;

public class FeedSmallDislikeDialog extends BaseFeedDialog {
    public static final int DEFAULT_TYPE = 0;

    @Override
    public void show() {
        new DisplayMetrics();
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(getContext(), R.layout.yk_feed_discover_card_ad_more_dialog_layout_v2, null);
        setContentView(inflate);
        // The root must be focusable in touch mode to receive the key events its listener handles.
        inflate.setFocusableInTouchMode(true);
        inflate.setOnKeyListener(new DismissKeyListener(this));
        Window mDialogWindow = getWindow();
        mDialogWindow.setGravity(Gravity.BOTTOM);
        // Zero decor padding lets the content reach the screen edges.
        mDialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, giving full width and a height fitted to the
        // content.
        lp.width = -1;
        lp.height = -2;
        lp.windowAnimations = R.style.AnimBottom;
        mDialogWindow.setAttributes(lp);
        View view = inflate.findViewById(R.id.btn_dislike);
        view.setOnClickListener(new DislikeClickListener(this));
        View debugView = inflate.findViewById(R.id.btn_debug);
        // 0 is VISIBLE and 8 is GONE, so the debug button takes no space outside debug mode.
        DebugModule.setViewVisibility(AdStatsReporter.isDebugMode() ? 0 : 8, debugView);
        debugView.setOnClickListener(new NoopClickListener(this));
    }

    protected FeedSmallDislikeDialog() {
        super(null);
    }
}
