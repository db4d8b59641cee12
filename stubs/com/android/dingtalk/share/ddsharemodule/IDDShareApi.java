// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule): the app's handle
// on DingTalk sharing.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

public interface IDDShareApi {

    /** Hands a DingTalk answer in the intent to the handler; false when the intent carries none. */
    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
