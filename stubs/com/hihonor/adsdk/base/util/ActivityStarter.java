// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.util): starts one of the SDK's pages with
// its extras and tells whether it could.
package com.hihonor.adsdk.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.launch.StartResult;

public final class ActivityStarter {
    private ActivityStarter() {
    }

    /** From the activity, or (without one) from the SDK's context in a new task. */
    public static StartResult startActivity(Activity activity, Class<?> page, Bundle extras) {
        Context context = activity != null ? activity : HnAds.get().getContext();
        if (context == null) {
            return new StartResult(StartResult.CODE_NO_CONTEXT, "no context to start " + page.getSimpleName());
        }
        Intent intent = new Intent(context, page);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return new StartResult(StartResult.CODE_OK, "started");
        } catch (RuntimeException e) {
            return new StartResult(StartResult.CODE_FAILED, e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }
}
