/*
 * Picks and drives the share panel for the current player mode. show builds a SharePanel for full
 * screen or a VerticalSharePanel for vertical full screen the first time each is needed, hides the
 * other mode's content and passes on the presenter before showing. Both panels are built from
 * view, which SharePanelView2 assigns when it inflates; isInflated only reports whether that has
 * happened.
 */
package app.player.share3;

import android.content.Context;
import android.view.View;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;

/**
 * 控制全屏和竖屏分享面板的显示与隐藏。
 * 
 */
public class SharePanelController implements BaseView<BasePresenter> {

    public SharePresenter presenter;

    public View view;

    public Context context;

    public SharePanelView currentPanel;

    public SharePanelView verticalPanel;

    public SharePanelView fullScreenPanel;

    public SharePanelController(Context context) {
        this.context = context;
    }

    public void inflate() {
    }

    public boolean isInflated() {
        return this.view != null;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (SharePresenter) presenter;
        // A panel chosen before the presenter arrived is given it now.
        if (currentPanel != null) {
            currentPanel.setPresenter(this.presenter);
        }
    }

    public View getView() {
        return this.view;
    }

    @Override
    public void show() {
        if (presenter != null) {
            // When the mode is neither, currentPanel keeps the panel last used, so that panel is
            // shown again; with none chosen yet, show does nothing.
            if (ModeManager.isFullScreen(presenter.getPlayerContext())) {
                if (fullScreenPanel == null) {
                    fullScreenPanel = new SharePanel(view, context);
                }
                currentPanel = fullScreenPanel;
                if (verticalPanel != null && verticalPanel.getContentView() != null) {
                    verticalPanel.getContentView().setVisibility(View.GONE);
                }
            } else if (ModeManager.isVerticalFullScreen(presenter.getPlayerContext())) {
                if (verticalPanel == null) {
                    verticalPanel = new VerticalSharePanel(view, context);
                }
                currentPanel = verticalPanel;
                if (fullScreenPanel != null && fullScreenPanel.getContentView() != null) {
                    fullScreenPanel.getContentView().setVisibility(View.GONE);
                }
            }
        }
        if (currentPanel != null) {
            // Without a presenter the panel is still shown, but gets no presenter update and no
            // show report.
            if (presenter!=null) {
                currentPanel.setPresenter(presenter);
                presenter.reportPanelShow();
            }
            currentPanel.show();
        }
    }

    @Override
    public void hide() {
        if (currentPanel != null) {
            currentPanel.hide();
        }
    }

}
