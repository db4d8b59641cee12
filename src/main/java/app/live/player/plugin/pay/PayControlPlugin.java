/*
 * Shows a pay-control panel over the player for the room owner. A pay-page-show request marks the
 * panel as wanted through panelVisible. The panel is then shown only on a small screen and only
 * when RoomInfoManager reports that this user owns the room. Real video start hides the panel and
 * clears the flag, screen-mode changes hide it or bring it back, and an owner change shows it
 * again while it is still wanted.
 */
package app.live.player.plugin.pay;

import app.plugin3.BasePlugin2;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import app.plugin.config.PluginConfig;

public class PayControlPlugin extends BasePlugin2 implements OnInflateListener {

    public PayControlView controlView;

    /**
     * Set by showPayPage and cleared by onRealVideoStart; the screen-mode and owner-change
     * handlers show the panel again only while it is set.
     */
    public boolean panelVisible;

    public PayControlPlugin( PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);

        controlView = new PayControlView( playerContext.getContext(), playerContext.getLayerManager(),
                mLayerId, R.layout.look_after_pay_control_ly,
                playerContext.getPluginManager().getViewPlaceholder(mName));

        controlView.setOnInflateListener( this );


        // The view's click handlers reach the player's event bus through this back reference.
        controlView.plugin = this;

        mAttachToParent = true;
        // Registering on the player's event bus makes the kubus subscriber methods below receive
        // their events.
        playerContext.getEventBus().register(this);
    }

    @Override
    public void onInflate() {
        // The holder view exists only after lazy inflation, so it is taken here and not in the
        // constructor.
        mHolderView = controlView.getInflatedView();
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event param) {
        if ( controlView != null ) {
            controlView.hide();
            panelVisible = false;
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    @Override
    public void onScreenModeChange(Event param) {
        Integer screenMode = (Integer) param.data;
        if (screenMode != null && controlView != null ) {
            int mode = screenMode.intValue();
            // Mode 0 shows the panel again when it is still requested and the user owns the room.
            // Mode 1 hides it without clearing panelVisible, so a later mode 0 can bring it back;
            // other modes change nothing.
            switch (mode) {
                case 0:
                    if (panelVisible && RoomInfoManager.getInstance().isRoomOwner()) {
                        controlView.show();
                    }
                    break;
                case 1:
                    controlView.hide();
                    break;
            }
        }
    }

    @Subscribe(eventType = {"kubus://seltenex/room/room_owner_changed"}, priority = 1, sticky = true, threadMode = ThreadMode.POSTING)
    public void onRoomOwnerChange(Event event) {
        if ( panelVisible && controlView != null
                && ModeManager.isSmallScreen(mPlayerContext)
                && RoomInfoManager.getInstance().isRoomOwner()
        ) { //房主
            controlView.show();
        }
    }

    @Subscribe(eventType = {"kubus://pay/request/pay_page_show"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void showPayPage(Event event) {
        panelVisible = true;
        if ( controlView != null
                && ModeManager.isSmallScreen(mPlayerContext)
                && RoomInfoManager.getInstance().isRoomOwner()
        ) { //房主
            controlView.show();
        }
    }

}
