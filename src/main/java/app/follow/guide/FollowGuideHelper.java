/*
 * Decides whether a follow-guide bubble may be shown for a video, records each display and
 * notifies a listener. bindData reads the bubble config from the activity's global JSON and resets
 * the per-bind flags. showTips then applies frequency caps stored in the "sp_follow_guide" store.
 * It either shows a general bubble at once, or first asks a task service for task state and on
 * success posts ShowTipsTask on the anchor view. saveFrequency increments the counters that
 * showTips checks, and finishTasks tracks the click and, when reclaimTask is set, requests task
 * completion and shows a toast with the result. bindData must run first, because showTips returns
 * early while tipsGuide or activity is null.
 */
package app.follow.guide;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.common.helpers.MiscUtils;
import app.follow.guide.task.TaskRequestListener;
import app.follow.guide.task.TaskRequester;
import app.guide.tips.FollowGuideConfig;
import app.log3.Logger2;
import app.player.helpers.PlayerUtHelper;
import app.media.arch.io.RequestManager;
import app.core.service.lookup.TLogReporter;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IRequest;
import com.youku.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class FollowGuideHelper {
    public Activity activity;
    public View anchorView;
    /**
     * Copied from the config's tipsDisplayProgress in bindData; it keeps its previous value when
     * no config is found.
     */
    public int tipsId;
    /**
     * Uploader id used as the per-uploader counter key in showTips and saveFrequency; it is set
     * from outside, for example by SubscribeChangeListener after a follow click.
     */
    public String upId;

    public boolean visible;
    /** The uploader is already followed; the guide is then not shown. */
    public boolean followed;

    /**
     * Parsed bubble config, null until bindData finds a FOLLOW_TIPS_GUIDE object; showTips and the
     * task branch of finishTasks do nothing while it is null.
     */
    public FollowGuideConfig tipsGuide;

    /**
     * Set when a general (type "0") bubble is shown, so that finishTasks tracks the click for it;
     * bindData clears it.
     */
    public boolean generalShow;
    /**
     * Gates the finish-task request in finishTasks; bindData clears it.
     */
    public boolean reclaimTask;
    /**
     * Holds the result of the last task-state request; once true, later type "1" calls to showTips
     * stop before sending another request, until bindData clears it.
     */
    public boolean taskFailed;

    /**
     * Created lazily by the first task request and then reused; its params field is overwritten
     * before each request.
     */
    public TaskRequester taskRequester;

    /**
     * Host callbacks: onPrepare runs once the frequency caps pass and before any request;
     * onShowTips runs from saveFrequency after the display has been counted.
     */
    public interface GuideListener {
        void onPrepare();

        void onShowTips(FollowGuideConfig config, String type);
    }

    /**
     * saveFrequency calls onShowTips on this directly, so it must be set before any bubble is
     * counted.
     */
    public GuideListener subscribeListener;

    public FollowGuideHelper(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * Stores the activity, then parses FOLLOW_TIPS_GUIDE from the activity's global JSON. A parse
     * exception is printed and leaves the config null. A null activity or null JSON returns early,
     * which keeps the old config and leaves the flags unreset.
     */
    public void bindData(Activity activity) {
        this.activity = activity;
        Logger2.logErrorWithTag("NewFollowGuideHelper", "关注引导气泡，bindData()");
        if (activity == null) {
            return;
        }
        TLogReporter.GlobalData tLogReporter = TLogReporter.getGlobalHelper(activity);
        JSONObject param = tLogReporter.getGlobalJSONObject();
        if (null == param) {
            return;
        }

        FollowGuideConfig guideConfig = null;
        try {
            if (param.containsKey("FOLLOW_TIPS_GUIDE")) {
                JSONObject guide = param.getJSONObject("FOLLOW_TIPS_GUIDE");
                if (guide != null) {
                    guideConfig = FollowGuideConfig.fromJson(guide);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Assigned even when null, so rebinding to a page without the key clears an earlier
        // config.
        tipsGuide = guideConfig;
        if (tipsGuide != null) {
            tipsId = tipsGuide.tipsDisplayProgress;
        }
        // The flags are reset on each bind, so a new binding starts with no general bubble shown
        // and no failed task.
        generalShow = false;
        reclaimTask = false;
        taskFailed = false;
    }

    /**
     * Checks the caps in a fixed order: already shown for this video, per-day count, total count,
     * then per-uploader count. The first cap that is reached logs and stops. For example, with
     * frequencyPerDay 3 and a stored per-day count of 3, the test 3 >= 3 blocks the bubble and no
     * counter changes.
     */
    public final void showTips(final String vid) {
        if (tipsGuide == null || activity == null) {
            return;
        }
        // Empty fullscreen text means there is nothing to display, so the method stops before
        // reading or touching any counter.
        if (TextUtils.isEmpty(tipsGuide.pickFullscreenTip())) {
            Logger2.logErrorWithTag("NewFollowGuideHelper", "0-引导气泡文案为空");
            return;
        }
        // Becomes true only when every cap below passes; true means the bubble may show.
        boolean filter = false;
        String finalUpId = upId;
        if (tipsGuide == null) {
            Logger2.touch("tipsGuide == null");
        } else {
            int maxPerUp = tipsGuide.upFrequency;
            int maxTotal = tipsGuide.upTotalFrequency;
            int maxPerDay = tipsGuide.frequencyPerDay;
            // Dates are compared as yyyy_MM_dd strings, so a new calendar day produces a different
            // string and triggers the reset below.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
            String currentDate = MiscUtils.formatDate(simpleDateFormat);
            String keyFollowDate = "key_follow_guide_date";
            String saveDate = LoginHelper.getString("sp_follow_guide", keyFollowDate);

            String keyTotal = "key_up_total_frequency_num";
            String keyPerDay = "key_per_day_frequency_num";
            String keyUp = "key_upid_frequency_set";
            String keyVid = "key_vid_frequency_set";
            // Daily reset: it runs only when a stored date exists and differs from today. An empty
            // stored date, as on first use, skips it. The total count is cleared here along with
            // the per-day count.
            if (!TextUtils.isEmpty(saveDate) && !saveDate.equals(currentDate)) {
                // 更新了日期，需要删除保存信息
                // 清空总关注个数
                LoginHelper.remove("sp_follow_guide", keyPerDay);
                LoginHelper.remove("sp_follow_guide", keyTotal);
                // 清除单个up主关注次数
                Set<String> upIdsSet = LoginHelper.getStringSet("sp_follow_guide", keyUp, new HashSet<>());
                for (String id : upIdsSet) {
                    LoginHelper.remove("sp_follow_guide", id);
                }
                LoginHelper.remove("sp_follow_guide", keyUp);

                Set<String> videoIdSet = LoginHelper.getStringSet("sp_follow_guide", keyVid, new HashSet<>());
                for (String id : videoIdSet) {
                    LoginHelper.remove("sp_follow_guide", id);
                }
                LoginHelper.remove("sp_follow_guide", keyVid);
                Logger2.logErrorWithTag("NewFollowGuideHelper", "日期不匹配，清空本地存储的频次数据，已保存日期：" + saveDate + "，当前日期：" + currentDate);
            }

            // The video id itself is the flag key; saveFrequency writes true under it once the
            // bubble has been shown.
            String saveKey = vid;
            boolean isShowedVid = LoginHelper.getBoolean("sp_follow_guide", saveKey, false);

            if (isShowedVid) {
                Logger2.logErrorWithTag("NewFollowGuideHelper", "不满足频次控制，视频维度：只展示一次");
            } else {
                int perDayCount = LoginHelper.getInt("sp_follow_guide", keyPerDay, 0);
                if (perDayCount >= maxPerDay) {
                    Logger2.logErrorWithTag("NewFollowGuideHelper", "不满足频次控制，每日维度：本地存储频次--" + perDayCount + "；  配置最大频次--" + maxPerDay);
                } else {
                    int totalCount = LoginHelper.getInt("sp_follow_guide", keyTotal, 0);
                    if (totalCount >= maxTotal) {
                        Logger2.logErrorWithTag("NewFollowGuideHelper", "不满足频次控制，所有UP主维度：本地存储频次--" + totalCount + "；  配置最大频次--" + maxTotal);
                    } else {
                        int upCount = LoginHelper.getInt("sp_follow_guide", finalUpId, 0);
                        if (upCount >= maxPerUp) {
                            Logger2.logErrorWithTag("NewFollowGuideHelper", "不满足频次控制，单个UP主维度：本地存储频次--" + upCount + "；  配置最大频次--" + maxPerUp + ", upId=" + finalUpId);
                        } else {
                            filter = true;
                        }
                    }
                }
            }
        }
        if (!filter) {
            Logger2.logErrorWithTag("NewFollowGuideHelper", "2-不满足频次控制，不展示引导气泡");
            return;
        }

        // onPrepare fires before the type branch, so it also fires for an unknown type and for a
        // type "1" bubble that then stops on taskFailed.
        if (subscribeListener != null) {
            subscribeListener.onPrepare();
        }
        String type = tipsGuide.tipsType;
        // Type "0" is a general bubble: it is counted and tracked at once, with no network
        // request.
        if ("0".equals(type)) {
            Logger2.logErrorWithTag("NewFollowGuideHelper", "展示通用气泡");
            generalShow = true;
            saveFrequency(vid, type);
            PlayerUtHelper.trackShowContentSpmAlt("qipao.putong", "putong", null);
        } else if ("1".equals(type)) {
            // A failed task-state request blocks every later type "1" attempt until bindData
            // resets taskFailed.
            if (taskFailed) {
                Logger2.logErrorWithTag("NewFollowGuideHelper", "任务领取接口请求返回失败，不再请求&展示");
                return;
            }
            if (taskRequester == null) {
                taskRequester = new TaskRequester();
            }
            final String taskId = tipsGuide.taskId;
            final String activityId = tipsGuide.activityTaskId;
            TaskRequester requester = taskRequester;
            // Runs when the request finishes. It records failure in taskFailed, and on success
            // posts ShowTipsTask to the anchor view; with a null anchor nothing is posted.
            TaskRequester.TaskRequestCallback callback = new TaskRequester.TaskRequestCallback() {
                @Override
                public void onResult(boolean isSuccess) {
                    taskFailed = !isSuccess;
                    if (isSuccess) {
                        View anchor = anchorView;
                        if (anchor != null) {
                            anchor.post(new ShowTipsTask(FollowGuideHelper.this, vid, type, taskId, activityId));
                        }
                    }
                }
            };
            if (DebugConfig.isDebug()) {
                Logger2.logDebug("NewFollowGuideHelper", "requestTaskState activityId=" + activityId + " taskId=" + taskId);
            }
            // The request parameters carry the activity id as actId and the task id as taskIds;
            // the API name goes separately in apiParams to requester.build.
            requester.params = MiscUtils.buildParamMap(2, "actId", activityId, "taskIds", taskId);
            HashMap<String, Object> apiParams = new HashMap<>();
            apiParams.put("pre_params_api_name", "mtop.youku.ykinfinite.taskservice.getTaskInfo");
            IRequest request = requester.build(apiParams);
            RequestManager.getInstance().request(request, new TaskRequestListener(requester, callback));
        } else {
            Logger2.logErrorWithTag("NewFollowGuideHelper", "未知的引导类型：" + type);
        }
    }

    /**
     * Records one display. It writes today's date, increments the total and per-day counts and,
     * when upId is set, the uploader's count and the video's shown flag, then calls onShowTips.
     * For example, stored counts of 1 total and 2 per day become 2 and 3. It returns without
     * counting or notifying when activity is null.
     */
    public final void saveFrequency(String vid, String type) {
        if (activity == null) {
            return;
        }
        String finalUpId = upId;

        String saveKey = vid;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
        // The date stored here is what the next showTips compares against for its daily reset.
        String currentDate = simpleDateFormat.format(new Date());
        String keyFollowDate = "key_follow_guide_date";
        LoginHelper.putString("sp_follow_guide", keyFollowDate, currentDate);
        Logger2.logErrorWithTag("NewFollowGuideHelper", "保存频次控制，当前日期：" + currentDate);

        String keyTotal = "key_up_total_frequency_num";
        int totalTime = LoginHelper.getInt("sp_follow_guide", keyTotal, 0);
        LoginHelper.putInt("sp_follow_guide", keyTotal, ++totalTime);
        Logger2.logErrorWithTag("NewFollowGuideHelper", "保存频次控制，所有UP主次数：" + totalTime);

        String keyPerDay = "key_per_day_frequency_num";
        int perDayFrequencyNum = LoginHelper.getInt("sp_follow_guide", keyPerDay, 0);
        LoginHelper.putInt("sp_follow_guide", keyPerDay, ++perDayFrequencyNum);
        Logger2.logErrorWithTag("NewFollowGuideHelper", "保存频次控制，每日次数：" + perDayFrequencyNum);

        // The video flag is written inside this block, so without an uploader id neither the
        // uploader count nor the video flag is stored.
        if (finalUpId != null) {
            String keyUp = "key_upid_frequency_set";
            // Index set of uploader ids, read back by the daily reset in showTips to delete their
            // counters.
            Set<String> upIds = LoginHelper.getStringSet("sp_follow_guide", keyUp, new HashSet<>());
            upIds.add(finalUpId);
            LoginHelper.putStringSet("sp_follow_guide", keyUp, upIds);
            int count = LoginHelper.getInt("sp_follow_guide", finalUpId, 0);
            LoginHelper.putInt("sp_follow_guide", finalUpId, ++count);
            Logger2.logErrorWithTag("NewFollowGuideHelper", "保存频次控制，单个UP主次数：" + count + "，upId：" + finalUpId);

            if (saveKey != null) {
                String keyVid = "key_vid_frequency_set";
                // Index set of video ids, used by the same daily reset to delete each video's
                // shown flag.
                Set<String> videoIds = LoginHelper.getStringSet("sp_follow_guide", keyVid, new HashSet<>());
                videoIds.add(saveKey);
                LoginHelper.putStringSet("sp_follow_guide", keyVid, videoIds);

                LoginHelper.putBoolean("sp_follow_guide", saveKey, true);
                Logger2.logErrorWithTag("NewFollowGuideHelper", "保存频次控制，视频维度只展示一次：" + saveKey);
            }
        }
        subscribeListener.onShowTips(tipsGuide, type);
    }

    /**
     * Called after a follow click. It tracks the click for a shown general bubble and, when
     * reclaimTask is set, tracks the task click and sends a finish-task request.
     */
    public void finishTasks() {
        if (generalShow) { // 展示通用气泡
            PlayerUtHelper.trackWithSpm("putong", null, "qipao.putong");
        }
        if (reclaimTask) {
            if (tipsGuide == null) {
                return;
            }
            if (taskRequester == null) {
                taskRequester = new TaskRequester();
            }
            final String taskId = tipsGuide.taskId;
            String activityId = tipsGuide.activityTaskId;
            HashMap<String, String> params = MiscUtils.buildParamMap(2,
                    "taskId", taskId,
                    "activityTaskId", activityId);
            PlayerUtHelper.trackWithSpm("quanyi", params, "qipao.quanyi");
            TaskRequester requester = taskRequester;
            // tipsGuide and activity are read when the response arrives, so the toast is skipped
            // if either has become null in the meantime.
            TaskRequester.TaskRequestCallback callback = new TaskRequester.TaskRequestCallback() {
                @Override
                public void onResult(boolean isSuccess) {
                    if (tipsGuide != null && activity != null) {
                        if (isSuccess) {
                            ToastUtil.showToast(activity, tipsGuide.finishTaskTips);
                        } else {
                            ToastUtil.showToast(activity, tipsGuide.finishTaskFailedTips);
                        }
                    }
                }
            };
            if (DebugConfig.isDebug()) {
                Logger2.logDebug("NewFollowGuideHelper", "requestFinishTask activityId=" + activityId + " taskId=" + taskId);
            }
            // Unlike the task-state request, this one sends taskId in the singular and adds
            // appPackageKey.
            HashMap<String, String> requestParams = MiscUtils.buildParamMap(2, "actId", activityId, "taskId", taskId);
            requestParams.put("appPackageKey", "follow_guide");
            requester.params = requestParams;
            HashMap<String, Object> apiParams = new HashMap<>();
            apiParams.put("pre_params_api_name", "mtop.youku.ykinfinite.taskservice.finishTask");
            IRequest request = requester.build(apiParams);
            RequestManager.getInstance().request(request, new TaskRequestListener(requester, callback));
        }
    }
}
