/*
 * Player plugin that owns a lazily inflated film-selection overlay for a room and drives it from
 * event-bus notifications. The constructor builds the view, links it back to the plugin, registers
 * the plugin for subscriptions and shows the view, so handlers can fire as soon as construction
 * ends. An owner change re-runs the view's owner or member layout. A new play request hides the
 * overlay. An owner pause shows members a grey tip panel and sets the paused flag that the view
 * reads later.
 */
package app.player.roomfilm;

import android.graphics.Color;
import android.view.View;

import app.chat.nav.RoomNavigator;
import app.seltenex.util.SelteNexUtils;
import app.plugin.config.PluginConfig;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

public class RoomSelectFilmPlugin extends AbsPlugin implements OnInflateListener, BasePresenter {
    public RoomSelectFilmView selectFilmView;

    public RoomSelectFilmPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        selectFilmView = new RoomSelectFilmView(mPlayerContext.getActivity(),
                mPlayerContext.getLayerManager(),
                mLayerId);
        // The view's click listeners call back through this reference, so it has to be set before
        // the view inflates and binds them.
        selectFilmView.plugin = this;
        // Registered only after selectFilmView exists, because every handler below uses it.
        mPlayerContext.getEventBus().register(this);
        selectFilmView.show();
    }

    public void onAddClick(View view) {
        if (mPlayerContext != null) {
            SelteNexUtils.trackRoomClick(
                    SelteNexUtils.buildRoomStatKey("add"));
            RoomNavigator.openRoom(mPlayerContext.getActivity());
        }
    }

    @Override
    public void onInflate() {
        // Hands the inflated view to the plugin base as its holder view once inflation has
        // finished.
        mHolderView = selectFilmView.getInflatedView();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, threadMode = ThreadMode.POSTING,
            priority = 1)
    public void onNewRequest(Event event) {
        selectFilmView.hide();
    }

    /**
     * Sticky, so an owner change that was posted before this plugin registered is still delivered
     * when registration happens.
     */
    @Subscribe(eventType = {"kubus://seltenex/room/room_owner_changed"},
            sticky = true,
            threadMode = ThreadMode.POSTING, priority = 1)
    public void onRoomOwnerChange(Event event) {
        if (selectFilmView != null) {
            selectFilmView.updateOwnerState();
        }
    }

    @Subscribe(eventType = {"kubus://seltenex/room/room_owner_pause"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onRoomOwnerPause(Event event) {
        if (selectFilmView != null) {
            // Only members see the pause notice. The tipsView check also skips the case where the
            // view has not inflated yet, because its fields are assigned in onInflate.
            if (!RoomInfoManager.getInstance().isRoomOwner() && selectFilmView.tipsView != null) {
                selectFilmView.layout.setVisibility(View.VISIBLE);
                selectFilmView.layout.setBackgroundColor(Color.parseColor("#686264"));
                selectFilmView.tipsView.setText(selectFilmView.getContext().getResources()
                        .getString(R.string.member_select_film_owner_pause_txt));
                // Recorded so that a later updateOwnerState keeps the pause text on the member
                // tips.
                selectFilmView.paused = true;
            }
        }
    }

}
