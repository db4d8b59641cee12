/*
 * Handles the upload result events for one screenshot and turns a successful upload into an AI
 * search request. On success it collects the uploaded URLs and deletes the local files. It records
 * the first URL and the shot position in the fragment's tab model, builds request parameters from
 * that model and sends them through the request manager. An empty result, a missing network or
 * missing API settings end in a failure report or an error shown instead. On upload failure it
 * only notifies the helper's listener.
 */
package app.aisearch.result;

import android.text.TextUtils;

import com.youku.uikit.utils.ActionListener;
import app.core.action.utils.ActionUtils;
import ad.cache.FileDeleter;
import app.log3.Logger2;
import app.media.arch.io.RequestManager;
import app.unic.util.CollectionUtils;
import app.core.device.api.util.DeviceUtils;
import app.player.util.PlayerHelper;
import app.player.helpers.PlayerUtHelper;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IRequest;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchFragment;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel;
import com.youku.uikit.utils.ActionEvent;

import e.h.h.d_2;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AiSearchUploadListener implements ActionListener {
    /**
     * The same list handed to the repository; here it only sizes the result list.
     */
    public final List uploadedFiles;
    public final AiSearchShotHelper helper;

    public AiSearchUploadListener(AiSearchShotHelper helper, List uploadedFiles) {
        this.helper = helper;
        this.uploadedFiles = uploadedFiles;
    }

    @Override
    public void onAction(ActionEvent actionEvent) {
        // Only the two upload action strings are handled; any other action is ignored.
        switch (actionEvent.getAction()) {
            case "FileUploadRepository:uploadSuccess":
                Object data = actionEvent.data;
                // If the success payload is not a List, nothing is reported to the fragment at
                // all.
                if (data instanceof List) {
                    List tmp = (List) data;
                    List<AiSearchShotHelper.ImageInfo> infos = new ArrayList<>(uploadedFiles.size());
                    for (Object t : tmp) {
                        // For each matching entry, its a field is deleted as a local file and its
                        // b field becomes the image URL; entries of other types are skipped.
                        if (t instanceof d_2) {
                            d_2 clickEntry = (d_2) t;
                            String path = String.valueOf(clickEntry.a);
                            String url = String.valueOf(clickEntry.b);
                            Map<String, Map<String, Integer>> resetParams = ActionUtils.buildCountMap(url);
                            AiSearchShotHelper.ImageInfo imageInfo = helper.new ImageInfo();
                            ActionUtils.resetCounts(resetParams);
                            ActionUtils.applyCounts(resetParams);

                            imageInfo.imageUrl = url;
                            FileDeleter.deleteFile(path);
                            infos.add(imageInfo);
                        }
                    }

                    if (infos.size() > 0) {
                        Logger2.logVerbose("AiSearchShotHelper", "上传图片成功，imageurl："+infos.get(0).imageUrl);
                        Logger2.logVerbose("AiSearchShotHelper", "截图时间："+helper.position);
                    }

                    // The helper's listener must be an AiSearchFragment.ScreenshotResultCallback,
                    // because results go to its host fragment; any other listener type makes this
                    // cast throw.
                    AiSearchFragment.ScreenshotResultCallback callback =
                        (AiSearchFragment.ScreenshotResultCallback) helper.listener;
                    int position = helper.position;
                    // When no entry produced a URL, the shot is reported as ended unsuccessfully
                    // and no search request is made.
                    if (CollectionUtils.isEmpty(infos)) {
                        PlayerHelper.logMultiScreenTag("截图上传结果为空");
                        callback.host.reportScreenshotEnd(false);
                    } else {
                        // Only the first uploaded URL is used; any further entries are ignored.
                        AiSearchFragment fragment = callback.host;
                        String imageUrl = infos.get(0).imageUrl;
                        fragment.reportScreenshotEnd(true);
                        // The timer starts before the tracking event, so the recorded startTime
                        // marks the start of this search.
                        fragment.searchTimer.start();
                        HashMap<String, String> utParams = new HashMap<>(4);
                        fragment.fillCommonParams(utParams);
                        utParams.put("startTime", String.valueOf(fragment.searchTimer.startTime));
                        PlayerUtHelper.trackEvent(19999, "tongping_search", null, null, utParams);

                        // 毫秒转为 时:分:秒
                        int totalSeconds = position / 1000;
                        // Example: position 3725000 ms gives totalSeconds 3725, seconds 5, minutes
                        // 62 % 60 = 2 and hours 1, which formats as 01:02:05. Hours are not
                        // wrapped.
                        int seconds = totalSeconds % 60;
                        int minutes = totalSeconds / 60 % 60;
                        int hours = totalSeconds / 3600;
                        StringBuilder builder = new StringBuilder();
                        Formatter formatter = new Formatter(builder, Locale.getDefault());
                        builder.setLength(0);
                        PlayerHelper.logMultiScreenTag("截图上传成功，发起接口请求：" + imageUrl + "，截图时间：" + position + " = "
                            + formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString());

                        // Created on first use so that loader is never null further down.
                        if (fragment.resultModel == null) {
                            fragment.resultModel = new MaterialResult();
                        }
                        // The URL and the position, in milliseconds as a string, go into the tab
                        // model's extra params. They are read back below to build extParams.
                        // Without a tab model, the request branch is never reached.
                        if (fragment.tabModel != null) {
                            fragment.tabModel.putExtraParams("screenshotUrl", imageUrl);
                            fragment.tabModel.putExtraParams("screenshotPosition", String.valueOf(position));
                        }
                        MaterialResult loader = fragment.resultModel;
                        MultiScreenExpTabModel tabModel = fragment.tabModel;
                        AiSearchResultCallback resultCallback = new AiSearchResultCallback(fragment);
                        // The network is checked first and gives error code 1. A missing tab
                        // model, API name or API version gives code 3.
                        if (!DeviceUtils.isNetworkAvailable()) {
                            resultCallback.showError(1, "无网络");
                        } else if (tabModel != null && !TextUtils.isEmpty(tabModel.getApiName())
                            && !TextUtils.isEmpty(tabModel.getApiVersion())) {
                            loader.tabModel = tabModel;
                            HashMap<String, Object> params = new HashMap<>(5);
                            params.put("showId", tabModel.getShowId());
                            params.put("videoId", tabModel.getVideoId());
                            params.put("playMode", tabModel.getPlayMode());
                            params.put("scene", "screenMode");
                            JSONObject bizContext = new JSONObject();
                            bizContext.put("entertype", tabModel.getEnterType());
                            bizContext.put("businessType", tabModel.getBusinessType());
                            if (tabModel.getExtraParams() != null) {
                                Map<String, String> extraParams = tabModel.getExtraParams();
                                // tabKey is forwarded only when it is present and non-empty.
                                if (extraParams.containsKey("tabKey") && !TextUtils.isEmpty(extraParams.get("tabKey"))) {
                                    bizContext.put("tabKey", extraParams.get("tabKey"));
                                }
                                // extParams is added only when a screenshot URL was stored above.
                                // It carries img_url and time_point.
                                if (extraParams.containsKey("screenshotUrl")
                                    && !TextUtils.isEmpty(extraParams.get("screenshotUrl"))) {
                                    JSONObject extParams = new JSONObject();
                                    extParams.put("img_url", extraParams.get("screenshotUrl"));
                                    extParams.put("time_point", extraParams.get("screenshotPosition"));
                                    bizContext.put("extParams", extParams);
                                }
                            }
                            // The whole bizContext is sent as one JSON string parameter.
                            params.put("bizContext", bizContext.toString());
                            AiSearchRequestBuilder requestBuilder = new AiSearchRequestBuilder();
                            String apiName = tabModel.getApiName();
                            String apiVersion = tabModel.getApiVersion();
                            requestBuilder.apiName = apiName;
                            requestBuilder.apiVersion = apiVersion;
                            IRequest request = requestBuilder.build(params);
                            // The response is handled by ResponseCallback, which receives the
                            // loader, the request and the result callback that shows errors.
                            RequestManager.getInstance().send(request,
                                new ResponseCallback(loader, request, resultCallback));
                        } else {
                            resultCallback.showError(3, "无接口数据");
                        }
                    }
                }
                break;
            case "FileUploadRepository:uploadFail":
                Logger2.logVerbose("AiSearchShotHelper", "上传图片失败");
                helper.listener.onShotFailed();
                break;
        }
    }
}
