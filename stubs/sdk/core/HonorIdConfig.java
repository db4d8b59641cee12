// Stand-in for the Honor ID SDK's config (sdk.core): the Honor ID app's package and actions.
package sdk.core;

import android.content.Context;

public class HonorIdConfig {
    private static final HonorIdConfig INSTANCE = new HonorIdConfig();
    public final String packageName = "com.hihonor.id";

    public static HonorIdConfig getInstance(Context context) {
        return INSTANCE;
    }
}
