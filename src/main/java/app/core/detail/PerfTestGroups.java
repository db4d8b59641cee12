package app.core.detail;

import android.text.TextUtils;

import app.main.base.common.switches.TaskScheduler;

/**
 * The detail page's performance test groups this device is in: a comma-separated list of group
 * ids in the remote "detail_perf_test_group" config (e.g. "2,4").
 */
public class PerfTestGroups {

    public static boolean isGroupEnabled(String group) {
        String groups = TaskScheduler.getStringConfig("detail_perf_test_group", "");
        if (TextUtils.isEmpty(groups) || TextUtils.isEmpty(group)) {
            return false;
        }
        for (String g : groups.split(",")) {
            if (group.equals(g.trim())) {
                return true;
            }
        }
        return false;
    }
}
