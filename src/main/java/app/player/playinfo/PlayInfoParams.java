/*
 * Builds the parameter map and ad lists for a VOD play, either from an online UpsInfo answer
 * through the inherited fillParams, parsePoints and addStreamTypeEntries, or, when upsInfo is
 * null, from a downloaded item's stored fields, watermark file and ad points. Both paths end by
 * storing the result-ad and yk-ad JSON in params when non-empty.
 */
package app.player.playinfo;

import android.text.TextUtils;

import app.ad.model.AdMetaInfo;
import app.download.DownloadInfo2;
import app.player.util3.PlayerUtils;
import app.stream.BaseStream;
import lib.player.ups.model.UpsInfo;
import com.youku.playerservice.axp.item.Quality;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayInfoParams extends UpsPlayInfoParser {
  public final BaseStream stream;
  public final DownloadInfo2 downloadInfo;

  public PlayInfoParams(BaseStream stream, UpsInfo upsInfo, DownloadInfo2 downloadInfo) {
    super(upsInfo);
    this.stream = stream;
    this.downloadInfo = downloadInfo;

    String resultAd = null;
    String ykAd = null;
    if (upsInfo != null) {
      fillParams(upsInfo);
      parsePoints(upsInfo.video);
      resultAd = upsInfo.getResultAdJson();
      ykAd = upsInfo.getYkAdJson();
      addStreamTypeEntries(upsInfo);
    } else {
      // On this offline path downloadInfo and its videoInfo must be non-null, or these reads
      // throw.
      this.params.put("title", downloadInfo.title);
      this.params.put("showId", downloadInfo.showId);
      this.params.put("showVideoSeq", downloadInfo.showVideoSeq);
      this.params.put("isPanorama", 1 == downloadInfo.videoInfo.panorama ? "1" : "0");
      this.params.put("", downloadInfo.extra);
      // The watermark is optional: it is read only if a file named watermark exists in the save
      // folder, and a read failure is printed and skipped.
      File watermarkFile = new File(downloadInfo.savePath, "watermark");
      if (watermarkFile.exists()) {
        try {
          String waterMarkJson = PlayerUtils.readFileTextSafe(watermarkFile.getPath());
          this.params.put("waterMarkJson", waterMarkJson);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      JSONArray ads = downloadInfo.adPoints;
      // One try covers the whole loop, so a failure such as a null adPoints array stops parsing
      // and keeps the segments already added.
      try {
        for (int i = 0; i < ads.length(); i++) {
          JSONObject segJson = ads.optJSONObject(i);
          if (segJson != null) {
            AdSegment seg = new AdSegment();
            seg.start = segJson.optDouble("start");
            seg.ctype = segJson.optString("ctype");
            seg.title = segJson.optString("title");
            seg.desc = segJson.optString("desc");
            seg.cutVid = segJson.optString("cut_vid");
            seg.duration = segJson.optInt("al");
            // A segment with a cut video id goes to bfAds, which PlaySession uses to shift
            // positions; otherwise only ctype standard becomes a middle ad, and other types are
            // dropped.
            if (!TextUtils.isEmpty(seg.cutVid)) {
              bfAds.add(seg);
            } else if ("standard".equals(seg.ctype)){
              AdMetaInfo ad = new AdMetaInfo();
              ad.ratio = seg.start;
              ad.url = seg.ctype;
              ad.fileName = seg.title;
              ad.md5 = seg.desc;
              middleAds.add(ad);
            }
          }
        }
      } catch (Throwable e) {
        //ignore
      }
      JSONObject confuJson = downloadInfo.resultAd;
      if (confuJson != null) {
        resultAd = confuJson.toString();
      }
    }
    if (!TextUtils.isEmpty(resultAd)) {
      this.params.put("resultAdJson", resultAd);
    }
    if (!TextUtils.isEmpty(ykAd)) {
      this.params.put("ykAdJson", ykAd);
    }
  }

  @Override
  public UpsInfo getPlayInfo() {
    return playInfo;
  }

  public String getVideoId() {
    return stream != null ? stream.getVid() : null;
  }

  public Quality getQuality() {
    return stream != null ? stream.quality : Quality.UNKNOWN;
  }

}
