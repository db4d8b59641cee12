/*
 * Pairs a live play control object with an enabled flag that starts false.
 */
package app.player.playinfo;

import com.youku.android.liveservice.bean.LivePlayControl;

public class LivePlayState {
  public boolean enabled;
  public LivePlayControl control;

  public LivePlayState(LivePlayControl control) {
    this.control = control;
  }

}
