/*
 * Receives cross-device handover intents, both at creation and on each new intent. It hands each
 * intent to one of three handlers, chosen by action and by a feature switch, then finishes itself.
 */
package com.youku.newdetail.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.detail.switches.DetailIntentParser;
import app.onehop.honor.HonorOneHop;
import app.core.debug.api.config.DebugConfig;

import com.youku.newdetail.onehop.oppo.OppoOneHopHelper;

import java.util.Set;

public class OneHopActivity extends Activity {
    public final void handleIntent(Intent intent) {

        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        Bundle bundle = intent.getExtras();

        // The extras dump runs only in debug builds, and entries with empty keys are left out.
        if (DebugConfig.isDebug() && bundle != null) {
            StringBuilder strb = new StringBuilder();
            Set<String> keySet = bundle.keySet();
            for (String key : keySet) {
                if (!TextUtils.isEmpty(key)) {
                    Object value = bundle.get(key);
                    strb.append("[").append(key).append(" :").append(value).append("], ");
                }
            }
            Log.e("OneHopHelper", "extras: " + strb.append("\n"));
        }


        Log.e("OneHopHelper", "action = " + action);
        // An exact action match goes to the first handler. Otherwise the intent-parser switch
        // selects the second handler with the same kind of arguments, and if neither applies, only
        // the package name is passed to OneHopHelper.
        if (TextUtils.equals(action, "com.hihonor.handover.ACTION_APP_DATA_HANDOVER")) {
            HonorOneHop.getInstance().handleHonorOneHop(this, intent, "a2h0f.14108772.honor.handoff", "2");
        } else if(DetailIntentParser.isOppoOneHopEnabled()){
            OppoOneHopHelper.getInstance().handleHonorOneHop(this, intent, "a2h0f.14108772.oppo.handoff", "2");
        }else {
            OneHopHelper.getInstance().updateOneHopCallback(this.getPackageName());
        }

        // Every non-null intent ends the activity here, whichever branch handled it.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("OneHopHelper", "OneHopActivity");
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
