/*
 * A bridge plugin that adds or removes a favorite from JSON params (isAddFavorite, targetId,
 * targetType, bizInfo) through FavoriteProxy. It ignores the action name, so every call is treated
 * as a favorite request, and it always returns true. The listener reports the outcome later
 * through the callback.
 */
package com.youku.interaction.interfaces;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.phone.favorite.manager.FavoriteProxy;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;
import web.container.bridge.plugin.JsResult2;

/**
 * 添加/取消收藏 插件
 */
public class YoukuFavoriteJSBridge extends JsBridge {
    public static final String PLUGIN_NAME = "YoukuFavoriteJSBridge";
    @Override
    public boolean execute(String action, final String params, final JsCallback callbackContext) {
        try {
            JSONObject object = JSON.parseObject(params);
            // A missing isAddFavorite unboxes null and throws, as do null params; the catch below
            // then sends an error with an empty result.
            boolean isAddFavorite = object.getBoolean("isAddFavorite");
            String targetId = object.getString("targetId");
            String targetType = object.getString("targetType");
            String bizInfo = object.getString("bizInfo");
            FavoriteProxy favoriteProxy = FavoriteProxy.getInstance(DebugConfig.getContext());
            favoriteProxy.addOrCancelFavorite(isAddFavorite, targetId, targetType, bizInfo,
                            new FavoriteProxy.IOnInsertOrRemoveFavoriteListener() {
                @Override
                public void onInsertOrRemoveFavoriteFail(String targetId, String targetType,
                                String bizInfo, String error,
                                FavoriteProxy.RequestError requestError) {
                    // The error result echoes the listener's targetId and targetType so the page
                    // can tell which request failed.
                    JsResult2 result = new JsResult2();
                    result.put("targetId", targetId);
                    result.put("targetType", targetType);
                    if (callbackContext != null) {
                        callbackContext.error(result);
                    }
                }
                @Override
                public void onInsertOrRemoveFavoriteSuccess(String targetId, String targetType,
                                String bizInfo) {
                    JsResult2 result = new JsResult2();
                    // code is set to 1 only on success; the failure result leaves it at its
                    // default.
                    result.code = 1;
                    result.put("targetId", targetId);
                    result.put("targetType", targetType);
                    if (callbackContext != null) {
                        callbackContext.success(result);
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            if (callbackContext != null) {
                callbackContext.error(new JsResult2());
            }
        }
        return true;
    }
}
