/*
 * Overlay controller for the series panel, created by SeriesPluginLayer. It keeps two panels, a
 * landscape SeriesPanel and a VerticalSeriesPanel, each built on first show() in its player mode
 * on top of the inflated view, and points currentPanel at the one for the current mode. show() and
 * hide() slide the inflated view in or out, and panelShown ensures each animation runs once per
 * transition. refreshSeries hands the layer's two SeriesItem extras to currentPanel. onInflate
 * must run before show(), and show() must run before refreshSeries.
 */
package app.series.panel;

import android.content.Context;
import android.view.View;

import app.ralnenix.RalneNixGroups;
import app.ralnenix.LightEventBus;
import app.plugin3.BasePlugin2;
import app.video.player.base.layer.impl.BaseListLayer;
import app.player.util3.PlayerUtils;
import app.video.player.base.view.OverlayPlugin;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import player.series.ad.AdBannerView;
import player.series.ad.SeriesPresenter;
import player.series.ad.info.SeriesItem;

import java.util.Map;

public class SeriesPluginController implements OverlayPlugin {
  /**
   * True from the slide-in in show() until hide() or onModeChanged clears it. This guard stops a
   * repeated show() or hide() from replaying the animation.
   */
  public boolean panelShown = false;
    public LightEventBus eventBus;

    public Context context;
    /**
     * The owning layer. Its extras carry firstData and secondData, and its basePlugin supplies
     * both the player context and the presenter.
     */
    public BaseListLayer pluginData;
    public View inflatedView;//系列剧面板整个View
    public AdBannerView currentPanel;
    /**
     * Each panel is created lazily and reused afterwards. currentPanel refers to one of them, or
     * to neither.
     */
    public AdBannerView fullScreenPanel;
    public AdBannerView verticalPanel;

    public SeriesPluginController(Context context, BaseListLayer data) {
        this.context = context;
        this.pluginData = data;

        // eventBus is still null inside the constructor, so each controller registers itself with
        // the "series" group exactly once.
        if (eventBus == null) {
            eventBus = RalneNixGroups.getGroup("series");
            eventBus.register(this);
        }
    }


    @Override
    public void refreshSeries(){
        if (pluginData != null) {
            Map<String, Object> params = pluginData.extras;
            // Missing extras or missing keys leave these null, and onAdReplaced then treats that
            // group as absent.
            SeriesItem seriesItem = null;
            SeriesItem seriesItem2 = null;
            if (params != null) {
                seriesItem = (SeriesItem) params.get("firstData");
                seriesItem2 = (SeriesItem) params.get("secondData");
            }
            // currentPanel is assigned only in show(), so this call depends on show() having run
            // first.
            currentPanel.onAdReplaced(seriesItem, seriesItem2);
        }
    }

    @Override
    public void onModeChanged() {
        if (pluginData != null){
            BasePlugin2 basePlugin = pluginData.basePlugin;

            if (basePlugin != null) {
                PlayerContext playerContext = basePlugin.getPlayerContext();
                // Hides only when the mode no longer matches the active panel, e.g. full screen
                // while the vertical panel is current. panelShown is cleared here.
                if ((ModeManager.isFullScreen(playerContext) && currentPanel == verticalPanel)
                        || (ModeManager.isVerticalFullScreen(playerContext) && currentPanel == fullScreenPanel)) {
                    // Unlike hide(), this sets GONE at once without a slide, because the panel no
                    // longer fits the new mode.
                    if (inflatedView != null) {
                        inflatedView.setVisibility(View.GONE);
                    }
                    panelShown = false;

                    if (currentPanel != null) {
                        currentPanel.hide();
                    }
                }
            }
        }
    }

    @Override
    public void hide() {
        // If no panel was ever shown, there is nothing to animate, so the method returns before
        // touching inflatedView.
        if (currentPanel != null) {
            currentPanel.hide();
        } else {
            return;
        }

        if (pluginData != null){
            BasePlugin2 basePlugin = pluginData.basePlugin;

            if (basePlugin != null) {
                PlayerContext playerContext = basePlugin.getPlayerContext();
                if (panelShown) {
                    // The slide direction mirrors show(): right in full screen, bottom otherwise.
                    if (ModeManager.isFullScreen(playerContext)) {
                        PlayerUtils.slideOutToRight(inflatedView, null);
                    } else {
                        PlayerUtils.slideOutToBottom(inflatedView, null);
                    }

                    panelShown = false;
                }
            }
        }
    }


    @Override
    public void onInflate(View inflatedView) {
        this.inflatedView = inflatedView;
    }

    @Override
    public void show() {
        if (pluginData != null){
            BasePlugin2 basePlugin = pluginData.basePlugin;
            if (basePlugin == null) {
                return;
            }
            PlayerContext playerContext = basePlugin.getPlayerContext();

            if (playerContext != null) {
                // Only full screen and vertical full screen choose a panel. In any other mode
                // currentPanel keeps its previous value, which is null on the first call.
                if (ModeManager.isFullScreen(playerContext)) {
                    if (null == fullScreenPanel) {
                        fullScreenPanel = new SeriesPanel(inflatedView, context);
                    }
                    currentPanel = fullScreenPanel;

                    // Both panels are built on the same inflatedView, so the other mode's content
                    // is hidden to keep it from showing underneath.
                    if (verticalPanel != null
                            && verticalPanel.getContentView() != null) {
                        verticalPanel.getContentView().setVisibility(View.GONE);
                    }
                } else if (ModeManager.isVerticalFullScreen(playerContext)) {
                    if (null == verticalPanel) {
                        verticalPanel = new VerticalSeriesPanel(inflatedView, context);
                    }
                    currentPanel = verticalPanel;

                    if (fullScreenPanel != null
                            && fullScreenPanel.getContentView() != null) {
                        fullScreenPanel.getContentView().setVisibility(View.GONE);
                    }
                }
            }

            if (currentPanel != null) {
                // The presenter must be set before show(), because VerticalSeriesPanel.show()
                // calls presenter.refreshSeries().
                currentPanel.setPresenter((SeriesPresenter) pluginData.basePlugin);
                currentPanel.show();

                if (!panelShown) {
                    if (ModeManager.isFullScreen(playerContext)) {
                        PlayerUtils.slideInFromRight(inflatedView, null);
                    } else {
                        PlayerUtils.slideInFromBottom(inflatedView, null);
                    }

                    panelShown = true;
                }
            }
        }
    }
}
