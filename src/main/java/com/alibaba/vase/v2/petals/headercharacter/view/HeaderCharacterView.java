/*
 * Renders the full header: a background image, or the avatar blurred under a visible mask when no
 * image URL is given, plus an avatar, a title, a description with an arrow, an optional rounded
 * bottom strip and a graph-entrance label. The presenter calls the setters from init and registers
 * itself as click listener and callback. Description clickability is derived in updateDescClick
 * from the stored listener and the descTruncated flag, and each decision is reported to the
 * presenter's bindDescTracker. The graph entrance shows only while the last hasActivity was true,
 * and it uses whatever listener was stored when setGraphEntrance ran.
 */
package com.alibaba.vase.v2.petals.headercharacter.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util3.UrlUtils;
import vase.headercharacter.listener.HeaderCharacterLayoutListener;
import common.arch.feed.module.petals.character.view.RoundBottomOutlineProvider;
import app.common.helpers.MiscUtils;
import app.feedback.BlurTransformation;
import app.fold.util.DisplayUtils;
import app.pip.state.ResponsiveIntelligence;
import app.style.helper.IconFontHelper;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.headercharacter.contract.HeaderCharacterContract$Presenter;
import com.alibaba.vase.v2.petals.headercharacter.contract.HeaderCharacterContract$View;
import com.alibaba.vase.v2.petals.headercharacter.presenter.HeaderCharacterPresenter;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.feed2.utils.NotchScreenUtil;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.style.StyleVisitor;

public class HeaderCharacterView extends AbsView<HeaderCharacterContract$Presenter> implements HeaderCharacterContract$View<HeaderCharacterContract$Presenter> {
    public TUrlImageView backgroundImage;
    public View renderMask;
    public YKCircleImageView avatarView;
    public TextView titleView;
    public TextView descView;
    public TextView descArrowView;
    public View roundBottomView;
    public TextView graphEntranceView;
    public boolean descTruncated;
    public int ellipsisState;
    public View.OnClickListener clickListener;
    public Callback callback;
    /**
     * Mirrors the last hasActivity passed to setGraphEntrance, and is false until then.
     */
    public boolean graphEntranceVisible;
    public int mode = -1;

    /**
     * A marker interface with no methods; updateDescClick casts any stored callback to
     * HeaderCharacterPresenter, so any other implementation would fail with a ClassCastException.
     */
    public interface Callback {
    }

    public HeaderCharacterView(View view) {
        super(view);
        this.backgroundImage = (TUrlImageView) view.findViewById(R.id.header_character_background_img);
        this.renderMask = view.findViewById(R.id.mRender);
        this.avatarView = (YKCircleImageView) view.findViewById(R.id.header_character_img);
        this.titleView = (TextView) view.findViewById(R.id.header_character_title);
        this.descView = (TextView) view.findViewById(R.id.header_character_desc);
        this.descArrowView = (TextView) view.findViewById(R.id.header_character_desc_arrow);
        // The arrow and, below, the entrance label use the icon-font typeface, so icon glyphs in
        // their text render.
        this.descArrowView.setTypeface(IconFontHelper.getTypeface());
        this.roundBottomView = view.findViewById(R.id.header_character_round_bottom);
        this.graphEntranceView = (TextView) view.findViewById(R.id.header_character_graph_entrance_layout);
        this.graphEntranceView.setTypeface(IconFontHelper.getTypeface());
    }

    @Override
    public void setAvatar(String avatarUrl) {
        DebugModule.loadImageUrl(this.avatarView, UrlUtils.format(avatarUrl));
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // The round bottom strip takes its background from the style's sceneBgColor key.
        styleVisitor.bindStyle(this.roundBottomView, "sceneBgColor");
    }

