/*
 * Declares what a detail page host exposes: its fragment, finishing, page activity, and forwarding
 * of key, back, focus and new-intent events.
 */
package app.detail.display;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

public interface DetailHost {
  Fragment getFragment();
  void finish();
  boolean onKeyDown(int keyCode, KeyEvent event);
  boolean onBackPressed();
  boolean isPageActive();
  void onWindowFocusChanged(boolean hasFocus);


  void onNewIntent(Intent intent);
}
