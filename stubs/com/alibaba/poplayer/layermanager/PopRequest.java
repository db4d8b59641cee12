// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): a request to show one pop-up in a layer; its
// listener hears how the request goes.
package com.alibaba.poplayer.layermanager;

import android.app.Activity;

import java.lang.ref.WeakReference;

import com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback;

public class PopRequest {
    public final int domain;
    public final String layerType;
    private final WeakReference<Activity> activity;
    public final String pageName;
    public final c_2 listener;
    public final a_2 param = new a_2();
    private final String keyCode = java.util.UUID.randomUUID().toString();
    private Status status = Status.WAITING;
    private Object layer;
    private String taskLayoutId;
    /** The prompt-layer status callback of the request. */
    public PromptControlLayerStatusCallback callbackV2;
    private boolean whiteList;

    public enum Status {
        WAITING,
        READY,
        ENQUEUED,
        SHOWING,
        SUSPENDED,
        REMOVED
    }

    /** How the request takes its place in the queue. */
    public static class a_2 {
        /** Priority. */
        public int a;
        /** Whether it waits in the queue. */
        public boolean b;
        /** Whether it pops over lower priorities. */
        public boolean c;
        /** Whether it shows alone. */
        public boolean d;
    }

    /** Hears the status of a request. */
    public interface b_2 {
    }

    /** Hears each step of a request: a ready, b waiting, c shown, d hidden, e removed, f dropped. */
    public interface c_2 extends b_2 {
        void a(PopRequest request);

        void b(PopRequest request);

        void c(PopRequest request);

        void d(PopRequest request);

        void e(PopRequest request);

        void f(PopRequest request);
    }

    public PopRequest(int domain, String layerType, Activity activity, String pageName, c_2 listener,
            int priority, boolean enqueue, boolean forcePopRespectingPriority, boolean exclusive) {
        this.domain = domain;
        this.layerType = layerType;
        this.activity = new WeakReference<>(activity);
        this.pageName = pageName;
        this.listener = listener;
        param.a = priority;
        param.b = enqueue;
        param.c = forcePopRespectingPriority;
        param.d = exclusive;
    }

    public Activity getActivity() {
        return activity.get();
    }

    /** The class name of the activity the request belongs to. */
    public String getAttachActivityName() {
        Activity current = activity.get();
        return current == null ? pageName : current.getClass().getName();
    }

    /** A code unique to this request. */
    public String getKeyCode() {
        return keyCode;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public a_2 getPopParam() {
        return param;
    }

    public c_2 getStatusCallBacks() {
        return listener;
    }

    public Object getLayer() {
        return layer;
    }

    public void setLayer(Object layer) {
        this.layer = layer;
    }

    public PromptControlLayerStatusCallback getCallbackV2() {
        return callbackV2;
    }

    public void setCallbackV2(PromptControlLayerStatusCallback callback) {
        this.callbackV2 = callback;
    }

    public String getTaskLayoutId() {
        return taskLayoutId;
    }

    public void setTaskLayoutId(String taskLayoutId) {
        this.taskLayoutId = taskLayoutId;
    }

    public boolean isWhiteList() {
        return whiteList;
    }

    public void setWhiteList(boolean whiteList) {
        this.whiteList = whiteList;
    }
}
