/*
 * Lazily inflated overlay for film selection in a room, inflated through a view-stub layout and
 * driven by RoomSelectFilmPlugin. On inflation it looks up its child views, applies the owner or
 * member layout, hides the panel and records an exposure stat for the add button. updateOwnerState
 * switches visibility by whether the current user owns the room and binds the click handlers.
 * Those handlers route through the plugin reference, which must be set beforehand.
 */
package app.player.roomfilm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.seltenex.util.SelteNexUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.widget.PlayerIconTextView;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import app.layer.ViewProvider;

public class RoomSelectFilmView extends LazyInflatedView {

    public View selectFilm;
    public View selectFilmButton;
    public View layout;
    public TextView tipsView;

    public PlayerIconTextView moreButton;

    public RoomSelectFilmPlugin plugin;

    /**
     * Set by the plugin when the owner pauses. updateOwnerState reads it to keep the pause text on
     * the member tips.
     */
    public boolean paused = false;

    public RoomSelectFilmView(Context context,
                              ViewProvider<ViewGroup> layerManager,
                              String layoutId) {
        // The extra layout id is the view stub this overlay is inflated through.
        super(context, layerManager, layoutId, R.layout.look_player_plugin_player_cover_viewstub);
    }

    @Override
    public void onInflate(View infalted) {
        layout = infalted.findViewById(R.id.select_film_layout);
        selectFilm = infalted.findViewById(R.id.select_film);
        selectFilmButton = infalted.findViewById(R.id.select_film_btn);
        tipsView = (TextView) infalted.findViewById(R.id.select_film_tips);
        moreButton = (PlayerIconTextView)infalted.findViewById(R.id.plugin_small_more_btn);
        // Must run after the lookups above, because updateOwnerState touches every one of these
        // fields. The panel is then forced hidden whichever branch ran.
        updateOwnerState();
        layout.setVisibility(View.GONE);

        // Exposure stat for the add button, built with the same "add" key that onAddClick uses for
        // click tracking.
        SelteNexUtils.trackRoomViewIfVisible(selectFilmButton,
                SelteNexUtils.buildRoomStatKey("add"));
    }

    @Override
    public void show() {
        super.show();
    }

    public void updateOwnerState() {
        //房主选剧
        if (RoomInfoManager.getInstance().isRoomOwner()) {

            moreButton.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            selectFilm.setVisibility(View.GONE);
            selectFilmButton.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            // In the owner branch every element is hidden, but both the film area and the button
            // still open a room through onAddClick if they become clickable.
            selectFilmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    plugin.onAddClick(view);
                }
            });
            selectFilm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    plugin.onAddClick(view);
                }
            });
        }
        else {
            // Members get the more button and the tips text. The film-selection controls stay
            // hidden.
            moreButton.setVisibility(View.VISIBLE);
            selectFilm.setVisibility(View.GONE);
            selectFilmButton.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            // Without the flag, the tips keep whatever text the layout or an earlier call set.
            if(paused) {
                tipsView.setText(getContext().getResources().getString(R.string.member_select_film_owner_pause_txt));
            }
        }

        // Bound in both branches. It posts to the plugin's bus, so plugin must be non-null by the
        // time of the click.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                plugin.mPlayerContext.getEventBus()
                        .post(new Event("kubus://seltenex/room/on_top_more_click"));
            }
        });
        moreButton.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                plugin.mPlayerContext.getEventBus()
                        .post(new Event("/room/top_more_long_click"));
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }
}
