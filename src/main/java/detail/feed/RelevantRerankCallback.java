/*
 * Handles responses for the related-list module. In debug it can dump the raw data to a file. On
 * success, with a rank service present, it dedupes nodes of type 12731 through the rank service.
 * When re-exposure data results, it reports that data to the AI proxy and blocks for up to 2000 ms
 * on a latch shared with ExposureCallback. If that report does not succeed, or nothing needs
 * re-exposure, the original nodes are appended back to the nodes array. The module then handles
 * the response, or finishes loading on failure. Any retry callback is told whether the module has
 * more than one component.
 */
package detail.feed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;
import com.youku.newdetail.cms.framework.module.DetailNewListModule;

import app.ai.proxy.AiProxyHolder;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.discover.util.DiscoverUtil;
import app.logging.core.Logger2;
import cms.callback.ResponseListener;
import detail.rank.ExposureCallback;
import app.core.detail.rank.RankService;
import detail.rank.RankServiceImpl;
import detail.util.DetailUtil;
import detail.util.DetailUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 本地排序
 */
public class RelevantRerankCallback implements ResponseListener {
    public final DetailNewListModule module;
    public final String pageIndex;
    public final boolean reloadFlag;
    public final Map extras; //主要为了在onResult传递extra数据

    public RelevantRerankCallback(DetailNewListModule module, String pageIndex, boolean reloadFlag, Map extra) {
        this.module = module;
        this.pageIndex = pageIndex;
        this.reloadFlag = reloadFlag;
        this.extras = extra;
    }

