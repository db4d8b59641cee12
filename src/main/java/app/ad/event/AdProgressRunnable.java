/*
 * Task that runs on the main thread and passes the onAdStart value from PreAdPlugin to its ad view
 * as onAdCountdown(7, value).
 */
package app.ad.event;

import ad.paster.PlayerAdContext;

public class AdProgressRunnable implements Runnable {
  public final PreAdPlugin plugin;
  public final int position;

  public AdProgressRunnable(PreAdPlugin plugin, int integer) {
    this.plugin = plugin;
    this.position = integer;
  }

  @Override
  public void run() {
    // displayView is checked when the task runs, because it is set only in the plugin's onInflate.
    if (plugin.displayView == null) {
      return;
    }
    PlayerAdContext.AdEventDispatcher viewHost = (PlayerAdContext.AdEventDispatcher) plugin.displayView;
    viewHost.onAdCountdown(7, position);
  }
}
