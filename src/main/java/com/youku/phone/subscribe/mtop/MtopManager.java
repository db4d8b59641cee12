package com.youku.phone.subscribe.mtop;

import android.content.Context;

import app.core.mtop.MtopProvider;

import com.alibaba.fastjson.JSONObject;
import com.youku.phone.subscribe.ISubscribe;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Follows and unfollows (creates and removes the user's relation to) a user, channel or show
 * through the gateway, off the main thread, and tells the callback how it went.
 */
public class MtopManager {

    private static final String API_CREATE = "mtop.tudou.subscribe.relation.relationservicemtop.create";
    private static final String API_DESTROY = "mtop.tudou.subscribe.relation.relationservicemtop.delete";
    private static volatile MtopManager instance;

    private MtopManager() {
    }

    public static MtopManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MtopManager.class) {
                if (instance == null) {
                    instance = new MtopManager();
                }
            }
        }
        return instance;
    }

    public void doRelationCreate(String targetId, ISubscribe.Callback callback, boolean showToast) {
        doRelationCreate(targetId, -1, showToast, callback, false, null);
    }

    /**
     * Follows {@code targetId}; {@code relationType} is its object type (-1 for a user),
     * {@code source} where the follow came from.
     */
    public void doRelationCreate(String targetId, int relationType, boolean showToast, ISubscribe.Callback callback,
                                 boolean withGuide, String source) {
        request(API_CREATE, targetId, relationType, source, callback);
    }

    public void doRelationDestroy(String targetId, ISubscribe.Callback callback, boolean showToast) {
        doRelationDestroy(targetId, -1, showToast, callback, false);
    }

    public void doRelationDestroy(String targetId, int relationType, boolean showToast, ISubscribe.Callback callback,
                                  boolean withGuide) {
        request(API_DESTROY, targetId, relationType, null, callback);
    }

    private void request(final String api, String targetId, int relationType, String source,
                         final ISubscribe.Callback callback) {
        JSONObject data = new JSONObject();
        data.put("target_id", targetId);
        data.put("obj_type", String.valueOf(relationType < 0 ? 0 : relationType));
        data.put("platform", "0");
        if (source != null) {
            data.put("source", source);
        }
        final MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion("1.0");
        request.setNeedSession(true);
        request.setData(data.toJSONString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                MtopResponse response = MtopProvider.getMtop().build(request, MtopProvider.getTtid()).syncRequest();
                if (callback == null) {
                    return;
                }
                if (response == null || response.isNetworkError()) {
                    callback.onError(-1);
                } else if (response.isApiSuccess()) {
                    callback.onSuccess();
                } else {
                    callback.onFailed();
                }
            }
        }, "relation-" + api).start();
    }
}
