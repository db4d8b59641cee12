/*
 * Handles a negative-feedback selection on a feed item and reports it through several channels.
 * The chosen option codes are matched against the item's feedback list to collect reason texts. Ad
 * items send an exposure report or a bid-based feedback and conversion track. The component is
 * then either removed on the page's DOM thread or handed to a caller-supplied callback. For non-ad
 * items with recommendation info, the collected reasons are sent as a feedback request.
 */
package app.feedback;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import app.vase.stats.report.item.click.AdStatsReporter;

import app.common.helpers.MiscUtils;

import app.feed.util2.FeedUtils;

import app.video.feed.ad.url.TrackingUrlBuilder;

import ad.track.AdTracker;

import app.main.onefeed.request.FeedbackResultListener;

import app.core.arch.item.ComponentItem;

import app.log3.Logger2;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.pom.item.property.FeedBackDTO;
import com.youku.arch.pom.item.property.RecInfoDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 *  双反馈监听器
 */
public final class DoubleFeedbackListener implements FeedbackLayout.FeedbackListener {

    /**
     * The item must carry a BasicItemValue property for any reporting to happen. A null callback
     * means the listener removes the component itself.
     */
    public final ComponentItem item; public final SelectionCallback callback;

    @Override
  public void onSelected(View view, String value, Set<Pair<Integer, String>> multipleFeedbackValue) {
    // The selection event is reported before any checks, so it is sent even when the item has no
    // usable property.
    AdStatsReporter.reportEvent(AdStatsReporter.currentItem,"Negative_feedback_select" ,19999);
    BasicItemValue property;
    //属性值
    if (this.item != null && this.item.getProperty() instanceof BasicItemValue) {
      property = (BasicItemValue) this.item.getProperty();
    }else{
      return;
    }
    if (property != null) {
      //原因
      List<String> reason = new ArrayList<>();
      // 获取语义化的值
      List<FeedBackDTO> feeds = property.feedback;
      // With a non-empty multi-select set, each pair's second value is looked up. Otherwise the
      // single value is used. Options that match no feedback entry add no reason.
      if (feeds != null && multipleFeedbackValue != null) {
        if (multipleFeedbackValue.size() > 0) {
          for (Pair<Integer, String> pair : multipleFeedbackValue) {
            if (pair != null) {
              FeedBackDTO feedBack = AdStatsReporter.findFeedback(feeds,
                      pair.second);
              if (feedBack != null) {
                reason.add(feedBack.reason);
              }
            }
          }
        } else {
          FeedBackDTO feedBack = AdStatsReporter.findFeedback(feeds,
                  value);
          if (feedBack != null) {
            reason.add(feedBack.reason);
          }
        }
      }

      if (AdStatsReporter.isAdItem(property)) {
        // Unified ads take the exposure path only. Otherwise a bid is needed, and without one no
        // ad feedback is sent.
        if ((property.unifyAd != null && property.unifyAdvItem != null)) {
          //统一广告反馈曝光上报
          ExposeWrapper.getInstance().reportExpose(property.unifyAdvItem, true, false);
        } else {
          int needConv = property.bid == null ? 0 : 1;
          if (needConv != 0) {
            String traceId = property.bid.adid;
            String dmpid = "";
            if (item != null) {
              JSONObject jsonObject = AdStatsReporter.getAdExtra(item);
              // dmpid stays an empty string when the ad extra is missing or lacks that key.
              if (jsonObject != null && jsonObject.containsKey("dmpid")) {
                dmpid = jsonObject.getString("dmpid");
              }
            }
            AdTracker.reportFeedback(traceId, dmpid);
            // feedback conv trace
            if (property.bid.mNative != null && property.bid.mNative.conv_url != null) {
              // The conversion track is sent only when the bid's native content has a conversion
              // URL. The URL is built with the "__ACTION__" macro mapped to "4", and the DSP
              // source defaults to an empty string when native content is null.
              HashMap<String, String> map = new HashMap<>(2);
              map.put("ad_dsp_src", property.bid.mNative.content != null ? property.bid.mNative.content.dsp : "");
              map.put("action", "feedback");
              AdTracker.trackConversion(property.bid.adid, (new TrackingUrlBuilder()).build(Collections.singletonList(property.bid.mNative.conv_url), null, null,
                      null, null, MiscUtils.mapOf("__ACTION__", "4")), map);
            }
          }
        }
      }

      AdStatsReporter.reportEventId(AdStatsReporter.currentItem,2101);
      // Exactly one of these runs: the built-in removal or the caller's callback. The removal is
      // posted to the DOM thread, and the module is checked for null there at run time.
      if (this.callback == null) {
        this.item.getPageContext().runOnDomThread(new Runnable() {
          @Override
          public void run() {
            if (item.getModule() != null) {
              item.getModule().removeComponent(item.getComponent(), true);
            }
          }
        });
      } else {
        this.callback.callback();
      }
      // Ad items never reach the double-feedback request, even if they carry recInfo.
      if (!AdStatsReporter.isAdItem(property) && property.recInfo != null) {
        //如果没有选原因，使用默认原因
        if (reason.size() == 0) {
          reason.add("I");
        }
        final RecInfoDTO recInfo = property.recInfo;
        if (recInfo != null) {
          // 双反馈
          Bundle args = MiscUtils.bundleOf("actionType", "feedback");
          args.putString("targetId", recInfo.itemId);
          args.putString("targetType", recInfo.itemType);
          args.putString("cmsAppId", recInfo.cmsAppId);
          // The reasons go out as a JSON array string, for example ["I"] when no option matched.
          args.putString("negtiveReason", JSON.toJSONString(reason));
          // The result listener only logs in debug builds, so a failed request is not retried and
          // is not reported to the user.
          FeedUtils.sendFeedback(args, new FeedbackResultListener() {
            @Override
            public void onSuccess() {
              if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("feedback", "double feed feedback success");
              }
            }

            @Override
            public void onFail() {
              if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("feedback", "double feed feedback fail");
              }
            }
          });
        }

      }
    }
  }

  @Override
  public void onChanged(View view, String value, int position) {
    if (DebugConfig.isDebug()) {
      Logger2.logVerbose("DoubleFeedbackHelper", "onItemClick view:" + view + " value:" + value + " position:" + position);
    }
  }


  /**
   * The callback may be null, which selects the self-removal path in onSelected.
   */
  public DoubleFeedbackListener(ComponentItem item, SelectionCallback callback) {
    this.item = item;
    this.callback = callback;
  }
}
