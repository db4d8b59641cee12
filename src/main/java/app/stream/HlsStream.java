/*
 * Holds an HLS variant's audio tracks. parsePlaylist fills the shared track list from playlist
 * tags, then getKey, findSegment and getSegments read that list. The list is copy-on-write, so it
 * can be iterated while a parse appends to it. Tracks are only ever appended, so parsing a second
 * time adds duplicates.
 */
package app.stream;

import android.text.TextUtils;

import com.youku.playerservice.axp.item.Codec;
import com.youku.playerservice.axp.item.Quality;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HlsStream extends BaseStream {
    public final int apiVersion;
    public final List<MediaTrackInfo> segments = new CopyOnWriteArrayList<>();



    public HlsStream(int apiVersion, Quality quality, String title, Codec streamType, int streamHeight) {
        super(quality, title, streamType, streamHeight);
        this.apiVersion = apiVersion;
    }

    /**
     * With exactly one track, its language is the key. Otherwise the first autoSelect track's
     * language is used, falling back to the key field when no track is flagged or the list is
     * empty.
     */
    @Override public String getKey() {
        MediaTrackInfo seg = null;
        if (segments.size() != 1) {
            for (MediaTrackInfo s : segments) {
                if (s.autoSelect) { seg=s; break; }
            }
        } else {
            seg= segments.get(0);
        }
       return seg!=null ? seg.language:key;
    }



    /**
     * Returns the first track matching both criteria, so playlist order settles ties, or null if
     * none matches.
     */
    @Override
    public MediaTrackInfo findSegment(String language, String audioType) {
        for (MediaTrackInfo segment : segments) {
            if (matches(language, segment.language) && matches(audioType, segment.audioType))
                return segment;
        }
        return null;
    }

    @Override public List<MediaTrackInfo> getSegments() {
        return segments;
    }

    @Override public boolean hasSegments() {
        return segments.size()>0;
    }


    public final boolean matches(String wanted, String have) {
        if (TextUtils.isEmpty(wanted) || TextUtils.isEmpty(have))
            return true;
        return TextUtils.equals(wanted, have);
    }

    /**
     * Each #EXT-X-PRIVINF line opens a track, and the next #EXT-X-MEDIA line adds its attributes
     * and commits it; a PRIVINF with no following MEDIA line is dropped. Below version 1 only the
     * raw text is kept, and response must be non-null above it.
     */
    @Override public BaseStream parsePlaylist(String response) {
        if (apiVersion >= 1) {
            List<MediaTrackInfo> list = segments;

            List<MediaTrackInfo> arr = new ArrayList<MediaTrackInfo>();
            MediaTrackInfo mediaTrackInfo = null;



            for (String line : response.split("[\r\n]+")) {
                if (line.startsWith("#EXT-X-PRIVINF:")) {
                    mediaTrackInfo = new MediaTrackInfo();
                    mediaTrackInfo.parseAttributes(line.substring(line.indexOf(':') + 1));
                } else if (line.startsWith("#EXT-X-MEDIA:")) {
                    if (mediaTrackInfo == null) {
                        mediaTrackInfo = new MediaTrackInfo();
                    }
                    mediaTrackInfo.parseAttributes(line.substring(line.indexOf(':') + 1));
                    arr.add(mediaTrackInfo);
                    mediaTrackInfo=null;
                }
            }
            list.addAll(arr);
        }
        playlist=response;
        return this;
    }


}
