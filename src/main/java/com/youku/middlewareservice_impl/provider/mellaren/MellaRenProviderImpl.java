/*
 * Handles back-press interception around the singleton MellaRenManager and the static
 * MellaRenCache. appSessionStart resets the manager, enables it, registers its UT plugin and loads
 * the scene list from remote config; appSessionEnd resets it again. Pages register by scene id
 * into pageMap. interceptBack then requires that registration, a live context reference, cached
 * scene data and the page's own needMellaRen check before it starts the activity.
 * onHomeDataUpdated walks the home feed nodes to build a comma-separated list of show ids for
 * de-duplication. Counters and flags are read through LoginHelper under the mellaRenSP name.
 */
package com.youku.middlewareservice_impl.provider.mellaren;

import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.mellaren.MellaRenCache;
import app.mellaren.MellaRenManager;
import app.mellaren.MellaRenResponseHandler;
import app.mellaren.MellaRenUtPlugin;
import app.mellaren.listener.MellaRenPage;
import app.mellaren.request.MellaRenRequest;
import app.main.middleware.provider.backintercept.BackInterceptProvider;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.core.middleware.api.util.ToastUtil2;
import app.media.arch.io.RequestManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.ut.mini.module.plugin.UTPluginMgr;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MellaRenProviderImpl implements BackInterceptProvider {
    @Override
    public void appSessionEnd() {
        MellaRenManager.Holder.INSTANCE.resetAll();
    }

    @Override
    public void appSessionStart() {
        final MellaRenManager mellaRenCore = MellaRenManager.Holder.INSTANCE;
        // The manager is reset before enabling so that earlier state is cleared; a fresh plugin is
        // created and registered each session.
        mellaRenCore.resetAll();

        mellaRenCore.enabled = true;

        mellaRenCore.utPlugin = new MellaRenUtPlugin(mellaRenCore);
        UTPluginMgr.getInstance().registerPlugin(mellaRenCore.utPlugin);

        // Reads app_back_video_play_pages from the home_dai_configs namespace; an empty value
        // leaves allSceneIds unchanged.
        String videoPageList = OrangeConfigImpl.a.a("home_dai_configs", "app_back_video_play_pages", "");
        if (!TextUtils.isEmpty(videoPageList)) {
            mellaRenCore.allSceneIds = videoPageList;
            MiscUtils.logWithTag(MiscUtils.buildLogMessage("VIDEO_PAGE_LIST updated : "), mellaRenCore.allSceneIds, "CommonMellaRen");
        }
    }

    @Override
    public void fetchData() {
        //数据已缓存则不预请求数据
        if (MellaRenCache.cachedData == null) {
            MellaRenRequest mellaRenRequest = new MellaRenRequest();
            Map<String,Object> params = new HashMap<>();
            params.put("cache", false);
            params.put("index", 1);
            RequestManager.getInstance().send(mellaRenRequest.build(params), new MellaRenResponseHandler(mellaRenRequest));
        }
    }

    @Override
    public String getNoDuplicationShowIds() {
        return MellaRenCache.detainSids;
    }

    @Override
    public int getTotalShowCount(String sceneId) {
        // The total is read from the key sceneId + "_total" with a default of 0, e.g. scene "home"
        // reads "home_total".
        return LoginHelper.getInt("mellaRenSP", sceneId + "_total", 0);
    }

    @Override
    public boolean interceptBack(MellaRenPage mellaRenPage) {
        final MellaRenManager mellaRenCore = MellaRenManager.Holder.INSTANCE;
        try {
            // Teenager mode blocks interception before any other check runs.
            if (ToastUtil2.isTeenagerMode(DebugConfig.getContext())) {
                Log.e("CommonMellaRen", "青少年模式不拦截");
                return false;
            }
            // All four conditions must hold: a non-null page, a registered scene, a non-null
            // context reference, and a reference target that is still present. Otherwise the
            // method falls through to false.
            if (mellaRenPage != null && mellaRenCore.pageMap.containsKey(mellaRenPage.getMellaRenScene()) && mellaRenPage.getMellaRenCtxRef() != null && mellaRenPage.getMellaRenCtxRef().get() != null) {
                JSONObject bizData = MellaRenCache.findSceneData(mellaRenPage.getMellaRenScene());
                if (bizData == null) {
                    Log.e("CommonMellaRen", "bizData = null, scene = " + mellaRenPage.getMellaRenScene());
                    return false;
                }
                if (mellaRenPage.needMellaRen(bizData)) {
                    mellaRenCore.startMellaRenActivity(mellaRenPage, bizData);
                    // Returning true tells the caller that the back press was consumed by starting
                    // the activity.
                    return true;
                }
                Log.e("CommonMellaRen", "skipMellaRen, scene = " + mellaRenPage.getMellaRenScene());
                return false;
            }
        } catch (Exception exception) {
            // Any exception is printed, and the method returns false.
            exception.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isAppSessionStarted() {
        final MellaRenManager mellaRenCore = MellaRenManager.Holder.INSTANCE;
        return mellaRenCore.enabled;
    }

    @Override
    public boolean isPlayerPageVVHappend() {
        // The flag counts as set only when the stored string is exactly "1"; the default "0" reads
        // as false.
        return "1".equals(LoginHelper.getString("mellaRenSP", "playPageVvHappenedCurrentSession", "0"));
    }

    @Override
    public boolean isShownToday(String sceneId) {
        // Today's day-of-year is compared with the value stored under the scene id. The default of
        // -1 never matches, so an unset scene counts as not shown. Only the day-of-year is
        // compared, so a stored 45 matches day 45 of any year.
        return (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == LoginHelper.getInt("mellaRenSP", sceneId, -1));
    }

    @Override
    public boolean isVVHappened() {
        return "1".equals(LoginHelper.getString("mellaRenSP", "vvHappenedCurrentSession", "0"));
    }

    @Override
    public void markShownToday(String sceneId) {
        MellaRenCache.recordMellaRenCount(sceneId);
    }

    @Override
    public void onHomeDataUpdated(JSONObject data) {
        // Ids are collected inside the try and published in finally, so ids gathered before an
        // exception are still stored.
        StringBuilder noDuplicateIds = new StringBuilder();
        try {
            Node rootNode = DebugModule.buildNodeTree(data);
            if(rootNode == null) {
                return;
            }
            // A level -1 root is unwrapped to its first child so the walk starts at level 0; if it
            // has no children, the level check below skips the walk.
            if (rootNode.level == -1) {
                if (rootNode.children != null && !rootNode.children.isEmpty()) {
                    rootNode = rootNode.children.get(0);
                }
            }
            if (rootNode.level == 0) {
                List<Node> cardNodes = rootNode.children;//卡片级
                if (cardNodes == null) return;
                for (Node cardNode : cardNodes) {
                    if (cardNode == null || cardNode.level != 1) {
                        continue;
                    }
                    List<Node> blockGroupNodes = cardNode.children;//块级/长列表
                    if (blockGroupNodes == null) continue;

                    for (Node blockNode : blockGroupNodes) {
                        // A non-null node that is not level 2 is replaced by its first child,
                        // which allows one wrapper layer between the card and block levels.
                        if (blockNode != null && blockNode.level != 2) {
                            List<Node> listNode = blockNode.children;
                            if (listNode != null && !listNode.isEmpty()) {
                                blockNode = blockNode.children.get(0);
                            }
                        }
                        if (blockNode == null || blockNode.level != 2 || blockNode.children == null) continue;
                        // Only these three block types are scanned; type 14001 checks up to 8
                        // children, and the other two check only the first child.
                        if (blockNode.type == 14016
                                || blockNode.type == 14049
                                || blockNode.type == 14001) {
                            int maxSearchIndex = blockNode.type == 14001 ? 8 : 1;
                            //限定查找的子节点个数
                            for (int i = 0; i < blockNode.children.size() && i != maxSearchIndex; i++) {
                                Node subNode = blockNode.children.get(i);
                                if (subNode.rawJson != null && subNode.rawJson.containsKey("data")) {
                                    //将跳转节目的 value 放进去重列表中
                                    try {
                                        // uri is read before the type check; a missing data.action
                                        // level throws here, is printed, and skips only this
                                        // child.
                                        String uri = subNode.rawJson.getJSONObject("data").getJSONObject("action").getString("value");
                                        if ("JUMP_TO_SHOW".equals(subNode.rawJson.getJSONObject("data").getJSONObject("action").getString("type"))) {
                                            // Each id is followed by a comma, so the result
                                            // carries a trailing comma, e.g. "a,b,".
                                            noDuplicateIds.append(uri);
                                            noDuplicateIds.append(",");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // An empty scan leaves the previous detainSids in place rather than clearing it.
            if (!TextUtils.isEmpty(noDuplicateIds.toString())) {
                MellaRenCache.detainSids = noDuplicateIds.toString();
                Log.e("CommonMellaRen", "123456789");
                MiscUtils.logWithTag(new StringBuilder().append("noDuplicateSids = "), MellaRenCache.detainSids, "CommonMellaRen");
            }
        }
    }

    @Override
    public void regist(MellaRenPage mellaRenPage) {
        final MellaRenManager mellaRenCore = MellaRenManager.Holder.INSTANCE;
        // Pages with a null or empty scene id are not registered; a later page with the same scene
        // replaces the earlier one in the map.
        if (mellaRenPage != null && !TextUtils.isEmpty(mellaRenPage.getMellaRenScene())) {
            mellaRenCore.pageMap.put(mellaRenPage.getMellaRenScene(), mellaRenPage);
        }
    }

    @Override
    public void unregist(MellaRenPage mellaRenPage) {
        final MellaRenManager mellaRenCore = MellaRenManager.Holder.INSTANCE;
        if (mellaRenPage != null) {
            // Removal is keyed by scene id only, so this removes whichever page currently holds
            // that scene, even if it is a different instance.
            mellaRenCore.pageMap.remove(mellaRenPage.getMellaRenScene());
        }
    }
}
