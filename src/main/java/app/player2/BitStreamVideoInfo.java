/*
 * Extends SdkVideoInfo so stream and quality lookups read from an attached OPVideoInfo and a map
 * of BitStreamItem lists. getBitStreams rebuilds the bitStreams2 cache from the track lists stored
 * in the OPVideoInfo attributes. setUpsVideoInfo rebuilds that cache after every UPS update, and
 * findStream rebuilds it only when it is empty. getQualities filters streamMap by stream type.
 * getVideoId prefers ids from the OPVideoInfo over the inherited videoId.
 */
package app.player2;

import android.content.Context;

import app.download.model.DownloadInfo2;
import app.player.util3.PlayerUtils;
import lib.player.sdk.stream.BitStreamItem;
import lib.player.sdk.stream.StreamInfo;
import core.lib.engine.info.AudioTrackInfo;
import lib.player.ups.model.UpsInfo;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BitStreamVideoInfo extends SdkVideoInfo {
    public OPVideoInfo opVideoInfo;
    /** The play info cached with a download, when the video plays from the cache. */
    public UpsInfo cacheUpsInfo;
    public DownloadInfo2 downloadInfo2;

    /**
     * Cache written by getBitStreams; findStream refills it first when it is null or empty.
     */
    public List<StreamInfo> bitStreams2 = new ArrayList<>();
    /**
     * Keyed by stream type; getQualities returns an empty list when the map is null, the type is
     * null or the key is absent.
     */
    public Map<String, List<BitStreamItem>> streamMap;

    public BitStreamVideoInfo(PlayVideoInfo playVideoInfo) {
        super(playVideoInfo);
    }

    @Override
    public List<BitStreamItem> getQualities(String streamType, boolean useDisplayFlags, boolean withTranscode) {
        // Every path returns a new list, so callers can add or remove entries without touching the
        // lists held in streamMap.
        ArrayList<BitStreamItem> cloned = new ArrayList<>();
        if (streamMap == null) {
            return cloned;
        }

        if (streamType == null) {
            return cloned;
        }

        List<BitStreamItem> bitStreamItems = streamMap.get(streamType);
        if (bitStreamItems == null) {
            return cloned;
        }

        // With useDisplayFlags set, items whose display is "2" are left out; otherwise every item
        // of the type is kept.
        for (BitStreamItem bitStreamItem : bitStreamItems) {

            // display
            if (useDisplayFlags && "2".equals(bitStreamItem.display)) {
                continue;
            }

            cloned.add(bitStreamItem);
        }
        return cloned;
    }

    @Override
    public String getVideoId() {
        // Lookup order: the show's encodeid from the OPVideoInfo's UPS info, then its fallbackId
        // when there is no UPS info or no show, and the inherited videoId only when no OPVideoInfo
        // is attached.
        if (opVideoInfo != null) {
            UpsInfo activeUps = opVideoInfo.upsInfo;
            if (activeUps != null && activeUps.getShow() != null) {
                return activeUps.getShow().encodeid;
            } else {
                return opVideoInfo.fallbackId;
            }
        }
        return videoId;
    }

    @Override
    public boolean isDownloading() {
        if (opVideoInfo == null) {
            return false;
        }
        // Only the exact extra string "1" counts; a missing extra yields the null default and
        // therefore false.
        return "1".equals(opVideoInfo.getExtra("isDownloading", null));
    }

    @Override
    public StreamInfo findStream(int level, String streamCode) {
        // A lazy refill; with no OPVideoInfo attached the rebuild gives an empty list, so the loop
        // finds nothing and null is returned.
        if (bitStreams2 == null || bitStreams2.size() == 0) {
            getBitStreams();
        }
        for (StreamInfo bs : bitStreams2) {
            // The first stream with a matching streamType is returned; a null streamCode accepts
            // any streamTypeName.
            if ((bs.streamType == level)) {
                if (streamCode == null || streamCode.equals(bs.streamTypeName)) {
                    return bs;
                }
                
            }
        }
        return null;
    }
    
    @Override
    public List<StreamInfo> getBitStreams() {
        ArrayList<StreamInfo> list = new ArrayList<>();
        if (opVideoInfo != null) {
            // Entries from bitStreamList are added first and entries from soundBitStreamList after
            // them, each converted by PlayerUtils.buildBitStreamFromInfo.
            List<AudioTrackInfo> bitStreams = (List<AudioTrackInfo>) opVideoInfo.attributes.get("bitStreamList");
            if (bitStreams != null) {
                for (AudioTrackInfo item : bitStreams) {
                    list.add(PlayerUtils.buildBitStreamFromInfo(item));
                }
            }
            bitStreams = (List<AudioTrackInfo>) opVideoInfo.attributes.get("soundBitStreamList");
            if (bitStreams != null) {
                for (AudioTrackInfo item : bitStreams) {
                    list.add(PlayerUtils.buildBitStreamFromInfo(item));
                }
            }
        }
        // The field is replaced rather than appended to, so each call drops the previous cache.
        bitStreams2 = list;
        return list;
    }

    @Override
    public synchronized void setUpsVideoInfo(Context context, UpsInfo upsInfo, VideoParams videoParams) {
        super.setUpsVideoInfo(context, upsInfo, videoParams);
        // Rebuilds the stream cache after the parent stores the new UPS info, under the same lock
        // as that update.
        getBitStreams();
    }

}
