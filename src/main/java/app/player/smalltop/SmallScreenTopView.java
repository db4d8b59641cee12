/*
 * Lazily inflated top bar for the small-screen player, holding a title, a sync button and a more
 * button. show slides the bar in from the top and records exposure stats only on a change from
 * hidden to shown. onInflate binds the buttons to events posted on the plugin's bus, then calls
 * plugin.initView to fill in the title, so the plugin field must be set before inflation. The
 * click handlers cast plugin to SmallScreenTopPlugin, so that is the presenter type this view
 * works with.
 */
package app.player.smalltop;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.seltenex.util.SelteNexUtils;
import app.live.player.presenter.PresenterBase;
import app.player.util3.PlayerUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import app.layer.ViewProvider;

import java.util.HashMap;

/**
 * 上层组件ui
 */
public class SmallScreenTopView extends LazyInflatedView {

    /**
     * Assigned by SmallScreenTopPlugin. It is cast back to that class in every button handler.
     */
    public PresenterBase plugin;
    public TextView titleView;
    public View syncButton;
    public View moreButton;


    public SmallScreenTopView(Context context, ViewProvider<ViewGroup> layerManager,
                              String layoutId) {
        super(context, layerManager, layoutId);
        new Handler();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void show() {
        // Captured before super.show changes visibility, so repeated show calls on a bar that is
        // already visible replay neither the animation nor the stats.
        boolean wasVisible = isShow();
        super.show();

        if (!wasVisible) {
            PlayerUtils.slideInFromTop(mInflatedView, null);

            // The sync exposure event is sent only when the sync button exists and is currently
            // visible.
            if (syncButton != null && syncButton.getVisibility() == View.VISIBLE) {
                HashMap<String, String> params = new HashMap<>();
                params.put("spm", "a2h8d.19544167.player.update");
                params.put("screenmode", "small");
                ServiceFacade.trackCustomEvent("page_cyvano_room", 2201,
                        "page_cyvano_room", "", "", params);
            }
            if (moreButton.getVisibility() == View.VISIBLE) {
                SelteNexUtils.trackRoomView("a2h8d.19544167.player.more");
            }
        }
    }

    @Override
    public ViewPlaceholder onCreateView(Context context) {
        // Supplies the layout that lazy inflation fills in.
        return new ViewPlaceholder(context, R.layout.look_small_player_top_view);
    }

    @Override
    public void onInflate(View infalted) {
        moreButton = infalted.findViewById(R.id.plugin_small_more_btn);
        titleView = (TextView) infalted.findViewById(R.id.plugin_smallscreen_top_view_title);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbsPlugin abPlugin = (SmallScreenTopPlugin) plugin;
                // Checks that the context and bus exist before posting the more-click event. The
                // click stat is recorded either way.
                if (abPlugin.mPlayerContext != null && abPlugin.mPlayerContext.getEventBus() != null) {
                    abPlugin.mPlayerContext.getEventBus()
                            .post(new Event("kubus://seltenex/room/on_top_more_click"));
                }

                SelteNexUtils.trackRoomClick("a2h8d.19544167.player.more");
            }
        });
        moreButton.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                AbsPlugin abPlugin = (SmallScreenTopPlugin) plugin;
                abPlugin.mPlayerContext.getEventBus()
                        .post(new Event("/room/top_more_long_click"));
                // Consumes the long press, so the click handler above does not also run.
                return true;
            }
        });
        syncButton = infalted.findViewById(R.id.plugin_small_sync_btn);
        // A sync tap posts the sync notification on the plugin's bus. The same context and bus
        // checks apply as for the more button.
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AbsPlugin abPlugin = (SmallScreenTopPlugin) plugin;
                if (abPlugin.mPlayerContext != null && abPlugin.mPlayerContext.getEventBus() != null) {
                    abPlugin.mPlayerContext.getEventBus()
                            .post(new Event("kubus://player/notification/seltenex/sync"));
                }
            }
        });

        // Runs last, so titleView has already been looked up when the plugin writes the title into
        // it.
        plugin.initView();

    }

}
