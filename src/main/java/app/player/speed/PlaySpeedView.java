/*
 * Speed selection panel that is inflated lazily and slides in from the right and out to it. show
 * inflates it on first use, makes it visible and starts the slide-in. onInflate wires the close
 * clicks, builds the list with a PlaySpeedAdapter and asks the presenter to fill it. The presenter
 * must be set before the first show, because onInflate calls it directly.
 */
package app.player.speed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.ViewPlaceholder;

import app.plugin3.BaseLazyView;
import app.player.util3.PlayerUtils;
import app.log4.ViewUtils;

import app.layer.ViewProvider;
import app.plugin.config.PluginConfig;

public class PlaySpeedView extends BaseLazyView implements BaseView<BasePresenter>, PlaySpeedAdapter.OnSpeedSelectListener {
    public PlaySpeedAdapter speedAdapter;
    /**
     * True between a slide-in and the next slide-out, so repeated show or hide calls animate only
     * once.
     */
    public boolean layerShown;
    public RecyclerView recyclerView;
    /**
     * Null until inflation finds the panel by id; PlaySpeedPlugin checks it before touching the
     * adapter's selection.
     */
    public View speedPanelView;
    public PlaySpeedPresenter presenter;
    public Context context;
    public View rootView;

    public PlaySpeedView(Context context, ViewProvider<ViewGroup> layerManager, String layerId, int res, ViewPlaceholder viewPlaceholder, PluginConfig pluginConfig) {
        super(context, layerManager, layerId, res, viewPlaceholder, pluginConfig);
        layerShown = false;
        this.context = context;
    }

    @Override
    public void hide() {
        super.hide();
        if (isInflated && layerShown) {
            layerShown = false;
            PlayerUtils.slideOutToRight(rootView, null);
        }
    }

    @Override
    public void onInflate(View contentView) {
        rootView = contentView;
        Log.e("PlaySpeedPlugin", "onInflate start");
        if (speedPanelView == null) {
            try {
                speedPanelView = rootView.findViewById(R.id.plugin_horizontal_full);
                speedPanelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != presenter) {
                            presenter.onHide();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without the panel nothing else is wired, and the adapter stays null.
        if (speedPanelView == null)
            return;
        ViewUtils.prepareView(speedPanelView);

        rootView.findViewById(R.id.root_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onHide();
            }
        });
        recyclerView = speedPanelView.findViewById(R.id.recyclerview);
        speedAdapter = new PlaySpeedAdapter(context, presenter == null ? null : presenter.getPlayerContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(speedAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // PlaySpeedCloseListener casts this listener back to PlaySpeedView to hide the panel.
        speedAdapter.listener = this;
        // Fills the new adapter now, since PlaySpeedPlugin.initSpeedData skips the list while the
        // adapter is null.
        presenter.initSpeedData();
        PlayerUtils.restoreTouchArea(rootView);
        Log.e("PlaySpeedPlugin", "onInflate end");
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        this.presenter = (PlaySpeedPresenter) basePresenter;
    }

    @Override
    public void show() {
        // Inflation is attempted whenever the panel is still missing, so a failed lookup is
        // retried on each show.
        if (speedPanelView == null) {
            inflate();
        }
        if (speedPanelView != null) {
            speedPanelView.setVisibility(View.VISIBLE);
        }
        super.show();
        Log.e("PlaySpeedPlugin", "show ");
        if (! layerShown) {
            layerShown = true;
            PlayerUtils.slideInFromRight(rootView, null);
        }
    }
}
