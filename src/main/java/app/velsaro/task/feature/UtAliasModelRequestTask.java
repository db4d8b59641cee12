/*
 * Runs a model compute request for a UT event, found by alias, as a background job. Results are
 * dropped. Every error is passed to ErrorReporter with the callback's task name and the stored biz
 * type.
 */
package app.velsaro.task.feature;

import app.velsaro.job.BaseJob;
import velsaro.compute.RequestCallback;
import velsaro.report.ErrorReporter;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class UtAliasModelRequestTask extends BaseJob {
    public final String bizType;
    public final String modelName;
    public final Map params;

    public UtAliasModelRequestTask(UtModelTask modelTask, String taskName, String bizType, String modelName,
                                   Map parameter) {
        super(taskName);
        this.bizType = bizType;
        this.modelName = modelName;
        this.params = parameter;
    }

    @Override
    public void run() {
        SearchUtils.runComputeByAlias(bizType, modelName, params, new RequestCallback() {
            @Override
            public void onSuccess(String taskName, JSONObject result) {

            }

            @Override
            public void onError(String taskName, String errorCode, String errorMsg, JSONObject result) {
                // No shouldSkip filter is applied here, unlike AliasModelRequestTask, so every
                // error message is reported.
                ErrorReporter.reportExecuteError(taskName, bizType, null,
                                                 errorCode, errorMsg);
            }
        });
    }
}
