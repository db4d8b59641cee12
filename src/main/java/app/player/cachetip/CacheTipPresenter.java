/*
 * Callback contract through which the cache tip view asks its owner whether to show and reports
 * clicks.
 */
package app.player.cachetip;

import com.youku.oneplayer.view.BasePresenter;

public interface CacheTipPresenter extends BasePresenter {
  boolean shouldShowTip();

  void onCacheTipClick();
}
