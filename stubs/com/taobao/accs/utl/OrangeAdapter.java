// Stand-in for the Taobao push channel SDK (com.taobao.accs): reads the channel's remote switches from the remote-config store.
package com.taobao.accs.utl;

import android.content.Context;

import com.taobao.orange.OrangeConfigImpl;

public class OrangeAdapter {
    /** Whether registration ids are switched on (namespace "accs", key "regid_enable", default on). */
    public static boolean isRegIdSwitchEnableAndValid(Context context) {
        return !"false".equals(OrangeConfigImpl.a.a("accs", "regid_enable", "true"));
    }
}
