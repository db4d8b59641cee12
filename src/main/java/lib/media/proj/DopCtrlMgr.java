package lib.media.proj;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.renretra.lib.dlnaopenplatform.DopComDef$BaseDopReq;
import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.IDataObj;
import com.youku.multiscreen.Client;
import com.youku.multiscreen.MultiScreen;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.biz.DlnaDef;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import app.analytics2.UtAnalyticsTracker;
import app.util2.Logger2;
import lib.helper.biz.dlna.core.biz.DopCallback;

/**
 * Sends DOP (control) requests to the TVs: one control session per device, whose pending answers
 * are dropped when the session is closed (the cast on that device ended). Answers are delivered on
 * the main thread.
 */
public class DopCtrlMgr {
    private static final String TAG = "DopCtrlMgr";
    private static final DopCtrlMgr instance = new DopCtrlMgr();

    /** The open sessions; changed on the main thread only. */
    public final List<CtrlSession> sessions = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DopCtrlMgr getInstance() {
        return instance;
    }

    /** The control channel to one device. */
    public class CtrlSession {
        public final Client dev;
        public boolean closed;

        CtrlSession(Client dev) {
            this.dev = dev;
        }

        <T extends IDataObj> void send(final DopComDef$BaseDopReq req, final Class<T> respCls, final DopCallback<T> callback) {
            MultiScreen.sendDopRequest(dev, req.DOP_API_NAME, JSON.toJSONString(req), new MultiScreen.DopListener() {
                @Override
                public void onResp(final String respJson) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            T resp = null;
                            try {
                                resp = JSON.parseObject(respJson, respCls);
                            } catch (Exception e) {
                                Logger2.warn(TAG, "bad resp of " + req.DOP_API_NAME + ": " + e);
                            }
                            if (resp != null && resp.checkValid()) {
                                deliverSucc(req, resp, callback);
                            } else {
                                deliverFailed(req, DlnaDef.DopReqErrCode.INVALID_RESP, callback);
                            }
                        }
                    });
                }

                @Override
                public void onError(int code) {
                    Logger2.warn(TAG, req.DOP_API_NAME + " failed, code: " + code);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliverFailed(req, DlnaDef.DopReqErrCode.SEND_FAILED, callback);
                        }
                    });
                }
            });
        }

        private <T> void deliverSucc(DopComDef$BaseDopReq req, IDataObj resp, DopCallback<T> callback) {
            if (closed) {
                Logger2.info(TAG, "session closed, drop resp of " + req.DOP_API_NAME);
            } else if (callback != null) {
                callback.onSucc(req, resp);
            }
        }

        private <T> void deliverFailed(DopComDef$BaseDopReq req, DlnaDef.DopReqErrCode code, DopCallback<T> callback) {
            if (closed) {
                Logger2.info(TAG, "session closed, drop failure of " + req.DOP_API_NAME);
            } else if (callback != null) {
                callback.onFailed(req, code);
            }
        }

        /** Ends the session: answers still to come are dropped. */
        public void close() {
            closed = true;
        }
    }

    private CtrlSession sessionOf(Client dev) {
        for (CtrlSession session : sessions) {
            if (session.dev == dev) {
                return session;
            }
        }
        CtrlSession session = new CtrlSession(dev);
        sessions.add(session);
        return session;
    }

    /**
     * Sends req to the device; callback gets the answer parsed as respCls, or why there is none.
     * Must be called on the main thread.
     */
    @SuppressWarnings("unchecked")
    public <T extends IDataObj> void sendDop(Client dev, DopComDef$BaseDopReq req, Class<T> respCls, DopCallback callback) {
        if (dev == null || req == null) {
            Logger2.warn(TAG, "no dev or req");
            return;
        }
        if (req.DOP_CALLER == null) {
            req.DOP_CALLER = "multiscreen";
        }
        CtrlSession session = sessionOf(dev);
        if (!req.checkValid()) {
            session.deliverFailed(req, DlnaDef.DopReqErrCode.INVALID_REQ, callback);
            return;
        }
        Logger2.info(TAG, "send " + req.DOP_API_NAME + " to " + dev);
        session.send(req, respCls, (DopCallback<T>) callback);
    }

    /** Commits a control event with the current cast's properties and the given ones. */
    public void reportEvent(String evt, Properties props) {
        Properties all = new Properties();
        if (DlnaProjMgr.hasInstance()) {
            ((DlnaProjMgr) DlnaApiBu.api().projMgr()).fillUtProps(all);
        }
        if (props != null) {
            all.putAll(props);
        }
        UtAnalyticsTracker ut = SupportApiBu.api().ut();
        if (ut != null) {
            ut.commitEvt("tp_ctrl_" + evt, all);
        }
    }
}
