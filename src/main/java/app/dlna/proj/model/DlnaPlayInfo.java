package app.dlna.proj.model;

import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.oneplayer.videoinfo.OPQuality;

import java.util.ArrayList;

import app.player.audio.lang.AudioLang;
import lib.player.ups.model.UpsInfo;

/**
 * What a projection request learned about the video: either the live control or the on-demand
 * play info (ups answer, chosen quality and audio language, trial and pay facts).
 */
public class DlnaPlayInfo {
    public LivePlayControl liveControl;
    public boolean isTrail;
    public UpsInfo upsInfo;
    public String playId;
    public String encodeId;
    /** The video and show the info is for. */
    public String vid;
    public String showId;
    public String title;
    public String showTitle;
    /** Seconds of opening and closing credits; 0 when unknown. */
    public int headSeconds;
    public int tailSeconds;
    public boolean spPay;
    public String trialType;
    public String payType;
    public AudioLang currentAudioLang;
    public ArrayList<AudioLang> audioLangs;
    public int durationMs;
    public OPQuality quality;
    /** The qualities the play info offers in the cast's audio language, best first as listed. */
    public java.util.List<OPQuality> qualityList;
    public String drmR1;
    /** Lowest start position (ms) a projection may begin at. */
    public int minPosition;
    /** The receiver-side code of the video and the user's VIP flag, passed on with a projection. */
    public String tvCode;
    public String vipFlag;
    /** Pay attributes from the play info's pay_info_ext; null when it had none. */
    public com.youku.android.dlna_plugin.data.PayInfoExt payInfoExt;

    /**
     * The play info of what the local player plays: its live control or play-info answer, ids,
     * title, length, quality and audio languages. An empty info for null.
     */
    public static DlnaPlayInfo from(com.youku.oneplayer.videoinfo.OPVideoInfo info) {
        DlnaPlayInfo playInfo = new DlnaPlayInfo();
        if (info == null) {
            return playInfo;
        }
        playInfo.liveControl = info.livePlayControl;
        playInfo.upsInfo = info.upsInfo;
        playInfo.vid = info.vid;
        playInfo.showId = info.showId;
        playInfo.title = info.title;
        playInfo.durationMs = info.duration;
        playInfo.quality = info.currentQuality != null ? info.currentQuality : info.quality;
        if (info.upsInfo != null) {
            playInfo.audioLangs = app.youku.dlna.proj.DlnaUtils.getAudioLangList(info.upsInfo);
            playInfo.currentAudioLang = app.youku.dlna.proj.DlnaUtils.getCurrentAudioLang(info);
            if (info.upsInfo.getVideo() != null) {
                playInfo.encodeId = info.upsInfo.getVideo().encodeid;
                String lang = playInfo.currentAudioLang != null ? playInfo.currentAudioLang.langcode : null;
                playInfo.qualityList = app.youku.dlna.proj.DlnaUtils.parseQualities(info.upsInfo.getVideo().stream_types, lang);
            }
        }
        return playInfo;
    }
}
