/*
 * A lazily inflated cover overlay for the local player, with a play button and an optional back
 * button. The presenter is set through setPresenter; after that, a tap on the play button calls
 * back into it in a fixed sequence and hides the cover. The first show that finds the view
 * displayed inflates the back-button stub, and later shows only refresh that button. On
 * fold-screen devices, each show and each call to applyFoldHoverMode resizes the rounded container
 * to fit the device's fold zone.
 */
package yk.local.player.cover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import app.plugin3.BaseLazyView;
import app.plugin.config.PluginConfig;
import app.layer.ViewProvider;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.foldscreen.FoldScreenHelper;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.oneplayerbase.view.BackView;
import com.youku.player2.layer.RoundCornerFrameLayout;

/**
 * The presenter field is cast to CoverPresenter in setPresenter, so show and onClick fail if any
 * other presenter type is passed in.
 */
public class CoverView2 extends BaseLazyView implements BaseView<BasePresenter>, View.OnClickListener {
    public CoverPresenter presenter;
    public ViewStub backViewStub;
    public BackView backView;
    public RoundCornerFrameLayout roundCornerLayout;
    public View coverContainer;
    public View playButton;

    public CoverView2(Context context, ViewProvider<ViewGroup> viewProvider, String str, ViewPlaceholder viewPlaceholder, PluginConfig pluginConfig) {
        super(context, viewProvider, str, R.layout.yk_local_player_plugin_cover_view, viewPlaceholder, pluginConfig);
    }

    @Override
    public void onClick(View view) {
        // The sequence is: post the cover-click notification, report the play, hide the cover,
        // replay if a completion left a replay pending, then post the play-button request; with
        // nothing pending, the tap only hides the cover.
        if (view.getId() == R.id.small_player_cover_play_btn) {
            this.presenter.postCoverClick();
            this.presenter.reportCoverPlay();
            hide();
            this.presenter.replayIfPending();
            this.presenter.sendCoverPlayClick();
        }
    }


    @Override
    public void onInflate(View view) {
        // Making the root clickable keeps taps on the cover from reaching the views underneath.
        view.setClickable(true);
        view.setBackgroundColor(0xFF0A1623);
        this.roundCornerLayout = (RoundCornerFrameLayout) view.findViewById(R.id.player_cover_ly);
        this.backViewStub = (ViewStub) view.findViewById(R.id.back_view_stub);
        this.coverContainer = view.findViewById(R.id.player_cover_container);
        this.playButton = view.findViewById(R.id.small_player_cover_play_btn);
        // The listener is only attached when the layout has a play button, so onClick never fires
        // without one.
        if (this.playButton != null) {
            this.playButton.setOnClickListener(this);
        }
    }


    @Override
    public void setPresenter(BasePresenter basePresenter) {
        this.presenter = (CoverPresenter) basePresenter;
    }

    @Override
    public void show() {
        super.show();
        // super.show may not leave the view shown, so the back-button work is skipped in that
        // case.
        if (isShow()) {
            if (this.backViewStub != null) {
                try {
                    // The stub is inflated at most once; it is set to null below so later shows
                    // skip inflation, and an inflation failure is caught and only printed.
                    this.backViewStub.inflate();
                    this.backView = (BackView) getInflatedView().findViewById(R.id.play_back);
                    // The back view starts GONE and is switched to 0, which equals View.VISIBLE, a
                    // few lines below, once the back listener is wired.
                    this.backView.setVisibility(View.GONE);
                    this.backView.setOnBackClickListener(new BackView.OnBackClickListener() {
                        @Override
                        public void onClick() {
                            CoverView2.this.presenter.onBackClick();
                        }
                    });
                    this.backViewStub = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.backView != null) {
                this.backView.refresh();
            }
            setVisibility(this.backView, 0);
        }

        // presenter must be set before show runs on a fold-screen device, since its player context
        // is read here.
        if(DeviceUtils.isFoldScreen()){
            applyFoldHoverMode(ModeManager.isFoldScreenOnHoveredMode(presenter.getPlayerContext()));
        }

    }

    /**
     * This only acts when the layout params support margins and the device reports a positive
     * fold-zone height; otherwise the layout is left unchanged.
     */
    public void applyFoldHoverMode(boolean isFoldScreenOnHoverMode) {
        FrameLayout roundCornerLayout = this.roundCornerLayout;
        if (roundCornerLayout != null) {
            if (roundCornerLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams && FoldScreenHelper.getDeviceInfo() != null) {
                if (FoldScreenHelper.getDeviceInfo().foldZoneHeight > 0) {
                    // In hover mode, height becomes the fold-zone height, for example 1200 when
                    // foldZoneHeight is 1200; otherwise it is -1, which is MATCH_PARENT. The top
                    // margin is cleared in both cases.
                    this.roundCornerLayout.getLayoutParams().height = isFoldScreenOnHoverMode ? FoldScreenHelper.getDeviceInfo().foldZoneHeight : -1;
                    ((ViewGroup.MarginLayoutParams) this.roundCornerLayout.getLayoutParams()).topMargin = 0;
                }
            }
        }
    }
}
