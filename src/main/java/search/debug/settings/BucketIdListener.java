/*
 * Saves a debug bucket id from the settings window; the bucket-opened flag is set true exactly
 * when the id string is non-empty.
 */
package search.debug.settings;

import com.renvomex.searchsdk.debug.DebugSettingWindow;

import app.service.storage.ToastUtil2;

public class BucketIdListener implements DebugSettingWindow.ValueListener {

    public BucketIdListener(DebugSettingWindow window) {
    }

    @Override
    public void onValueChanged(Object value) {
        String bucketId = value.toString();
        ToastUtil2.putBoolean("youku_search_ai_sdk_bucket_opened", !bucketId.isEmpty());
        ToastUtil2.putString("youku_search_ai_sdk_bucket_id", bucketId);
    }
}
