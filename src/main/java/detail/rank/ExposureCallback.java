package detail.rank;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Answer of the re-exposure check of a related-feed page. On success the page's nodes are put
 * back in order: kept nodes, and the repeats the check allows (result key "allow": list of keys).
 * A result that arrives after the caller stopped waiting is dropped.
 */
public class ExposureCallback {
    public final RankServiceImpl rankService;
    public final long startTime;
    public final AtomicBoolean timeOutFlag;
    public final Map<String, JSONObject> ssMMKeys;
    public final List<JSONObject> validNodeList;
    public final List<JSONObject> backupNodeList;
    public final JSONArray cmsRelateDatas;
    public final AtomicBoolean successFlag;
    public final CountDownLatch countDownLatch;

    public ExposureCallback(RankServiceImpl rankService, long startTime, AtomicBoolean timeOutFlag, Map<String, JSONObject> ssMMKeys,
                            List<JSONObject> validNodeList, List<JSONObject> backupNodeList, JSONArray cmsRelateDatas,
                            AtomicBoolean successFlag, CountDownLatch countDownLatch) {
        this.rankService = rankService;
        this.startTime = startTime;
        this.timeOutFlag = timeOutFlag;
        this.ssMMKeys = ssMMKeys;
        this.validNodeList = validNodeList;
        this.backupNodeList = backupNodeList;
        this.cmsRelateDatas = cmsRelateDatas;
        this.successFlag = successFlag;
        this.countDownLatch = countDownLatch;
    }

    public void onSuccess(Map<String, Object> result) {
        if (!timeOutFlag.get()) {
            Object allow = result != null ? result.get("allow") : null;
            List<?> allowed = allow instanceof List ? (List<?>) allow : null;
            for (int i = 0; i < validNodeList.size(); i++) {
                JSONObject node = validNodeList.get(i);
                if (node == null) {
                    JSONObject repeat = backupNodeList.get(i);
                    if (allowed != null && allowed.contains(RankServiceImpl.getKey(repeat))) {
                        cmsRelateDatas.add(repeat);
                    }
                } else {
                    cmsRelateDatas.add(node);
                }
            }
            successFlag.set(true);
        }
        report("success");
        countDownLatch.countDown();
    }

    public void onError(String errorCode, String errorMsg) {
        report("fail_" + errorCode);
        countDownLatch.countDown();
    }

    public void report(String result) {
        ServiceFacade.utCustomEvent("pugvRerank", 19999, result, String.valueOf(System.currentTimeMillis() - startTime), null, null);
    }
}
