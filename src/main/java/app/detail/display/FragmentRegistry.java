/*
 * Holds static state shared across detail pages: the fragment to keep, the fragment set that
 * cleanup walks, and a main-thread handler.
 */
package app.detail.display;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.HashSet;

public class FragmentRegistry {
  public static Fragment currentFragment = null;
  public static Handler mainHandler = new Handler(Looper.getMainLooper());
  public static HashSet<Fragment> fragments = new HashSet<>(1);
}
