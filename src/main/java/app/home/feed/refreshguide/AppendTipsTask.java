/*
 * Shows a one-line rounded tip with the given text at the top of the fragment's root view and
 * removes it 3 seconds later. The TextView and the removal runnable live on the delegate and are
 * created on first use, so later runs reuse them. Each run detaches and re-adds the view with the
 * new text and restarts the timer by cancelling the pending removal before posting it again.
 * Nothing happens when the root view is not a ViewGroup.
 */
package app.home.feed.refreshguide;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.style.DimenStyleParser;
import app.core.resource.util.DimenUtils;
import app.style.helper.ColorTokenHelper;

import com.hihonor.youku.video.R;
import com.youku.v2.home.page.delegate.HomeAppendFeedModeDelegate;

public class AppendTipsTask implements Runnable {
    public final HomeAppendFeedModeDelegate delegate;
    public final String tipsText;

    public AppendTipsTask( HomeAppendFeedModeDelegate delegate, String tipsText) {
        this.delegate = delegate;
        this.tipsText = tipsText;
    }

    @Override
    public void run() {
        if (delegate.genericFragment.getRootView() instanceof ViewGroup) {
            ViewGroup rootView = (ViewGroup) delegate.genericFragment.getRootView();
            Context context = rootView.getContext();

            // The view is styled only when first created; later runs change only its text.
            if (delegate.guideText == null) {
                delegate.guideText = new TextView(context);

                delegate.guideText.setId(R.id.pull_refresh_appended_success_tips);
                delegate.guideText.setTextColor(ColorTokenHelper.getColor("ykn_primaryInfo"));
                delegate.guideText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(context, "popup_text"));
                GradientDrawable bgDrawable = new GradientDrawable();
                // A radius far larger than any text height gives the background fully rounded
                // ends.
                bgDrawable.setCornerRadius(5000 * 2);
                bgDrawable.setColor(ColorTokenHelper.getColor("ykn_tertiaryGroupedBackground"));
                delegate.guideText.setBackground(bgDrawable);
                delegate.guideText.setGravity(Gravity.CENTER);
                delegate.guideText.setMaxLines(1);
                delegate.guideText.setEllipsize(TextUtils.TruncateAt.END);

                int paddingVer = DimenUtils.getDimensionPixelSize(context, R.dimen.dim_6);
                int paddingHor = DimenUtils.getDimensionPixelSize(context, R.dimen.resource_size_12);
                delegate.guideText.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
                FrameLayout.LayoutParams guideParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // FrameLayout parameters centre the tip horizontally at the top, below a
                // resource_size_18 margin and inside the side margins.
                guideParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                guideParams.topMargin = DimenUtils.getAppDimensionPixelSize(R.dimen.resource_size_18);
                guideParams.leftMargin = DimenUtils.getAppDimensionPixelSize(R.dimen.youku_margin_left);
                guideParams.rightMargin = DimenUtils.getAppDimensionPixelSize(R.dimen.youku_margin_right);
                delegate.guideText.setLayoutParams(guideParams);
            }
            // Removing first keeps the view from being added twice while a tip is still showing,
            // since addView rejects a view that already has a parent; removing a view that is not
            // attached does nothing.
            rootView.removeView(delegate.guideText);
            delegate.guideText.setText(tipsText);
            rootView.addView(delegate.guideText);
            // An existing removal is cancelled so a new tip always stays a full 3 seconds;
            // otherwise the runnable is created once and kept for reuse.
            if (delegate.pendingRunnable != null)
                delegate.genericFragment.getRecyclerView().removeCallbacks(delegate.pendingRunnable);
            else {
                delegate.pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (delegate.genericFragment != null && delegate.genericFragment.getRootView() instanceof ViewGroup) {
                            ViewGroup rootView = (ViewGroup) delegate.genericFragment.getRootView();
                            // The tip is removed only if it is still attached under its id, so a
                            // removal after another path detached it does nothing.
                            if (rootView.findViewById(R.id.pull_refresh_appended_success_tips) != null && delegate.guideText != null) {
                                rootView.removeView(delegate.guideText);
                            }
                        }
                    }
                };
            }
            delegate.genericFragment.getRecyclerView().postDelayed(delegate.pendingRunnable, 3000);
        }
    }
}
