/*
 * Closes the given SmallMoreDialog on click, allowing state loss so the dismissal still goes
 * through after the activity has saved its state.
 */
package app.player.smallmore;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

  public final SmallMoreDialog host;

  public DismissClickListener(SmallMoreDialog host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    this.host.dismissAllowingStateLoss();
  }
}
