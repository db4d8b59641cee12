/*
 * Static helpers that copy playback state into an OPVideoInfo. Quality, audio track, language,
 * start time and cache state come from the media source and session. Size, sound, speed and volume
 * come from the core, and quality and bitstream lists come from the play-info response. Most
 * writes put a key into extras when a value exists and remove it otherwise, so values from an
 * earlier fill do not carry into the next one.
 */
package app.player.axp.core;

import lib.player.ups.model.AudioInfo;
import app.player.dispatch.PlayerService;
import app.player.playinfo.ExtendedPlayInfoResponse;
import app.player.playinfo.PlaySession;
import app.player.playinfo.UpsPlayInfoParser;
import core.lib.engine.info.AudioTrackInfo;
import app.stream.BaseStream;
import app.stream.MediaSourceImpl;
import app.stream.MediaStream;
import app.stream.StreamMeta;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.player.plugins.playercore.converts.ObjectConvert;
import com.youku.playerservice.axp.item.CacheBitStream;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;
import player.core2.PlayInfoTarget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放信息填充
 */
public class VideoInfoFiller {

    /**
     * 广告相关的关键字集合
     */
    public static final String[] adKeys = new String[]{
            "ykAdJson", "resultAdJson", "adJson",
            "has_politics_sensitive",
            "advInfo", "middleAd",
            "bfAd", "bfAd2",
    };

