/*
 * Drives the visible state of an ad card: bindAdView looks up the child views on a posted
 * runnable, and after that the show and hide methods switch the image, play icon, mute icon and
 * replay panel between visible and invisible. Until that runnable has run every view field is
 * null, and setViewVisibility ignores null views, so early calls do nothing instead of failing.
 * The replay panel is inflated from a ViewStub only on the first showFinishPanel call. Clicks on
 * the mute icon, replay icon and replay hint come back to onClick, which forwards them to the
 * presenter as messages.
 */
package com.alibaba.vase.v2.petals.advertuc.view;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import core.app.bridge.nativelib.jni.NativeBridge;
import app.log3.ViewUtils;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.vase.v2.petals.advertuc.contract.AdvertContract$View;
import com.alibaba.vase.v2.petals.advertuc.presenter.AdvertPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

public class AdvertView extends AbsView<AdvertPresenter> implements AdvertContract$View<AdvertPresenter>, View.OnClickListener {
    public YKImageView adImage;
    /**
     * Read once from ToastUtil2.isSwitchOn() in the constructor; when true, the rounded corners on
     * the replay panel and the video container are skipped.
     */
    public boolean isCompact;
    public View muteIcon;
    public View playIcon;
    public View replayHint;
    public View replayIcon;
    public View replayPanel;
    public TextView sourceView;
    /**
     * Set by bindStyle and read by the style lookups in bindAdView and showFinishPanel, so it must
     * be bound before those run for radius and title styling to apply.
     */
    public StyleVisitor styleVisitor;
    public YKTextView titleView;
    public FrameLayout videoContainer;

    public AdvertView(View view) {
        super(view);
        this.isCompact = ToastUtil2.isSwitchOn();
        NativeBridge.setEnabled(true);
    }

    @Override // com.alibaba.vase.v2.petals.advertuc.contract.AdvertContract$View
    public void showFinishPanel() {
        // A ViewStub can be inflated only once, so the panel is built only on the first call;
        // later calls just make the kept panel visible again.
        if (this.replayPanel == null) {
            ViewStub viewStub = (ViewStub) getRenderView().findViewById(R.id.play_finish_panel_view_stub);
            if (viewStub != null) {
                this.replayPanel = viewStub.inflate();
                if (!(this.replayPanel == null || this.isCompact)) {
                    ViewUtils.setRoundCorner(this.replayPanel, SizeStyleResolver.resolveStyleValue(this.styleVisitor, "radius_secondary_medium"));
                }
                View view = this.replayPanel;
                if (view != null) {
                    this.replayIcon = view.findViewById(R.id.replay_icon);
                    View hintView = this.replayPanel.findViewById(R.id.replay_hint);
                    this.replayHint = hintView;
                    // Listeners are attached only when both replay views exist; onClick treats any
                    // clicked view other than the mute icon as a replay click.
                    if (this.replayIcon != null && hintView != null) {
                        hintView.setOnClickListener(this);
                        this.replayIcon.setOnClickListener(this);
                    }
                }
            }
        }
        // 0 and 4 are View.VISIBLE and View.INVISIBLE; the play icon is hidden while the finish
        // panel shows.
        setViewVisibility(this.replayPanel, 0);
        setViewVisibility(this.playIcon, 4);
    }

    @Override // com.alibaba.vase.v2.petals.advertuc.contract.AdvertContract$View
    public void hideAdViews() {
        setViewVisibility(this.adImage, 4);
        setViewVisibility(this.playIcon, 4);
        setViewVisibility(this.replayPanel, 4);
    }

    /**
     * Returns the card to its poster state: image visible, play icon visible or invisible per the
     * flag, and the replay panel and mute icon hidden.
     */
    @Override // com.alibaba.vase.v2.petals.advertuc.contract.AdvertContract$View
    public void showAdImage(boolean showPlayIcon) {
        setViewVisibility(this.adImage, 0);
        setViewVisibility(this.playIcon, showPlayIcon ? 0 : 4);
        setViewVisibility(this.replayPanel, 4);
        setViewVisibility(this.muteIcon, 4);
    }

