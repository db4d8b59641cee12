/*
 * Holds the header views of a horizontal reserve row on top of HorizontalBaseView's list: a title,
 * a spacer, a navigation link made of hint text and an arrow, and a reserve button. The
 * constructor caches every child and sizes the title padding and the spacer width from one
 * right-margin value, so both stay aligned. The presenter drives visibility and text through the
 * contract methods. The link and the button share one click listener, which has to tell them apart
 * by the view it receives.
 */
package com.alibaba.vase.v2.petals.trackscroll.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.style.PixelStyleParser;

import com.alibaba.vase.v2.petals.trackscroll.contract.ReserveScrollContract$View;
import com.alibaba.vase.v2.petals.trackscroll.presenter.ReserveScrollPresenter;
import com.alibaba.vasecommon.common_horizontal.view.HorizontalBaseView;
import com.hihonor.youku.video.R;
import com.youku.style.StyleVisitor;
import com.youku.widget.StateListButton;

public class ReserveScrollView extends HorizontalBaseView<ReserveScrollPresenter>
        implements ReserveScrollContract$View<ReserveScrollPresenter> {
    public TextView titleView;
    public Space spacer;
    public StateListButton reserveButton;
    public TextView navHint;
    public View navLayout;
    public TextView navArrow;

    public ReserveScrollView(View view) {
        super(view);
        spacer = (Space) view.findViewById(R.id.yk_item_space);
        titleView = (TextView) view.findViewById(R.id.yk_item_title);
        navLayout = view.findViewById(R.id.yk_item_nav_layout);
        navHint = (TextView) view.findViewById(R.id.yk_item_nav_hint);
        navArrow = (TextView) view.findViewById(R.id.yk_item_nav_arrow);
        reserveButton = (StateListButton) view.findViewById(R.id.yk_item_reserve);
        // The button starts unselected, so selected-state styling appears only after the presenter
        // changes it.
        reserveButton.setSelected(false);
        // The same margin value pads the title on both sides and becomes the spacer's width.
        int pixelValue = PixelStyleParser.getPixelValue("youku_margin_right");
        titleView.setPadding(pixelValue, 0, pixelValue, 0);
        ViewGroup.LayoutParams params = spacer.getLayoutParams();
        params.width = pixelValue;
        spacer.setLayoutParams(params);
    }

    @Override
    public void setReserveButtonText(String text) {
        navHint.setText(text);
    }

    @Override
    public View getReserveView() {
        return reserveButton;
    }

    @Override
    public void setReserveVisible(boolean between) {
        navArrow.setVisibility(between ? View.VISIBLE : View.GONE);
        navHint.setVisibility(between ? View.VISIBLE : View.GONE);
        navLayout.setVisibility(between ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setReserveLoading(boolean reserveIsLoading) {
        reserveButton.setVisibility(reserveIsLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindStyle(StyleVisitor visitor) {
        visitor.bindStyle(titleView, "sceneCardHeaderTitleColor");
        visitor.bindStyle(navHint, "sceneCardHeaderKeywordColor");
        visitor.bindStyle(navArrow, "sceneCardHeaderArrowColor");
    }

    @Override
    public View getTitleView() {
        // This returns the navigation container rather than titleView, so callers receive the link
        // area.
        return navLayout;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The same listener instance is attached to both views.
        navLayout.setOnClickListener(listener);
        reserveButton.setOnClickListener(listener);
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title is hidden with GONE, so the row collapses instead of leaving an
        // empty gap.
        if (!TextUtils.isEmpty(title)){
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReserveDialog() {
        // This uses the list field inherited from HorizontalBaseView. When the list or its adapter
        // is not yet set, the call does nothing; otherwise every item is rebound.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
