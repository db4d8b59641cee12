/*
 * Reports feedback titles and adds one extra text entry to a feedback layout. onViewCreated
 * reports the title against the holder's feed value, then, if the visibility check passes,
 * inflates the entry and posts its insertion beside the confirm_tv view. Tapping the entry builds
 * a page URI from AdStatsReporter.currentItem and opens it for a result with request code 6666.
 * AdStatsReporter.currentItem is static state that is read at tap time, not taken from the holder.
 * The added, opened and clickTimes fields carry state across calls and taps, so each helper
 * instance adds its entry at most once.
 */
package app.feedback;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.main.feed.common.util.FeedUtils;
import app.login.feed.adornment.binder.FeedbackItemBinder;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;
import app.core.common.api.account.LoginHelper;
import app.common.helpers.MiscUtils;
import app.vase.stats.report.item.click.AdStatsReporter;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.ut.device.UTDevice;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.RecInfoDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

public final class DoubleFeedbackHelper implements FeedbackItemBinder {

    public final ComponentItem holder;


    public final View rootView;

    /**
     * Set before the entry is attached, so a later onViewCreated never adds a second entry, even
     * when the posted insertion found no place for it.
     */
    public boolean added;

    /**
     * Flipped by each qualifying tap; only a tap that finds it false opens the page.
     */
    public boolean opened;

    /**
     * Recent tap uptimes, oldest first; null until the first tap and reset to null after each
     * qualifying tap.
     */
    public long[] clickTimes;

    public DoubleFeedbackHelper(ComponentItem holder, View rootView) {
        this.holder = holder;
        this.rootView = rootView;
        this.added = false;
        this.opened = false;
        this.clickTimes = null;
    }