    @Override
    public void onResponse(IResponse response) {
        boolean debugEnabled = Logger2.debugEnabled;
        if (debugEnabled) {
            Logger2.logVerbose("relevant_m", "onResponse() -" + "," + "ret code:" + response.getRetCode() + ",pageIndex = " + pageIndex + ",ret message:" + response.getRetMessage());
        }
        if (DiscoverUtil.isDebugEnabled() && DetailUtils.isDumpEnabled()) { // 如果为调试模式，dump接口返回的数据
            String rawData = response.getRawData();
            Objects.requireNonNull(module);
            // For example, a pageIndex of "2" writes relevant-module-2.json under the external
            // cache directory.
            String absolutePath = new File(DebugConfig.getAppContext().getExternalCacheDir(),
                    "videoapp/detail/debug/dump/relevant-module-" + pageIndex + ".json").getAbsolutePath();
            if (DetailUtils.writeFile(absolutePath, rawData.getBytes())) {
                if (debugEnabled) {
                    Logger2.logVerbose("relevant_m", "dumpCmsData() - dumped cms data to file:" + absolutePath);
                }
            } else if (debugEnabled) {
                Logger2.logErrorWithTag("relevant_m", "dumpCmsData() - failed, file:" + absolutePath);
            }
        }
        if (response.isSuccess()) {
            RankService rankService = DetailUtils.getEdgeAIServiceForActivity(module.getPageContext().getActivity())
                    .getRankService(DetailUtil.getPlayMode(module.getIActivityData()));
            // A null rank service skips all reordering, and the response reaches the module
            // unchanged.
            if (rankService != null) {
                RankServiceImpl rankServiceImpl = (RankServiceImpl) rankService;
                if (response.isSuccess()) {
                    JSONObject data = DetailUtil.getBusinessData(response.getJsonObject());
                    List<JSONObject> validNodeList = null;
                    List<JSONObject> backupNodeList = new ArrayList<>();// 用于AI接口出问题，或者本地排序异常，使用此数据
                    if (data != null && data.containsKey("nodes") && data.getJSONArray("nodes") != null) {
                        JSONArray cmsRelateDatas = data.getJSONArray("nodes");
                        // Each node is added to both lists. backupNodeList keeps the original
                        // order for the fallback, and relateDatas becomes validNodeList.
                        if (cmsRelateDatas.size() > 0) {// 拿到数据放在list里面,准备排序
                            List<JSONObject> relateDatas = new ArrayList<>(cmsRelateDatas.size());
                            for (int i = 0; i < cmsRelateDatas.size(); i++) {
                                relateDatas.add(cmsRelateDatas.getJSONObject(i));
                                backupNodeList.add(cmsRelateDatas.getJSONObject(i));
                            }
                            validNodeList = relateDatas;
                        }
                        //如果本次拿到的RelateDatas  size大于0，重排逻辑正常进入
                        if (validNodeList != null && validNodeList.size() > 0) {
                            //排序之后需要替换
                            cmsRelateDatas.removeAll(validNodeList);
                            //去重，仅针对12731卡片类型，仅针对本次列表
                            Map<String, JSONObject> ssMMKeys = new HashMap<>();
                            // Both objects are filled by dedupe and are passed on to
                            // ExposureCallback together with the lists.
                            JSONObject reExposureJSON = new JSONObject();
                            for (int i = 0; i < validNodeList.size(); i++) {
                                JSONObject node = validNodeList.get(i);
                                if (node.getIntValue("type") == 12731 && rankServiceImpl.dedupe(ssMMKeys, reExposureJSON, node)) {
                                    // A node that dedupe marks is replaced with null rather than
                                    // removed, so the indexes of the other nodes stay the same.
                                    // backupNodeList still holds the node.
                                    validNodeList.set(i, null);
                                }
                            }
                            // Exposure is reported only when dedupe has put at least one entry
                            // into reExposureJSON.
                            if (reExposureJSON.size() > 0) {
                                Map<String, Object> bizArgs = new HashMap<String, Object>(1);
                                bizArgs.put("bizArgs", reExposureJSON.toJSONString());
                                //解决多线程并发以及线程同步问题
                                AtomicBoolean timeOutFlag = new AtomicBoolean(false);
                                // These flags and the latch are shared with ExposureCallback;
                                // successFlag decides below whether the backup nodes are appended.
                                AtomicBoolean successFlag = new AtomicBoolean(false);
                                CountDownLatch countDownLatch = new CountDownLatch(1);
                                // The start time is passed to ExposureCallback.
                                long startTime = System.currentTimeMillis();
                                ServiceFacade.utCustomEvent("pugvRerank", 19999, "start", "loadMore", null, null);
                                AiProxyHolder.reportExposure("reExposure", bizArgs, new ExposureCallback(rankServiceImpl, startTime, timeOutFlag, ssMMKeys, validNodeList, backupNodeList, cmsRelateDatas, successFlag, countDownLatch));
                                try {
                                    //CountDownLatch转发上报同步执行，上报超时则直接返回，执行后面的插入逻辑
                                    countDownLatch.await(2000, TimeUnit.MILLISECONDS);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Set after the wait, whether the latch was released or the 2000
                                // ms ran out.
                                timeOutFlag.set(true);
                                if (!successFlag.get()) {
                                    //AI插入失败时，拼接原始数据
                                    cmsRelateDatas.addAll(backupNodeList);
                                }
                            } else {//无需重新曝光时，拼接原始数据
                                cmsRelateDatas.addAll(backupNodeList);
                            }
                        }
                    }
                }
            }
            // handleResponse runs on this thread only after the node work, including the wait of
            // up to 2000 ms.
            module.handleResponse(response, reloadFlag);
        } else {
            module.finishLoading();
        }
        //通知重试回调结果
        Object retryCallBack = extras.get("retryCallBack");
        // The check is for the request-proxy ResponseListener, a different type from the cms
        // ResponseListener this class implements.
        if (retryCallBack instanceof app.request.proxy.ResponseListener) {
            ((app.request.proxy.ResponseListener) retryCallBack).onResult(module.mComponents != null && module.mComponents.size() > 1); //是否相关卡片至少>=2
        }
    }
}
