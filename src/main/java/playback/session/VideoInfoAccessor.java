package playback.session;

import android.text.TextUtils;

import app.util3.Logger2;
import app.media.player.info.BasicVideoInfo;
import lib.player.sdk.stream.StreamInfo;
import app.main.log.tag.LogTags;
import app.media.ups.data.LanguageInfo;
import lib.player.ups.model.PlayStart;
import lib.player.ups.model.PlayerConfig2;
import lib.player.ups.model.TimeInfo;

import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.data.PayInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.upsplayer.module.VipPayInfo;

/**
 * Wraps either a BasicVideoInfo or an SdkVideoInfo, and each constructor sets only one. Getters
 * read sdkVideoInfo first, then localInfo, and otherwise return a neutral default such as false,
 * 0, -1, "" or null.
 */
public class VideoInfoAccessor {

    public BasicVideoInfo localInfo;
    public SdkVideoInfo sdkVideoInfo;
    public PlayVideoInfo playVideoInfo;
    /** The pay side of this video's info. */
    public final PayData payData = new PayData(this);

    public VideoInfoAccessor(BasicVideoInfo info) {
        this.localInfo = info;
    }

    public VideoInfoAccessor(SdkVideoInfo info) {
        this.sdkVideoInfo = info;
    }

    public boolean isAvailable() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.getActiveUpsResult() != null;
        }

        return false;
    }

    public boolean isCached() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.isOfflineCache;
        }

        return false;
    }

    public boolean isSecure() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.isEncryptedStream;
        }

        return false;
    }

    public boolean isVipOnly() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.hasType("vip");
        }

        return false;
    }

    public boolean isPreviewable() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.isTrial;
        }

        return false;
    }

    /** DRM key of the current video; null without SDK info. */
    public String getDrmKey() {
        return sdkVideoInfo != null ? sdkVideoInfo.getDrmKey() : null;
    }

    /**
     * Does nothing when there is no SDK info or no license to clear.
     */
    public void clearDrmLicense() {
        if (sdkVideoInfo != null) {
            if (sdkVideoInfo.drmKey != null) {
                sdkVideoInfo.drmKey = null;
            }
        }
    }

    public void clearTicket() {
        if (sdkVideoInfo != null && sdkVideoInfo.playToken != null) {
            sdkVideoInfo.playToken = null;
        }
    }

    public void setPlayMode(int mode) {
        if (sdkVideoInfo != null) {
            sdkVideoInfo.palyMode = mode;
        } else if (localInfo != null) {
            localInfo.playMode = mode;
        }
    }

    public PlayerConfig2 getStreamConfig() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.getPlayerInfo();
        }

        return null;
    }

    /**
     * Any exception while walking the nested objects, such as a null link, leaves the result as
     * "".
     */
    public String getCategoryId() {
        String ret = "";
        try {
            if (sdkVideoInfo != null) {
                ret = "" + sdkVideoInfo.getCategoryId();
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * With SDK info, Z is chosen when f0() holds, unless i0() and g0 both hold and downloadType is
     * not "1". In that case, or when f0() is false, w is returned.
     */
    public StreamInfo getStreamInfo() {
        if (sdkVideoInfo != null) {
            if (sdkVideoInfo.isOffline) {
                if (sdkVideoInfo.currentStream != null
                        && "1".equals(sdkVideoInfo.currentStream.params.get("downloadType"))) {
                    return sdkVideoInfo.currentStream;
                }
                if (sdkVideoInfo.isOfflineCache) {
                    if (sdkVideoInfo.usePinnedStream) {
                        return sdkVideoInfo.currentStream;
                    }
                    return sdkVideoInfo.currentStream;

                }
                return sdkVideoInfo.currentStream;
            }
            return sdkVideoInfo.currentStream;
        } else if (localInfo != null && localInfo.language != null) {
            LanguageInfo language = localInfo.language;
            String streamtype = language.stream_type;
            StreamInfo info = new StreamInfo("", 0, streamtype, localInfo.isExpired(),
                    localInfo.definition);

            // openingSlice is used when firstSlice is null or empty.
            info.firstSlice = TextUtils.isEmpty(language.firstSlice) ? language.openingSlice : language.firstSlice;
            // the copyright key and server R are empty here, so only the local DRM key can apply
            if (!TextUtils.isEmpty("") && !TextUtils.isEmpty("")) {
                String drmKey = null;
                if (!TextUtils.isEmpty(localInfo.r1) && !TextUtils.isEmpty("") && !TextUtils.isEmpty("")) {
                    Logger2.log(LogTags.TAG, "R1:" + localInfo.r1 + ",encryptR_server:" + "" + ",copyright_key:" + "");
                    drmKey = localInfo.r1 + "," + "" + "," + "";
                }
                info.drmKey = drmKey;
                info.drmType = "copyrightDRM";
            } else if (!TextUtils.isEmpty(localInfo.drmKey)) {
                info.drmKey = localInfo.drmKey;
                info.drmType = "copyrightDRM";
            }

            // mediaType keeps its default when the stream type has no MediaMap entry.
            MediaMap.MediaFormat mediaEntry = MediaMap.get(streamtype);
            if (mediaEntry != null) {
                info.streamType = mediaEntry.qualityType;
            }

            // A start time of -1 means unset. When it is unset and drmType is not "default", the
            // fixed 2.88 is used. drmType is still null when no key was set, and null also counts
            // as not "default".
            if (- 1. != language.startTime) {
                info.startTime = language.startTime;
            } else if (!TextUtils.equals(info.drmType, "default")) {
                info.startTime = 2.88;
            }

            info.playConf = language.playConf;

            return info;
        }

        return null;
    }

    public int getSourceType() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.isLocalSource() ? 1 : 0;
        }

        return 0;
    }

    /** Whether the automatic (adaptive) quality plays: the definition is OPQuality.AUTO (-1). */
    public boolean isAdaptive() {
        return getDefinition() == com.youku.oneplayer.videoinfo.OPQuality.AUTO.getCode();
    }

    /** The id of the play session; null without play info. */
    public String getSessionId() {
        PlayVideoInfo info = getPlayVideoInfo();
        return info == null ? null : info.sessionId;
    }

    public int getDefinition() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.currentStreamType;
        } else if (localInfo != null) {
            return localInfo.definition;
        }

        return 0;
    }

    /**
     * Returns -1 when the start value is missing, empty or not all digits. For example, "1500"
     * gives 1500, while "-5" gives -1. The emptiness check is needed because isDigitsOnly("") is
     * true.
     */
    public int getStartOffset() {
        int ret = -1;
        if (sdkVideoInfo != null) {
            PlayStart start = sdkVideoInfo.highlightPoint;
            if (start != null && start.start != null) {
                String startOffset = start.start;
                if (!TextUtils.isEmpty(startOffset) && TextUtils.isDigitsOnly(startOffset)) {
                    ret = Integer.parseInt(startOffset);
                }
            }
        }

        return ret;
    }

    /**
     * With SDK info but a null w, this returns "" and never falls back to localInfo.
     */
    public String getStreamFormat() {
        if (sdkVideoInfo != null) {
            if (sdkVideoInfo.currentStream != null) {
                return sdkVideoInfo.currentStream.streamTypeName;
            }
        } else if (localInfo != null) {
            return localInfo.format;
        }

        return "";
    }

    public PayInfo getPayInfo() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.payInfo;
        }

        return null;
    }

    /**
     * The playVideoInfo field is returned only when neither source is set.
     */
    public PlayVideoInfo getPlayVideoInfo(){
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.playInfo;
        } else if (localInfo != null) {
            return localInfo.playVideoInfo;
        }

        return playVideoInfo;
    }

    public String getTitle() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.title;
        } else if (localInfo != null) {
            return localInfo.title;
        }

        return "";
    }

    public int getPlayMode() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.palyMode;
        } else if (localInfo != null) {
            return localInfo.playMode;
        }

        return 0;
    }

    public SdkVideoInfo getSdkVideoInfo() {
        return sdkVideoInfo;
    }

    public StreamInfo findStream(String format) {
        if (sdkVideoInfo != null) {
            for (StreamInfo stream : sdkVideoInfo.getBitStreams()) {
                if (format != null && format.equals(stream.streamTypeName)) {
                    return stream;
                }
            }
        }

        return null;
    }

    public String getShowCategory() {
        String ret = "";
        try {
            if (sdkVideoInfo != null) {
                ret = sdkVideoInfo.getActiveUpsResult().getShow().showcategory;
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /** The show id of the video, "" when it has none. */
    public String getSid() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.getSid();
        } else if (localInfo != null && localInfo.showId != null) {
            return localInfo.showId;
        }

        return "";
    }

    public String getVid() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.getVid();
        } else if (localInfo != null) {
            return localInfo.vid;
        }

        return "";
    }

    /**
     * isSmartTile treats only the exact value "1" as true.
     */
    public String getSmartTile() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.getSmartTile();
        } else if (localInfo != null) {
            return (String) localInfo.extras.get("smartTile");
        }

        return null;
    }

    public String getShowId() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.showId;
        } else if (localInfo != null) {
            return localInfo.showId;
        }

        return "";
    }

    /**
     * The time is read in seconds and scaled to milliseconds, and the start offset is then added
     * without scaling. For example, time "12" with offset 500 gives 12500. The result is -1 when
     * time is missing or not all digits.
     */
    public int getTimeOffsetMillis() {
        int time = -1;
        if (sdkVideoInfo != null) {
            TimeInfo interact = sdkVideoInfo.getTrialInfo();
            if (interact != null && interact.time != null) {
                String score = interact.time;
                if (!TextUtils.isEmpty(score) && TextUtils.isDigitsOnly(score)) {
                    time = Integer.parseInt(score);
                    time *= 1000;

                    int offset = getStartOffset();
                    if (offset != -1) {
                        time += offset;
                    }
                }
            }
        }

        return time;
    }

    public PayData getPayData() {
        return payData;
    }

    public VipPayInfo getVipPayInfo(){
        if (sdkVideoInfo != null) {
            return  sdkVideoInfo.getVipPayInfo();
        }
        return null;
    }

    public String getFileId() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.encodeId;
        } else if (localInfo != null) {
            return localInfo.fileId;
        }

        return "";
    }

    public boolean hasStream(String ft) {
        return findStream(ft) != null;
    }

    /** Whether the request asks for hardware decoding whatever the stream (flag "forceHardwareDecode"). */
    public boolean isForceHardwareDecode() {
        PlayVideoInfo info = getPlayVideoInfo();
        return info != null && info.getBool("forceHardwareDecode", false);
    }

    /** Whether the request asks for software decoding (flag "forceSoftwareDecode"). */
    public boolean isSoftwareDecodeRequired() {
        PlayVideoInfo info = getPlayVideoInfo();
        return info != null && info.getBool("forceSoftwareDecode", false);
    }

    /** Whether the stream is one the device decodes in hardware: H.265 on a device with an H.265 decoder. */
    public boolean isHardwareDecodeStream(StreamInfo stream) {
        return stream != null && stream.isHevc() && MediaMap.supportH265();
    }

    /** The post-roll ad info the request carries (extra "postAdInfo"), null when none. */
    public Object getPostAdInfo() {
        PlayVideoInfo info = getPlayVideoInfo();
        return info != null ? info.getExtra("postAdInfo") : null;
    }

    /** The position in ms the play starts at (the SDK info's start position); 0 without SDK info. */
    public int getPosition() {
        return sdkVideoInfo != null ? sdkVideoInfo.startPosition : 0;
    }

    /** The start position (ms) a replay of this video passes to the player (same as getPosition()). */
    public int getPlayExtra() {
        return getPosition();
    }

    /** Length in ms: the SDK info's, else the local info's stream length. */
    public int getDuration() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.getDuration();
        }
        StreamInfo stream = getStreamInfo();
        return stream != null ? stream.duration : 0;
    }

    /** The audio language being played ("" when unknown). */
    public String getLanguageCode() {
        if (sdkVideoInfo != null) {
            String lang = sdkVideoInfo.getCurrentLang();
            return lang != null ? lang : "";
        }
        StreamInfo stream = getStreamInfo();
        return stream != null && stream.langCode != null ? stream.langCode : "";
    }

    /** A video played from the device: local source of the SDK info, or a local-only info. */
    public boolean isLocalVideo() {
        return sdkVideoInfo != null ? sdkVideoInfo.isLocalSource() : localInfo != null;
    }

    /** A VR (panoramic) video; local videos never are. */
    public boolean isVrVideo() {
        return sdkVideoInfo != null && sdkVideoInfo.isPanorama;
    }

    /** The title of the show the video belongs to; "" for a local video or none. */
    public String getShowName() {
        return sdkVideoInfo != null && sdkVideoInfo.getShowName() != null ? sdkVideoInfo.getShowName() : "";
    }

    /** The playlist the video plays in, or null. */
    public String getPlaylistId() {
        PlayVideoInfo info = playVideoInfo != null ? playVideoInfo : (sdkVideoInfo != null ? sdkVideoInfo.playInfo : null);
        return info != null ? info.playlistId : null;
    }

    /** A portrait video (its playing stream is taller than wide). */
    public boolean isVertical() {
        return sdkVideoInfo != null && sdkVideoInfo.isVertical();
    }

    /** Same as isVertical(): the playing stream is taller than wide. */
    public boolean isVerticalVideo() {
        return isVertical();
    }

    /** Whether the video is taller than wide by its play info's video size. */
    public boolean isPortraitVideo() {
        return sdkVideoInfo != null && new app.core.player.data.VideoUrlInfo(sdkVideoInfo).isPortraitVideo();
    }

    public boolean isSmartTile() {
        String st = getSmartTile();
        return "1".equals(st);
    }

    /**
     * Besides e0(), a source type of 9 also counts as live.
     */
    public boolean isLive() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.isLive || sdkVideoInfo.isRtmp;
        }

        return false;
    }

    public boolean isOffline() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.isOffline;
        } else if (localInfo != null) {
            return localInfo.offline;
        }

        return false;
    }

    public boolean isOfflinePlayback() {
        if (sdkVideoInfo != null) {
            return sdkVideoInfo.isOfflineCache;
        }

        return false;
    }

    /**
     * With no info, refresh is needed if either stored stream is expired. With info, Z's expiry
     * counts only when R holds and Z matches info, while info's own expiry always counts.
     * Local-only info defers to its own expiry.
     */
    public boolean shouldRefresh(StreamInfo info) {
        if (sdkVideoInfo != null) {
            if (info == null) {
                boolean offlineInvalid = sdkVideoInfo.isOffline
                        && sdkVideoInfo.currentStream != null
                        && sdkVideoInfo.currentStream.isExpired();
                boolean onlineInvalid = sdkVideoInfo.currentStream != null
                        && sdkVideoInfo.currentStream.isExpired();
                if (offlineInvalid || onlineInvalid) {
                    return true;
                }
            } else {
                boolean offlineInvalid = sdkVideoInfo.isPinnedStreamMatched()
                        && sdkVideoInfo.currentStream == info
                        && sdkVideoInfo.currentStream.isExpired();
                boolean onlineInvalid = info.isExpired();

                if (offlineInvalid || onlineInvalid) {
                    return true;
                }
            }
        } else if (localInfo != null) {
            return localInfo.isExpired();
        }

        return false;
    }

    /** Set when the info must stay as it is: later video info is then not merged into it. */
    public boolean fixed;

    public boolean isFixed() {
        return fixed;
    }

    /** The SDK video info this accessor reads. */
    public SdkVideoInfo getValue() {
        return sdkVideoInfo;
    }

    public void setValue(SdkVideoInfo info) {
        this.sdkVideoInfo = info;
    }

    /** Whether the video is cast to another screen (DLNA): the request's "isDlna" flag. */
    public boolean isScreenProjection() {
        PlayVideoInfo info = getPlayVideoInfo();
        return info != null && info.getBoolean("isDlna", false);
    }

    /** The video info that the play reports (history, statistics) read; null for a local-only info. */
    public SdkVideoInfo getTrackingInfo() {
        return sdkVideoInfo;
    }

    /** Whether the video offers qualities to pick from (its info lists bit streams). */
    public boolean hasQualityList() {
        return sdkVideoInfo != null && sdkVideoInfo.getBitStreams() != null && !sdkVideoInfo.getBitStreams().isEmpty();
    }
}
