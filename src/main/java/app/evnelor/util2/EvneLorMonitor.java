/*
 * Reports the outcome of each task step, a scene paired with a state, to analytics, and explains
 * failures in a dialog while mocking is on. Callers fill an EvneLorParameter, often from a
 * BaseConfigItem, and pass it to commitStat. commitStat commits an AppMonitor stat and then calls
 * reportState for the custom events. For failures that carry a real error code, it also reports an
 * exception and calls showErrorDialog. reportState keeps the static taskCounts map, which pairs
 * config-check reports with later frequency-control reports for the same task id. showErrorDialog
 * records each failed task's scene in MockConfigManager whether or not a dialog is shown.
 */
package app.evnelor.util2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.core.config.AppConfig;
import app.xspace.CloseDialogListener;
import app.xspace.MockConfigManager;
import app.framework.activity.ActivityProvider;
import upload.core.AdUtils2;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.youku.resource.widget.YKCommonDialog;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class EvneLorMonitor {

    /**
     * Keyed by the report id (taskId, else taskIds). The evnelorTbcheckConfig scene adds one and
     * evnelorFrequencyControl takes one away. Entries are removed at 1, so the map never holds
     * zero.
     */
    public static final HashMap<String, Integer> taskCounts = new HashMap<>();

    static {
        // Registering happens in the static initializer, so the "evnelor"/"popaction" point
        // exists before commitStat first commits to it.
        AppMonitor.register("evnelor", "popaction", null, DimensionSet.create()
                .addDimension("scene")
                .addDimension("state")
                .addDimension("taskId")
                .addDimension("popType")
        );
    }

    /**
     * Sends up to three custom events. The first always goes out. A second goes out only for
     * terminal states with a usable id: an error event when a frequency-control report has no
     * matching config-check count, otherwise the general event. scene and state must be non-null,
     * because equals is called on them directly.
     */
    public static void reportState(EvneLorParameter evneLorParameter){
        String taskId =evneLorParameter.taskId;
        HashMap<String, String> utParams = new HashMap<String, String>();
        utParams.put("任务ID",evneLorParameter.taskId);
        utParams.put("scene",evneLorParameter.scene);
        utParams.put("任务日志",evneLorParameter.describeTask());
        utParams.put("materialType",evneLorParameter.materialType);
        utParams.put("state",evneLorParameter.state);
        utParams.put("clientCode",evneLorParameter.clientCode);//错误码
        utParams.put("url",evneLorParameter.url);
        utParams.put("taskType",evneLorParameter.taskType);
        utParams.put("bizType","evnelor");
        utParams.put("taskIds",evneLorParameter.taskIds);
        // This detailed event is sent for every call, before any of the filters below can return.
        ServiceFacade.utCustomEvent("evnelor_android", 19999, taskId, "", "", utParams);

        // A failed URI match sends only the detailed event above and never reaches the counters or
        // the general event.
        if (evneLorParameter.scene.equals("evnelorIsMatchUri") && evneLorParameter.state.equals("fail")) {
            return;
        }

        String failid = "";
        // Any other state, such as "unexecuted", also stops here.
        if (!evneLorParameter.state.equals("success") && !evneLorParameter.state.equals("fail")) {
            return;
        }
        // taskId wins over taskIds. For example, taskIds "a,b" with an empty taskId gives "a~b",
        // while taskId "7" with the same taskIds gives "7". If both are empty, nothing more is
        // sent.
        if (!TextUtils.isEmpty(evneLorParameter.taskIds)) {
            failid = evneLorParameter.taskIds.replaceAll(",", "~");
        }
        if (!TextUtils.isEmpty(evneLorParameter.taskId)) {
            failid = evneLorParameter.taskId;
        }
        if (TextUtils.isEmpty(failid)) {
            return;
        }
        // The config flag defaults to true. When it is off, neither counter branch runs, and a
        // frequency-control report falls through to the general event.
        boolean open_point_optimization = AppConfig.configCenter.getBoolean(
                "youku_evnelor_and_prompt_config", "open_point_optimization", true);
        if (open_point_optimization && !TextUtils.isEmpty(evneLorParameter.scene)
                        && evneLorParameter.scene.equals("evnelorTbcheckConfig")) {
            // A missing key counts as 0. So the first config-check report for "7" stores 1, and
            // the second stores 2.
            int n = taskCounts.containsKey(failid) ? taskCounts.get(failid) : 0;
            taskCounts.put(failid, n + 1);
        }
        if (open_point_optimization && !TextUtils.isEmpty(evneLorParameter.scene)
                        && evneLorParameter.scene.equals("evnelorFrequencyControl")) {
            // For example, two config-check reports for "7" followed by three frequency-control
            // reports: the count goes 2 to 1, then the entry is removed, and the third report
            // finds no key and goes to the error branch.
            if (taskCounts.containsKey(failid)) {
                // 任务数减去1
                int n = taskCounts.get(failid);
                if (n == 1) {
                    taskCounts.remove(failid);
                } else {
                    taskCounts.put(failid, n - 1);
                }
            } else {
                // An unmatched frequency-control report sends this error event and returns, so it
                // skips the general event.
                HashMap<String, String> errorMap = new HashMap<>();
                errorMap.put("scene", evneLorParameter.scene);
                errorMap.put("taskID", failid);
                errorMap.put("state", evneLorParameter.state);
                errorMap.put("responsiveType", EvneLorUtils.getDeviceType(AppContext.getAppContext()));
                ServiceFacade.utCustomEvent("pop_error_event_page", 19999, "task_time_error", failid, evneLorParameter.scene + "_" + evneLorParameter.state, errorMap);
                return;
            }
        }

        //通用上报点
        HashMap<String, String> utMap = new HashMap<>();
        // Reached by terminal states that were not diverted above, including every scene other
        // than frequency control.
        utMap.put("scene", evneLorParameter.scene);
        utMap.put("taskID", failid);
        utMap.put("state", evneLorParameter.state);
        utMap.put("responsiveType", EvneLorUtils.getDeviceType(AppContext.getAppContext()));
        ServiceFacade.utCustomEvent("page_evnelor", 19999, "yk_evnelor_customevent"
                , "", "", utMap);
    }

    /**
     * Entry point for a finished step. It commits the stat, delegates to reportState, then raises
     * an exception report and a dialog for coded failures. Any exception thrown along the way,
     * including one from a null field, is printed and swallowed, so callers never see it.
     */
    public static void commitStat(EvneLorParameter parameters) {
        try {
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            dimensionValueSet.setValue("bizType", "evnelor");
            dimensionValueSet.setValue("clientMsg", parameters.describeTask());
            dimensionValueSet.setValue("taskId", parameters.taskId);
            dimensionValueSet.setValue("taskIds", parameters.taskIds);
            dimensionValueSet.setValue("scene", parameters.scene);
            dimensionValueSet.setValue("state", parameters.state);
            dimensionValueSet.setValue("taskType", parameters.taskType);
            dimensionValueSet.setValue("materialType", parameters.materialType);
            dimensionValueSet.setValue("url", parameters.url);
            // "-1" is the constructors' placeholder for no error code, so the dimension is left
            // out in that case.
            if (!parameters.clientCode.equals("-1")) {
                dimensionValueSet.setValue("clientCode", parameters.clientCode);
            }
            parameters.toString();
            AppMonitor.Stat.commit("evnelor", "popaction", dimensionValueSet, null);

            reportState(parameters);

            // All three must hold: the state is not "success", a code was set, and the code is not
            // "2004". A failure still at "-1", or one coded "2004", gets neither an exception
            // report nor a dialog.
            if (!TextUtils.equals("success", parameters.state)
                    && !parameters.clientCode.equals("-1") && !TextUtils.equals
                    (parameters.clientCode, "2004")) {
                String exceptionMessage = parameters.scene + ":" +
                        parameters.describeTask();
                AdUtils2.reportException("youku-evnelor-androidException",parameters.clientCode,exceptionMessage);
                //弹框提示
                showErrorDialog(parameters.scene, parameters.state, parameters.taskId);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Chooses one fixed message per scene. Unknown scenes, and the conditional cases when their
     * test fails, leave content empty, and then nothing is shown or recorded. A null scene throws
     * from the switch.
     */
    public static void showErrorDialog(String scene, String state, String taskId) {
        String content = "";
        String title = "出错啦";
        switch (scene) {
            case "evnelorOnFirstInstall":
                content = "配置了首次安装不展示逻辑，导致首次安装不展示";
                break;
            case "evnelorTbcheckConfig":
                // These two scenes get a message only when taskId equals the mock manager's
                // defaultValue. Any other id gets no dialog and no record.
                if (taskId.equals(MockConfigManager.getInstance().defaultValue)) {
                    content = "不满足次数或时间频控，请检查频控次数或配置的时间";
                }
                break;
            case "evnelorFrequencyControl":
                if (taskId.equals(MockConfigManager.getInstance().defaultValue)) {
                    content = "不满足周期间隔天数频控或挂角触发当日关闭，请检查周期性间隔配置或者检查是否设置当日关闭";
                }
                break;
            case "evnelorVideoRequestxspace":
                content = "请求播放页任务失败，请检查当前网络或者重新进入该播放界面请求一次";
                break;
            case "evnelorLoadSource":
                // The load-source scene picks one of two messages by state. Any other state leaves
                // content empty.
                if (state.equals("fail")) {
                    content = "加载资源文件失败，请检查资源配置或检查当前网络是否可用";
                } else if (state.equals("unexecuted")) {
                    content = "h5界面未弹出，请联系h5开发同学，告知未执行display方法";
                }
                break;
            case "evnelorOnAppleAD":
                content = "配置了遇苹果广告不展示逻辑，导致不展示";
                break;
            case "evnelorRunLottieAnimation":
                content = "加载lottie动画失败，请检查lottie文件是否规范";
                break;
            case "evnelorOnDiscard":
                content = "当前任务未加入队列，请切换界面在重新切回当前界面即可展示";
                break;

        }
        if (!TextUtils.isEmpty(content)) {
            final Activity activity = ActivityProvider.getTopActivity();
            // The dialog is built only while mocking is enabled. The record below is written
            // either way.
            if (MockConfigManager.getInstance().mockEnabled) {
                final YKCommonDialog dialog = new YKCommonDialog(activity,
                        "dialog_a2");
                //弹出框
                TextView content_container = dialog.messageView;
                if (null != content_container) {
                    // The cast assumes the message view sits in a LinearLayout, so that centring
                    // through its layout params works.
                    LinearLayout.LayoutParams content_params = (LinearLayout
                            .LayoutParams) content_container.getLayoutParams();
                    content_params.gravity = Gravity.CENTER;
                    content_container.setText(content);
                }
                TextView title_container = dialog.titleView;
                if (null != title_container) {
                    // With a task id, the id is put before the title, so "7" yields the label,
                    // then 7, then the title.
                    if (TextUtils.isEmpty(taskId)) {
                        title_container.setText(title);
                    } else {
                        title_container.setText("任务ID" + taskId + title);
                    }
                }
                // 设置确认按钮
                TextView confirm_button = dialog.confirmButton;
                if (null != confirm_button) {
                    confirm_button.setText("知道了");
                    confirm_button.setOnClickListener(new CloseDialogListener(dialog));
                }
                dialog.show();
            }
            // The map is created on first use. A second failure for the same taskId replaces the
            // earlier scene, so only the latest is kept.
            MockConfigManager manager = MockConfigManager.getInstance();
            if (manager.failedTaskScenes == null) {
                manager.failedTaskScenes = new HashMap<>();
            }
            manager.failedTaskScenes.put(taskId, scene);
        }
    }

    /**
     * Carries one report's values. Every string field starts non-null, so the reporting code can
     * call equals and isEmpty on them without extra checks.
     */
    public static class EvneLorParameter {
        public String taskId;

        public String scene;

        public String clientMsg;

        public String materialType;
        public String state;
        public String taskIds;

        public String clientCode; //错误码
        public String url;
        public String taskType;


        /**
         * Fills the fields from a config item when one is given; a null item leaves every default
         * in place. A failure partway, such as a null type, is printed and leaves the fields set
         * so far, with the rest at their defaults.
         */
        public EvneLorParameter(BaseConfigItem baseConfigItem) {
            clientMsg = "";
            materialType = "";
            taskId = "";
            taskIds = "";
            scene = "";
            state = "";
            clientCode = "-1";
            url = "";
            taskType = "";
            try {
                if (baseConfigItem != null) {
                    // The type match ignores case, so "WebView" also becomes "H5".
                    if (baseConfigItem.type.equalsIgnoreCase("webView")) {
                        materialType = "H5";
                    } else {
                        materialType = baseConfigItem.type;
                    }
                    taskType = baseConfigItem.layerType;
                    // With no direct url, the url comes from the "url" key of the params JSON and
                    // is URL-decoded as UTF-8. Empty params, a missing key or JSON that is not an
                    // object all leave url empty.
                    if (TextUtils.isEmpty(baseConfigItem.url)) {
                        try {
                            String params = baseConfigItem.params;
                            JSONObject paramsObject = TextUtils.isEmpty(params) ? null
                                    : (JSONObject) new JSONTokener
                                            (params).nextValue();
                            if (paramsObject != null) {
                                String _url = paramsObject.optString("url");
                                if (!TextUtils.isEmpty(_url)) {
                                    url = URLDecoder.decode(_url, "utf-8");
                                }
                            }
                        } catch (Throwable e) {
                            // unreadable params leave the url empty
                        }
                    } else {
                        url = baseConfigItem.url;
                    }
                    // taskId is set last, so any exception above leaves it empty.
                    taskId = baseConfigItem.entityId;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        public EvneLorParameter() {
            clientMsg = "";
            materialType = "";
            taskId = "";
            taskIds = "";
            scene = "";
            state = "";
            // Same defaults as the other constructor. "-1" marks that no error code has been set.
            clientCode = "-1";
            url = "";
            taskType = "";
        }

        /**
         * Passes the current clientMsg, the separator and the new message to appendSegment and
         * stores its result. It returns this, so calls can be chained.
         */
        public EvneLorParameter appendLog(String message) {
            StringBuilder clientMsgBuilder = new StringBuilder();
            clientMsg = MiscUtils.appendSegment(clientMsgBuilder, clientMsg, "，", message);
            return this;
        }

        /**
         * Builds the text used as the clientMsg dimension, the detailed event's log field and the
         * exception message. scene, state and taskIds are not included.
         */
        public final String describeTask() {
            return MiscUtils.newStringBuilder("任务ID：")
                    .append(taskId)
                    .append(",taskType:")
                    .append(taskType)
                    .append(",materialType:")
                    .append(materialType)
                    .append(", 当前日志：")
                    .append(clientMsg)
                    .toString();
        }

        @Override
        public String toString() {
            // Each appendQuoted call also writes the label of the next field. bizType is always
            // "evnelor".
            StringBuilder builder = MiscUtils.newStringBuilder("EvneLorParameter{taskId='");
            MiscUtils.appendQuoted(builder, taskId, '\'', ", scene='");
            MiscUtils.appendQuoted(builder, scene, '\'', ", clientMsg='");
            MiscUtils.appendQuoted(builder, clientMsg, '\'', ", materialType='");
            MiscUtils.appendQuoted(builder, materialType, '\'', ", state='");
            MiscUtils.appendQuoted(builder, state, '\'', "，taskIds='");
            MiscUtils.appendQuoted(builder, taskIds, '\'', ", clientCode='");
            MiscUtils.appendQuoted(builder, clientCode, '\'', ", url='");
            MiscUtils.appendQuoted(builder, url, '\'', ", taskType='");
            MiscUtils.appendQuotedThen(builder, taskType, '\'', ", bizType='", "evnelor");
            // Closes the quoted bizType value and the brace.
            return builder.append('\'').append('}').toString();
        }
    }
}
