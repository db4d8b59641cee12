/*
 * Handles the cloud share config response for one vid and turns it into the manager's config map,
 * keyed by platform. A response is accepted only while the manager still lists this handler's vid
 * as pending; otherwise it belongs to an earlier vid and is dropped. On success it records the vid
 * as the last successful one and walks the nested node tree for channel items. It builds a
 * ShareModel for each item that has a channelId, then swaps in a new map keyed by platform id.
 */
package detail.share.config;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import cms.callback.ResponseListener;
import detail.util.CommonUtil;
import app.share.model.ShareModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ShareConfigResponseHandler implements ResponseListener {
    public final ShareConfigManager manager;
    public final IRequest request;
    public final String vid;

    public ShareConfigResponseHandler(ShareConfigManager manager, IRequest request, String vid) {
        this.manager = manager;
        this.request = request;
        this.vid = vid;
    }

    @Override
    public void onResponse(IResponse response) {
        //清空pendingVid标记
        if (!TextUtils.equals(manager.pendingVid, vid)) {
            return;
        }
        // The marker is cleared on every accepted response, failed ones included. Because
        // lastSuccessVid is set only on success, refreshShareConfig can request again for a vid
        // whose fetch failed.
        manager.pendingVid = null;
        boolean enabled = Logger2.debugEnabled;
        if (enabled) {
            Logger2.logVerbose("detail.share", MiscUtils.newStringBuilder("request:").append(JSON.toJSONString(request)).toString());
            Logger2.logVerbose("detail.share", MiscUtils.newStringBuilder("response:").append(response == null ? "null" : response.getRawData()).toString());
        }
        if (response != null && response.isSuccess()) {
            // The vid counts as successful before parsing, so a body that fails to parse still
            // blocks further requests for this vid.
            String successVid = manager.lastSuccessVid = vid;
            if (enabled) {
                Logger2.logDebug("detail.share", MiscUtils.concat("handle success, vid:", successVid));
            }
            if (response.isSuccess()) {
                JSONObject jsonObject = response.getJsonObject();
                ArrayList<ShareModel> models = new ArrayList<>();
                if (jsonObject != null) {
                    try {
                        // 渠道配置位于 data.data.nodes[0].nodes[0].nodes
                        JSONArray nodes = jsonObject.getJSONObject("data").getJSONObject("data")
                                .getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes").getJSONObject(0)
                                .getJSONArray("nodes");
                        // Items without channelId are logged and skipped; a missing level anywhere
                        // along the node path ends in an exception that is caught below.
                        for (int i = 0; i < nodes.size(); i++) {
                            JSONObject itemData = nodes.getJSONObject(i).getJSONObject("data");
                            if (!itemData.containsKey("channelId")) {
                                if (Logger2.debugEnabled) {
                                    Logger2.logErrorWithTag("detail.share.parser",
                                            "ignore item without channel id:" + CommonUtil.toJsonString(itemData));
                                }
                            } else {
                                ShareModel model = new ShareModel();
                                // Integer.MIN_VALUE is the fallback when channelId can't be read
                                // as an int.
                                model.channelId = CommonUtil.getIntOrDefault(itemData, "channelId", Integer.MIN_VALUE);
                                CommonUtil.getStringOrDefault(itemData, "channelType", "");
                                model.shareDesc = CommonUtil.getStringOrDefault(itemData, "channelName", "");
                                String img = CommonUtil.getStringOrDefault(itemData, "img", "");
                                if (!TextUtils.isEmpty(img)) {
                                    // Only non-empty strings are copied: img goes to shareTitle,
                                    // title to shareUrl and description to shareImage, which is
                                    // where applyCustomShareInfo reads them.
                                    model.shareTitle = img;
                                }
                                String title = CommonUtil.getStringOrDefault(itemData, "title", "");
                                if (!TextUtils.isEmpty(title)) {
                                    model.shareUrl = title;
                                }
                                String description = CommonUtil.getStringOrDefault(itemData, "description", "");
                                if (!TextUtils.isEmpty(description)) {
                                    model.shareImage = description;
                                }
                                models.add(model);
                            }
                        }
                    } catch (Exception e) {
                        if (Logger2.debugEnabled) {
                            Logger2.logErrorWithTag("detail.share.parser",
                                    MiscUtils.appendThrowable(e, MiscUtils.newStringBuilder("parse response error:")));
                            e.printStackTrace();
                        }
                    }
                }
                ConcurrentHashMap<ShareInfo.SHARE_OPENPLATFORM_ID, ShareModel> configs = new ConcurrentHashMap<>();
                for (ShareModel model : models) {
                    // A later item with the same platform id overwrites an earlier one.
                    configs.put(ShareInfo.SHARE_OPENPLATFORM_ID.getFromValue(model.channelId), model);
                }
                // Assigning a fresh map instead of refilling the old one replaces the whole set at
                // once, without mixing old and new entries.
                manager.shareConfigs = configs;
            }
            return;
        }
        if (enabled) {
            Logger2.logErrorWithTag("detail.share", " get share config failed");
        }
        if (enabled) {
            Logger2.logErrorWithTag("detail.share", MiscUtils.concat("handle fail, vid:", vid));
        }
    }
}
