/*
 * Toolbar with a back glyph, a centred one-line title and a right-aligned function row; header
 * scroll progress drives how it looks. onProgress maps progress to background alpha, title
 * visibility and white or theme colors through applyStateColors. applyStateColors also sets the
 * status bar icon style and the function row's selected state. createContentView must run first,
 * because onProgress, bindData and applyStateColors use backIcon and titleView without null
 * checks. bindData fills the title from nodeParser and falls back to pageValue.title.
 */
package com.youku.quicklook.view.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log3.ViewUtils;
import app.detail.switches.DetailIntentParser;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.theme.manager.ThemeManager4;
import app.node.toolbar.SuKanBackClickListener;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.node.content.HeaderStateListener;
import com.youku.node.view.FuncLinearLayout;
import com.youku.node.view.toolbar.NodeToolbar;

public class SuKanNodeToolbar extends NodeToolbar implements HeaderStateListener {
    public TextView backIcon;
    public int primaryColor;
    public TextView titleView;
    public LinearLayout funcLayout;

    public SuKanNodeToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuKanNodeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every instance gets this fixed id, which replaces any id supplied through attrs.
        setId(R.id.node_toolbar_sukan);
    }

    @Override
    public View createContentView(FrameLayout frameLayout) {
        RelativeLayout contentView = new RelativeLayout(getContext());

        // This color is read once and reused wherever white is not chosen.
        primaryColor = getResources().getColor(R.color.ykn_primary_info);

        backIcon = new TextView(getContext());
        backIcon.setId(R.id.node_back_icon);
        backIcon.setTextColor(primaryColor);
        int iconSize = DimenUtils.toPx(getContext(), R.dimen.resource_size_24);
        backIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        backIcon.setTypeface(FontUtils.getTypeface());
        backIcon.setContentDescription("返回");
        backIcon.setText("\ue604");
        backIcon.setOnClickListener(new SuKanBackClickListener(this));
        RelativeLayout.LayoutParams backIconLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        backIconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        backIconLp.leftMargin = DimenUtils.toPx(getContext(), R.dimen.dim_9);
        contentView.addView(backIcon, backIconLp);

        titleView = new TextView(getContext());
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(primaryColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(getContext(), R.dimen.top_navbar_text));
        RelativeLayout.LayoutParams titleViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A 110dp margin on each side keeps the centred title, which is cut with an ellipsis, away
        // from both ends of the row.
        titleViewLp.leftMargin = ViewUtils.dpToPx(getContext(), 110.0f);
        titleViewLp.rightMargin = ViewUtils.dpToPx(getContext(), 110.0f);
        contentView.addView(titleView, titleViewLp);

        // The field is typed as LinearLayout but holds a FuncLinearLayout, and applyStateColors
        // casts it back to that type.
        funcLayout = new FuncLinearLayout(getContext());
        funcLayout.setId(R.id.node_func_layout);
        funcLayout.setOrientation(LinearLayout.HORIZONTAL);
        funcLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams funcLayoutLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        funcLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentView.addView(funcLayout, funcLayoutLp);
        return contentView;
    }

    @Override
    public void onContentCreated(View contentLayout) {
    }

    @Override
    public void onProgress(int progress) {
        // diffProgress runs inversely to progress: progress 100 gives 0 and progress 0 gives 1.
        // Values above 100 fall into the first branch, and values below 0 fall into the last.
        float diffProgress = (100 - progress) * 1.0f / 100;
        // A diffProgress of 0.2 or less means progress 80 or more: the row is transparent, the
        // title is hidden and white is forced.
        if (diffProgress <= 0.2) {
            DebugModule.hideView(titleView);
            applyStateColors(true);
            setBackgroundAlphaColor(0x00);
        } else if (diffProgress < 1.0f) {
            // alpha = sqrt(1.25d - 0.25) * 255, which rises from 0 at d = 0.2 toward 255 at d = 1.
            // For d = 0.6 it gives sqrt(0.5) * 255 ≈ 180.3, truncated to 180.
            int alpha = (int) (Math.sqrt(diffProgress * 1.25 - .25) * 255);
            setBackgroundAlphaColor(alpha);
            // For progress 50 through 79 the title stays hidden with white forced; below 50 the
            // title shows with normal colors.
            if (diffProgress <= 0.5) {
                DebugModule.hideView(titleView);
                applyStateColors(true);
            } else {
                DebugModule.showView(titleView);
                applyStateColors(false);
            }
        } else {
            // Progress of 0 or less makes the background fully opaque.
            setBackgroundAlphaColor(0xFF);
            DebugModule.showView(titleView);
            applyStateColors(false);
        }
    }

    @Override
    public void onTotalProgress(int totalProgress) {
    }

    @Override
    public void onStateChanged(State state) {
    }

    @Override
    public void bindData() {
        // Without a parser, the title text is left unchanged.
        if (nodeParser == null) {
            return;
        }
        String title = nodeParser.getTitle();

        // The parser title is set before the pageValue check, so it remains when pageValue is
        // null.
        titleView.setText(nodeParser.getTitle());
        if (pageValue == null) {
            return;
        }
        // A null or empty parser title is replaced by the page title.
        if (TextUtils.isEmpty(title)) {
            titleView.setText(pageValue.title);
        }
    }

    public final void applyStateColors(boolean applyWhiteColor) {
        // White needs a background that is not light, plus either a nav background or the caller's
        // request; lightBackground true always gives primaryColor. onProgress passes true while
        // the header is mostly visible.
        boolean shouldWhite = !lightBackground && (hasNavBackground || applyWhiteColor);
        backIcon.setTextColor(shouldWhite ? Color.WHITE : primaryColor);
        titleView.setTextColor(shouldWhite ? Color.WHITE : primaryColor);

        // Light status bar styling is requested only when the colors are not white, the status bar
        // is not flagged dark and the account is not in dark mode. This applies only when the
        // context is a GenericActivity.
        if (getContext() instanceof GenericActivity) {
            DetailIntentParser.setLightStatusBar((GenericActivity) getContext(),
                    !shouldWhite && !statusBarDark && !ThemeManager4.accountInfo.isDarkMode());
        }
        // The instanceof test also excludes null, and the children's selected state follows
        // shouldWhite.
        if (funcLayout != null && funcLayout instanceof FuncLinearLayout) {
            ((FuncLinearLayout) funcLayout).setChildrenSelected(shouldWhite);
        }
    }
}
