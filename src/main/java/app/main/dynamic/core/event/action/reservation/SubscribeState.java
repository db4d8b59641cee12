package app.main.dynamic.core.event.action.reservation;

import com.alibaba.fastjson.JSONObject;

import c.q0.k6.d.datacenter.DataEntry;

import io.reactivex.ObservableEmitter;

import java.lang.ref.WeakReference;

/**
 * One reserve or cancel request of a subscribe action, handed to the request callbacks: where to
 * report the outcome, the action (held weakly), its parameters, and the data center entry to
 * update when the request succeeds.
 */
public class SubscribeState {

    public ObservableEmitter<String> emitter;
    public WeakReference<SubscribeAction> ownerRef;
    public JSONObject params;
    public String entryType;
    public String entryId;
    public DataEntry entry;
}