    @Override
    public void onViewCreated(FeedbackLayout feedbackLayout, View view, String title) {
        if (DebugConfig.isDebugMode()) {
            Logger2.logVerbose("DoubleFeedbackHelper", "onViewCreated feedbackLayout:" + feedbackLayout + " view:" + view + " title:" + title);
        }
        // The report needs both a view and a non-empty title, and it is skipped when the holder
        // has no feed value.
        if (view != null && !TextUtils.isEmpty(title)) {
            BasicItemValue feedValue = FeedUtils.getFeedValue(holder);
            if (feedValue != null) {
                AdStatsReporter.reportFeedback(feedValue.feedback, title);
            }
        }
        try {
            boolean isShow = false;
            try {
                if(DebugConfig.getContext() != null) {
                    boolean eggDebug = LoginHelper.getBoolean("egg_config_file", "zalmeRexDebug", false);
                    int deviceLevel = DeviceUtils.getDeviceLevel();
                    // The entry is shown when debug mode is on, the device level is 1 or 2, or the
                    // "zalmeRexDebug" flag is set. A missing context or a read error leaves it
                    // hidden.
                    if(!(!DebugConfig.isDebugMode() && deviceLevel != 1 && deviceLevel != 2 && !eggDebug)){
                        isShow = true;
                    }
                }
            } catch (Throwable e) {
                isShow = false;
                e.printStackTrace();
            }
            if(isShow){
                if(!this.added) {
                    this.added = true;
                    // Inflated with no parent, so its layout params are supplied separately when
                    // the posted task adds it.
                    final TextView feedbackView = (TextView) LayoutInflater.from(feedbackLayout.getContext()).inflate(R.layout.vase_feedback_item, null);
                    final ViewGroup.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    feedbackView.setText(R.string.yk_feed_base_discover_recommand_reason);
                    feedbackView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The window is shifted left one slot and the newest uptime is written
                            // at the end. With the one-slot array created here, clickTimes[0] is
                            // the tap just stored, so the 600 ms check below passes on each tap.
                            if (DoubleFeedbackHelper.this.clickTimes == null) {
                                DoubleFeedbackHelper.this.clickTimes = new long[1];
                            }
                            System.arraycopy(DoubleFeedbackHelper.this.clickTimes, 1, DoubleFeedbackHelper.this.clickTimes, 0, DoubleFeedbackHelper.this.clickTimes.length - 1);
                            DoubleFeedbackHelper.this.clickTimes[DoubleFeedbackHelper.this.clickTimes.length - 1] = SystemClock.uptimeMillis();
                            if (SystemClock.uptimeMillis() - DoubleFeedbackHelper.this.clickTimes[0] <= 600) {
                                // Clearing the array makes the next tap start a fresh window.
                                DoubleFeedbackHelper.this.clickTimes = null;
                                // qualifying taps alternate between opening the page and resetting the state
                                if (DoubleFeedbackHelper.this.opened) {
                                    DoubleFeedbackHelper.this.opened = false;
                                    return;
                                }
                                DoubleFeedbackHelper.this.opened = true;
                                String spm = "";
                                Uri uri = null;
                                // The URI is built only when the current item has an action
                                // report; otherwise uri stays null and nothing is opened.
                                if (!(AdStatsReporter.currentItem == null || AdStatsReporter.currentItem.action == null || AdStatsReporter.currentItem.action.report == null)) {
                                    String trackInfo = AdStatsReporter.currentItem.action.report.trackInfo;
                                    // An empty trackInfo is sent as the JSON text of an empty
                                    // object, {}.
                                    if (TextUtils.isEmpty(trackInfo)) {
                                        trackInfo = new JSONObject().toJSONString();
                                    }
                                    Uri.Builder builder = Uri.parse("https://activity.example/page/recommend-reason").buildUpon();
                                    builder.appendQueryParameter("trackInfo", trackInfo).appendQueryParameter("utdid", UTDevice.getUtdid(DebugConfig.getContext()));
                                    JSONObject recInfo = new JSONObject();
                                    // recInfo stays an empty object unless the item has recInfo;
                                    // itemId stays empty when scmD is missing or empty.
                                    if (!(AdStatsReporter.currentItem == null || AdStatsReporter.currentItem.recInfo == null)) {
                                        String itemId = "";
                                        if (!(AdStatsReporter.currentItem.action == null || AdStatsReporter.currentItem.action.report == null || TextUtils.isEmpty(AdStatsReporter.currentItem.action.report.scmD))) {
                                            itemId = AdStatsReporter.currentItem.action.report.scmD;
                                            // Example: video_123 splits into an empty string and
                                            // 123, giving 123. A value holding the prefix twice
                                            // splits into three parts and is kept whole.
                                            if (itemId.startsWith("video_")) {
                                                String[] parts = itemId.split("video_");
                                                if (parts != null && parts.length == 2) {
                                                    itemId = parts[1];
                                                }
                                            } else if (itemId.startsWith("show_")) {
                                                String[] showParts = itemId.split("show_");
                                                if (showParts != null && showParts.length == 2) {
                                                    itemId = showParts[1];
                                                }
                                            } else if (itemId.contains("_")) {
                                                int start = itemId.indexOf("_") + 1;
                                                if (start < itemId.length()) {
                                                    itemId = itemId.substring(start);
                                                }
                                            }
                                        }
                                        recInfo.put("itemId", (Object) itemId);
                                        recInfo.put("itemType", (Object) AdStatsReporter.currentItem.recInfo.itemType);
                                        recInfo.put("cmsAppId", (Object) AdStatsReporter.currentItem.recInfo.cmsAppId);
                                    }
                                    String recInfoJson = recInfo.toJSONString();
                                    Uri.Builder recInfoBuilder = builder.appendQueryParameter("recInfo", recInfoJson);
                                    if (!(AdStatsReporter.currentItem == null || AdStatsReporter.currentItem.action == null || AdStatsReporter.currentItem.action.report == null)) {
                                        spm = AdStatsReporter.currentItem.action.report.spm;
                                    }
                                    // spm is appended last, after trackInfo, utdid and recInfo,
                                    // and is empty only when the report is missing.
                                    recInfoBuilder.appendQueryParameter("spm", spm);
                                    uri = builder.build();
                                }
                                if (DebugConfig.isDebugMode() && DebugConfig.isDebugMode()) {
                                    Logger2.logVerbose("DoubleFeedbackHelper", MiscUtils.format("openBrowse() called  Uri =  ", uri));
                                }
                                if (uri != null) {
                                    // The root view's context must be an Activity, or the cast
                                    // throws; 6666 is the request code the result comes back with.
                                    ToastUtil2.openUrlForResult((Activity) DoubleFeedbackHelper.this.rootView.getContext(), uri.toString(), null, 6666);
                                }
                            }
                        }
                    });
                    // Insertion is posted so the lookup runs after the layout's pending work. The
                    // entry is appended after the existing children of confirm_tv's parent group.
                    feedbackLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                View confirmView = feedbackLayout.findViewById(R.id.confirm_tv);
                                // If confirm_tv or a ViewGroup parent is missing, the entry is
                                // dropped, and because added is already true it is never retried.
                                if (confirmView != null && confirmView.getParent() != null && (confirmView.getParent() instanceof ViewGroup)) {
                                    ((ViewGroup) confirmView.getParent()).addView(feedbackView, layoutParams);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
