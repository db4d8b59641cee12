// Stand-in for the Honor ad SDK's display-unit helper (com.hihonor.adsdk.base.u, obfuscated there):
// hnadsa converts a length in dp to whole pixels for the context's screen density.
package com.hihonor.adsdk.base.u;

import android.content.Context;

public class m_2 {
    public static int hnadsa(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
