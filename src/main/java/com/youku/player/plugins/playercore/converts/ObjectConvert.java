/*
 * Converts player-side stream and quality models into the engine's info objects, with the fixed
 * Quality-to-OPQuality table as the state behind every conversion. The stream builders
 * (toVideoInfo, toOPVideo, toQualityEntry) all resolve their quality through toOPQuality, which
 * looks it up in that table, while toQuality walks the same table in reverse. The methods are
 * static and the class holds no other fields.
 */
package com.youku.player.plugins.playercore.converts;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import core.lib.engine.info.AudioTrackInfo;
import core.lib.engine.info.BitStreamInfo;
import app.stream.BaseStream;
import app.stream.StreamMeta;
import app.quality.model.QualityEntry;

import com.youku.oneplayer.videoinfo.OPCodec;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.item.Quality;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ObjectConvert {
    static {
        // The play format table is built here but not kept.
        new HashMap<PlayDefinition.PlayFormat,OPVideoInfo.PlayFormat>(){
            {
                put(PlayDefinition.PlayFormat.UNKNOWN, OPVideoInfo.PlayFormat.UNKNOWN);
                put(PlayDefinition.PlayFormat.MP4, OPVideoInfo.PlayFormat.MP4);
                put(PlayDefinition.PlayFormat.HLS, OPVideoInfo.PlayFormat.HLS);
                put(PlayDefinition.PlayFormat.DASH, OPVideoInfo.PlayFormat.DASH);
                put(PlayDefinition.PlayFormat.FLV, OPVideoInfo.PlayFormat.FLV);
                put(PlayDefinition.PlayFormat.MP5, OPVideoInfo.PlayFormat.MP5);
                put(PlayDefinition.PlayFormat.M5V, OPVideoInfo.PlayFormat.M5V);
                put(PlayDefinition.PlayFormat.RTP, OPVideoInfo.PlayFormat.RTP);
                put(PlayDefinition.PlayFormat.ARTP, OPVideoInfo.PlayFormat.ARTP);
                put(PlayDefinition.PlayFormat.LHLS, OPVideoInfo.PlayFormat.LHLS);
                put(PlayDefinition.PlayFormat.GRTN, OPVideoInfo.PlayFormat.GRTN);
            }};
    }
    /**
     * Forward lookup table: each Quality listed maps to the OPQuality of the same name, and no two
     * keys share a value, which is what lets toQuality invert it by scanning values. A Quality
     * missing here converts to OPQuality.UNKNOWN.
     */
    public static final Map<Quality,OPQuality> qualityMap=new HashMap<Quality,OPQuality>(){
        {
            put(Quality.UNKNOWN, OPQuality.UNKNOWN);
            put(Quality.SOUND, OPQuality.SOUND);
            put(Quality.AUTO, OPQuality.AUTO);
            put(Quality.HD3GP, OPQuality.HD3GP);
            put(Quality.SD, OPQuality.SD);
            put(Quality.HD, OPQuality.HD);
            put(Quality.HD2, OPQuality.HD2);
            put(Quality.HD2_HDR, OPQuality.HD2_HDR);
            put(Quality.HD2_HDR_HFR, OPQuality.HD2_HDR_HFR);
            put(Quality.HD2_PW_HDR, OPQuality.HD2_PW_HDR);
            put(Quality.HD2_PW_HDR_HFR, OPQuality.HD2_PW_HDR_HFR);
            put(Quality.HD3, OPQuality.HD3);
            put(Quality.HD3_HDR, OPQuality.HD3_HDR);
            put(Quality.HD3_HDR_HFR, OPQuality.HD3_HDR_HFR);
            put(Quality.HD3_PW_HDR, OPQuality.HD3_PW_HDR);
            put(Quality.HD3_PW_HDR_HFR, OPQuality.HD3_PW_HDR_HFR);
            put(Quality.HD4K, OPQuality.HD4K);
            put(Quality.HD3_HBR, OPQuality.HD3_HBR);
            put(Quality.DOLBY, OPQuality.DOLBY);
        }};

    /**
     * Builds the engine track entry for one stream; the codec is always H264 and the quality goes
     * through toOPQuality.
     */
    public static AudioTrackInfo toVideoInfo(BaseStream stream) {
        OPCodec codec = OPCodec.H264;
        AudioTrackInfo video = new AudioTrackInfo(stream.key, toOPQuality(stream.quality), stream.url, codec, stream.index);
        // The stored index ends up as the stream's priority, replacing the stream.index given to
        // the constructor.
        video.index = stream.priority;

        video.subtitleUrl = stream.subtitleUrl;
        video.label = stream.label;
        // A resolved URL is only computed when a subtitle URL is present; otherwise resolvedUrl is
        // not set here.
        if (!TextUtils.isEmpty(video.subtitleUrl)) {
            video.resolvedUrl = stream.resolveUrl(stream.url, video.subtitleUrl);
        }
        video.duration = stream.duration;
        // Subtitle presence is passed as text in extras: "1" when hasSubtitle() is true, "0"
        // otherwise.
        String hasSubtitle = stream.hasSubtitle()?"1":"0";
        video.extras.put("hasSubtitle", hasSubtitle);
        return video;
    }
    /**
     * Table lookup with a fallback, so the result is never null; for example, a Quality absent
     * from qualityMap yields OPQuality.UNKNOWN.
     */
    @NonNull
    public static OPQuality toOPQuality(@NonNull final Quality quality) {
        OPQuality oDefinition = qualityMap.get(quality);
        oDefinition = (oDefinition == null) ? OPQuality.UNKNOWN : oDefinition;
        return oDefinition;
    }

    /**
     * Copies a stream's metadata into a BitStreamInfo and pushes its extras, as strings, both onto
     * the resolved OPQuality through putString and into the result's extras.
     */
    public static BitStreamInfo toOPVideo(StreamMeta videoInfo) {
        OPQuality quality = toOPQuality(videoInfo.quality);
        BitStreamInfo video = new BitStreamInfo(quality,videoInfo.url,videoInfo.title);
        video.mimeType = videoInfo.mimeType;
        video.bitrate = videoInfo.bitrate;
        video.size = videoInfo.size;
        video.rate = videoInfo.rate;
        video.fps = videoInfo.fps;
        video.height = videoInfo.height;
        video.width = videoInfo.width;
        // Extras are first copied into a local map, adding a key only when no non-null value is
        // held for it yet, so the second loop works on this copy rather than on videoInfo.extras.
        HashMap<String,Object> videoExtraDataHashMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : videoInfo.extras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (videoExtraDataHashMap.get(key) == null) {
                videoExtraDataHashMap.put(key, value);
            }
        }
        Set<String> keySet = videoExtraDataHashMap.keySet();
        for (String realKey : keySet) {
            // Each value is turned into text with String.valueOf before use. The same text goes to
            // the quality, while the result's extras keep only non-empty text and drop the key
            // otherwise; for example, "" removes the key and 0 is stored as "0".
            String value = String.valueOf(videoExtraDataHashMap.get(realKey));
            quality.putString(realKey, value);
            if (!TextUtils.isEmpty(value)) {
                video.extras.put(realKey,value);
            } else {
                video.extras.remove(realKey);
            }
        }
        return video;
    }
    /**
     * Reverse of toOPQuality by a linear scan of qualityMap values using identity comparison.
     * Because the values are distinct, at most one entry matches, and no match, including a null
     * argument, returns Quality.UNKNOWN. For example, OPQuality.HD2 matches only the HD2 entry and
     * returns Quality.HD2.
     */
    @NonNull
    public static Quality toQuality(OPQuality definition) {
        for (Map.Entry<Quality, OPQuality> qualityIntegerEntry : qualityMap.entrySet()) {
            if (definition == qualityIntegerEntry.getValue()) {
                return qualityIntegerEntry.getKey();
            }
        }
        return Quality.UNKNOWN;
    }

    /** The stream's definition with its non-empty extras as text. */
    public static QualityEntry toQualityEntry(StreamMeta stream) {
        QualityEntry entry = new QualityEntry(toOPQuality(stream.quality));
        for (Map.Entry<String, Object> extra : stream.extras.entrySet()) {
            // A value is kept only if it is non-null and its text is non-empty; for example, "" is
            // skipped while false is stored as "false".
            if (extra.getValue() != null && !TextUtils.isEmpty(String.valueOf(extra.getValue()))) {
                entry.extras.put(extra.getKey(), String.valueOf(extra.getValue()));
            }
        }
        return entry;
    }
}
