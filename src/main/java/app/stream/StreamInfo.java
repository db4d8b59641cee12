/*
 * Describes one variant stream by type, quality, size and bit depth, and toString reports only the
 * stream type. Size and bitDepth start at zero.
 */
package app.stream;

import com.youku.playerservice.axp.item.Quality;

public class StreamInfo {
    public long size;
    public String streamType;
    public Quality quality;
    public int bitDepth ;

    public StreamInfo(String type, Quality quality) {
        this.streamType= type;
        this.quality= quality;
    }


    @Override
    public String toString() {
        return new StringBuilder("")
                .append("streamType=").append(streamType)
                .toString();
    }
}
