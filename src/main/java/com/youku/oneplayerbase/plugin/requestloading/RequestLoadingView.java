/*
 * Lazily inflated loading layer view: its first show inflates the layout and binds the title,
 * logo, progress, control bar and back views. Each show asks the presenter for small-screen mode
 * and shows or hides the controls to match. showControls and hideControls act only while the view
 * is shown. Back clicks are forwarded to the presenter, which must be set before the first show.
 */
package com.youku.oneplayerbase.plugin.requestloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.layer.ViewProvider;
import app.plugin.config.PluginConfig;
import app.core.switches.remote.SwitchUtil;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.oneplayerbase.view.BackView;
import com.youku.oneplayerbase.view.Loading;
import com.youku.player2.view.RoundCornerRelativeLayout;

public class RequestLoadingView extends LazyInflatedView implements RequestLoadingContract.View {
    public RequestLoadingContract.Presenter presenter;
    public RoundCornerRelativeLayout rootLayout;
    public TextView titleText;
    public ImageView logoImage;
    public Loading progressBar;
    public View controlBar;
    public BackView backView;

    /**
     * Static, so a decoded logo bitmap outlives a single view and is shared by all instances.
     */
    public static Bitmap logoBitmap, vipLogoBitmap;

    public RequestLoadingView(Context context, ViewProvider<ViewGroup> layerManager, String layerId, ViewPlaceholder holder, PluginConfig config) {
        super(context, layerManager, layerId, R.layout.oneplayerbase_request_loading, holder, config);
    }

    @Override
    public void setPresenter(RequestLoadingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void show() {
        // Inflating first makes sure the controls exist before they are toggled below.
        if (!isInflated) {
            inflate();
        }
        super.show();
        if (presenter.isSmallScreen()) {
            hideControls();
        } else {
            showControls();
        }
    }

    public void setCornerRadius(int radius) {
        if (rootLayout != null) {
            rootLayout.setBornerRadius(radius);
        }
    }

    @Override
    public void onInflate(View view) {
        // A clickable root consumes touches, so they do not reach views beneath the layer.
        view.setClickable(true);
        rootLayout = view.findViewById(R.id.loading_view_layout);
        titleText = view.findViewById(R.id.plugin_loading_title_txt);
        logoImage = view.findViewById(R.id.plugin_loading_logo);
        progressBar = view.findViewById(R.id.plugin_loading_progressbar_img);

        // The remote switch can hide the progress indicator entirely.
        if (SwitchUtil.isProgressHidden()) {
            progressBar.setVisibility(View.GONE);
        }

        controlBar = view.findViewById(R.id.ctrl_bar);
        backView = view.findViewById(R.id.play_back);

        backView.setOnBackClickListener(new BackView.OnBackClickListener() {
            @Override
            public void onClick() {
                presenter.onBackClick();
            }
        });
    }

    public void showControls() {
        // Acts only while shown; the full-screen back style goes with a visible control bar.
        if (isShow()) {
            backView.setFullScreenStyle();
            setVisibility(controlBar, View.VISIBLE);
        }
    }

    public void hideControls() {
        if (isShow()) {
            backView.setSmallScreenStyle();
            setVisibility(controlBar, View.GONE);
        }
    }

    /**
     * Shows the view and empties the title text.
     */
    public void resetTitle(String title) {
        show();
        titleText.setText("");
    }
}
