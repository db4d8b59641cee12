/*
 * Lazy-inflated plugin view that hosts the speed panel and delegates to one SpeedPanelController
 * made in the constructor. The inflate callback hands the inflated view to the controller, which
 * uses it as the anchor for the panels it creates. A presenter set here is stored on the
 * controller and pushed to its current panel if there is one. show and hide run the base behavior
 * first, then the controller's.
 */
package app.player.speedpanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.plugin.config.PluginConfig;
import app.plugin3.BaseLazyView;
import app.layer.ViewProvider;

import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class SpeedPanelContainer extends BaseLazyView implements BaseView {

    public SpeedPanelController controller;

    public SpeedPanelContainer(Context context,
                               ViewProvider<ViewGroup> viewProvider,
                               String tag,
                               int position,
                               ViewPlaceholder placeholder, PluginConfig config) {
        super(context, viewProvider, tag, position, placeholder, config);
        controller = new SpeedPanelController(context);
    }

    @Override
    public void hide() {
        // Does nothing unless the base view reports it is showing, so the controller is not asked
        // to hide an already hidden panel.
        if (isShow()) {
            super.hide();
            if (controller != null) {
                controller.hide();
            }
        }
    }

    @Override
    public void onInflate(View view) {
        if (controller != null) {
            // Must happen before the controller's first show, since each panel captures this view
            // as its anchor when it is created.
            controller.view = view;
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Throws ClassCastException if the presenter is not a PanelPresenter.
        PanelPresenter panelPresenter = (PanelPresenter) presenter;
        if (controller != null) {
            controller.presenter = panelPresenter;
            if (null != controller.currentPanel) {
                controller.currentPanel.bindPresenter(panelPresenter);
            }
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        setPresenter((BasePresenter) presenter);
    }

    @Override
    public void show() {
        super.show();
        if (controller != null) {
            controller.show();
        }
    }

    public void setSelection(int index) {
        // The selection is forwarded only once a panel has been chosen by a show.
        if (controller != null && controller.currentPanel != null) {
            controller.currentPanel.setSelection(index);
        }
    }
}
