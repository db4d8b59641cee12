/*
 * Task that runs on the main thread and passes a play-state code from PreAdPlugin to its ad view
 * as onAdVolume(7, code).
 */
package app.ad.event;

import ad.paster.PlayerAdContext;

public class AdPlayStateRunnable implements Runnable {

  public final PreAdPlugin plugin;
  public final int position;
  public AdPlayStateRunnable(PreAdPlugin plugin, int integer) {
    this.plugin = plugin;
    this.position = integer;
  }

  @Override
  public void run() {
    // displayView is checked when the task runs, because it stays null until the plugin's
    // onInflate.
    if (plugin.displayView == null) {
      return;
    }
    PlayerAdContext.AdEventDispatcher viewHost = (PlayerAdContext.AdEventDispatcher) plugin.displayView;
    viewHost.onAdVolume(7, position);
  }
}
