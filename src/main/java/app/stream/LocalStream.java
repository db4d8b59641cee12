/*
 * A source played from a local path. Its format comes from the live context when one is given and
 * otherwise stays UNKNOWN.
 */
package app.stream;

import app.player.dispatch.play.PlayContextLive;
import app.player.dispatch.play.PlayParams;

public class LocalStream extends MediaStream {
    public String localPath;

    public LocalStream(PlayParams params) {
        super(params);
        PlayContextLive liveContext = params.liveContext;
        if (liveContext != null) {
            format = liveContext.playFormat;
        }
    }

    @Override
    public String getPath() {
        return localPath;
    }

    @Override
    public boolean isLocal() {
        String path = this.localPath;
        return path != null && (path.startsWith("/")
                || this.localPath.startsWith("file://")
                || this.localPath.startsWith("content://")
        );
    }


}
