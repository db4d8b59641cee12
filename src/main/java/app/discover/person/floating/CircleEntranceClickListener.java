/*
 * Handles a click on a profile or circle entrance in the floating person layer. When the action
 * has report data, it builds a click event map from the fragment's nodeData at this item's
 * position and reports it under the action's page name. The map holds spm, uid, live_status and
 * trackInfo, plus circle_id for circle entrances only. It then passes action.value to Nav's k with
 * the fragment's context.
 */
package app.discover.person.floating;

import android.content.Context;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.discover.util.DiscoverUtil;
import app.stats.StatsReporter;
import app.unic.util.CollectionUtils;

import com.taobao.android.nav.Nav;
import com.youku.arch.pom.base.Action;
import com.youku.discover.presentation.sub.person.PersonFloatFragment;

import java.util.HashMap;

public class CircleEntranceClickListener implements View.OnClickListener {

    public final PersonFloatFragment fragment;
    public final Action action;
    public final int position;
    public final boolean isProfile;//否为主页入口(不是则是圈子入口)


    public CircleEntranceClickListener(PersonFloatFragment fragment, Action action, int position, boolean isProfile) {
        this.fragment = fragment;
        this.action = action;
        this.position = position;
        this.isProfile = isProfile;
    }

    @Override
    public void onClick(View v) {
        // Without report data the click only navigates, with nothing reported.
        if (action.report == null) {
            new Nav(fragment.getContext()).k(action.value);
            return;
        }
        String pgcId = DiscoverUtil.getPgcId(fragment.nodeData, position);

        // Only the third spm segment varies: isProfile true gives
        // discover.dynamic_layer.profile_entrance.1, and false gives
        // discover.dynamic_layer.circle_entrance.1.
        HashMap map = MiscUtils.newHashMap(5, "spm", ("discover.dynamic_layer." + (isProfile ? "profile_entrance" : "circle_entrance") + ".1"), "uid", pgcId);
        map.put("live_status", DiscoverUtil.isUploaderLiving(fragment.nodeData, position) ? "live" : "unlive");
        map.put("trackInfo", action.report.trackInfo);
        if (!isProfile) {
            // String.valueOf turns a missing uploader id into the text "null" instead of leaving
            // the key out.
            Object circleId = CollectionUtils.getByPath(fragment.nodeData, "nodes[" + position + "].data.uploader.id");
            map.put("circle_id", String.valueOf(circleId));
        }
        map.put("trackInfo", action.report.trackInfo);
        StatsReporter.reportClick(action.report.pageName, "click", map);

        Context context = fragment.getContext();
        new Nav(context).k(action.value);
    }
}
