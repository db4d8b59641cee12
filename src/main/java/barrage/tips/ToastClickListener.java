/*
 * Handles clicks on a left-bottom info tip. Item 2 or the close button dismisses the current tip,
 * and item 2 then also forwards the click to the provider's callback.
 */
package barrage.tips;

import com.youku.danmakunew.provideservice.BarrageToastProviderImpl$ToastClickCallback;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

public final class ToastClickListener implements LeftBottomInfoTipsView.OnTipsClickListener {
  public final BarrageTipsPresenter.ClickCallback listener;

  public ToastClickListener(BarrageTipsPresenter.ClickCallback listener) {
    this.listener = listener;
  }

  @Override public void onItemClick(int index) {
    if (index == 2) {
      BarrageTipsPresenter.dismissCurrent();
      // The cast requires a BarrageToastProviderImpl$ToastClickCallback, and any other type
      // throws.
      if (listener != null) {
        ((BarrageToastProviderImpl$ToastClickCallback) listener).val$a.onClick();
      }
    }
  }

  @Override public void onCloseClick() {
    BarrageTipsPresenter.dismissCurrent();
  }
}
