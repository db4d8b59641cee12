package app.player2;

import lib.player.sdk.stream.StreamInfo;

/**
 * Resolves, for a stream about to play, the pair of domains to use: one for wifi and one for
 * cellular (free-data) play. Null when the stream keeps its own URL.
 */
public interface FreeFlowDomains {

    /** queryType "" asks for the ad domains, any other value for the video domains. */
    Result resolve(StreamInfo stream, String queryType);

    /** A wifi domain and a cellular domain. */
    class Result {
        public final String wifiDomain;
        public final String cellularDomain;

        public Result(String wifiDomain, String cellularDomain) {
            this.wifiDomain = wifiDomain;
            this.cellularDomain = cellularDomain;
        }
    }
}
