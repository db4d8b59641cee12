/*
 * Hooks the Dago widget library into app setup and chooses which layouts to preload. Each row
 * pairs a layout resource id with an integer count, for example 20 for the user-list image item.
 */
package com.youku.live.dsl.pages;

import android.app.Application;

import live.room.resource.LiveResourceUtils;

import com.hihonor.youku.video.R;
import com.youku.live.dago.widgetlib.DagoWidgetLib;

public class IDagoManangerImp implements IDagoManangerInterface{

    @Override
    public void registerAll(Application application) {
        DagoWidgetLib.registerAll(application);
    }

    @Override
    public int[][] requestPreloadLayoutIds() {
        // With start-play optimisation on, only the container activity layout is listed, with
        // count 1. Otherwise eleven room and player layouts are listed.
        if(LiveResourceUtils.isStartPlayOptEnabled()) {
            return new int[][]{
                    {R.layout.dago_container_activity_layout, 1},
            };
        } else {
            return new int[][]{
                    {R.layout.dago_pgc_top_state_bar, 2},
                    {R.layout.dago_pick_tips, 1},
                    {R.layout.dago_pgc_quick_gift_send, 2},

                    {R.layout.dago_player_view_prompt, 2},
                    {R.layout.dago_player_template1, 2},

                    {R.layout.trail_plugin, 2},

                    {R.layout.dago_pgc_anchor_info_layout, 2},
                    {R.layout.dago_pgc_anchor_attention_btn, 2},

                    {R.layout.dago_pgc_item_userlist_image, 20},
                    {R.layout.dago_pgc_ykl_gift_trackbox_layout, 4},

                    {R.layout.live_chat_kit_chat_list_layout,2},
            };
        }
    }
}
