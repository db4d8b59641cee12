/*
 * Holds the shared MellaRen state: the registered analytics plugin, a page map, an enabled flag
 * and the scene id lists that MellaRenUtPlugin matches against. resetAll undoes a session by
 * unregistering the plugin, removing the per-session play flags and dropping the cached config.
 * startMellaRenActivity launches the intercept screen for a page with the scene name and scene
 * JSON as extras.
 */
package app.mellaren;

import android.app.Activity;
import android.content.Intent;

import app.mellaren.listener.MellaRenPage;
import app.core.common.api.account.LoginHelper;
import com.alibaba.fastjson.JSONObject;
import com.ut.mini.module.plugin.UTPlugin;
import com.ut.mini.module.plugin.UTPluginMgr;
import com.youku.backintercept.AppBackInterceptActivity;
import com.youku.backintercept.BackInterceptActivity;

import java.util.HashMap;
import java.util.Map;

public class MellaRenManager {
    public UTPlugin utPlugin;
    public Map<String, MellaRenPage> pageMap = new HashMap<>();
    public boolean enabled = false;
    /**
     * A comma-separated list that containsId matches exactly after trimming, so the trailing comma
     * adds no entry.
     */
    public String playPageSceneIds = "page_playpage,";
    public String allSceneIds = "page_playpage,page_microplayer,page_guidenode_SUKAN_MAINPAGE,";

    /** The middleware's boost service, created on first use by the home-idle receiver. */
    public static com.youku.middlewareservice.provider.boost.BoostProvider boostProvider;

    public static class Holder {
        /**
         * Built on first access to Holder, and JVM class initialisation makes that happen once
         * even across threads.
         */
        public static final MellaRenManager INSTANCE = new MellaRenManager(null);
    }

    public MellaRenManager(MellaRenUtPlugin mellaRenUtPlugin) {
    }

    public void resetAll() {
        UTPlugin uTPlugin = this.utPlugin;
        if (uTPlugin != null) {
            UTPluginMgr.getInstance().unregisterPlugin(this.utPlugin);
        }
        // Removing both flags written by MellaRenUtPlugin means the next session starts as if no
        // play had happened.
        LoginHelper.remove("mellaRenSP", "vvHappenedCurrentSession");
        LoginHelper.remove("mellaRenSP", "playPageVvHappenedCurrentSession");
        MellaRenCache.cachedData = null;
        this.enabled = false;
    }

    /**
     * sceneData must not be null, because it is serialised before the activity reference is
     * checked.
     */
    public final void startMellaRenActivity(MellaRenPage mellaRenPage, JSONObject sceneData) {
        Intent intent = new Intent();
        intent.putExtra("scene", mellaRenPage.getMellaRenScene());
        intent.putExtra("data", sceneData.toJSONString());
        Activity activity = mellaRenPage.getMellaRenCtxRef().get();
        // The activity is held weakly, so if it has been collected nothing is launched and
        // beforeMellaRenPageShow is not called.
        if (activity == null) {
            return;
        }
        // Only the exact scene "appBack" gets AppBackInterceptActivity, and every other scene,
        // null included, gets BackInterceptActivity.
        if ("appBack".equals(mellaRenPage.getMellaRenScene())) {
            intent.setClass(activity, AppBackInterceptActivity.class);
        } else {
            intent.setClass(activity, BackInterceptActivity.class);
        }
        // Called after the target class is set, so the page can still add extras or flags before
        // the launch.
        mellaRenPage.beforeMellaRenPageShow(intent);
        activity.overridePendingTransition(0, 0);
        activity.startActivity(intent);
    }
}
