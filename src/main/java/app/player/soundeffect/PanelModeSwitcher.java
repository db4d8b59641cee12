/*
 * Chooses and drives one of two sound-effect panels according to the player's screen mode. Both
 * panels are created lazily, on the first show in their mode, and then reused. Each is built on
 * whatever inflatedView holds at that moment, so the inflated root should be set before show. show
 * picks a panel, hides the other panel's content view, passes the presenter to the chosen panel as
 * its listener and shows it. hide and setPresenter act only on the panel picked last.
 */
package app.player.soundeffect;

import android.content.Context;
import android.view.View;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;

public class PanelModeSwitcher implements BaseView<BasePresenter> {
   public SoundPanelListener presenter;
   public View inflatedView;
   /**
    * Stays null until show runs with a presenter set, in full-screen or vertical full-screen mode.
    */
   public SoundPanel activePanel;
   public SoundPanel fullScreenPanel;
   public SoundPanel verticalPanel;
   public Context context;

   public PanelModeSwitcher(Context context) {
      this.context = context;
   }

   public View getView() {
      return this.inflatedView;
   }

   @Override
   public void hide() {
      if(this.activePanel != null) {
         this.activePanel.hide();
      }

   }

   public void inflate() {
   }

   public boolean isInflated() {
      return this.inflatedView != null;
   }

   @Override
   public void setPresenter(BasePresenter presenter) {
      SoundPanelListener listener = this.presenter = (SoundPanelListener)presenter;
      if(this.activePanel != null) {
         this.activePanel.setListener(listener);
      }

   }

   @Override
   public void show() {
      if(this.presenter != null) {
         if(ModeManager.isFullScreen(this.presenter.getPlayerContext())) {
            if(this.fullScreenPanel == null) {
               this.fullScreenPanel = new SoundPanelView(this.inflatedView, this.context);
            }

            this.activePanel = this.fullScreenPanel;
            if(this.verticalPanel != null && this.verticalPanel.getContentView() != null) {
               this.verticalPanel.getContentView().setVisibility(View.GONE);
            }
         } else if(ModeManager.isVerticalFullScreen(this.presenter.getPlayerContext())) {
            if(this.verticalPanel == null) {
               this.verticalPanel = new VerticalPanelView(this.inflatedView, this.context);
            }

            this.activePanel = this.verticalPanel;
            if(this.fullScreenPanel != null && this.fullScreenPanel.getContentView() != null) {
               this.fullScreenPanel.getContentView().setVisibility(View.GONE);
            }
         }
      }

      if(this.activePanel != null) {
         if(this.presenter != null) {
            // Set again here because the panel may have been created after setPresenter ran.
            this.activePanel.setListener(this.presenter);
         }

         this.activePanel.show();
      }

   }
}
