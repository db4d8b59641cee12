/*
 * Lazily inflated player view that forwards show, hide and the presenter to a PanelModeSwitcher
 * made in the constructor. onInflate hands the inflated root to the switcher, and the switcher
 * builds its panels on that root. show runs the base show first and then the switcher.
 */
package app.player.soundeffect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.plugin.config.PluginConfig;
import app.plugin3.BaseLazyView;
import app.layer.ViewProvider;

import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class SwitchablePanelView extends BaseLazyView implements BaseView {
   public PanelModeSwitcher modeSwitcher;

   public SwitchablePanelView(Context context, ViewProvider<ViewGroup> layerManager, String layerId, int layoutId, ViewPlaceholder placeholder, PluginConfig config) {
      super(context, layerManager, layerId, layoutId, placeholder, config);
      this.modeSwitcher = new PanelModeSwitcher(context);
   }

   @Override
   public void hide() {
      // Does nothing while the view is not shown, so a repeated hide never reaches the switcher.
      if(this.isShow()) {
         super.hide();
         if(this.modeSwitcher != null) {
            this.modeSwitcher.hide();
         }
      }

   }

   @Override
   public void onInflate(View view) {
      if(this.modeSwitcher != null) {
         this.modeSwitcher.inflatedView = view;
      }

   }

   @Override
   public void setPresenter(BasePresenter presenter) {
      // Writes the switcher's fields directly, with the same effect as
      // PanelModeSwitcher.setPresenter. The cast throws ClassCastException for a presenter that is
      // not a SoundPanelListener.
      SoundPanelListener listener = (SoundPanelListener)presenter;
      PanelModeSwitcher switcher = this.modeSwitcher;
      if(switcher != null) {
         switcher.presenter = listener;
         SoundPanel panel = switcher.activePanel;
         if(panel != null) {
            panel.setListener(listener);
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
      if(this.modeSwitcher != null) {
         this.modeSwitcher.show();
      }

   }
}
