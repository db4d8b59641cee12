/*
 * Removes visible detail-page fragments other than the current one. It walks the shared
 * FragmentRegistry set, leaves alone the current fragment and any fragment that is invisible or in
 * a layout, and skips fragments whose manager is missing or destroyed. Each remaining fragment
 * gets a force-kill flag in its arguments and is then removed. When vivo widget removal is on and
 * the remote switch is "1", only fragments attached to a different activity than the one given are
 * removed.
 */
package app.detail.display;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.helpers.MiscUtils;
import app.core.platform.api.config.RemoteConfig;
import app.log3.Logger2;

public final class FragmentCleanupTask implements Runnable {
  /**
   * Only takes effect together with the remote "is_support" switch read in run.
   */
  public final boolean vivoWidgetRemoval;
  /**
   * In vivo mode, fragments attached to this activity are kept; if it is null, no fragment is
   * removed in that mode.
   */
  public final Activity activity;

  public FragmentCleanupTask(boolean vivoWidgetRemoval, Activity activity) {
    this.vivoWidgetRemoval = vivoWidgetRemoval;
    this.activity = activity;
  }

  @Override
  public void run() {
    for (Fragment fragment : FragmentRegistry.fragments) {
      if (fragment == FragmentRegistry.currentFragment || !fragment.isVisible() || fragment.isInLayout()) {
        if (Logger2.debugEnabled) {
          StringBuilder builder = MiscUtils.newBuilder("isShowing:");
          Logger2.logVerbose("DisplayManager", builder.append(fragment == FragmentRegistry.currentFragment)
              .append(" visible:").append(fragment.isVisible())
              .append(" inLayout:").append(fragment.isInLayout()).toString());
        }
      } else {
        FragmentManager manager = fragment.getFragmentManager();
        if (manager == null || manager.isDestroyed()) {
          //nop
        } else {
          Bundle args = fragment.getArguments();
          if (args != null) {
            // Set before the removal is committed, so the fragment can tell from its arguments
            // that the detail page removed it; fragments without arguments get no flag.
            args.putBoolean("force_kill_by_detail_page", true);
          }
          boolean needVivoSupport = vivoWidgetRemoval && "1".equals(RemoteConfig.getConfig("detail_supprot_vivo_widget_remove_frag", "is_support", "1"));
          if (needVivoSupport) {
            Activity activity1 = activity;
            boolean b = activity1 != null && activity1 != fragment.getActivity();
            if (b) {
              // commitAllowingStateLoss does not throw when the activity has already saved its
              // state; the removal is queued rather than done inline.
              manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            } else {
              // the fragment belongs to the given activity and stays
              if (Logger2.debugEnabled) {
                Logger2.logVerbose("DisplayManager", MiscUtils.formatMessage("not remove fragment:", fragment, " because this fragment is showing"));
              }
            }
          } else {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
          }
          if (Logger2.debugEnabled) {
            Logger2.logVerbose("DisplayManager", "remove fragment:" + fragment);
          }
        }
      }
    }
  }

}
