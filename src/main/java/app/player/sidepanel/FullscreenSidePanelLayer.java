/*
 * Full-screen list layer whose overlay controller is a SidePanelPresenter, given the layer's
 * context and the layer itself as host, from which it reads extras and basePlugin.
 */
package app.player.sidepanel;

import android.view.ViewGroup;

import app.plugin.config.PluginConfig;
import app.video.player.base.view.OverlayPlugin;
import app.video.player.base.layer.impl.BaseListLayer;
import app.layer.ViewProvider;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.ViewPlaceholder;

public class FullscreenSidePanelLayer extends BaseListLayer
{
   public SidePanelPresenter panel;

   public FullscreenSidePanelLayer(PlayerContext context, ViewProvider<ViewGroup> host, String key, int type, ViewPlaceholder placeholder, PluginConfig config)
   {
      super(context, host, key, type, placeholder, config);
   }

   @Override
   public OverlayPlugin createController()
   {
      // Created once and reused, so the presenter's visible flag and panel survive repeated
      // createController calls.
      if (panel == null)
      {
         panel = new SidePanelPresenter(getContext(), this);
      }
      return panel;
   }

}
