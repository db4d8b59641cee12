/*
 * Handles a tap on a child-mode function item: it clears FollowState's active flag, hands the
 * item's url to Nav, then reports a click event built from the item model's keys.
 */
package app.discover.child;

import android.content.Context;
import android.view.View;

import app.config.ConfigCenter;
import app.shortvideo.social.follow.state.FollowState;
import app.stats.StatsReporter;

import com.taobao.android.nav.Nav;
import com.youku.discover.presentation.sub.newdiscover.child.YKDiscoverChildFragment;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverFunctionItemModel;

import java.util.HashMap;

public class FunctionItemClickListener implements View.OnClickListener {
        public final YKDiscoverChildFragment fragment;
        public final YKDiscoverFunctionItemModel model;

        public FunctionItemClickListener(YKDiscoverChildFragment fragment, YKDiscoverFunctionItemModel model) {
            this.fragment = fragment;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            FollowState.Holder.instance.active = false;
            Context ctx = fragment.getContext();
            // This call sits outside the try block, so if it fails the exception is not caught and
            // no report is sent.
            new Nav(ctx).k(model.url);
            try {
                // Example: pageKey "p", pageSub "1", moduleKey "m", moduleSub "2" and eventKey
                // "ev" give spm "m.2.p.1" and event name "ev_P.1"; only the page part is
                // upper-cased.
                String pkey = model.pageKey + "." + model.pageSub;
                String ckey = model.moduleKey + "." + model.moduleSub;
                String eventKey = model.eventKey;
                HashMap<String, String> sparma = new HashMap<>();
                sparma.put("spm", ckey + "." + pkey);
                String eventName = eventKey + "_" + pkey.toUpperCase();
                // The decorated map is cast to HashMap; if it is a different map type a
                // ClassCastException is thrown, and the catch below handles it along with any
                // reporting error.
                StatsReporter.reportEvent(eventKey, eventName, (HashMap<String, String>) ConfigCenter.getInstance().decorate(sparma));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
