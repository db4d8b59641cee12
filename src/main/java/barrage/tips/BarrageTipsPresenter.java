/*
 * Keeps one static reference to the tip presenter now on screen, so any listener can close it.
 * dismissCurrent hides the presenter stored in instance and clears the reference, and the shared
 * DismissTask does the same when posted as a Runnable.
 */
package barrage.tips;

import android.content.Context;

import player.tips.leftbottom.callback.LeftBottomInfoTipsPresenter;

public class BarrageTipsPresenter extends LeftBottomInfoTipsPresenter {
  public static Runnable dismissTask;
  public static BarrageTipsPresenter instance;

  public BarrageTipsPresenter(Context context) {
    super(context);
  }

  /**
   * Created on first use and then reused, so every caller gets the same Runnable.
   */
  public static Runnable getDismissTask() {
    if (dismissTask == null) {
      dismissTask = new DismissTask();
    }
    return dismissTask;
  }

  public static void dismissCurrent() {
    if (instance != null) {
      instance.hide();
      // Clearing after hide makes a repeated call do nothing.
      instance = null;
    }
  }

  @Override public void hide() {
    super.hide();
  }

  public static class DismissTask implements Runnable {
    @Override public void run() {
      BarrageTipsPresenter.dismissCurrent();
    }
  }

  public interface ToastCallback {
  }

  public interface ClickCallback {
  }
}
