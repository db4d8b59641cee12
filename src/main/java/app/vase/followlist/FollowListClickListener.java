/*
 * Handles a tap on a follow-list entry. It first reports a click event built from the entry and
 * the shared params map, then opens the entry's link. The report runs inside a try, so a failure
 * there (such as a null params map) is printed and does not stop navigation.
 */
package app.vase.followlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.core.stats.StatsReporter;

import com.alibaba.vase.v2.petals.livecustom.livefollowlist.model.LaifengUserInfo;
import com.alibaba.vase.v2.petals.livecustom.livefollowlist.view.LiveFollowListContainerView;
import com.taobao.android.nav.Nav;

import java.util.HashMap;
import java.util.Map;

public class FollowListClickListener implements View.OnClickListener {
    public final LiveFollowListContainerView.FLViewHolder holder;
    public final LaifengUserInfo info;
    public final Map params;

    public FollowListClickListener(LiveFollowListContainerView.FLViewHolder holder, LaifengUserInfo info, Map params) {
        this.holder = holder;
        this.info = info;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        if (holder.rootView == null) {
            return;
        }

        if (info == null) {
            return;
        }
        try {
            // The position is zero-padded to two digits, so position 3 gives ".followlist.03",
            // which is appended to the "spmAB" value from params.
            String spmC = ".followlist." + String.format("%02d", info.position);
            String scmD = "";
            // An empty screenId falls back to the literal suffix "attention" after the "scmDPre"
            // prefix.
            if (TextUtils.isEmpty(info.screenId)) {
                scmD = "." + (String) params.get("scmDPre") + "attention";
            } else {
                scmD = "." + (String) params.get("scmDPre") + info.screenId;
            }

            Map<String, String> ut_args = new HashMap<>();
            ut_args.put("spm", (String) params.get("spmAB") + spmC);
            ut_args.put("scm", (String) params.get("scmABC") + scmD);
            StatsReporter.sendClickEvent((String) params.get("pageName"), "PHONE_LIVE_FOLLOWLIST", ut_args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // newLinkUrl wins over url. When both are empty, nothing is opened, although the click was
        // already reported.
        if (!TextUtils.isEmpty(info.newLinkUrl)) {
            Context context = holder.rootView.getContext();
            new Nav(context)
                    .k(info.newLinkUrl);
        } else if (!TextUtils.isEmpty(info.url)) {
            Context context = holder.rootView.getContext();
            new Nav(context)
                    .k(info.url);
        }
    }
}
