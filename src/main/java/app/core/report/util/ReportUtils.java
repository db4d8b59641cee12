package app.core.report.util;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

/**
 * Switches of the reaction (multi-screen reaction) pages, from the remote configuration
 * "multiscreen_reaction_config": isEnabled() tells whether a reaction video may be tried before
 * purchase when the panel is opened for it (on unless configured "0").
 */
public class ReportUtils {
    private static final ReportUtils INSTANCE = new ReportUtils();

    public static ReportUtils getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return !"0".equals(OrangeConfigImpl.a.getConfig("multiscreen_reaction_config", "enable_try_video", "1"));
    }

    /**
     * Reports the multi-screen reaction panel's start and end (business type, show id, times) as
     * a custom event (19999, "reaction_multiscreen") of the play page.
     */
    public void track(Map<String, String> args) {
        app.core.stats.StatsReporter.report("page_playpage", 19999, "reaction_multiscreen", null, null, args);
    }
}
