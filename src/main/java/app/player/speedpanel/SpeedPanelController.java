/*
 * Picks the horizontal or vertical speed panel on each show from the player mode, creating each
 * panel at most once and reusing it. Local-player mode and full-screen use the horizontal panel,
 * vertical full-screen uses the vertical one, and the panel not chosen has its content hidden. The
 * chosen panel becomes currentPanel, receives the presenter and is shown; hide goes only to that
 * panel.
 */
package app.player.speedpanel;

import android.content.Context;
import android.view.View;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;

public class SpeedPanelController implements BaseView<BasePresenter> {

    // The current actual view, will be either horizontal or vertical
    public SpeedPanelView currentPanel;
    /**
     * Each panel is built with the anchor view held at creation time; later changes to view do not
     * reach an existing panel.
     */
    public SpeedPanelView horizontalPanel;
    public SpeedPanelView verticalPanel;
    public View view;
    public PanelPresenter presenter;
    public Context context;

    public SpeedPanelController(Context context) {
        this.context = context;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (PanelPresenter) presenter;
        if (null != currentPanel) {
            currentPanel.bindPresenter(this.presenter);
        }
    }

    public View getView() {
        return view;
    }

    public boolean isInflated() {
        return view != null;
    }

    @Override
    public void show() {
        // Local-player mode is checked first and takes the horizontal panel whatever the
        // orientation; presenter is read here before any null check, so setPresenter must come
        // before show.
        if (ModeManager.isInLocalPlayerMode(presenter.getPlayerContext())) {
            if (horizontalPanel == null)
                horizontalPanel = new HorizontalSpeedPanel(view, context);
            currentPanel = horizontalPanel;
            if (null != verticalPanel && null != verticalPanel.getContentView()) {
                verticalPanel.getContentView().setVisibility(View.GONE);
            }
            if (null != currentPanel) {
                if (null != presenter) {
                    currentPanel.bindPresenter(presenter);
                }
                currentPanel.show();
            }
            return;
        }

        // If neither full-screen mode matches, currentPanel keeps its previous value and the last
        // panel used is shown again; on a first show it stays null and nothing is shown.
        if (null != presenter) {
            if (ModeManager.isFullScreen(presenter.getPlayerContext())) {
                if (horizontalPanel == null)
                    horizontalPanel = new HorizontalSpeedPanel(view, context);
                currentPanel = horizontalPanel;
                if (null != verticalPanel && null != verticalPanel.getContentView())
                    verticalPanel.getContentView().setVisibility(View.GONE);
            } else if (ModeManager.isVerticalFullScreen(presenter.getPlayerContext())) {
                if (verticalPanel == null)
                    verticalPanel = new VerticalSpeedPanel(view, context);
                currentPanel = verticalPanel;
                if (null != horizontalPanel && null != horizontalPanel.getContentView())
                    horizontalPanel.getContentView().setVisibility(View.GONE);
            }
        }

        // The presenter is rebound on every show, so a panel created before setPresenter still
        // receives it.
        if (null != currentPanel) {
            if (null != presenter) {
                currentPanel.bindPresenter(presenter);
            }
            currentPanel.show();
        }
    }

    @Override
    public void hide() {
        // A hide before any show is a no-op.
        if (null != currentPanel) {
            currentPanel.hide();
        }
    }

    public void inflate() {}
}
