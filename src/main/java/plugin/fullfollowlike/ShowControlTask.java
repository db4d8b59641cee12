/*
 * Runnable that reruns the plugin's visibility check with the screen and controls test on; it is
 * posted 500 ms after certain screen-mode changes.
 */
package plugin.fullfollowlike;

public class ShowControlTask
  implements Runnable
{
  public final FullFollowAndLikePlugin plugin;
  
  public ShowControlTask(FullFollowAndLikePlugin paramFullFollowAndLikePlugin)
  {
    this.plugin = paramFullFollowAndLikePlugin;
  }
  
  @Override
  public void run()
  {
    this.plugin.updateFollowAndLikeVisibility(true);
  }
}
