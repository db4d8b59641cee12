/*
 * Counts how often the user dismissed a popup for one business and stores that count in the
 * danmaku preferences, so isCalmDown can tell whether further popups should be held back.
 * recordIgnored raises the count and stamps the time of each dismissal, isCalmDown checks both
 * against the trigger count and the period, and reset clears them. create2 builds an instance
 * whose defaults feature switches may override.
 */
package barrage.tips;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.helpers.MiscUtils;
import app.core.middleware.service.feature.FeatureSwitch;

import app.danmaku.prefs.DanmakuPrefs;
import app.danmaku.log.DanmakuLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

/**
 * 弹窗静默策略：累计关闭次数达到triggerCount，且距离最近一次关闭不超过calmDownPeriod时处于静默期
 */
public class CalmDownPolicy {
  public static final boolean DEBUG = DanmakuLog.debug;

  /**
   * Every key passed to recordIgnored, held in memory only; the stored counters are shared by all
   * keys of the business.
   */
  public final HashSet<String> sessionKeys = new HashSet<>();
  public final long calmDownPeriod;
  public final String ignoredCountKey;
  public final String ignoredTimeKey;
  public final String business;
  public final int triggerCount;
  public final Context context;

  public CalmDownPolicy(final Context context, String business, long defaultCalmDownPeriodDuration,
                        int defaultCalmDownTriggerCount) {
    this.context = context;
    this.business = business;
    // Preference keys are derived from business, so each business keeps its own counters.
    this.ignoredCountKey = MiscUtils.concat(business, "IgnoredCount");
    this.ignoredTimeKey = MiscUtils.concat(business, "IgnoredTime");
    this.calmDownPeriod = defaultCalmDownPeriodDuration;
    this.triggerCount = defaultCalmDownTriggerCount;
  }

  public static CalmDownPolicy create2(Context context, String business, long defaultCalmDownPeriodDuration,
                                       int defaultCalmDownTriggerCount) {
    if (DEBUG) {
      String message = "create() - context:" + context + " business:" + business + " " + "defaultCalmDownPeriodDuration:" + defaultCalmDownPeriodDuration + " " + "defaultCalmDownTriggerCount:" + defaultCalmDownTriggerCount;
    }

    long calmDownPeriod = defaultCalmDownPeriodDuration;
    int triggerCount = defaultCalmDownTriggerCount;

    // A switch value that fails to parse, or any exception while reading it, leaves the default
    // period in place.
    String key = MiscUtils.concat(business, "CalmDownPeriodDuration");
    try {
      calmDownPeriod = Long.parseLong(FeatureSwitch.getString(key, String.valueOf(calmDownPeriod)));
    } catch (Exception e) {
    }

    triggerCount = FeatureSwitch.getInt(business + "CalmDownTriggerCount", triggerCount);

    return new CalmDownPolicy(context, business, calmDownPeriod, triggerCount);
  }

  /**
   * Example with triggerCount 3 and a period of 86,400,000 ms: a count of 3 with the last
   * dismissal one hour ago gives true, and the same count two days later gives false. With nothing
   * stored the count is 0, so a positive trigger count gives false.
   */
  public boolean isCalmDown() {
    long currentTimeMillis = System.currentTimeMillis();
    SharedPreferences shared = DanmakuPrefs.getPreferences(context);
    int ignoredCount = shared.getInt(ignoredCountKey, 0);
    long ignoredTime = shared.getLong(ignoredTimeKey, 0);
    if (DEBUG) {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
      sdf.format(new Date(ignoredTime));
    }
    //判断关闭时间和关闭次数满足要求关闭
    return ignoredCount >= triggerCount && (currentTimeMillis - ignoredTime <= calmDownPeriod);
  }

  public void recordIgnored(String sessionKey) {
    this.sessionKeys.add(sessionKey);
    SharedPreferences shared = DanmakuPrefs.getPreferences(context);
    int ignoredCount = shared.getInt(ignoredCountKey, 0);
    // Once the count has reached the trigger, the next dismissal starts a new cycle; with
    // triggerCount 3 a stored 3 becomes 1, so three more dismissals are needed to trigger again.
    if (ignoredCount >= triggerCount) {
      ignoredCount = 0;
    }
    ignoredCount += 1;
    long currentTimeMillis = System.currentTimeMillis();
    if (DEBUG) {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
      sdf.format(new Date(currentTimeMillis));
    }
    // The timestamp is refreshed on every call, and apply() writes asynchronously.
    shared.edit()
          .putInt(ignoredCountKey, ignoredCount)
          .putLong(ignoredTimeKey, currentTimeMillis)
          .apply();
  }

  public void reset() {
    SharedPreferences shared = DanmakuPrefs.getPreferences(context);
    shared.edit().putInt(ignoredCountKey, 0).putLong(ignoredTimeKey, 0).apply();
  }
}
