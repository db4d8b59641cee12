/*
 * Holds the key names used for stats: one array for live-session context fields and one for the
 * counter metrics.
 */
package app.player.plugin.data;

public class StatsKeys {
    public static final String[] LIVE_KEYS = {
            "live_id",
            "native_component",
            "commit_mode"
    };


    /**
     * Fifteen metric names; several of them share wording with the StatsBuilder setters, such as
     * pop queue, parsed and limit play counts.
     */
    public static final String[] METRIC_KEYS = {
            "push_queue_count",
            "pop_queue_count",
            "parsed_count",
            "file_exists_count",
            "after_render_count",
            "no_url_count",
            "gift_source_not_finish_count",
            "local_file_non_existent_total_count",
            "mp4_file_non_existent_total_count",
            "queue_data_empty_count",
            "data_parse_error_total_count",
            "svga_parsed_error_total_count",
            "mp4_play_error_total_count",
            "webp_parsed_error_total_count",
            "limit_play_total_count",
    };
}
