/*
 * Lays out a theatre video card: a rounded player container with cover, play and mute icons and a
 * bottom shadow, title, subtitle and description texts, a play/reservation button, a horizontal
 * actors list and the inherited horizontal card list. The presenter drives it through setters and
 * through getters that expose these child views. Clicks on the mute icon, the play button and the
 * root view go to refresh, onPlay and onPause. hideLoading switches the constraints, player size,
 * margins and paddings between responsive and normal modes. It caches the original ConstraintSet
 * on the first responsive switch so that normal mode can restore it, while bindStyle recolours the
 * texts, button, actors adapter and content gradient from CSS styles.
 */
package com.alibaba.vase.v2.petals.theatrevideo.view;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.a.a.theatre.decoration.TheatreItemDecoration;
import common.base.foldscreen.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import common.base.support.ad.stats.report.AdStatsReporter;
import app.style.PixelStyleParser;
import app.pip.state.ResponsiveIntelligence;
import app.log3.ColorParser;
import app.log3.ViewUtils;

import com.youku.responsive.widget.ResponsiveConstraintLayout;
import com.alibaba.vase.v2.petals.theatrevideo.adapter.TheatreActorAdapter;
import com.alibaba.vase.v2.petals.theatrevideo.contract.TheatreVideoContract$Presenter;
import com.alibaba.vase.v2.petals.theatrevideo.contract.TheatreVideoContract$View;
import com.alibaba.vasecommon.common_horizontal.view.HorizontalBaseView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.css.dto.Css;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.style.StyleVisitor;
import com.youku.widget.StateListButton;

import androidx.constraintlayout.widget.ConstraintSet;

public class TheatreVideoView extends HorizontalBaseView<TheatreVideoContract$Presenter> implements TheatreVideoContract$View<TheatreVideoContract$Presenter>, View.OnClickListener {
    /**
     * Shared with the presenter through getActorAdapter; bindStyle writes its colour fields and
     * notifies it.
     */
    public TheatreActorAdapter actorAdapter;
    public RecyclerView actorsList;
    public RecyclerView cardContainer;
    /**
     * Snapshot of contentLayout's constraints taken the first time hideLoading runs in responsive
     * mode, before the responsive set is applied; normal mode reapplies it.
     */
    public ConstraintSet constraintSet;
    public ResponsiveConstraintLayout contentLayout;
    public View contentShadow;
    public TUrlImageView coverImage;
    public TextView descView;
    /**
     * Created lazily by bindStyle and reused on later style bindings.
     */
    public GradientDrawable galleryGradient;
    public YKIconFontTextView muteIcon;
    public YKIconFontTextView playIcon;
    public StateListButton playButton;
    public FrameLayout playerContainer;
    public View playerShadow;
    public TextView subtitleView;
    public TextView titleView;

