package app.platform.feed.smallvideo.track;

import androidx.fragment.app.Fragment;

import shared.app.arch.core.page.args.ConfigReader;

/**
 * Tracking identity of a small-video page, read from the arguments it was opened with; the spm
 * falls back to the discover page's.
 */
public class AdTrackReporter {

    public static String resolvePageId(Fragment fragment) {
        return ConfigReader.getArgStringOrDefault(fragment, "pageId", "");
    }

    public static String resolvePageSpm(Fragment fragment) {
        return ConfigReader.getArgStringOrDefault(fragment, "spm", "discover.ykdl_faxian");
    }

    public static String resolveChannelId(Fragment fragment) {
        return ConfigReader.getArgStringOrDefault(fragment, "channelId", "");
    }

    public static String getPageName(Fragment fragment) {
        return ConfigReader.getArgStringOrDefault(fragment, "pageName", "");
    }
}
