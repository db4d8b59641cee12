/*
 * Lazily creates one shared holder of the remote config service and reads from it, per page name,
 * a comma-separated list of required SDK names that it turns into boolean flags on an
 * ABTestResult.
 */
package live.room.resource;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;
import live.room.resource.abtest.ABTestResult;

public class ABTestConfig {
    public final String abTestModule;
    public final IRemoteConfig remoteConfig;
    public static ABTestConfig instance;

    /**
     * Creates the instance on the first call and checks again inside the class lock, so concurrent
     * first callers end up sharing a single object.
     */
    public static ABTestConfig getInstance() {
        if (instance == null) {
            synchronized (ABTestConfig.class) {
                if (instance == null) {
                    instance = new ABTestConfig();
                }
            }
        }
        return instance;
    }

    public ABTestConfig() {
        this.abTestModule = "YKLiveRoom_ABTest";
        this.remoteConfig = Dsl.getService(IRemoteConfig.class);
    }

    /**
     * An empty page name returns a result whose flags are left untouched. An empty remote value
     * falls back to the built-in list, so both flags become true. Matching uses contains, so any
     * entry holding the token as a substring also counts.
     */
    public ABTestResult getRequiredSdks(String pageName) {
        ABTestResult testResult = new ABTestResult();
        if (!TextUtils.isEmpty(pageName)) {
            String key = MiscUtils.concat("pageRequireSDK_", pageName);
            String sdkList = this.remoteConfig.getString(this.abTestModule, key, "ailp,dago,laifengsdk");
            String sdkList2 = TextUtils.isEmpty(sdkList) ? "ailp,dago,laifengsdk" : sdkList;
            testResult.requireAilp = sdkList2.contains("ailp");
            testResult.requireLaifengSdk = sdkList2.contains("laifengsdk");
        }
        return testResult;
    }
}
