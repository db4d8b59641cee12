package com.youku.playerservice.axp.axpinterface;

import com.youku.playerservice.constants.FileFormat;

/** The kinds that describe a play request of the player engine. */
public final class PlayDefinition {
    private PlayDefinition() {
    }

    public enum PlayType {
        VOD,
        LIVE,
        URL
    }

    /** Where the play info comes from. */
    public enum PlayInfoType {
        UPS,
        LIVE,
        LOCAL
    }

    public enum PlayScene {
        LONG_VIDEO,
        SHORT_VIDEO,
        LIVE_LAIFENG,
        LIVE_YOUKU,
        /** The caller did not say where it plays. */
        UNKNOWN
    }

    public enum NetworkType {
        MTOP
    }

    /** A stream format, by its protocol name and the number statistics report it by. */
    public enum PlayFormat {
        UNKNOWN("", FileFormat.UNKNOWN.getCode()),
        MP4("mp4", FileFormat.MP4.getCode()),
        HLS("hls", FileFormat.HLS.getCode()),
        FLV("flv", FileFormat.FLV.getCode()),
        LHLS("lhls", FileFormat.LHLS.getCode()),
        RTP("rtp", FileFormat.RTP.getCode()),
        ARTP("artp", FileFormat.ARTP.getCode()),
        GRTN("grtn", FileFormat.GRTN.getCode()),
        M5V("m5v", 8),
        MP5("mp5", 9),
        CMAF("cmaf", 10),
        DASH("dash", 11);

        private final String protocol;
        private final int statistics;

        PlayFormat(String protocol, int statistics) {
            this.protocol = protocol;
            this.statistics = statistics;
        }

        public String getProtocol() {
            return protocol;
        }

        /** The number statistics report this format by, as text. */
        public String getStatistics() {
            return String.valueOf(statistics);
        }

        public static PlayFormat getPlayFormatByProtocol(String protocol) {
            for (PlayFormat format : values()) {
                if (format != UNKNOWN && format.protocol.equalsIgnoreCase(protocol)) {
                    return format;
                }
            }
            return UNKNOWN;
        }

        public static PlayFormat getPlayFormatByStatistics(String statistics) {
            for (PlayFormat format : values()) {
                if (String.valueOf(format.statistics).equals(statistics)) {
                    return format;
                }
            }
            return UNKNOWN;
        }
    }
}