    @Override
    public void setBackgroundImage(String imageUrl, String avatarUrl) {
        // Without a background image, the avatar is loaded blurred and the mask is shown; with
        // one, the image loads as is and the mask is hidden.
        if (TextUtils.isEmpty(imageUrl)) {
            TUrlImageView tUrlImageView = this.backgroundImage;
            String url = UrlUtils.format(avatarUrl);
            PhenixOptions lormedorOptions = new PhenixOptions()
                    .bitmapProcessors(new BlurTransformation(getRenderView().getContext().getApplicationContext(), 40, 5));
            int placeholder = R.drawable.home_default_place_bg;
            // The same drawable is passed for both placeholder arguments of the load.
            DebugModule.setImageUrlWithOptions(tUrlImageView, url, placeholder, placeholder, lormedorOptions);
            this.renderMask.setVisibility(View.VISIBLE);
        } else {
            DebugModule.loadImageUrl(this.backgroundImage, UrlUtils.format(imageUrl));
            this.renderMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRoundBottomVisible(boolean visible) {
        if (visible) {
            // The radius comes from a dimension resource and is applied by clipping the strip to
            // the outline from RoundBottomOutlineProvider.
            int radius = DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.resource_size_14);
            View view = this.roundBottomView;
            if (view != null) {
                view.setClipToOutline(true);
                this.roundBottomView.setOutlineProvider(new RoundBottomOutlineProvider(this, radius));
            }
            this.roundBottomView.setVisibility(View.VISIBLE);
        } else {
            this.roundBottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLayoutSize(boolean bottomRoundCorner, int uiType) {
        ViewGroup.LayoutParams layoutParams = getRenderView().getLayoutParams();
        // Width -1 is MATCH_PARENT. Height is set to 200 dp, or 224 dp on a notch screen, only
        // when responsive layout is supported; otherwise the existing height stays.
        layoutParams.width = -1;
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            layoutParams.height = DisplayUtils.dp2px(getRenderView().getContext(), (float) (NotchScreenUtil.isNotchScreen((Activity) getRenderView().getContext()) ? 224 : 200));
        }
        getRenderView().setLayoutParams(layoutParams);
    }

    @Override
    public void setTitle(String title) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(title);
            this.titleView.setVisibility(TextUtils.isEmpty(title) ? 8 : 0);
        }
    }

    @Override
    public void setDesc(String desc, boolean hasActivity) {
        if (this.descView != null) {
            this.descView.setText(desc);
            boolean isEmpty = TextUtils.isEmpty(desc);
            // Null or empty text hides the description and the arrow together (GONE) and adds no
            // layout listener.
            this.descView.setVisibility(isEmpty ? 8 : 0);
            this.descArrowView.setVisibility(!isEmpty ? 0 : 8);
            if (!isEmpty) {
                observeDescLayout();
            }
        }
    }

    @Override
    public View getDescView() {
        return this.descView;
    }

    public final void observeDescLayout() {
        // A new HeaderCharacterLayoutListener is added on every call, that is, on every setDesc
        // with non-empty text.
        this.descView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderCharacterLayoutListener(this));
    }

    @Override
    public View getGraphEntranceView() {
        return this.graphEntranceView;
    }

    @Override
    public void setGraphEntrance(boolean hasActivity, String activityText) {
        // After this, graphEntranceVisible always equals hasActivity.
        if (this.graphEntranceVisible != hasActivity) {
            this.graphEntranceVisible = hasActivity;
        }
        if (this.graphEntranceVisible) {
            // Appends an icon-font glyph to the activity text.
            MiscUtils.setTextWithSuffix(activityText, "\ue63a", this.graphEntranceView);
            // Reuses the listener stored by setOnClickListener; in the presenter's init that call
            // runs first, so the entrance gets the presenter.
            this.graphEntranceView.setOnClickListener(this.clickListener);
            this.graphEntranceView.setVisibility(View.VISIBLE);
            return;
        }
        TextView textView = this.graphEntranceView;
        // Hidden only if the view exists; calling with false again simply keeps it hidden.
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public final void updateDescClick() {
        if (this.descView != null) {
            View.OnClickListener onClickListener = this.clickListener;
            // Clickable only when a listener is stored and descTruncated is true; otherwise the
            // click is removed, and bindDescTracker(false) binds nothing.
            if (onClickListener == null || !this.descTruncated) {
                this.descView.setOnClickListener((View.OnClickListener) null);
                Callback callback = this.callback;
                if (callback != null) {
                    ((HeaderCharacterPresenter) callback).bindDescTracker(false);
                    return;
                }
                return;
            }
            this.descView.setOnClickListener(onClickListener);
            Callback callback = this.callback;
            // With a callback present, the presenter binds the description tracker, provided it
            // also has the view and a model action.
            if (callback != null) {
                ((HeaderCharacterPresenter) callback).bindDescTracker(true);
            }
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Clickability is re-evaluated at once, but the graph entrance picks up the new listener
        // only on the next setGraphEntrance call.
        this.clickListener = onClickListener;
        updateDescClick();
    }
}
