package app.lib.behavior.ai.proxy;

import android.app.Activity;

import app.lib.algo.callback.AlgoCallback;

import com.ut.mini.UTPageHitHelper;
import com.youku.behaviorsdk.algocall.AlgoType;
import com.youku.behaviorsdk.algocall.subtype.AlgoSubType;

import java.util.Map;

/**
 * Calls on-device algorithms for a page. This build bundles no on-device AI engine (stand-in): a
 * call never runs, so its callback is never answered.
 */
public class AiProxyHolder {

    /** The tracked name of the page shown now. */
    public static String getPageName(Activity activity) {
        return UTPageHitHelper.getInstance().getCurrentPageName();
    }

    public static void callAlgo(AlgoCallback callback, String pageName, AlgoType type, AlgoSubType subType,
                                int timeout, Map<String, String> params, Map<String, Object> reportParams) {
    }
}
