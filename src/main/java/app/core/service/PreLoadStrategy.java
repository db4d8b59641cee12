package app.core.service;

import com.youku.playerservice.data.SdkVideoInfo;

/** Source of the video info already loaded for the next (continuous) play. */
public interface PreLoadStrategy {
    /** The preloaded info, or null when none is ready. */
    SdkVideoInfo getVideoInfo();
}
