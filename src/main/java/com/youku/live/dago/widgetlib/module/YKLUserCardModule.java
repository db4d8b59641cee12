package com.youku.live.dago.widgetlib.module;

import android.content.Context;
import android.text.TextUtils;

import app.media.live.widget.plugin.PluginHost;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.live.dago.widgetlib.component.DagoUserCardDialog;
import com.youku.live.dago.widgetlib.view.management.LiveManageDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The live room page's user card module: opens the user card ({@link DagoUserCardDialog}) and
 * relays what happens on it back to the page: follow changes to the open call's callback, manage
 * actions as an "openWidgetEvent" named "manage". The card itself fires "openWidgetEvent" on the
 * page for its home, chat and @ buttons.
 */
public class YKLUserCardModule extends WXModule {

    /** The live room host the page runs in, looked up once when first needed. */
    public PluginHost mEngineInstance;

    public DagoUserCardDialog cardDialog;

    public JSCallback followCallback;

    /** The card's action listener; the card reaches the module through it. */
    public static class YKLUserCardModuleBridge implements DagoUserCardDialog.UserCardActionListener {
        public final YKLUserCardModule this$0;

        public YKLUserCardModuleBridge(YKLUserCardModule module) {
            this.this$0 = module;
        }

        @Override
        public void onFollowChanged(Map<String, String> params) {
            JSCallback callback = this$0.followCallback;
            if (callback != null) {
                callback.invokeAndKeepAlive(params);
            }
        }
    }

    /**
     * Opens the user card. The options give the card's tab API ("api", "v") and its parameters
     * ("params"), the room's track values ("spm-cnt", "anchor-id", "roomid", "screenid",
     * "pageName"), the room state ("inLinkMic", "hiddenSetting") and what the card shows
     * ("showChat", "showLevel", "showVideoList", and "manage": the manage actions offered on
     * "manageTarget"). The callback is told each follow change. Nothing opens without a page
     * context.
     */
    @JSMethod(uiThread = true)
    public void open(String options, JSCallback callback) {
        Context context = mWXSDKInstance != null ? mWXSDKInstance.context : null;
        if (context == null) {
            return;
        }
        JSONObject object = TextUtils.isEmpty(options) ? new JSONObject() : JSON.parseObject(options);
        if (cardDialog != null && cardDialog.isShowing()) {
            cardDialog.dismiss();
        }
        followCallback = callback;
        DagoUserCardDialog dialog = new DagoUserCardDialog(context);
        dialog.requestKey = object.getString("api");
        if (object.containsKey("v")) {
            dialog.requestVersion = object.getString("v");
        }
        JSONObject params = object.getJSONObject("params");
        if (params != null) {
            for (String key : params.keySet()) {
                dialog.requestParams.put(key, params.getString(key));
            }
        }
        dialog.spmCnt = object.getString("spm-cnt");
        dialog.anchorId = object.getString("anchor-id");
        dialog.roomId = object.getString("roomid");
        dialog.screenId = object.getString("screenid");
        dialog.pageName = object.getString("pageName");
        dialog.inLinkMic = object.getBooleanValue("inLinkMic");
        dialog.hiddenSetting = object.getBooleanValue("hiddenSetting");
        dialog.showUserLevel = object.getBooleanValue("showLevel");
        dialog.userCardView.setShowChatEntrance(object.getBooleanValue("showChat"));
        dialog.userCardView.setVideoListVisibility(object.getBooleanValue("showVideoList"));
        if (object.getJSONArray("manage") != null) {
            dialog.manageData = object.getJSONArray("manage").toJavaList(String.class);
            dialog.manageTarget = object.getString("manageTarget");
            dialog.manageListener = new LiveManageDialog.Listener() {
                @Override
                public void onManageAction(String roomId, String targetId, String action) {
                    if (mWXSDKInstance != null) {
                        HashMap<String, Object> ext = new HashMap<>();
                        ext.put("action", action);
                        ext.put("roomid", roomId);
                        ext.put("targetId", targetId);
                        HashMap<String, Object> eventParams = new HashMap<>();
                        eventParams.put("name", "manage");
                        eventParams.put("ext", ext);
                        mWXSDKInstance.fireEvent("openWidgetEvent", eventParams);
                    }
                }
            };
            dialog.userCardView.setShowLiveManageBtn(!dialog.manageData.isEmpty());
        } else {
            dialog.userCardView.setShowLiveManageBtn(false);
        }
        dialog.actionListener = new YKLUserCardModuleBridge(this);
        cardDialog = dialog;
        dialog.show();
    }
}
