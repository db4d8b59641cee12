package app.core.biz.support.impl.mtop;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.yunos.tvhelper.support.api.MtopPublic;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.biz.support.api.MtopCallback;
import app.core.mtop.MtopProvider;
import app.util2.Logger2;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Sends the cast helper's gateway requests through the app's MTOP client on a worker thread and
 * answers on the main thread. A callback can be registered ahead and cancelled: a cancelled
 * callback gets no answer to the requests it is waiting for.
 */
public class MtopRequesterImpl implements app.tvhelper.sdk.support.api.MtopRequester {
    private static final String TAG = "MtopRequesterImpl";
    /** Made by the support bundle while it runs; before that one is made on first use. */
    public static MtopRequesterImpl instance;

    /** Guards reqs. */
    public final Object lock = new Object();
    /** Requests waiting for their answer, by request id, with the callback told of it. */
    public final android.util.SparseArray<PendingReq> reqs = new android.util.SparseArray<PendingReq>();
    private int nextReqId;
    /** The requester follows the network while it runs. */
    public final com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.IConnectivityListener connListener =
            new com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.IConnectivityListener() {
        @Override
        public void onConnectivityChanged(String type) {
            Logger2.info(TAG, "connectivity: " + type + ", pending: " + reqs.size());
        }
    };

    /** A request in flight and the callback its answer goes to. */
    public static class PendingReq {
        public final MtopCallback<?> listener;

        PendingReq(MtopCallback<?> listener) {
            this.listener = listener;
        }
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<MtopCallback<?>> cancelled = Collections.newSetFromMap(new WeakHashMap<MtopCallback<?>, Boolean>());

    public static synchronized MtopRequesterImpl getInstance() {
        if (instance == null) {
            instance = new MtopRequesterImpl();
        }
        return instance;
    }

    /** Marks callback as waiting again (a cancel made before is forgotten). */
    public void registerCallback(MtopCallback<?> callback) {
        synchronized (cancelled) {
            cancelled.remove(callback);
        }
    }

    /** The callback gets no answer to the requests it is still waiting for. */
    public void cancel(MtopCallback<?> callback) {
        if (callback == null) {
            return;
        }
        synchronized (cancelled) {
            cancelled.add(callback);
        }
    }

    public <T extends MtopPublic.IMtopDo> void sendRequest(MtopPublic.MtopBaseReq req, Class<T> respCls, MtopCallback<T> callback) {
        request(req, respCls, callback);
    }

    /** Sends req; callback gets the answer's data parsed as respCls, or the error. */
    public <T extends MtopPublic.IMtopDo> void request(final MtopPublic.MtopBaseReq req, final Class<T> respCls, final MtopCallback<T> callback) {
        registerCallback(callback);
        final int reqId;
        synchronized (lock) {
            reqId = ++nextReqId;
            reqs.put(reqId, new PendingReq(callback));
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MtopRequest request = new MtopRequest();
                request.setApiName(req.getApiName());
                request.setVersion(req.getApiVersion());
                request.setNeedSession(req.needSession());
                request.setNeedEcode(req.needSession());
                request.setData(req.toData());
                MtopPublic.MtopErr err = null;
                T resp = null;
                try {
                    MtopResponse response = MtopProvider.getMtop().build(request, MtopProvider.getTtid()).syncRequest();
                    if (response == null || !MtopResponse.SUCCESS.equals(response.getRetCode())) {
                        err = response == null ? MtopPublic.MtopErr.NETWORK_ERR : MtopPublic.MtopErr.SERVER_ERR;
                    } else {
                        org.json.JSONObject data = response.getDataJsonObject();
                        resp = data == null ? null : JSONObject.parseObject(data.toString(), respCls);
                        if (resp == null || !resp.checkValid()) {
                            err = MtopPublic.MtopErr.INVALID_DATA;
                        }
                    }
                } catch (Exception e) {
                    Logger2.warn(TAG, req.getApiName() + " failed: " + e);
                    err = MtopPublic.MtopErr.NETWORK_ERR;
                }
                synchronized (lock) {
                    reqs.remove(reqId);
                }
                deliver(req, resp, err, callback);
            }
        });
    }

    private void deliver(final MtopPublic.MtopBaseReq req, final MtopPublic.IMtopDo resp, final MtopPublic.MtopErr err, final MtopCallback<?> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (cancelled) {
                    if (callback == null || cancelled.contains(callback)) {
                        Logger2.info(TAG, "no callback for " + req.getApiName());
                        return;
                    }
                }
                if (err == null) {
                    callback.onSuccess(req, resp, MtopPublic.MtopDataSource.NETWORK);
                } else {
                    callback.onError(req, err);
                }
            }
        });
    }
}
