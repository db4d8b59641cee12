/*
 * Loads the latest "ipv" record and publishes it as the "ipv" feature, once the condition gate
 * passes. The enableIPV config flag chooses between two paths. With the flag off, a job posted 250
 * ms later reads the newest matching row from the local dc_userBehavior_ipv table. It updates
 * FeatureCenter directly, but only for the same session. With the flag on, the compute model named
 * by ipvEventName runs by alias. A non-empty result is queued as a "featureWrite" behavior task,
 * and empty results and errors are reported with the task's scene.
 */
package app.velsaro.task.feature;

import android.text.TextUtils;

import velsaro.config.VelsaRoConfig;
import app.velsaro.feature.FeatureCenter;
import app.velsaro.feature.FeatureObject;
import app.velsaro.job.TaskExecutor;
import app.velsaro.node.NodeStore;
import velsaro.report.ErrorReporter;
import velsaro.compute.VelsaRoBaseTask;
import velsaro.compute.RequestCallback;
import app.velsaro.task.TaskCallback;
import app.velsaro.task.TaskManager;
import app.common.helpers.MiscUtils;
import app.common.params.ParamsMap;
import walle.db.DbCursorImpl;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.behavix.task.BehaviXTaskType;
import com.taobao.tao.log.TLog;
import com.tmall.android.dai.internal.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IpvTask extends VelsaRoBaseTask {
    /**
     * Alias of the compute model run under biz type "VelsaRo" when enableIPV is on.
     */
    public String ipvEventName = "Detail#new_ipv";

    public IpvTask(BehaviXTaskType taskType, Map<String, Object> taskParams, TaskCallback callback) {
        super(taskType, taskParams, null);
    }

    @Override
    public void execute() {
        // enableConditionTask defaults to true, so checkCondition is bypassed only when that flag
        // is turned off.
        if (VelsaRoConfig.getBoolean("enableConditionTask", true) && !checkCondition()) {
            return;
        }
        // enableIPV defaults to false, so unless it is configured the local database path is
        // taken. That path returns before any compute request.
        if (!VelsaRoConfig.getBoolean("enableIPV", false)) {
            // read the latest local ipv record and apply it when it belongs to the same session
            final long createTime = taskParams != null && taskParams.get("createTime") != null
                    ? (Long) taskParams.get("createTime") : System.currentTimeMillis();
            // Both values are captured as finals for the delayed job. With no createTime, the
            // current time is used, so the query accepts every row up to now. sessionId is "" when
            // taskParams is null and null when the key is missing. Either way the session check
            // below fails, and nothing is written.
            final String sessionId = taskParams != null ? (String) taskParams.get("sessionId") : "";
            TaskExecutor.getInstance().postDelayed(null, new Runnable() {
                @Override
                public void run() {
                    List<FeatureObject> featureObjectList = null;
                    // The query keeps rows with createTime in [0, createTime] and returns only the
                    // one with the highest seqId. Example: with createTime 1000 and rows (seqId 7,
                    // time 500), (seqId 9, time 900) and (seqId 10, time 1200), row 9 is returned.
                    String sql = "select * from dc_userBehavior_ipv where createTime>=0 and createTime<="
                            + createTime + " order by seqId DESC limit 0,1";
                    SQLiteDatabase database = NodeStore.getDatabase();
                    // Without a database the error is logged and featureObjectList stays null, so
                    // the job ends with no update.
                    if (database == null) {
                        TLog.loge("velsaro_track", "NodeStoreHelper", "getIPVFromDB sqLiteDatabase null");
                    } else {
                        DbCursorImpl cursor = (DbCursorImpl) database.rawQuery(sql, null);
                        // An empty result set is closed at once and also leaves featureObjectList
                        // null.
                        if (cursor.getCount() <= 0) {
                            cursor.close();
                        } else {
                            featureObjectList = new ArrayList<>();
                            while (cursor.moveToNext()) {
                                FeatureObject ipvFeature = new FeatureObject();
                                ipvFeature.name = "ipv";
                                Map<String, Object> data = new HashMap<>();
                                ipvFeature.data = data;
                                // Columns are read by position, so these indexes depend on the
                                // table's column order, from seqId at 0 through reserve2 at 35.
                                // Every value is stored as a string, numeric ones included.
                                data.put("seqId", cursor.getString(0));
                                data.put("createTime", cursor.getString(1));
                                data.put("itemId", cursor.getString(2));
                                data.put("firstTapNodeId", cursor.getString(3));
                                data.put("periodSessionId", cursor.getString(4));
                                data.put("sessionId", cursor.getString(5));
                                data.put("scene", cursor.getString(6));
                                data.put("childBizName", cursor.getString(7));
                                data.put("fromScene", cursor.getString(8));
                                data.put("spm", cursor.getString(9));
                                data.put("scm", cursor.getString(10));
                                data.put("detailPic", cursor.getString(11));
                                data.put("detailCart", cursor.getString(12));
                                data.put("detailBuy", cursor.getString(13));
                                data.put("detailFav", cursor.getString(14));
                                data.put("detailComment", cursor.getString(15));
                                data.put("detailWDJ", cursor.getString(16));
                                data.put("detailSKU", cursor.getString(17));
                                data.put("detailShop", cursor.getString(18));
                                data.put("detailShare", cursor.getString(19));
                                data.put("detailCoupon", cursor.getString(20));
                                data.put("detailWangwang", cursor.getString(21));
                                data.put("detailProductDuration", cursor.getString(22));
                                data.put("detailRecommendDuration", cursor.getString(23));
                                data.put("stayDuration", cursor.getString(24));
                                data.put("brandId", cursor.getString(25));
                                data.put("sellerId", cursor.getString(26));
                                data.put("categoryId", cursor.getString(27));
                                data.put("rootCategoryId", cursor.getString(28));
                                data.put("BCType", cursor.getString(29));
                                data.put("shopRecomendItems", cursor.getString(30));
                                data.put("recomendItems", cursor.getString(31));
                                data.put("extFeatures", cursor.getString(32));
                                data.put("bizArgs", cursor.getString(33));
                                data.put("reserve1", cursor.getString(34));
                                data.put("reserve2", cursor.getString(35));
                                try {
                                    String createTimeValue = cursor.getString(1);
                                    if (!TextUtils.isEmpty(createTimeValue)) {
                                        Long.parseLong(createTimeValue);
                                    }
                                } catch (Exception e) {
                                    // a malformed createTime is ignored
                                }
                                cursor.getString(8);
                                featureObjectList.add(ipvFeature);
                            }
                            cursor.close();
                        }
                    }
                    if (featureObjectList != null && featureObjectList.size() > 0) {
                        FeatureObject featureObject = featureObjectList.get(0);
                        if (featureObject.data == null) {
                            return;
                        }
                        String curSessionId = (String)featureObject.data.get("sessionId");
                        // The row is written only when the task's sessionId is non-empty and
                        // equals the row's sessionId. A row from any other session is dropped
                        // without a report.
                        if (!TextUtils.isEmpty(sessionId) && TextUtils.equals(curSessionId, sessionId)) {
                            FeatureCenter.getInstance().updateFeature(featureObject);
                        }
                    }
                }
            }, 250);
            return;
        }

        // Only bizId and sessionId are forwarded from taskParams, each only when present, so the
        // request may carry an empty map.
        Map<String, Object> params = new HashMap<>();
        if (taskParams != null && taskParams.size() > 0) {
            Object bizId = taskParams.get("bizId");
            if (bizId != null) {
                params.put("bizId", bizId);
            }

            Object sessionId = taskParams.get("sessionId");
            if (sessionId != null) {
                params.put("sessionId", sessionId);
            }
        }

        // scene stays null when taskParams is null. It is copied into a final local so both
        // callbacks can tag their reports with it.
        String scene = null;
        if (taskParams != null) {
            scene = (String) taskParams.get("scene");
        }
        final String finalScene = scene;
        SearchUtils.runComputeByAlias("VelsaRo", ipvEventName, params, new RequestCallback() {
            @Override
            public void onSuccess(String taskName, JSONObject result) {
                // The model output sits under the "result" key. A missing or empty object is
                // handled as a failure.
                JSONObject realResult = result.getJSONObject("result");
                if (realResult != null && realResult.size() > 0) {
                    FeatureObject featureObject = new FeatureObject();
                    long createTime = realResult.getLongValue("createTime");
                    String fromScene = realResult.getString("fromScene");
                    featureObject.name = "ipv";
                    // getInnerMap returns the JSONObject's backing map, so the feature data shares
                    // its entries with realResult.
                    featureObject.data = realResult.getInnerMap();

                    Map<String, Object> featureParams = new HashMap<>();
                    featureParams.put("featureObject", featureObject);
                    // The feature is not written here. It is wrapped under "featureObject" in the
                    // params of a new "featureWrite" behavior task, which is queued on
                    // TaskManager.
                    TaskManager.getInstance().addTask(SearchUtils.createBehaviorTask("featureWrite",
                                                                                     featureParams));
                } else {
                    // An empty result is reported as ipv_mode_feature_null with success=false,
                    // plus an execute error tagged task_python_error.
                    ParamsMap params = ParamsMap.create("scene", finalScene);
                    params.put("success", Boolean.FALSE);
                    ErrorReporter.reportWithParams(finalScene, "ipv_task", "ipv_mode_feature_null", "ipv_mode_feature_null", params);
                    ErrorReporter.reportExecuteError("task_excute", taskName, null, "task_python_error", "result empty");
                }
            }

            @Override
            public void onError(String taskName, String errorCode, String errorMsg, JSONObject result) {
                // For the execute error, errorCode and errorMsg are joined with "_". The scene
                // report keeps them as separate fields.
                String error = MiscUtils.join(errorCode, "_", errorMsg);
                ParamsMap params = ParamsMap.create("scene", finalScene);
                params.put("success", Boolean.FALSE);
                ErrorReporter.reportWithParams(finalScene, "ipv_task", errorCode, errorMsg, params);
                ErrorReporter.reportExecuteError("task_excute", taskName, null, "task_python_error", error);
            }
        });
    }
}
