/*
 * Receives service-level events from the ACCS base service and hands each one to the registered
 * callbacks whose service id matches the event's. Every override first rejects a null or empty
 * service id through isServiceIdValid. It then walks the shared listener list in
 * ListenerRegistry.Holder.instance and forwards the event to each match, so several callbacks with
 * the same id all receive it. Events with no matching callback are dropped without logging.
 */
package com.youku.accs.accsmanager.service;

import android.text.TextUtils;

import app.accs.callback.ServiceCallback;
import app.accs.dispatch.ListenerRegistry;
import app.common.helpers.MiscUtils;

import com.taobao.accs.base.TaoBaseService;

public class AccsDispatcherService extends TaoBaseService {
    /**
     * Returns false and logs an error for null or empty ids. This lets the loops below call
     * serviceid.equals safely, while a callback whose getServiceId returns null simply never
     * matches.
     */
    public final boolean isServiceIdValid(String serviceid) {
        if (TextUtils.isEmpty(serviceid)) {
            MiscUtils.logError("serviceid is null ", serviceid, "ykdispatcheraccs");
            return false;
        }

        return true;
    }

    @Override
    public void onBind(String serviceid, int error, ExtraInfo info) {
        if (isServiceIdValid(serviceid)) {
            for (ServiceCallback callback : ListenerRegistry.Holder.instance.listeners) {
                if (serviceid.equals(callback.getServiceId())) {
                    callback.onBindResult(serviceid, error, info);
                }

            }

        }
    }

    @Override
    public void onData(String serviceid, String dataid, String context, byte[] data, ExtraInfo info) {
        if (isServiceIdValid(serviceid)) {
            for (ServiceCallback listener : ListenerRegistry.Holder.instance.listeners) {
                if (serviceid.equals(listener.getServiceId())) {
                    listener.onMessage(dataid, context, data, info);
                }
            }
        }
    }

    @Override
    public void onResponse(String serviceid, String dataid, int error, byte[] data, ExtraInfo info) {
        if (isServiceIdValid(serviceid)) {
            for (ServiceCallback listener : ListenerRegistry.Holder.instance.listeners) {
                if (serviceid.equals(listener.getServiceId())) {
                    listener.onResponse(dataid, error, data, info);
                }
            }
        }
    }

    @Override
    public void onSendData(String serviceid, String dataid, int error, ExtraInfo info) {
        if (isServiceIdValid(serviceid)) {
            for (ServiceCallback listener : ListenerRegistry.Holder.instance.listeners) {
                if (serviceid.equals(listener.getServiceId())) {
                    // Only error and info reach the callback here; unlike onResponse, the dataid
                    // is not passed on.
                    listener.onSendResult(error, info);
                }
            }
        }

    }

    @Override
    public void onUnbind(String serviceid, int error, ExtraInfo info) {

        if (isServiceIdValid(serviceid)) {

            for (ServiceCallback listener : ListenerRegistry.Holder.instance.listeners) {

                if (serviceid.equals(listener.getServiceId())) {
                    // As with send results, the service id is not forwarded, only error and info.
                    listener.onUnbindResult(error, info);
                }
            }
        }
    }
}
