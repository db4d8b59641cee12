package app.main.edu.widget.live.child.info.track;

import java.util.HashMap;

import app.core.stats.StatsReporter;

/** Click tracking of the child-info dialog (page "page_pop", control "personal_information"). */
public class ChildInfoTracker {

    public static volatile ChildInfoTracker instance;

    public static ChildInfoTracker getInstance() {
        if (instance == null) {
            synchronized (ChildInfoTracker.class) {
                if (instance == null) {
                    instance = new ChildInfoTracker();
                }
            }
        }
        return instance;
    }

    /** Reports a tap on a gender button: 0 boy, 1 girl. */
    public void trackGender(int gender) {
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", "a2h0f.14113166.personal_information." + (gender == 1 ? "girl" : "boy"));
        StatsReporter.trackEvent("page_pop", "personal_information", map);
    }
}