    /**
     * 填充播放基本信息
     * <p/>
     * 包括清晰度、当前音轨、起播时间、是否在缓存范围内以及当前码流等数据
     */
    public static void fillPlayInfo(MediaStream source, PlaySession session, OPVideoInfo videoInfo) {
        videoInfo.quality = ObjectConvert.toOPQuality(source.getQuality());
        AudioInfo af = session.audioFormat;
        // When the session has no audio format, both audio keys are left as they were.
        if (af != null) {
            if (af.type != null) {
                videoInfo.extras.put("curAudioInfoId", af.type);
            } else {
                videoInfo.extras.remove("curAudioInfoId");
            }
            if (af.code != null) {
                videoInfo.extras.put("curAudioInfoShortTitle", af.code);
            } else {
                videoInfo.extras.remove("curAudioInfoShortTitle");
            }
        }
        // Language, start time, the external flag, cache range and bitStream are set only for a
        // MediaSourceImpl; other sources leave them untouched.
        if (source instanceof MediaSourceImpl) {
            MediaSourceImpl s = (MediaSourceImpl) source;
            UpsPlayInfoParser parser = s.parser;
            if (parser != null) {
                videoInfo.lang = parser.lang;
            }
            String startTime = s.source.getParam("startTime", null);
            if (startTime != null) {
                videoInfo.extras.put("startTime", startTime);
            } else {
                videoInfo.extras.remove("startTime");
            }
            videoInfo.external = s.isExternalSource();
            BaseStream stream = s.stream;
            if (stream != null) {
                if (stream instanceof CacheBitStream) {
                    CacheBitStream cbs = (CacheBitStream) stream;
                    long currentPosition = s.startPosition;
                    // 非下载中的缓存视为处于缓存范围内
                    boolean isInCacheRange = true;
                    // Worked example with downloadDuration "60000" and cacheSize above 0:
                    // startPosition 50000 gives 50000 < 55000, so "1", while startPosition 56000
                    // gives "0". A parse failure keeps 0 and makes the limit -5000, so a
                    // non-negative position gives "0".
                    if (CacheBitStream.CacheType.DOWNLOADING == cbs.cacheType) {
                        double downloadDuration = 0;
                        try {
                            downloadDuration = Double.parseDouble(cbs.getProperty("downloadDuration", "0"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A cacheSize of 0 or less counts as out of range whatever the position.
                        isInCacheRange = cbs.cacheSize > 0
                                && currentPosition < downloadDuration - 5000;
                    }
                    String isInCache = isInCacheRange ? "1" : "0";
                    videoInfo.extras.put("isInCacheRange", isInCache);
                }
                videoInfo.bitStream = ObjectConvert.toVideoInfo(stream);
            }
        }
    }

    /**
     * 填充视频尺寸、是否有声、播放速度和音量
     */
    public static void fillVideoSize(PlayInfoTarget playerCore, OPVideoInfo videoInfo) {
        videoInfo.videoWidth = ((PlayerService) playerCore).getVideoWidth();
        videoInfo.videoHeight = ((PlayerService) playerCore).getVideoHeight();
        // soundOn is 1 when the core is not muted and 0 when it is; the cast truncates volume to
        // an int.
        videoInfo.soundOn = !((PlayerService) playerCore).isMuted() ? 1 : 0;
        videoInfo.playSpeed = (float) ((PlayerService) playerCore).getPlaySpeed();
        videoInfo.volume = (int) ((PlayerService) playerCore).getVolume();
    }

    /**
     * 填充清晰度列表(按音轨分组)、当前音轨的清晰度列表以及码流列表
     */
    public static void fillQualityLists(PlaySession session, PlayInfoResponse response, OPVideoInfo videoInfo) {
        Map<String, List<StreamMeta>> slicesMap = response.getQualityMap();
        // When the response has no quality map, neither qualityList nor qualityStreamList is
        // written, so their earlier values stay.
        if (slicesMap != null) {
            // LinkedHashMap keeps the response map's iteration order for the converted lists,
            // under the same keys.
            Map<String, List<Object>> convertSlicesMap = new LinkedHashMap<>();
            for (String key : slicesMap.keySet()) {
                List<StreamMeta> slices = slicesMap.get(key);
                List<Object> convertSlices = new ArrayList<>();
                for (StreamMeta slice : slices) {
                    convertSlices.add(ObjectConvert.toOPVideo(slice));
                }
                convertSlicesMap.put(key, convertSlices);
            }
            videoInfo.extras.put("qualityList", convertSlicesMap);
        }

        if (slicesMap != null) {
            List<StreamMeta> slices = null;
            // With exactly one key, its list is used whatever the language. Otherwise, including
            // for an empty map, the list is looked up by session.getLangCode().
            boolean allows = slicesMap.keySet().size() == 1;
            if (allows) {
                for (String key : slicesMap.keySet()) {
                    slices = slicesMap.get(key);
                    if (slices != null) break;
                }
            } else {
                // 多音轨时取当前语言的清晰度列表
                slices = slicesMap.get(session.getLangCode());
            }
            // A missing list still stores an empty qualityStreamList rather than leaving the old
            // one in place.
            List<Object> convertSlices = new ArrayList<>();
            if (slices != null) {
                for (StreamMeta slice : slices) {
                    convertSlices.add(ObjectConvert.toOPVideo(slice));
                }
            }
            videoInfo.extras.put("qualityStreamList", convertSlices);
        }

        // 码流列表
        if (response instanceof ExtendedPlayInfoResponse) {
            // The bitstream and sound bitstream lists are written only for an
            // ExtendedPlayInfoResponse.
            ExtendedPlayInfoResponse res = (ExtendedPlayInfoResponse) response;
            List<AudioTrackInfo> infoList = toBitStreamList(res.bitStreams);
            videoInfo.extras.put("bitStreamList", infoList);
            // 音频码流列表
            List<AudioTrackInfo> soundInfoList = toBitStreamList(res.soundBitStreams);
            videoInfo.extras.put("soundBitStreamList", soundInfoList);
        }
    }

    public static List<AudioTrackInfo> toBitStreamList(List<BaseStream> bitStreams) {
        // Never returns null: a null input gives an empty list, and each element is converted in
        // order.
        List<AudioTrackInfo> bitStreamList = new ArrayList<>();
        if (bitStreams != null) {
            for (BaseStream bitStream : bitStreams) {
                AudioTrackInfo trackInfo = ObjectConvert.toVideoInfo(bitStream);
                bitStreamList.add(trackInfo);
            }
        }
        return bitStreamList;
    }

}
