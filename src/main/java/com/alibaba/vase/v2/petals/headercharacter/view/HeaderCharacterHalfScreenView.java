/*
 * Renders a compact header with an avatar, a title and a description with an arrow; background,
 * rounded bottom and graph entrance are no-ops, and no entrance view is exposed. Height is
 * computed from screen width for layout type 0 and from a dimension resource otherwise, and width
 * is set to the full screen width. Description clickability is decided in updateDescClick from the
 * presenter's click listener and the descTruncated flag, and the outcome goes back through the
 * presenter's bindDescTracker.
 */
package com.alibaba.vase.v2.petals.headercharacter.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util3.UrlUtils;
import vase.headercharacter.listener.HalfScreenLayoutListener;
import app.fold.util.DisplayUtils;
import app.style.helper.IconFontHelper;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.headercharacter.contract.HeaderCharacterContract$Presenter;
import com.alibaba.vase.v2.petals.headercharacter.contract.HeaderCharacterContract$View;
import com.alibaba.vase.v2.petals.headercharacter.presenter.HeaderCharacterPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.feed2.utils.NotchScreenUtil;
import com.youku.resource.widget.YKCircleImageView;

public class HeaderCharacterHalfScreenView extends AbsView<HeaderCharacterContract$Presenter> implements HeaderCharacterContract$View<HeaderCharacterContract$Presenter> {
    public YKCircleImageView avatarView;
    public TextView titleView;
    public TextView descView;
    public TextView descArrowView;
    /**
     * Must be true, together with a stored click listener, for the description to become clickable
     * in updateDescClick.
     */
    public boolean descTruncated;
    public View.OnClickListener clickListener;
    public HeaderCharacterView.Callback callback;

    public HeaderCharacterHalfScreenView(View view) {
        super(view);
        this.avatarView = (YKCircleImageView) view.findViewById(R.id.header_character_img);
        this.titleView = (TextView) view.findViewById(R.id.header_character_title);
        this.descView = (TextView) view.findViewById(R.id.header_character_desc);
        this.descArrowView = (TextView) view.findViewById(R.id.header_character_desc_arrow);
        // The arrow uses the icon-font typeface, so its text renders as a glyph.
        this.descArrowView.setTypeface(IconFontHelper.getTypeface());
    }

    @Override
    public void setAvatar(String avatarUrl) {
        DebugModule.loadImageUrl(this.avatarView, UrlUtils.format(avatarUrl));
    }

    @Override
    public void setBackgroundImage(String imageUrl, String avatarUrl) {
    }

    @Override
    public void setRoundBottomVisible(boolean visible) {
    }

    @Override
    public void setLayoutSize(boolean roundBottom, int layoutType) {
        int screenWidth = DisplayUtils.getScreenWidth(getRenderView().getContext());
        int height;
        if (layoutType == 0) {
            // Type 0 scales height from a design 375 units wide: 176, or 200 on a notch screen.
            // For example, a 1080 px screen gives 1080*176/375 = 506 px after truncation, or 576
            // px on a notch screen.
            height = (int) (screenWidth * (NotchScreenUtil.isNotchScreen((Activity) getRenderView().getContext()) ? 200.0f : 176.0f) / 375.0f);
        } else {
            height = DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.resource_size_129);
        }
        ViewGroup.LayoutParams layoutParams = getRenderView().getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = height;
        getRenderView().setLayoutParams(layoutParams);
    }

    @Override
    public void setTitle(String title) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(title);
            // An empty or null title hides the view (GONE) instead of leaving blank space.
            this.titleView.setVisibility(TextUtils.isEmpty(title) ? 8 : 0);
        }
    }

    @Override
    public void setDesc(String desc, boolean hasGraphEntrance) {
        if (this.descView != null) {
            this.descView.setText(desc);
            boolean isEmpty = TextUtils.isEmpty(desc);
            this.descView.setVisibility(isEmpty ? 8 : 0);
            // The arrow is shown exactly when the description is, and each call with non-empty
            // text adds a new layout listener.
            this.descArrowView.setVisibility(!isEmpty ? 0 : 8);
            if (!isEmpty) {
                this.descView.getViewTreeObserver().addOnGlobalLayoutListener(new HalfScreenLayoutListener(this));
            }
        }
    }

    @Override
    public View getDescView() {
        return this.descView;
    }

    public final void updateDescClick() {
        if (this.descView != null) {
            View.OnClickListener onClickListener = this.clickListener;
            // Without a listener or without truncation, the click is cleared and the tracker
            // request passes false, which binds nothing.
            if (onClickListener == null || !this.descTruncated) {
                this.descView.setOnClickListener((View.OnClickListener) null);
                HeaderCharacterView.Callback callback = this.callback;
                if (callback != null) {
                    ((HeaderCharacterPresenter) callback).bindDescTracker(false);
                    return;
                }
                return;
            }
            // Truncated text with a listener becomes clickable and asks the presenter to bind the
            // description tracker.
            this.descView.setOnClickListener(onClickListener);
            HeaderCharacterView.Callback callback = this.callback;
            if (callback != null) {
                ((HeaderCharacterPresenter) callback).bindDescTracker(true);
            }
        }
    }

    @Override
    public View getGraphEntranceView() {
        // Always null, so the presenter skips the entrance tracker, and its entrance branch in
        // onClick cannot match a clicked view.
        return null;
    }

    @Override
    public void setCallback(HeaderCharacterView.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setGraphEntrance(boolean visible, String text) {
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        // Clickability is re-evaluated at once with the new listener.
        updateDescClick();
    }
}
