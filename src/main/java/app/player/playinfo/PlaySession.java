/*
 * Holds the mutable state of one play: request context, player config, chosen media stream,
 * play-info response, ad info, audio format and progress. Most queries pick their data by play
 * type and by whether the media source is packaged: packaged VOD reads the cache parser, other
 * plays read the online play-info item. adjustForAd and subtractAdOffset convert positions between
 * the feature timeline and a stream holding before-feature ad segments. getParam answers string
 * queries from session fields, then the media source, then play info, and finally the play
 * context. mediaSource, playInfo and audioFormat are public fields with no setters, and many
 * queries return null or fall back until they are assigned.
 */
package app.player.playinfo;

import android.text.TextUtils;

import app.player.core2.ProgressInfo;
import app.player.event.PlaySessionEventCenter;
import app.player.dispatch.play.PlayContextLive;
import app.player.dispatch.play.PlayParams;
import app.player.dispatch.play.PlayRequestParams;
import app.player.util3.PlayerUtils;
import app.player.util4.ValueMapper;
import app.stream.BaseStream;
import app.stream.HlsPlaylist;
import app.stream.MediaSourceImpl;
import app.stream.MediaStream;
import app.stream.StreamInfo;
import lib.player.ups.model.AudioInfo;
import lib.player.ups.model.SubtitleInfo2;
import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.playerservice.axp.PlayerConfig;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.item.Quality;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class PlaySession {

  public PlayParams playContext;
  public PlayerConfig config;
  public ProgressInfo statistics;

  public int seekOffset;
  /**
   * Written through value(key, value); as a ConcurrentHashMap it throws NullPointerException on a
   * null key or value.
   */
  public Map<String, Object> extras = new ConcurrentHashMap<>();

  public final PlaySessionEventCenter eventBus = new PlaySessionEventCenter() {};

  public boolean paused;
  public boolean completed;
  public MediaStream mediaSource;
  public PlayInfoResponse playInfo;
  public AdInfo adInfo;
  public List<ScoredKey> playItems;
  public AudioInfo audioFormat;

  /**
   * When non-empty it overrides the media source's subtitle as the current language.
   */
  public String langCode;
  /**
   * A candidate duration in getDuration counts only if it is greater than this, and this value is
   * the final fallback.
   */
  public int minDuration;
  public int progress;
  /** The feature itself (not an ad or a first slice alone) has started playing. */
  public boolean realVideoStarted;
  /** The engine's duration when the feature started, in ms. */
  public int duration;
  /**
   * Adaptive stream index that getCurStreamType looks up when quality is AUTO.
   */
  public int streamIndex;

  /**
   * playContext must be non-null, since the constructor reads its scene.
   */
  public PlaySession(PlayParams playContext, PlayerConfig config) {
    this.playContext = playContext;
    this.config = config;

    this.statistics = new ProgressInfo();
    PlayDefinition.PlayScene scene = playContext.scene;
  }

  /**
   * Returns 101 in every case; for VOD with a media source it first casts to MediaSourceImpl and
   * requires its stream to be non-null, throwing otherwise.
   */
  public int getPlayErrorCode() {
    if (PlayDefinition.PlayType.VOD == playContext.type) {
      if(mediaSource != null) {
        Objects.requireNonNull(((MediaSourceImpl)mediaSource).stream);
      }
    }
    return 101;
  }

  public void value(String key, Object value) {
    extras.put(key, value);
  }

  /**
   * Tries the current audio type, then the requested one; before falling back it records a marker
   * under findAudioTypeError in the play context extras, and the fallback lookup can still return
   * null.
   */
  public AudioInfo resolveAudioType() {
    // falls back to aac2.0 when no audio type matches
    String type = getCurAudioType();
    if (type == null) {
      type = this.playContext.getRequestAudioType();
    }
    AudioInfo temp = findAudioType(type);
    if (temp != null) {
      return temp;
    }
    playContext.extras.put("findAudioTypeError", "降级标准");
    return findAudioType("aac2.0");
  }

  /**
   * For VOD, each before-feature ad segment that starts below the running value adds its duration,
   * and the loop stops at the first one that does not, so bfAds must be sorted by start. Example
   * with segments (start 10000, duration 5000) and (60000, 3000): pts 70000 becomes 75000, then
   * 78000 because 75000 is above 60000. Packaged sources read the cache parser, others the online
   * item.
   */
  public int adjustForAd(int pts) {
    // get bf ad duration before pts with playinfo
    if (PlayDefinition.PlayType.VOD == playContext.type) {
      MediaSourceImpl stream = (MediaSourceImpl) mediaSource;
      ExtendedPlayInfoResponse playInfo = (ExtendedPlayInfoResponse) this.playInfo;
      if(playInfo != null && stream != null) {
        UpsPlayInfoParser parser = stream.isPackaged() ? playInfo.cacheParser : playInfo.playInfoItem;
        if(parser != null && parser.bfAds != null && parser.bfAds.size() > 0){
          for (AdSegment seg : parser.bfAds) {
            if (pts > seg.start) {
              pts += seg.duration;
            }else{
              break;
            }
          }
        }
      }
    }
    return pts;
  }

  public String getCurAudioType() {
    return audioFormat != null ? audioFormat.type: null;
  }

  /**
   * Returns the current type only when its audio effect type is source, else null.
   */
  public String getSourceAudioType() {
    return audioFormat != null && "source".equals(audioFormat.audio_effect_type)
        ? audioFormat.type
        : null;
  }

  /**
   * Returns the first entry with audio_benefit set and the same type; TextUtils.equals treats two
   * nulls as equal, so a null type can match an entry whose type is null.
   */
  public AudioInfo findAudioType(String type) {
    List<AudioInfo> list = getAudioTypes();
    if (list != null) {
      for (AudioInfo at : list) {
        if (at.audio_benefit && TextUtils.equals(at.type, type)) {
          return at;
        }
      }
    }
    return null;
  }

  /**
   * getLangCode runs first, so mediaSource must be set whenever langCode is empty, even before
   * play info exists; the language code then filters the video's audio types.
   */
  public List<AudioInfo> getAudioTypes() {
    String langCode = getLangCode();
      UpsPlayInfoParser parser = null;
      if (playInfo != null) {
        parser = isPackagedVod() ? playInfo.cacheParser : playInfo.playInfoItem;
      }
      if (parser != null && parser.getPlayInfo() != null && parser.getPlayInfo().getVideo() != null) {
        return parser.getPlayInfo().getVideo().getAudioTypes(langCode);
      }
    return null;
  }

  /**
   * mediaSource is dereferenced when langCode is null or empty.
   */
  public String getLangCode() {
    if (!TextUtils.isEmpty(langCode)) {
      return langCode;
    }
    return mediaSource.getSubtitle();
  }

  /**
   * Priority is play-info vid, then request videoId, then live context id; empty string when none
   * apply or playContext is null.
   */
  public String getPlayInfoVid() {
      if (playInfo != null) {
        return playInfo.getVid();
      }
      if (playContext == null) {
        return "";
      }
      PlayRequestParams pv = this.playContext.requestParams;
      if (pv != null) {
        return pv.videoId;
      }
      PlayContextLive live = this.playContext.liveContext;
      if (live != null) {
        return live.id;
      }
    return "";
  }

  public List<BidInfo> getBidInfoList(int type) {
    if(adInfo == null) {
      return null;
    }
    List<BidInfo> list = adInfo.getBidInfoListByType(type);
    if(list == null || list.size() < -1){
      return null;
    }
    return list;
  }

  /**
   * Takes the first candidate greater than minDuration: the media source's getIndex value, then
   * the online video's seconds times 1000, then the cached video's; otherwise minDuration.
   * Example: minDuration 0, index 0 and online seconds 95.5 give 95500.
   */
  public int getDuration() {
    if (mediaSource != null && mediaSource.getIndex() > minDuration) {
      return mediaSource.getIndex();
    }
    if (playInfo != null) {
      if (playInfo.playInfoItem != null
          && playInfo.playInfoItem.playInfo != null
          && playInfo.playInfoItem.playInfo.getVideo() != null
          && playInfo.playInfoItem.playInfo.getVideo().seconds * 1000.0F > minDuration) {
        return (int) (playInfo.playInfoItem.playInfo.getVideo().seconds * 1000.0F);
      }
      if (playInfo.cacheParser != null
          && playInfo.cacheParser.playInfo != null
          && playInfo.cacheParser.playInfo.getVideo() != null
          && playInfo.cacheParser.playInfo.getVideo().seconds * 1000.0F > minDuration) {
        return (int) (playInfo.cacheParser.playInfo.getVideo().seconds * 1000.0F);
      }
    }
    return minDuration;
  }

  public PlayInfoResponse getPlayInfo() {
    return playInfo;
  }

  public MediaStream getMediaSource() {
    return mediaSource;
  }

  public PlayParams getPlayContext() {
    return playContext;
  }

  /**
   * Inverse of adjustForAd for VOD: ads wholly before position add to an offset subtracted at the
   * end, a position inside an ad snaps to that ad's start, and the first later ad stops the loop.
   * Example with (10000, 5000) and (60000, 3000): 70000 gives 62000, and 12000 snaps to 10000 with
   * no offset.
   */
  public int subtractAdOffset(int position) {
    // removes the durations of inserted ads that lie before position
    if (PlayDefinition.PlayType.VOD == playContext.type) {
      MediaSourceImpl stream = (MediaSourceImpl) mediaSource;
      ExtendedPlayInfoResponse playInfo = (ExtendedPlayInfoResponse) this.playInfo;
      if(playInfo != null && stream != null) {
        UpsPlayInfoParser parser = stream.isPackaged() ? playInfo.cacheParser : playInfo.playInfoItem;
        int adOffset = 0;
        if(parser != null && parser.bfAds != null && parser.bfAds.size() > 0){
          for (AdSegment seg : parser.bfAds) {
            if (position > seg.start + (double) seg.duration) {
              adOffset += seg.duration;
            } else if (position >= seg.start && position <= seg.start + (double) seg.duration) {
              position = (int) seg.start;
            } else {
              break;
            }
          }
        }
        position -= adOffset;
      }

    }
    return position;
  }

  public String getParam(String key, String def) {
    // vid, showId and progress are answered first; vid for live without play info, and showId
    // outside VOD, fall through to the later lookups.
    if (TextUtils.equals(key, "vid")) {
      if (playContext.type != PlayDefinition.PlayType.LIVE) {
        return getPlayInfoVid();
      }
      if (playInfo != null) {
        return playInfo.getString("vid", null);
      }
    } else if (TextUtils.equals(key, "showId")) {
      if (playContext.type == PlayDefinition.PlayType.VOD) {
        return playInfo != null ? playInfo.getString("showId", null) : null;
      }
    } else if (TextUtils.equals(key, "progress")) {
      return String.valueOf(progress);
    }

    // The keys below need a media source; without one every other key goes straight to
    // playContext.getParam.
    if (mediaSource != null) {
      if (TextUtils.equals(key, "fileFormat")) {
        return mediaSource.getFormat().getStatistics();
      }
      if (TextUtils.equals(key, "videoFormat")) {
        return mediaSource.getLanguage();
      }
      if (TextUtils.equals(key, "streamType")) {
        return mediaSource.getLabel();
      }
      if (TextUtils.equals(key, "playQuality")) {
        return mediaSource.getQuality().toString();
      }
      if (TextUtils.equals(key, "duration")) {
        return "" + getDuration();
      }
      if (TextUtils.equals(key, "codec") && mediaSource.getCodec() != null) {
        return "" + mediaSource.getCodec().getValue();
      }
      // drmType and hasSubtitle are answered only for MediaSourceImpl; for other media sources
      // these keys fall through to the generic lookups.
      if (TextUtils.equals(key, "drmType") && mediaSource instanceof MediaSourceImpl) {
        return ((MediaSourceImpl)mediaSource).stream.drmType;
      }
      if(TextUtils.equals(key, "hasSubtitle") && mediaSource instanceof MediaSourceImpl) {
        return ((MediaSourceImpl)mediaSource).stream.hasSubtitle() ? "1":"0";
      }

      if(TextUtils.equals(key, "subtitleList")) {
        return PlayerUtils.joinList(getSubtitles(), new ValueMapper() {
          @Override
          public String call(Object e) {
            return ((SubtitleInfo2)e).subtitle_lang;
          }
        });
      }
      if (TextUtils.equals(key, "curStreamType")) {
        return getCurStreamType();
      }
      // Only for AUTO quality, where the stream is cast to HlsPlaylist and each variant's stream
      // type is joined into the result.
      if (TextUtils.equals(key, "abrStreamTypeList")
          && mediaSource instanceof MediaSourceImpl && (mediaSource.getQuality() ==Quality.AUTO)) {
        return PlayerUtils.joinList(((HlsPlaylist)((MediaSourceImpl) mediaSource).stream).streams, new ValueMapper() {
              @Override
              public String call(Object e) {
                return ((StreamInfo)e).streamType;
              }
            });
      }
      if (TextUtils.equals(key, "curLangCode")) {
        return getLangCode();
      }
      if(TextUtils.equals(key, "langCodeList") && playInfo != null) {
        return PlayerUtils.joinList((List<Map<String, Object>>) playInfo.extras.get("languageList"), new ValueMapper() {
              @Override
              public String call(Object item) {
                return (String) ((Map<String, Object>) item).get("code");
              }
            });
      }
      if (TextUtils.equals(key, "reqAudioType")) {
        return playContext.getRequestAudioType();
      }
      if (TextUtils.equals(key, "curAudioType")) {
        return getCurAudioType();
      }
      if (TextUtils.equals(key, "audioTypeList")) {
        return PlayerUtils.joinList(getAudioTypes(), new ValueMapper() {
          @Override
          public String call(Object item) {
            return ((AudioInfo) item).type;
          }
        });
      }
      if(TextUtils.equals(key, "fps")) {
        return String.valueOf(mediaSource.priority);
      }

      // Generic fallbacks: media source first, then a play-info string, where an empty result
      // counts as missing; playContext.getParam supplies def last.
      String data = mediaSource.resolveUrl(key, null);
      if (!TextUtils.isEmpty(data)) {
        return data;
      }
      data= playInfo!= null ? playInfo.getString(key, null) : null;
      if (!TextUtils.isEmpty(data)) {
        return data;
      }
    }
    return playContext.getParam(key, def);
  }

  /**
   * Packaged VOD returns the array cached under cacheSubtitles in play-info extras; other plays
   * use the online item's subtitles.
   */
  public List<SubtitleInfo2> getSubtitles() {
    if(playInfo == null) {
      return null;
    }

    if(isPackagedVod()) {
      SubtitleInfo2[] array = (SubtitleInfo2[]) playInfo.extras.get("cacheSubtitles");
      return array != null
        ? Arrays.asList(array)
        : null;
    }

    UpsPlayInfoParser parser = playInfo.playInfoItem;
    if(parser == null || playInfo.playInfoItem.playInfo == null) {
      return null;
    }
    SubtitleInfo2[] array = playInfo.playInfoItem.playInfo.getSubtitles();
    if(array == null) {
      return null;
    }

    // keep only the subtitles of the video that belongs to the current language
    String curLang = getLangCode();
    String curVid = null;
    List<Map<String, Object>> languages = playInfo == null
        ? null
        : (List<Map<String, Object>>) playInfo.extras.get("languageList");
    // The first language entry whose code equals the current language gives the vid to filter by.
    if(languages != null) {
      for (Map<String, Object> language : languages) {
        if (TextUtils.equals((String) language.get("code"), curLang)) {
          curVid = (String) language.get("vid");
          break;
        }
      }
    }
    // Without a matching vid, for example when languageList is absent, all subtitles are returned.
    if(TextUtils.isEmpty(curVid)) {
      return Arrays.asList(array);
    }

    List<SubtitleInfo2> list = new ArrayList<>();
    for (SubtitleInfo2 obj : array) {
      if(TextUtils.equals(curVid, obj.vid)) {
        list.add(obj);
      }
    }
    return list;
  }


  public Object value(String key) {
    return extras.get(key);
  }

  /**
   * Non-zero only for panorama VOD with a media source: the online video's vrType strings 1 to 5
   * map to the same int, and anything else, including an empty value, gives 0.
   */
  public int getVrType() {
    String vrType = "";
    if (PlayDefinition.PlayType.VOD == playContext.type) {
      if (isPanorama()) {
        if (playInfo != null && playInfo.playInfoItem != null && null != playInfo.playInfoItem.playInfo && playInfo.playInfoItem.playInfo.getVideo() != null && !TextUtils.isEmpty(playInfo.playInfoItem.playInfo.getVideo().vrType)) {
          vrType = playInfo.playInfoItem.playInfo.getVideo().vrType;
        }
      } else {
        return 0;
      }
      MediaSourceImpl src = ((MediaSourceImpl) mediaSource);
      if(null != src) {
        BaseStream stream = src.stream;
        if(null != stream) {
          Objects.requireNonNull(stream);
        }
        if(null != vrType && !TextUtils.isEmpty(vrType)) {
          if (vrType.equals("1")) {
            return 1;
          } else if (vrType.equals("2")) {
            return 2;
          } else if (vrType.equals("3")) {
            return 3;
          } else if (vrType.equals("4")) {
            return 4;
          } else if (vrType.equals("5")) {
            return 5;
          }
        }
      }
    }
    return 0;
  }
  /**
   * For AUTO quality the current variant is found by streamIndex in the HlsPlaylist; a fixed
   * quality reads the stream's own type, so that stream must be non-null. Non-VOD plays and other
   * media sources give null.
   */
  public String getCurStreamType() {
    MediaStream mediaStream = this.mediaSource;
    if (PlayDefinition.PlayType.VOD == playContext.type
        && mediaStream instanceof MediaSourceImpl) {
      MediaSourceImpl stream = (MediaSourceImpl) mediaStream;
      if(stream.getQuality() == Quality.AUTO){
        HlsPlaylist playlist = (HlsPlaylist) stream.stream;
        if (playlist != null) {
          StreamInfo streamInfo = playlist.findStreamByAbr(streamIndex);
          return streamInfo != null ? streamInfo.streamType : null;
        }
      }else {
         return stream.stream.streamType;
      }
    }
    return null;
  }

  public PlaySessionEventCenter getEventBus() {
    return eventBus;
  }

  /**
   * getAudioTypes and getSubtitles use this to prefer cached data over online play info.
   */
  public boolean isPackagedVod() {
    return mediaSource instanceof MediaSourceImpl && ((MediaSourceImpl) mediaSource).isPackaged();
  }

  /**
   * True only when play info holds the string 1 under isPanorama; getVrType checks this first.
   */
  public boolean isPanorama() {
    return playInfo != null && "1".equals(playInfo.getString("isPanorama", ""));
  }


  /**
   * A null value removes the key instead of storing null, so no stale entry stays behind.
   */
  public void putContextValue(String key, Object value) {
    if (value != null) {
      playContext.extras.put(key, value);
    } else {
      playContext.extras.remove(key);
    }
  }

  public void putContextString(String key, String value) {
    if (value != null) {
      playContext.extras.put(key, value);
    } else {
      playContext.extras.remove(key);
    }
  }


  /**
   * Stores progress, then adds 1000 to statistics.position at most once per wall-clock second,
   * keeping the last second seen in statistics.duration. Example: calls at 100.2 s and 100.7 s
   * both give second 100, so only the first adds; a call at 101.1 s adds again.
   */
  public void updateProgress(int progress) {
    this.progress = progress;

    ProgressInfo st = this.statistics;
    Objects.requireNonNull(st);
    long ts = System.currentTimeMillis() / 1000;
    if(st.duration != ts) {
      st.duration = ts;
      st.position += 1000;
    }
  }
}
