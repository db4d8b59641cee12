/*
 * Handles item clicks in the vertical panel's list. If the panel has a listener, it reports the
 * toggle with true and then hides the panel; otherwise the click does nothing.
 */
package app.player.soundeffect;

import android.view.View;

import com.youku.player2.plugin.soundeffect.SoundEffectAdapter;

public class SoundEffectCloseListener implements SoundEffectAdapter.ItemClickListener {
   public final VerticalPanelView panel;

   public SoundEffectCloseListener(VerticalPanelView panel) {
      this.panel = panel;
   }

   @Override
   public void onItemClick(View view, int position) {
      SoundPanelListener listener = this.panel.soundPanelListener;
      if(listener != null) {
         listener.onSoundPanelToggled(true);
         this.panel.hide();
      }

   }
}
