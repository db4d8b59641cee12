/*
 * Builds the component's view from its layout: finds the child views, gives the tag a white
 * rounded background, rounds the root's corners and tints the day's trailing icon. It also sets up
 * a horizontal RecyclerView with spacing read from style values. setContentVisible switches
 * between list mode (only the RecyclerView, transparent background, no side margins) and banner
 * mode (icon, day, banner, title and play icon, drawable background, style-based side margins).
 * The root view registers this view as its click listener.
 */
package com.alibaba.vase.v2.petals.child.knowledge;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import arch.render.WrappedLinearLayoutManager;
import app.log3.ViewUtils;
import app.child.alvenia.ListDividerDecoration;
import app.style.PixelStyleParser;
import c.q0.g4.util.AppUtils2;
import refresh.util.DensityUtil2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.child.vase.base.CView;
import com.youku.phone.child.widget.CycleStackView;

public class KuerView extends CView<KuerPresenter> {
    public ViewGroup rootLayout;
    public RecyclerView recyclerView;
    public WrappedLinearLayoutManager layoutManager;
    public ListDividerDecoration itemDecoration;
    public TUrlImageView iconView;
    public TextView dayView;
    public CycleStackView bannerCycle;
    public LinearLayout titleLayout;
    public TextView titleView;
    public TextView tagView;
    public TUrlImageView playIcon;

    public KuerView(View view) {
        super(view);
        rootLayout = (ViewGroup) view.findViewById(R.id.root_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        iconView = (TUrlImageView) view.findViewById(R.id.ivIcon);
        dayView = (TextView) view.findViewById(R.id.tvDay);

        bannerCycle = (CycleStackView) view.findViewById(R.id.bannerCycle);
        titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        tagView = (TextView) view.findViewById(R.id.tvTag);
        // The tag's background is built in code by createTagBackground, not taken from a resource.
        tagView.setBackground(createTagBackground());
        playIcon = (TUrlImageView) view.findViewById(R.id.play_icon);

        // The root's corner radius comes from the radius_secondary_medium dimension.
        ViewUtils.setRoundCorner(view, (int) view.getResources().getDimension(R.dimen.radius_secondary_medium));
        view.setOnClickListener(this);
        Drawable drawable = dayView.getResources().getDrawable(R.drawable.yk_title_nav_icon);
        // The day's trailing icon is tinted one fixed color in every state.
        drawable.setTintList(ColorStateList.valueOf(Color.parseColor("#5C7F99")));
        dayView.setCompoundDrawablesWithIntrinsicBounds(null,null, drawable,null);

        // The list scrolls horizontally in normal layout order.
        layoutManager = new WrappedLinearLayoutManager(getRenderView().getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Column spacing and left margin are read from the style parser and cast to Integer.
        int columnSpacing = (Integer) PixelStyleParser.getInstance().getValue(getRenderView().getContext(), "youku_column_spacing");
        int marginLeft = (Integer) PixelStyleParser.getInstance().getValue(getRenderView().getContext(), "youku_margin_left");
        // The decoration uses the left margin and column spacing as its second and third values.
        itemDecoration = new ListDividerDecoration(0,
                marginLeft, columnSpacing);
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public int res() {
        // Layout resource used for this component.
        return R.layout.child_component_vase_kuer;
    }

    public static Drawable createTagBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#ffffff"));
        // The 30dp radius is converted to pixels.
        drawable.setCornerRadius(AppUtils2.dpToPx(30.0F));
        // 0.93 × 256 = 238.08, truncated to an alpha of 238 out of 255.
        drawable.setAlpha((int) (0.93 * 256));
        return drawable;
    }

    public void setContentVisible(boolean isResponsiveSupported) {
        ViewGroup.MarginLayoutParams layoutParams = null;
        // Margins are changed only when the root's layout params support them; otherwise they are
        // left as they are.
        if (rootLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            layoutParams = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
        }
        // The flag selects the layout: true shows only the list, false shows the banner and
        // header.
        if (isResponsiveSupported) {
            recyclerView.setVisibility(View.VISIBLE);
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            iconView.setVisibility(View.GONE);
            dayView.setVisibility(View.GONE);
            bannerCycle.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            if (layoutParams != null) {
                // List mode drops both side margins, so the list can run to the edges.
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            // Banner mode restores the drawable background that list mode cleared.
            rootLayout.setBackgroundResource(R.drawable.child_kuer_component_bg);
            iconView.setVisibility(View.VISIBLE);
            dayView.setVisibility(View.VISIBLE);
            bannerCycle.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageUrl("https://img.example/play_icon.png");
            // 宽度不足时隐藏播放图标
            rootLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (rootLayout.getWidth() < DensityUtil2.dpToPx(335.0F)) {
                        playIcon.setVisibility(View.GONE);
                    } else {
                        playIcon.setVisibility(View.VISIBLE);
                    }
                }
            });
            if (layoutParams != null) {
                int marginLeft = (Integer) PixelStyleParser.getInstance().getValue(getRenderView().getContext(), "youku_margin_left");
                // Both side margins get the same style-based left margin.
                layoutParams.rightMargin = layoutParams.leftMargin = marginLeft;
            }
        }
    }
}
