package com.youku.promptcontrol.controller;

public class InternalLifecycleCallbacks {
    public java.lang.ref.WeakReference<android.app.Activity> m;
    public InternalLifecycleCallbacks(Object a0) {
    }
}
