/*
 * Click handler for a tip. Item 2 asks the player, over its event bus, to show the danmaku
 * settings panel and then dismisses the current tip, while the close button only dismisses.
 */
package barrage.tips;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

public final class SettingPanelClickListener implements LeftBottomInfoTipsView.OnTipsClickListener {
  public final PlayerContext context;

  public SettingPanelClickListener(PlayerContext context) {
    this.context = context;
  }

  @Override public void onItemClick(int index) {
    // Other items, or a missing event bus, leave the tip shown.
    if (index == 2 && context.getEventBus() != null) {
      context.getEventBus().post(new Event("kubus://function/notification/danmaku_setting_panel_show"));
      BarrageTipsPresenter.dismissCurrent();
    }
  }

  @Override public void onCloseClick() {
    BarrageTipsPresenter.dismissCurrent();
  }
}
