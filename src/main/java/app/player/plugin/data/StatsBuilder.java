/*
 * A chainable contract for recording player statistics: each counter setter, lifecycle hook and
 * build() returns a StatsBuilder, so calls can be strung together. It also extends the track
 * callback interface, so an implementation receives track events as well.
 */
package app.player.plugin.data;

import app.player.plugin.widget.api.IPlayerTrackCallback;

public interface StatsBuilder extends IPlayerTrackCallback {

    StatsBuilder putParam(String bizScene, String giftPath);

    StatsBuilder setPopQueueCount(long threadId);

    StatsBuilder setParsedCount(long threadId);

    StatsBuilder setAfterRenderCount(long threadId);

    StatsBuilder setFileExistsCount(long parseFileTime);

    StatsBuilder setLimitPlayCount(long threadNum);

    StatsBuilder setMp4PlayErrorCount(long playMp4FileTime);

    /**
     * The activity and destroy hooks return the builder too, so they can sit in the same chain as
     * the counters.
     */
    StatsBuilder onActivityResume();

    StatsBuilder onActivityPause();

    StatsBuilder onDestroy();

    StatsBuilder setSvgaParsedErrorCount(long count);

    StatsBuilder build();

    StatsBuilder setDataParseErrorCount(long count);

    StatsBuilder setQueueDataEmptyCount(long count);

    StatsBuilder setNoUrlCount(long count);

    StatsBuilder setWebpParsedErrorCount(long count);

    StatsBuilder setLocalFileNonExistentCount(long count);

    StatsBuilder setGiftSourceNotFinishCount(long count);
}
