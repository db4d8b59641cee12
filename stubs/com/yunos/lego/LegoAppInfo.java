// Stand-in for the Lego module framework's app description (com.yunos.lego, TV helper SDK): the
// host app's context, names, icon, version, environment and the libraries available to modules.
package com.yunos.lego;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class LegoAppInfo {
    public Application mAppCtx;
    public String mAppName;
    public String mAppShortName;
    public int mAppIcon;
    public int mVerCode;
    public String mVerName;
    public LegoPublic$LegoAppEnv mEnv;
    public String mChannelId;
    public String mTtid;
    public final Map<String, LegoPublic$LegoModStat> mModStats = new HashMap<>();

    /** Context, names, version name and environment must all be set. */
    public boolean checkValid() {
        return mAppCtx != null && notEmpty(mAppName) && notEmpty(mAppShortName) && notEmpty(mVerName) && mEnv != null;
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    @Override
    public String toString() {
        return "LegoAppInfo{name=" + mAppName + ", short=" + mAppShortName + ", ver=" + mVerName + "(" + mVerCode
                + "), env=" + mEnv + ", channel=" + mChannelId + ", ttid=" + mTtid + ", mods=" + mModStats + "}";
    }
}
