// Stand-in for the Taobao app globals (com.taobao.tao): the running Application.
package com.taobao.tao;

import android.app.Application;

import app.context.AppContext;

public class Globals {
    public static Application getApplication() {
        return AppContext.application;
    }
}