    @Override // com.alibaba.vase.v2.petals.advertuc.contract.AdvertContract$View
    public void showMuteIcon() {
        setViewVisibility(this.muteIcon, 0);
    }

    /**
     * Keeps the visitor after the superclass binding, for the deferred lookups in bindAdView and
     * the panel styling in showFinishPanel.
     */
    @Override // com.youku.arch.v2.view.AbsView, com.youku.arch.v2.view.IContract$View
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
        this.styleVisitor = styleVisitor;
    }

    @Override // com.alibaba.vase.v2.petals.advertuc.contract.AdvertContract$View
    public ViewGroup getVideoContainer() {
        return this.videoContainer;
    }

    @Override // com.alibaba.vase.v2.petals.advertuc.contract.AdvertContract$View
    public void bindAdView(final boolean showPlayIcon, final String source) {
        // The lookups run later on the view's message queue, so the view fields, including the one
        // getVideoContainer returns, stay null until this runnable executes.
        getRenderView().post(new Runnable() {
            public void run() {
                AdvertView.this.videoContainer = (FrameLayout) AdvertView.this.getRenderView().findViewById(R.id.yk_item_video_container);
                AdvertView.this.adImage = AdvertView.this.getRenderView().findViewById(R.id.home_item_ad_image);
                AdvertView.this.playIcon = AdvertView.this.getRenderView().findViewById(R.id.play_icon);
                AdvertView.this.muteIcon = AdvertView.this.getRenderView().findViewById(R.id.mute_icon);
                AdvertView.this.titleView = AdvertView.this.getRenderView().findViewById(R.id.home_item_ad_title);
                AdvertView.this.sourceView = (TextView) AdvertView.this.getRenderView().findViewById(R.id.home_item_ad_source);
                // A non-empty source fills the source label and makes it visible, and the image's
                // top-right slot is set with an empty string and 4; a null or empty source leaves
                // the label as laid out.
                if (!TextUtils.isEmpty(source)) {
                    AdvertView.this.adImage.setTopRight("", 4);
                    AdvertView.this.sourceView.setText(source);
                    AdvertView.this.sourceView.setVisibility(View.VISIBLE);
                }
                // Corner radius, title color and title size are applied only when a style visitor
                // was bound before this runnable ran.
                if (AdvertView.this.styleVisitor != null) {
                    AdvertView.this.adImage.setRoundLeftTopCornerRadius(SizeStyleResolver.resolveStyleValue(AdvertView.this.styleVisitor, "radius_secondary_medium"));
                    AdvertView.this.adImage.seClipMethod(false);
                    AdvertView.this.styleVisitor.bindStyle(AdvertView.this.titleView, "sceneTitleColor");
                    AdvertView.this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntStyleResolver.resolveStyleValue(AdvertView.this.styleVisitor, "posteritem_maintitle"));
                }
                if (AdvertView.this.muteIcon != null) {
                    AdvertView.this.muteIcon.setOnClickListener(AdvertView.this);
                }
                AdvertView.this.setViewVisibility(AdvertView.this.playIcon, showPlayIcon ? 0 : 4);
                // This follows the same compact rule as the replay panel: the container corners
                // are rounded only when isCompact is false.
                if (AdvertView.this.videoContainer != null && !AdvertView.this.isCompact) {
                    ViewUtils.setRoundCorner(AdvertView.this.videoContainer, SizeStyleResolver.resolveStyleValue(AdvertView.this.styleVisitor, "radius_secondary_medium"));
                }
            }
        });
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A mute click sends one message. Any other click comes from the replay icon or hint and
        // sends the replay notice, then the play-next request, in that order. Nothing is sent
        // while no presenter is attached.
        if (view == this.muteIcon) {
            AdvertPresenter presenter = this.mPresenter;
            if (presenter != null) {
                presenter.onMessage("kubus://feed/mute_play", null);
            }
        } else {
            AdvertPresenter presenter = this.mPresenter;
            if (presenter != null) {
                presenter.onMessage("onReplayClick", null);
                this.mPresenter.onMessage("kubus://feed/play_next_video", null);
            }
        }
    }

    /**
     * Skips null views and views already in the target state, so the show and hide methods can run
     * before binding, and can run repeatedly without extra setVisibility calls.
     */
    public final void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
