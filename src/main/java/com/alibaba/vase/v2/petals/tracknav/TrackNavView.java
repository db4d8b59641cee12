/*
 * Fills a row of up to five navigation entries from a list of component items. For each item it
 * sets the icon, the title, a click listener pointing at the presenter, view tags for the action,
 * login and red-dot data, and tracking parameters. Slots with no item are removed from the layout.
 * After a tap, the presenter calls clearRedPoint to hide that entry's dot.
 */
package com.alibaba.vase.v2.petals.tracknav;

import android.view.View;

import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsView;

import java.util.List;

public class TrackNavView extends AbsView<TrackNavContract$Presenter> implements TrackNavContract$View<TrackNavContract$Presenter> {
    public TrackNavLayout[] layoutItems;

    public TrackNavView(View view) {
        super(view);
        // Five slots match the five entry ids in the layout; items beyond the fifth are never
        // shown.
        this.layoutItems = new TrackNavLayout[5];
        this.layoutItems[0] = (TrackNavLayout) view.findViewById(R.id.track_nav_1);
        this.layoutItems[1] = (TrackNavLayout) view.findViewById(R.id.track_nav_2);
        this.layoutItems[2] = (TrackNavLayout) view.findViewById(R.id.track_nav_3);
        this.layoutItems[3] = (TrackNavLayout) view.findViewById(R.id.track_nav_4);
        this.layoutItems[4] = (TrackNavLayout) view.findViewById(R.id.track_nav_5);
    }

    @Override // com.alibaba.vase.v2.petals.tracknav.TrackNavContract$View
    public void showItems(List<ComponentItem> list) {
        boolean showRedPoint;
        // The whole row is hidden only when debug config is on and the list is null or shorter
        // than five. For example, with debug off and three items, the row shows, slots 0 to 2 are
        // filled, and slots 3 and 4 are GONE.
        if (!DebugConfig.isEnabled() || !(list == null || list.size() < 5)) {
            this.renderView.setVisibility(View.VISIBLE);
            for (int slot = 0; slot < 5; slot++) {
                if (list != null && list.size() > slot) {
                    this.layoutItems[slot].setVisibility(View.VISIBLE);
                    ComponentItem componentItem = list.get(slot);
                    // Each item's property is cast to BasicItemValue for img, title and action.
                    BasicItemValue basicItemValue = (BasicItemValue) componentItem.getProperty();
                    this.layoutItems[slot].setIconUrl(basicItemValue.img);
                    this.layoutItems[slot].setText(basicItemValue.title);
                    this.layoutItems[slot].setOnClickListener(this.mPresenter);
                    this.layoutItems[slot].setTag(R.id.tag_action, basicItemValue.action);
                    if (componentItem.getProperty().getData() != null && componentItem.getProperty().getData().containsKey("loginOnJump")) {
                        // Any case of "true" stores Boolean true; any other value stores false.
                        // The tag is written only when the key is present.
                        this.layoutItems[slot].setTag(R.id.tag_login, Boolean.valueOf("true".equalsIgnoreCase(componentItem.getProperty().getData().getString("loginOnJump"))));
                    }
                    if (componentItem.getProperty().getData() == null || !componentItem.getProperty().data.containsKey("redPoint")) {
                        showRedPoint = false;
                    } else {
                        // The red-dot object is read through the helper once the item data has a
                        // redPoint key; the dot shows only when its showRedPoint value is "true"
                        // in any case.
                        JSONObject redPoint = MiscUtils.getJsonData(componentItem, "redPoint");
                        if (!redPoint.containsKey("showRedPoint")) {
                            showRedPoint = false;
                        } else {
                            showRedPoint = "true".equalsIgnoreCase(redPoint.getString("showRedPoint"));
                            if (showRedPoint) {
                                // The red-dot object itself is kept on the entry so clearRedPoint
                                // can remove its showRedPoint key after a tap.
                                this.layoutItems[slot].setTag(R.id.tag_extra, redPoint);
                            }
                        }
                    }
                    TrackNavLayout trackNavLayout = this.layoutItems[slot];
                    // 0 is View.VISIBLE and 4 is View.INVISIBLE.
                    trackNavLayout.redPointView.setVisibility(showRedPoint ? 0 : 4);
                    // Tracking parameters built from the item are attached to each entry view.
                    ServiceFacade.setTrackerTagParam(this.layoutItems[slot], DebugModule.buildEntityParams(componentItem), null);
                } else {
                    this.layoutItems[slot].setVisibility(View.GONE);
                }
            }
        } else {
            this.renderView.setVisibility(View.GONE);
        }
    }

    @Override // com.alibaba.vase.v2.petals.tracknav.TrackNavContract$View
    public void clearRedPoint(View view) {
        // Only TrackNavLayout entries have a dot; other views are ignored.
        if (view instanceof TrackNavLayout) {
            TrackNavLayout trackNavLayout = (TrackNavLayout) view;
            // Returns early when the dot is not showing, so tapping an entry without a badge
            // leaves its tag data untouched.
            if (trackNavLayout.redPointView.getVisibility() != View.VISIBLE) {
                return;
            }
            trackNavLayout.redPointView.setVisibility(View.INVISIBLE);
            // Removing showRedPoint from the stored object means any later check of that object
            // finds no showRedPoint key, so it takes the no-dot branch.
            if (view.getTag(R.id.tag_extra) instanceof JSONObject) {
                ((JSONObject) view.getTag(R.id.tag_extra)).remove("showRedPoint");
            }
        }
    }
}