    public TheatreVideoView(View view) {
        super(view);
        view.setOnClickListener(this);
        // The root view must be a ResponsiveConstraintLayout, since hideLoading applies constraint
        // sets to it.
        this.contentLayout = (ResponsiveConstraintLayout) view;
        this.contentShadow = view.findViewById(R.id.player_content_shadow);
        this.coverImage = (TUrlImageView) view.findViewById(R.id.player_cover);
        // One radius from the radius_secondary_medium style is shared by the cover, the player
        // container and the player shadow gradient so that their corners line up.
        int intValue = ((Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "radius_secondary_medium")).intValue();
        ViewUtils.setRoundCorner(this.coverImage, intValue);
        this.playIcon = (YKIconFontTextView) view.findViewById(R.id.player_icon);
        this.muteIcon = (YKIconFontTextView) view.findViewById(R.id.mute_icon);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.player_container);
        this.playerContainer = frameLayout;
        ViewUtils.setRoundCorner(frameLayout, intValue);
        this.cardContainer = (RecyclerView) view.findViewById(R.id.common_horizontal_card_container);
        View shadowView = view.findViewById(R.id.player_shadow);
        this.playerShadow = shadowView;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        // The shadow gradient runs bottom to top, from a fixed colour to 0, which is fully
        // transparent.
        gradientDrawable.setColors(new int[]{-1728053248, 0});
        float cornerRadius = (float) intValue;
        gradientDrawable.setCornerRadius(cornerRadius);
        shadowView.setBackground(gradientDrawable);
        this.muteIcon.setOnClickListener(this);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        this.descView = (TextView) view.findViewById(R.id.desc);
        StateListButton stateListButton = (StateListButton) view.findViewById(R.id.play_btn);
        this.playButton = stateListButton;
        stateListButton.setType(StateListButton.Type.STANDARD);
        this.playButton.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.actors_list);
        this.actorsList = recyclerView;
        // Orientation 0 gives a horizontal, non-reversed list; the adapter starts with null data
        // and is filled later through getActorAdapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
        TheatreActorAdapter theatreActorAdapter = new TheatreActorAdapter(null);
        this.actorAdapter = theatreActorAdapter;
        this.actorsList.setAdapter(theatreActorAdapter);
        this.actorsList.addItemDecoration(new TheatreItemDecoration(this));
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        if (styleVisitor.getCssBinder() != null) {
            // The content gradient is handled only when ResponsiveIntelligence is off; both style
            // colours must exist, otherwise the shadow is hidden.
            if (!ResponsiveIntelligence.isEnabled()) {
                Css findStyle = styleVisitor.findStyle("galleryGradientTopColor");
                Css findStyle2 = styleVisitor.findStyle("galleryGradientBottomColor");
                if (findStyle != null && findStyle2 != null) {
                    int a2 = ColorParser.parseColor(findStyle.color);
                    int a3 = ColorParser.parseColor(findStyle2.color);
                    if (this.galleryGradient == null) {
                        this.galleryGradient = new GradientDrawable();
                    }
                    this.galleryGradient.setColors(new int[]{a2, a3});
                    this.contentShadow.setBackground(this.galleryGradient);
                    this.contentShadow.setVisibility(View.VISIBLE);
                } else {
                    this.contentShadow.setVisibility(View.GONE);
                }
            }
            Css findStyle4 = styleVisitor.findStyle("sceneTitleColor");
            if (findStyle4 != null) {
                int a4 = ColorParser.parseColor(findStyle4.color);
                this.titleView.setTextColor(a4);
                // Setting the adapter colour and calling notifyDataSetChanged makes actor rows
                // that are already bound repaint in the new colour.
                this.actorAdapter.primaryInfoColor = a4;
                this.actorAdapter.notifyDataSetChanged();
            }
            Css findStyle5 = styleVisitor.findStyle("sceneSubTitleColor");
            if (findStyle5 != null) {
                int a5 = ColorParser.parseColor(findStyle5.color);
                this.subtitleView.setTextColor(a5);
                this.descView.setTextColor(a5);
                this.actorAdapter.tertiaryInfoColor = a5;
                this.actorAdapter.notifyDataSetChanged();
            }
            Css findStyle6 = styleVisitor.findStyle("sceneButtonTextColor");
            // The button colour is applied only for a non-empty colour string, and the same colour
            // is passed for both states.
            if (findStyle6 != null && !TextUtils.isEmpty(findStyle6.color)) {
                this.playButton.setTextColors(ColorParser.parseColor(findStyle6.color), ColorParser.parseColor(findStyle6.color));
                return;
            }
            return;
        }
        // With no CSS binder the content gradient is hidden.
        this.contentShadow.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView getActorList() {
        return this.actorsList;
    }

    @Override
    public TheatreActorAdapter getActorAdapter() {
        return this.actorAdapter;
    }

    /**
     * The contract getters map the bottom bar to the play button, the header to the play icon and
     * the mask to the mute icon.
     */
    @Override
    public View getBottomBar() {
        return this.playButton;
    }

    @Override
    public TUrlImageView getCoverImage() {
        return this.coverImage;
    }

    @Override
    public View getHeaderView() {
        return this.playIcon;
    }

    @Override
    public View getMaskView() {
        return this.muteIcon;
    }

    @Override
    public FrameLayout getPlayerContainer() {
        return this.playerContainer;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.cardContainer;
    }

    @Override
    public void hideLoading() {
        int shadowVisibility;
        int intValue = ((Integer) PixelStyleParser.getInstance().getValue(renderView.getContext(), "youku_margin_left")).intValue();
        boolean isResponsive = AdStatsReporter.isResponsiveMode(renderView.getContext());
        // Before the first responsive set is applied, the current constraints are cloned into
        // constraintSet so normal mode can return to them; the responsive layout's constraints are
        // then applied on every call.
        if (isResponsive) {
            if (this.constraintSet == null) {
                ConstraintSet aspectRatioConstraintSet = new ConstraintSet();
                this.constraintSet = aspectRatioConstraintSet;
                aspectRatioConstraintSet.clone(this.contentLayout);
            }
            ConstraintSet aspectRatioConstraintSet2 = new ConstraintSet();
            aspectRatioConstraintSet2.clone(renderView.getContext(), R.layout.vase_theatre_video_layout_responsive);
            aspectRatioConstraintSet2.applyTo(this.contentLayout);
            int intValue2 = ((Integer) PixelStyleParser.getInstance().getValue(renderView.getContext(), "youku_column_spacing")).intValue();
            ViewGroup.LayoutParams playerParams = this.playerContainer.getLayoutParams();
            // Player width is 62% of the screen in extra-wide mode, otherwise two thirds of the
            // screen less two margins and two spacings, plus one spacing: screen 1080, margin 24,
            // spacing 18 gives 996 * 2 / 3 + 18 = 682.
            if (DeviceUtils.isExtraWideMode(getRenderView().getContext())) {
                playerParams.width = (int) (((float) DisplayUtils.getScreenWidth(renderView.getContext())) * 0.62f);
            } else {
                playerParams.width = (int) (((((float) (DisplayUtils.getScreenWidth(renderView.getContext()) - (intValue * 2) - (intValue2 * 2))) * 2.0f) / 3.0f) + ((float) intValue2));
            }
            // Height keeps a 375:211 ratio, so width 682 gives 383.
            playerParams.height = (int) ((((float) playerParams.width) * 211.0f) / 375.0f);
            this.playerContainer.setLayoutParams(playerParams);
            DebugModule.updateMargins(this.playerContainer, intValue, 0);
            DebugModule.updateMargins(this.titleView, 0, intValue2);
            DebugModule.updateMargins(this.playButton, 0, intValue);
            // Here the card list uses a spacing-sized margin and no padding, while normal mode
            // pads its sides and turns clipToPadding off so cards scroll through the padded edge.
            this.cardContainer.setClipToPadding(true);
            DebugModule.updateMargins(this.cardContainer, intValue2, 0);
            this.cardContainer.setPadding(0, 0, 0, 0);
            this.actorsList.setPadding(0, 0, 0, 0);
        } else {
            // Restores the cached original constraints, or clones the normal layout's constraints
            // when responsive mode has never been applied.
            ConstraintSet aspectRatioConstraintSet3 = this.constraintSet;
            if (aspectRatioConstraintSet3 != null) {
                aspectRatioConstraintSet3.applyTo(this.contentLayout);
            } else {
                ConstraintSet aspectRatioConstraintSet4 = new ConstraintSet();
                aspectRatioConstraintSet4.clone(renderView.getContext(), R.layout.vase_theatre_video_layout);
                aspectRatioConstraintSet4.applyTo(this.contentLayout);
            }
            ViewGroup.LayoutParams playerParams = this.playerContainer.getLayoutParams();
            // Full screen width less both side margins, e.g. 1080 - 48 = 1032, which gives height
            // 1032 * 211 / 375 = 580.
            playerParams.width = DisplayUtils.getScreenWidth(renderView.getContext()) - (intValue * 2);
            playerParams.height = (int) ((((float) playerParams.width) * 211.0f) / 375.0f);
            this.playerContainer.setLayoutParams(playerParams);
            DebugModule.updateMargins(this.playerContainer, intValue, intValue);
            DebugModule.updateMargins(this.titleView, intValue, intValue);
            DebugModule.updateMargins(this.playButton, 0, intValue);
            DebugModule.updateMargins(this.cardContainer, 0, 0);
            this.cardContainer.setPadding(intValue, 0, intValue, 0);
            this.cardContainer.setClipToPadding(false);
            this.actorsList.setPadding(intValue, 0, intValue, 0);
        }
        // The actors list returns to its first item each time the layout is reapplied.
        if (this.actorsList.getLayoutManager() != null) {
            this.actorsList.getLayoutManager().scrollToPosition(0);
        }
        View view = this.playerShadow;
        // 8 and 0 are GONE and VISIBLE, so the player shadow is hidden when ResponsiveIntelligence
        // is enabled.
        if (ResponsiveIntelligence.isEnabled()) {
            shadowVisibility = 8;
        } else {
            shadowVisibility = 0;
        }
        view.setVisibility(shadowVisibility);
    }

    // True when the player container is fully visible on screen.
    @Override
    public boolean isMuted() {
        View view = this.playerContainer;
        boolean isFullyVisible = false;
        if (view != null) {
            Rect rect = new Rect();
            // getGlobalVisibleRect returns false when nothing is on screen, and a clipped rect
            // smaller than the measured size means the view is partly hidden, so both dimensions
            // must reach the measured size.
            if (view.getGlobalVisibleRect(rect) && rect.width() >= view.getMeasuredWidth() && rect.height() >= view.getMeasuredHeight()) {
                isFullyVisible = true;
            }
        }
        return isFullyVisible;
    }

    @Override
    public void onClick(View view) {
        // The root view is registered too, so any click that is not on the mute icon or the play
        // button calls onPause.
        if (view == this.muteIcon) {
            mPresenter.refresh();
        } else if (view == this.playButton) {
            mPresenter.onPlay();
        } else {
            mPresenter.onPause();
        }
    }

    @Override
    public void setControlsState(boolean hasReservation, boolean isReserved) {
        if (hasReservation) {
            // hasReservation selects the reservation labels, with isReserved picking between them; otherwise the play
            // label is shown.
            this.playButton.setText(isReserved ? "已预约" : "预约");
        } else {
            this.playButton.setText("播放");
        }
    }

    @Override
    public void setMute(boolean muted) {
        // Picks one of two icon-font glyphs for the mute icon according to the state.
        this.muteIcon.setText(muted ? "\ue672" : "\ue68d");
    }

    @Override
    public void setPlayerVisible(boolean isVisible) {
        if (isVisible) {
            // Only the mute icon is shown or hidden; the player container is not touched.
            DebugModule.showView(this.muteIcon);
        } else {
            DebugModule.hideView(this.muteIcon);
        }
    }

    @Override
    public void setProgress(int source) {
        RecyclerView.ViewHolder currentHolder;
        // Skipped for source 2 or when the current item's holder is not laid out; otherwise the
        // item's centre is moved to the list's centre, e.g. a list 1000 wide with an item 300 wide
        // at left 500 scrolls by 500 - (500 - 150) = 150.
        if (source != 2 && (this.cardContainer.getLayoutManager() instanceof LinearLayoutManager) && (currentHolder = this.cardContainer.findViewHolderForAdapterPosition(mPresenter.getCurrentIndex())) != null) {
            int width = currentHolder.itemView.getWidth();
            this.cardContainer.smoothScrollBy(currentHolder.itemView.getLeft() - ((this.cardContainer.getWidth() / 2) - (width / 2)), 0);
        }
    }

    @Override
    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    @Override
    public void showHint(String hint) {
        // The description appears only in responsive mode with a non-empty hint; otherwise it is
        // removed from the layout.
        if (TextUtils.isEmpty(hint) || !AdStatsReporter.isResponsiveMode(renderView.getContext())) {
            this.descView.setVisibility(View.GONE);
            return;
        }
        this.descView.setVisibility(View.VISIBLE);
        this.descView.setText(hint);
    }

    @Override
    public void showTip(String tip) {
        // A null or empty tip hides the subtitle instead of showing blank text.
        if (!TextUtils.isEmpty(tip)) {
            this.subtitleView.setVisibility(View.VISIBLE);
            this.subtitleView.setText(tip);
            return;
        }
        this.subtitleView.setVisibility(View.GONE);
    }
}
